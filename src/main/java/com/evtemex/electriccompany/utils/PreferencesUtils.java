/*
 * Reads and writes typed values in one private SharedPreferences file that holds login, user and
 * contract settings, and keeps a single payment-lock timestamp in a second private file. Each
 * getter and setter reopens its file by name through the given Context, so callers share state
 * only through those files. The setters use apply(), which updates the in-memory values at once
 * and writes to disk in the background. getContract rebuilds a Contract from three stored strings.
 * clearAll wipes only the main file, so the payment-lock timestamp survives it.
 */
package com.evtemex.electriccompany.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtemex.electriccompany.service.data.Contract;

public final class PreferencesUtils {
    // Private Constants
    private static final String TAG = "IEC.PreferencesUtils.";
    /**
     * Name of the main preferences file; every public key below is read and written in this file
     * only.
     */
    private static final String PREFERENCES_SHARED_PREFS = "electricSharedPrefs";
    /**
     * Separate file for the payment-lock timestamp, which is why clearAll leaves that timestamp
     * untouched.
     */
    private static final String PREFERENCES_SHARED_PREFS_USER_PAYMET_LOCK = "electricSharedPrefsUserLock";
    private static final String USER_LOCKED_FOR_PAYMENT_TIME_KEY = "USER_LOCKED_FOR_PAYMENT_TIME_KEY";

    // Public Constants
    public static final String PREFERENCES_VERSION_UPGRADE = "versionUpgrade";
    public static final String PREFERENCES_VERSION_UPGRADE_MANDATORY = "versionUpgradeMandatory";
    public static final String PREFERENCES_USER_PERSONAL_NAME = "PREFERENCES_USER_PERSONAL_NAME";
    public static final String PREFERENCES_USER_EMAIL = "ApplicationSettingsUserEmail";
    public static final String PREFERENCES_PASSWORD = "ApplicationSettingsPassword";
    public static final String PREFERENCES_LAST_4_DIGITS = "last4digits";
    public static final String PREFERENCES_IS_REMEMBER_ME = "login_is_remember_me";
    public static final String PREFERENCES_CONTRACT_NUMBER = "contractNumber";
    public static final String PREFERENCES_METER_NUMBER = "METERNUMBER";
    public static final String PREFERENCES_REAL_ADDRESS = "REALADDRESS";
    public static final String PREFERENCES_METERS_COUNT = "METERSCOUNT";
    public static final String PREFERENCES_IS_FAULTS_PUBLISHED = "isFaultsPublishedOnSite";
    public static final String PREFERENCES_IS_USER_LOGIN = "isUserLogin";

    // -----------------------< Public Methods >----------------------------

    public static String getSharedPreferences(Context context, String prefKey) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);
        // Returns null when the key is absent; if a non-String value was stored under the same
        // key, getString throws ClassCastException.
        return sharedPreferences.getString(prefKey, null);
    }


    public static boolean getSharedPreferencesBoolean(Context context, String prefKey, boolean defaultValue) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(prefKey, defaultValue);
    }

    public static int getSharedPreferencesInt(Context context, String prefKey) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);
        // A missing key yields 0, so a stored 0 and an absent value cannot be told apart.
        return sharedPreferences.getInt(prefKey, 0);
    }

    public static float getSharedPreferencesFloat(Context context, String prefKey) {
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);
        // As with the int getter, a missing key and a stored 0 both return 0.
        return sharedPreferences.getFloat(prefKey, 0);
    }

    public static void setSharedPreference(Context context, String prefKey, String prefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(prefKey, prefValue);
        // apply() returns before the disk write finishes, but a following read through this same
        // file already sees the new value.
        editor.apply();
    }

    public static void setSharedPreference(Context context, String prefKey, boolean prefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(prefKey, prefValue);
        editor.apply();
    }

    public static void setSharedPreference(Context context, String prefKey, float prefValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(prefKey, prefValue);
        editor.apply();
    }

    public static void setSharedPreference(Context context, String prefKey, int prefValue) {
        // Only this overload returns quietly on a null context; the others would throw
        // NullPointerException at getSharedPreferences.
        if (context == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(prefKey, prefValue);
        editor.apply();
    }

    public static void clearAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_SHARED_PREFS, Context.MODE_PRIVATE);
        // Removes every key in the main file only; the payment-lock file is a different file and
        // is not cleared.
        prefs.edit().clear().apply();
    }

    public static Contract getContract(Context context) {
        String contractNumber = getSharedPreferences(context, PreferencesUtils.PREFERENCES_CONTRACT_NUMBER);
        String meterNumber = getSharedPreferences(context, PreferencesUtils.PREFERENCES_METER_NUMBER);
        String realAddress = getSharedPreferences(context, PreferencesUtils.PREFERENCES_REAL_ADDRESS);
        // Only a missing contract number yields null; a missing meter number or address is passed
        // on as a null field.
        if (contractNumber == null) return null;
        // Integer.parseInt throws NumberFormatException for a stored value that is not an integer,
        // such as "12a". The remaining constructor arguments are fixed as 0 and empty strings, so
        // the object carries only the three stored values.
        Contract contract = new Contract(Integer.parseInt(contractNumber), meterNumber, 0, realAddress, "", "", "");
        return contract;

    }

    public static boolean isUserLogin(Context context){
       // Defaults to false when the flag was never stored or after clearAll.
       return getSharedPreferencesBoolean(context, PREFERENCES_IS_USER_LOGIN,false);
    }


    // Stores the time from which the user is locked for payment.
    public static void  setSharedPreferenceUserPaymentLock(Context context, long value){
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS_USER_PAYMET_LOCK,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(USER_LOCKED_FOR_PAYMENT_TIME_KEY, value);
        editor.apply();
    }

    /**
     * Returns 0 when no lock was ever set or after it was reset; isUserLockedForPayment treats 0
     * as not locked.
     */
    public static long getSharedPreferencesUserPaymentLock(Context context){
        SharedPreferences sharedPreferences;
        sharedPreferences = context.getSharedPreferences(PREFERENCES_SHARED_PREFS_USER_PAYMET_LOCK,Context.MODE_PRIVATE);
        return sharedPreferences.getLong(USER_LOCKED_FOR_PAYMENT_TIME_KEY, 0L);
    }
}
