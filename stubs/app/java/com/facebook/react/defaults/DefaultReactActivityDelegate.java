// Stand-in for React Native's com.facebook.react.defaults.DefaultReactActivityDelegate: a
// ReactActivityDelegate that also takes the Fabric switch, which has no effect without a renderer.
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {

    public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
        super(activity, mainComponentName);
    }
}
