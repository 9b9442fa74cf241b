// Stand-in for React Native's com.facebook.react.ReactNativeHost: what the app tells the host about
// its native packages, its JavaScript bundle and developer support.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    protected ReactNativeHost(Application application) {
    }

    public abstract List<ReactPackage> getPackages();

    public abstract String getJSMainModuleName();

    public abstract boolean getUseDeveloperSupport();
}
