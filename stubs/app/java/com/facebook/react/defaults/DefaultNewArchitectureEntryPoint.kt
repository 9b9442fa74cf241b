// Stand-in for React Native's com.facebook.react.defaults.DefaultNewArchitectureEntryPoint. The new
// architecture is never loaded here, so Fabric stays off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic val fabricEnabled: Boolean = false
}
