/*
 * Lets the user change their password. A button click shows a non-cancelable progress dialog. A
 * worker thread then validates both fields, calls the change-password web service with the email
 * stored in preferences, and reduces the outcome to one string in stringToDisplay. A Handler
 * created in onCreateView posts that string back, where the dialog is dismissed and either the
 * success path or an error dialog runs. onCreateView must run before changePassword, because the
 * dialog, handler and fields are all set there.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment {
    private static final String TAG = "ChangePasswordFragment";
    /**
     * Raw JSON text from the web service, or null when the call returned nothing.
     */
    private String result;

    private EditText mEdtOldPassword = null;
    private EditText mEdtNewPassword = null;
    private Button mBtnEnter;
    private Handler handler;
    private CustomProgressDialog dialog;
    /**
     * Carries the message from the worker thread to the posted runnable. The exact server text
     * "OK" marks success; any other text is shown as it is.
     */
    private String stringToDisplay = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        mBtnEnter = (Button) rootView.findViewById(R.id.button_login);
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });

        mEdtOldPassword = (EditText) rootView.findViewById(R.id.edtOldPassword);
        mEdtNewPassword = (EditText) rootView.findViewById(R.id.edtNewPassword);

        dialog = getProgressDialog();
        dialog.setCancelable(false);
        // Created while the view is being built, so runnables the worker thread posts to it run on
        // the thread that built the view.
        handler = new Handler();
        return rootView;
    }

    private void changePassword(){
        dialog.show();
        // Resolved before the thread starts, so both failure branches below reuse the same text.
        final String serviceNotAvailable = getString(R.string.the_service_not_avliable);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null return means both fields passed. A non-null value is a validation
                // message, and the web service is then skipped.
                String tempString = isPasswordValid();
                if (tempString != null) {
                    stringToDisplay = tempString;
                }else {

                    result = wsChangePassword();
                    if (result != null) {

                        try {
                            JSONObject json = new JSONObject(result);
                            // Expects
                            // {"ChangePasswordResponse":{"ChangePasswordResult":{"RcText":...}}}.
                            // Any missing key throws JSONException, which falls back to the
                            // service-unavailable text.
                            JSONObject jsonChangePassResponse = json.getJSONObject("ChangePasswordResponse");
                            JSONObject jsonResult = jsonChangePassResponse.getJSONObject("ChangePasswordResult");
                            stringToDisplay = jsonResult.getString("RcText");

                        } catch (JSONException je) {
                            stringToDisplay = serviceNotAvailable;
                        }
                    }else {
                        stringToDisplay = serviceNotAvailable;
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        // Only an exact "OK" counts as success. For example "ok" or a server error
                        // text goes to the error dialog instead.
                        if (stringToDisplay.equals("OK")) {
                            // Saves the new password under ApplicationSettingsPassword, so later
                            // reads of that preference see the changed value.
                            PreferencesUtils.setSharedPreference(getActivity(), "ApplicationSettingsPassword",
                                    mEdtNewPassword.getText().toString());
                            setErrorDialog("הסיסמה שונתה בהצלחה!", new IErrorDialogListener() {

                                @Override
                                public void onDismiss() {
                                    // The activity may be gone by the time the dialog closes, so
                                    // the back navigation is guarded.
                                    if(getActivity() != null)
                                        getActivity().onBackPressed();
                                }
                            } ,mBtnEnter);
                        }else {
                            setErrorDialog(stringToDisplay, null , mBtnEnter) ;
                        }
                    }
                });
            }
        }).start();

    }
    /**
     * ********************************************************************************************
     * Web - Services
     * ********************************************************************************************
     */

    private String wsChangePassword() {

        // Reads both fields and the stored email and returns the service's raw response.
        // changePassword treats a null response as service unavailable.
        String passOld = mEdtOldPassword.getText().toString();
        String passNew = mEdtNewPassword.getText().toString();
        String email = PreferencesUtils.getSharedPreferences(getContext(), "ApplicationSettingsUserEmail");

        return WebServicesCalls.ChangePassword(email, passOld, passNew);
    }


    /**
     * ********************************************************************************************
     *
     * Validation -
     *
     * ********************************************************************************************
     */
    private String isPasswordValid() {

        String passOld = mEdtOldPassword.getText().toString();
        String passNew = mEdtNewPassword.getText().toString();

        // Both checks write the same message, so failing either rule is enough. For example, a
        // 17-character old password returns password_not_valid even when the new one passes.
        String stringToDisplay = null;

        if (passOld.length() > 16) {
            stringToDisplay = getString(R.string.password_not_valid);
        }
        // The old password is only length-checked, while the new one must satisfy
        // GeneralMethods.passwordValidator.
        if (!GeneralMethods.passwordValidator(passNew)) {
            stringToDisplay = getString(R.string.password_not_valid);
        }

        return stringToDisplay;
    }

    @Override
    protected String setActionBarTitle() {
        // Title text comes from the change_password string resource.
        return GeneralMethods.getStringTitle(R.string.change_password);
    }

}
