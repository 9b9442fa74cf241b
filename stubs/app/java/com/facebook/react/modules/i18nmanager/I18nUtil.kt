// Stand-in for React Native's com.facebook.react.modules.i18nmanager.I18nUtil: the right-to-left
// layout flags, kept in the app's SharedPreferences as the host keeps them.
package com.facebook.react.modules.i18nmanager

import android.content.Context

/**
 * Unlike React Native's I18nUtil, this stub lacks isRTL and the left-right swap methods.
 */
class I18nUtil private constructor() {

  fun allowRTL(context: Context, allowRTL: Boolean) =
      prefs(context).edit().putBoolean(KEY_ALLOW_RTL, allowRTL).apply()

  fun forceRTL(context: Context, forceRTL: Boolean) =
      prefs(context).edit().putBoolean(KEY_FORCE_RTL, forceRTL).apply()

  fun isRTLAllowed(context: Context): Boolean = prefs(context).getBoolean(KEY_ALLOW_RTL, true)

  fun isRTLForced(context: Context): Boolean = prefs(context).getBoolean(KEY_FORCE_RTL, false)

  private fun prefs(context: Context) =
      context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

  companion object {
    private const val SHARED_PREFS_NAME = "com.facebook.react.modules.i18nmanager.I18nUtil"
    private const val KEY_ALLOW_RTL = "RCTI18nUtil_allowRTL"
    private const val KEY_FORCE_RTL = "RCTI18nUtil_forceRTL"

    @JvmStatic val instance: I18nUtil = I18nUtil()
  }
}
