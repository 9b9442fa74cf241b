// Stand-in for Expo's expo.modules.ApplicationLifecycleDispatcher, which passes Application
// events to the lifecycle listeners of the linked Expo modules. No Expo modules are linked into
// this build, so there is no listener to pass them to.
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

public class ApplicationLifecycleDispatcher {

    public static void onApplicationCreate(Application application) {
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
    }
}
