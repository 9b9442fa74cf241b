/*
 * Runs a login on an AsyncTask. In the background, the web service validates the credentials; a
 * result code of OK or ChangePassword leads to a contracts request whose parsed list, passed
 * through Utils.sortByActive, is stored in the application singleton. Back on the main thread, the
 * listener receives either the contracts with the login result or an error text, and a single
 * contract's number is saved to shared preferences. The meter and contract numbers held by the
 * application are cleared before each attempt.
 */
package com.evtemex.electriccompany.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.ILoginListener;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible to communicate to WS
 * for login process.
 */

public class LoginUtil {

    private static final String TAG = "IEC.LoginUtil.";

    private String mUserName;
    private String mUserPassword;
    private boolean isDialogLoadingNeeded;
    private ILoginListener mLoginListener;
    private Activity activity;

    /**
     * The activity given here shows the progress dialog and supplies error strings and
     * preferences. The listener may be null.
     */
    public LoginUtil(boolean isDialogLoadingNeeded, Activity activity, String userName, String userPassword, ILoginListener loginListener) {
        this.mUserName = userName;
        this.mUserPassword = userPassword;
        this.activity = activity;
        this.mLoginListener = loginListener;
        this.isDialogLoadingNeeded = isDialogLoadingNeeded;
    }

    /**
     * Each call builds a new task, since an AsyncTask executes only once. The activity passed here
     * only gates delivery in onPostExecute.
     */
    public void tryLoginToServer(Activity activity) {

        LoginService mLoginService = new LoginService(activity);
        mLoginService.execute(mUserName, mUserPassword);
    }

    private ValidateUserLogin validateLogin(String id, String password){
        return WebServicesCalls.ValidateUserLogin(id, password);
    }

    /**
     * An inner class, so it can read the outer flag, listener and activity. Its own user name and
     * password fields shadow the outer ones.
     */
    public class LoginService extends AsyncTask<String, Void, Boolean> {

        private String mUserName;
        private String mUserPassword;
        private ValidateUserLogin login;
        private CustomProgressDialog dialog;
        private Activity mActivity;

        private ArrayList<Contract> contracts = null;

        public LoginService(Activity activity){
            if(isDialogLoadingNeeded)
                this.dialog = new CustomProgressDialog(LoginUtil.this.activity);
            this.mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Display Progress Cell
            if(isDialogLoadingNeeded) {
                dialog.setCancelable(false);
                dialog.show();
            }
            ElectricApplication.getInstance().setMeterNumber(null);
            ElectricApplication.getInstance().setContractNumber(null);
        }

        /**
         * Returns true only when validation succeeds, the contracts reply parses, the reply's own
         * result code is OK and the list is non-null. A null login from validation, or any failed
         * step, leaves the result false.
         */
        @Override
        protected Boolean doInBackground(String... args) {

            boolean isLoggedIn = false;

            String userName = args[0];
            String password = args[1];

            mUserName = userName;
            mUserPassword = password;

            Consts.IECLog(TAG + "LoginService.AsyncTask do", "WS.validateUserLogin");

            login = validateLogin(mUserName, mUserPassword);

            if (login == null) {
                Consts.IECLog(TAG + "LoginService.AsyncTask do",  "WS.validateUserLogin Response is null!");
                isLoggedIn = false;

            }else if(login.getRc().equals("OK") || login.getRc().equals("ChangePassword")){
                String jsonResponse = WebServicesCalls.GetContractsForCustomer(mUserName, 0);
                if (jsonResponse != null) {
                    try {
                        JSONObject response = new JSONObject(jsonResponse);
                        Rc rc = new Rc();
                        contracts = WebServicesCalls.parseContracts(response, rc);
                        contracts = Utils.sortByActive(contracts);

                        // Copying the contracts result code and text into login makes
                        // onPostExecute show that server message.
                        if (contracts == null || !rc.getRc().equals("OK")) {
                            login.setRc(rc.getRc());
                            login.setRcText(rc.getRcText());

                        }else{
                            ElectricApplication.getInstance().setContractsList(contracts);
                            isLoggedIn = true;
                        }
                    } catch (JSONException e) {
                        isLoggedIn = false;
                        // Malformed JSON is reported the same way as a missing contracts reply.
                        login = null;
                        e.printStackTrace();
                    }
                } else {
                    // No contracts response: null login shows the generic service-unavailable text
                    isLoggedIn = false;
                    login = null;
                }

            }

            return isLoggedIn;
        }

        @Override
        protected void onPostExecute(Boolean isLoggedIn) {
            super.onPostExecute(isLoggedIn);

            // Dismissed before the activity check, so the dialog closes even when nothing is
            // reported.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

            if (mActivity ==null) return;

            if (!isLoggedIn) {
                Consts.IECLog(TAG + "LoginService.AsyncTask post",  "ILoginListener.onError");
                // A null login covers a null validation reply, malformed JSON or no contracts
                // reply. Otherwise the server's result text is shown, including when validation
                // returned a code other than OK or ChangePassword.
                if(login == null){
                    if(mLoginListener != null){
                        mLoginListener.onError(activity.getString(R.string.the_service_not_avliable));
                    }
                }else {
                    if(mLoginListener != null){
                        mLoginListener.onError(login.getRcText());
                    }
                }

            }else if(contracts != null){
                if(mLoginListener != null){
                    mLoginListener.onSuccess(contracts, login);
                }
                // Exactly one contract is saved under the "contractNumber" preference key. With
                // more, or with none, only a log line is written.
                if(contracts.size()==1){
                    String contYear = String.valueOf(contracts.get(0).getContractNumber());
                    PreferencesUtils.setSharedPreference(activity, "contractNumber", contYear);
                }else{
                    Consts.IECLog(TAG + "LoginService.AsyncTask post",  "ILoginListener.onSuccess; Multiple contracts response");
                }
            }
        }
    }
}
