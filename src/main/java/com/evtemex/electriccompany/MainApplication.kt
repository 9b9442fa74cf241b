/*
 * Configures the app process for React Native: a default host, wrapped for Expo modules, loads
 * packages from the generated package list and the "index" JavaScript module with Hermes. On start
 * it initializes native library loading, sets React Native's OkHttp client factory, then notifies
 * Expo lifecycle listeners.
 */
package com.evtemex.electriccompany

import com.evtemex.electriccompany.utils.global.ElectricApplication
import android.content.res.Configuration

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.soloader.SoLoader

import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper

import network.HttpClientFactory

class MainApplication : ElectricApplication(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
      ReactNativeHostWrapper( this, object : DefaultReactNativeHost( this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages

        override fun getJSMainModuleName(): String = "index"

        // With developer support off, no development server or debug menu is used.
        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      })

  /**
   * Computed on every access by passing the application context and the wrapped host to
   * createReactHost.
   */
  override val reactHost: ReactHost
    get() = ReactNativeHostWrapper.createReactHost(applicationContext, reactNativeHost)

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }

  override fun onCreate() {
    super.onCreate()
    // Prepares native library loading before any React Native native code runs.
    SoLoader.init(this, false)

    // React Native networking then gets its OkHttp clients from HttpClientFactory.
    OkHttpClientProvider.setOkHttpClientFactory(HttpClientFactory())

    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }
}
