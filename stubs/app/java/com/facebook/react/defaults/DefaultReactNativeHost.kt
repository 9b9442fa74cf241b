// Stand-in for React Native's com.facebook.react.defaults.DefaultReactNativeHost: a ReactNativeHost
// with the new-architecture and Hermes switches the app overrides.
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost protected constructor(application: Application) :
    ReactNativeHost(application) {

  protected open val isNewArchEnabled: Boolean = false

  protected open val isHermesEnabled: Boolean? = true
}
