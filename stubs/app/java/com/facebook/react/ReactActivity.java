// Stand-in for React Native's com.facebook.react.ReactActivity. No JavaScript engine runs here: the
// activity hands its start to the delegate it creates, which shows a plain view in place of the
// React root view. It extends Activity rather than AppCompatActivity, so it starts with whatever
// theme the activity is given (ActivityStartup sets the splash theme before onCreate).
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    protected abstract ReactActivityDelegate createReactActivityDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createReactActivityDelegate().onCreate(savedInstanceState);
    }
}
