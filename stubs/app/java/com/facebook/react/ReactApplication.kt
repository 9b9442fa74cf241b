// Stand-in for React Native's com.facebook.react.ReactApplication: the Application that hands its
// React Native host to ReactActivity.
package com.facebook.react

interface ReactApplication {
  val reactNativeHost: ReactNativeHost

  val reactHost: ReactHost?
}
