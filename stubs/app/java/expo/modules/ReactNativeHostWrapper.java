// Stand-in for Expo's expo.modules.ReactNativeHostWrapper: a ReactNativeHost that answers through
// the app's own host. No Expo modules are linked, so it adds no packages of its own.
package expo.modules;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

public class ReactNativeHostWrapper extends ReactNativeHost {

    private final ReactNativeHost mHost;

    public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
        super(application);
        mHost = host;
    }

    /**
     * The new-architecture host. The app runs with the new architecture off, so the host made
     * here is never started.
     */
    public static ReactHost createReactHost(Context context, ReactNativeHost reactNativeHost) {
        return new ReactHost() {
        };
    }

    @Override
    public List<ReactPackage> getPackages() {
        return mHost.getPackages();
    }

    @Override
    public String getJSMainModuleName() {
        return mHost.getJSMainModuleName();
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return mHost.getUseDeveloperSupport();
    }
}
