package com.evtemex.electriccompany

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.i18nmanager.I18nUtil

import expo.modules.ReactActivityDelegateWrapper

import startup.ActivityStartup

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "iecrn"

  /**
   * Returns the [ReactActivityDelegate] of this activity: a [DefaultReactActivityDelegate]
   * wrapped in a [ReactActivityDelegateWrapper], with the new architecture turned off.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // The false argument must agree with isNewArchEnabled in MainApplication.
    return ReactActivityDelegateWrapper(this, false, DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Registered before super.onCreate, so it runs before the React delegate starts.
    ActivityStartup.register(this);
    // Saved state is not restored
    super.onCreate(null);
    // Disable RTL
    val i18n = I18nUtil.instance;
    // Both calls pass false and repeat on every activity creation, after super.onCreate.
    i18n.allowRTL(applicationContext, false);
    i18n.forceRTL(applicationContext, false);
  }
}
