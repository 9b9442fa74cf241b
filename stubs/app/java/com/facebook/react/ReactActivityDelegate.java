// Stand-in for React Native's com.facebook.react.ReactActivityDelegate. It finds the React Native
// host through the Application, as the host does (so the Application must be a ReactApplication),
// and shows a plain text view naming the component and bundle, since no JavaScript engine runs.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    public void onCreate(Bundle savedInstanceState) {
        ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
        TextView placeholder = new TextView(mActivity);
        placeholder.setText(mMainComponentName + " (" + host.getJSMainModuleName() + ")");
        mActivity.setContentView(placeholder);
    }
}
