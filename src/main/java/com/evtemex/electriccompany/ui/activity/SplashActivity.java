/*
 * Shows the splash screen, then sends the user to DashboardActivity once both the login check and
 * a minimum display time have finished. onCreate records the start time and runs
 * checkIfUserIsLogin. That method either re-logs in with remembered credentials through LoginUtil
 * or clears stored user data. Every branch ends in continueSplashIfNeeded, which waits out
 * whatever is left of SPLASH_TIME. In parallel, checkAppVersion runs a background thread that
 * compares the installed version with the server's and writes upgrade flags to shared preferences.
 */
package com.evtemex.electriccompany.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.GetAllInterruptRowsResponse;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.interfaces.ILoginListener;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.LoginUtil;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Minimum splash duration in milliseconds; continueRemainingSplash overwrites it with the
     * remaining wait.
     */
    private long SPLASH_TIME = 1800;
    /**
     * Set in onCreate before the login check, so the measured elapsed time includes the login
     * round trip.
     */
    private long mTime_Start = 0;
    private long mTime_End = 0;
    private long mTime_Total = 0;

    /**
     * Holds whichever background thread was started last; checkAppVersion reassigns it.
     */
    private Thread mThread;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Consts.IECLog(TAG + "onCreate", "is starting...");
        setContentView(R.layout.activity_splash);

        // The timestamp must be taken before checkIfUserIsLogin, because a no-login path reaches
        // continueSplashIfNeeded immediately and needs it.
        mTime_Start = System.currentTimeMillis();
        checkIfUserIsLogin();

        //Check if application needs to upgrade using web service
        checkAppVersion();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed dashboard start, so it cannot run after the activity is
        // destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkIfUserIsLogin() {
        // Get username and password from shared preferences
        final String userName = PreferencesUtils.getSharedPreferences(this, "ApplicationSettingsUserEmail");
        final String password = PreferencesUtils.getSharedPreferences(this, "ApplicationSettingsPassword");
        boolean remember = PreferencesUtils.getSharedPreferencesBoolean(this, "login_is_remember_me", false);
        Consts.IECLog(TAG + "checkIfUserIsLogin", "Get user 3 preferences: PREFERENCES_USERNAME=" + userName);

        // Re-login is attempted only when "remember me" is set and both stored values are
        // non-null; otherwise stored credentials and contract data are reset and the splash simply
        // continues.
        if (remember && userName != null && password != null) {
            Consts.IECLog(TAG + "checkIfUserIsLogin", "User is remembered. Start LoginUtil thread");
            LoginUtil login = new LoginUtil(false, SplashActivity.this, userName, password, new ILoginListener() {
                @Override
                public void onSuccess(List<Contract> contractsList, ValidateUserLogin loginResponse) {
                    Consts.IECLog(TAG + "checkIfUserIsLogin", "ILoginListener.onSuccess: Set PREFERENCES_IS_USER_LOGIN");
                    if (loginResponse != null && loginResponse.getCustomerName() != null)
                        PreferencesUtils.setSharedPreference(SplashActivity.this, "PREFERENCES_USER_PERSONAL_NAME", loginResponse.getCustomerName());

                    // Marks the session as logged in for later screens; the customer name is
                    // stored only when the response carries one.
                    PreferencesUtils.setSharedPreference(SplashActivity.this, "isUserLogin", true);

                    continueSplashIfNeeded();
                }

                @Override
                public void onError(String message) {
                    Consts.IECLog(TAG + "checkIfUserIsLogin", "ILoginListener.onError: " + message);
                    if (message != null) Toast.makeText(SplashActivity.this, message, Toast.LENGTH_LONG).show();
                    // A failed re-login still leads to the dashboard, but only after stored
                    // preferences are cleared through PreferencesUtils.clearAll and any message
                    // has been shown.
                    PreferencesUtils.clearAll(SplashActivity.this);
                    continueSplashIfNeeded();
                }
            });
            login.tryLoginToServer(this);

        } else {
            clearUserData();

            continueSplashIfNeeded();
        }
    }

    /**
     * Resets credentials, the remember flag, the stored contract and meter values, and the
     * application-wide contract list, so no earlier account's data survives.
     */
    private void clearUserData() {
        PreferencesUtils.setSharedPreference(SplashActivity.this, "ApplicationSettingsUserEmail", "");
        PreferencesUtils.setSharedPreference(SplashActivity.this, "ApplicationSettingsPassword", "");
        PreferencesUtils.setSharedPreference(SplashActivity.this, "login_is_remember_me", false);
        PreferencesUtils.setSharedPreference(SplashActivity.this, "contractNumber", null);
        PreferencesUtils.setSharedPreference(SplashActivity.this, "METERNUMBER", null);
        PreferencesUtils.setSharedPreference(SplashActivity.this, "METERSCOUNT", 0);
        PreferencesUtils.setSharedPreference(SplashActivity.this, "REALADDRESS", null);
        ElectricApplication.getInstance().setContractsList(null);
    }

    /**
     * Shared end point of all three login outcomes. For example, if login returns 500 ms after
     * start, the total is 500 < 1800, so the remaining time is waited; at 2000 ms it opens the
     * dashboard at once.
     */
    private void continueSplashIfNeeded() {
        mTime_End = System.currentTimeMillis();
        mTime_Total = mTime_End - mTime_Start;

        if (mTime_Total < SPLASH_TIME) continueRemainingSplash();
        else startActivityToDashboard();
    }

    private void continueRemainingSplash() {

        //Calculate what time is the remaining
        SPLASH_TIME = SPLASH_TIME - mTime_Total;

        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivityToDashboard();
            }
        }, SPLASH_TIME);
    }

    private void startActivityToDashboard() {
        Consts.IECLog(TAG, "Start DashboardActivity intent");
        Intent intent2 = new Intent(SplashActivity.this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the dashboard the task root, so Back does not
        // return to the splash screen.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent2);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        SplashActivity.this.finish();
    }

    @SuppressWarnings("unused")
    private void checkIsFaultsListPublishedOnSiteThread() {

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                //Get the interrupts list published on the site
                GetAllInterruptRowsResponse result = WebServicesCalls.GetAllInterruptRows();
                boolean isFaultsListPublishedOnSite;
                if (result != null && result.getRc().equals("OK") && result.allInterrupts.size() > 0)
                    isFaultsListPublishedOnSite = true;
                else isFaultsListPublishedOnSite = false;

                ElectricApplication.getInstance().seIsFaultsListPublishedOnSite(isFaultsListPublishedOnSite);
            }
        });
        mThread.start();
    }

    /**
     * Runs off the main thread because it makes a network call. Example: installed "2.0" and
     * server Version 2.1 give 2.0 < 2.1, so versionUpgrade is set to true and
     * versionUpgradeMandatory takes the server's MandatoryUpdate value.
     */
    private void checkAppVersion() {
        mThread = new Thread(new Runnable() {
            //The app version from the manifest file
            String versionNameApp;
            String versionNameServer;

            @Override
            public void run() {
                //Used to get the app version from server
                JSONObject versionJSON = null;

                try {
                    versionNameApp = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

                    versionNameServer = WebServicesCalls.getLatestAppVersionFromServer();
                    //Parse the server version to Double
                    versionJSON = new JSONObject(versionNameServer);
                    // The version data is nested as GetVersionInfoResponse, then
                    // GetVersionInfoResult, then Version; a number read there replaces the raw
                    // response string.
                    versionJSON = versionJSON.getJSONObject("GetVersionInfoResponse").getJSONObject("GetVersionInfoResult");
                    versionNameServer = String.valueOf(versionJSON.getDouble("Version"));

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // If the server call threw before returning, versionNameServer stays null
                        // and neither upgrade flag is written. If JSON parsing failed, the raw
                        // response string remains and parseFloat rejects it, which the
                        // NumberFormatException handler catches.
                        if (versionNameServer != null) {
                            if (Float.parseFloat(versionNameApp) < Float.parseFloat(versionNameServer)) {
                                //mandatory value from server
                                if (versionJSON != null)
                                    PreferencesUtils.setSharedPreference(SplashActivity.this, "versionUpgradeMandatory", versionJSON.getBoolean("MandatoryUpdate"));

                                PreferencesUtils.setSharedPreference(SplashActivity.this, "versionUpgrade", true);

                            } else {
                                PreferencesUtils.setSharedPreference(SplashActivity.this, "versionUpgrade", false);
                                PreferencesUtils.setSharedPreference(SplashActivity.this, "versionUpgradeMandatory", false);
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        System.out.println("Could not parse " + nfe);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    } finally {
                        mThread.interrupt();
                    }
                }
            }
        });
        mThread.start();
    }
}
