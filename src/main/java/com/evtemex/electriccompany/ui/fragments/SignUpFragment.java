/*
 * Collects registration details (contract, meter, name, mobile, email, password and ID), checks
 * them locally and sends them to WebServicesCalls.CreateUserRequest. The approve button runs
 * checkTheForm, which marks each bad field and returns one message; only an empty message lets
 * setRegistration start a worker thread. That thread fills mSystemErrorMessage through
 * SendRegistrationData and then posts to a Handler made on the main thread, so the error or
 * success dialog is shown on the UI thread. onStop removes the field error markers when the screen
 * leaves view.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CreateUserResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

public class SignUpFragment extends BaseFragment implements TextView.OnEditorActionListener {
    private static final String TAG = SignUpFragment.class.getSimpleName();
    private EditText edtContractNum;
    private EditText edtEmail;
    private EditText edtFullName;
    private EditText edtID;
    private EditText edtMeterNum;
    private EditText edtPassword;
    private EditText edtPhone;
    /**
     * Empty means the last request succeeded; it is written on the worker thread and read only in
     * the runnable posted afterwards, so the read follows the write.
     */
    private String mSystemErrorMessage = "";
    private Handler handler;
    private CustomProgressDialog dialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        edtContractNum = (EditText) view.findViewById(R.id.et_contract);
        edtMeterNum = (EditText) view.findViewById(R.id.et_meter_number);
        edtFullName = (EditText) view.findViewById(R.id.etFirstName);
        // Only the name field gets the editor-action listener; onEditorAction relies on that to
        // move focus on to the password field.
        edtFullName.setOnEditorActionListener(this);
        edtPhone = (EditText) view.findViewById(R.id.etMobileNumber);
        edtEmail = (EditText) view.findViewById(R.id.et_email_address);
        edtPassword = (EditText) view.findViewById(R.id.et_password);
        edtID = (EditText) view.findViewById(R.id.et_id);

        dialog = getProgressDialog();
        dialog.setCancelable(false);
        Button btn = (Button) view.findViewById(R.id.btnApprove);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String msg = checkTheForm();
                // checkTheForm returns "" when everything passes, never null, so isEmpty alone
                // decides whether registration starts.
                if (!msg.isEmpty()) {
                    setErrorDialog(msg, null, v);
                    return;
                }
                setRegistration();
            }
        });
        // Created in onCreateView, on the main thread, so runnables posted from the registration
        // thread run on the UI thread where dialogs may be shown.
        handler = new Handler();
        return view;
    }

    private void setRegistration() {
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                SendRegistrationData();
                dialog.dismiss();
                handler.post(new Runnable() {
                    public void run() {
                        if (!mSystemErrorMessage.equals("")) {
                            setErrorDialog(mSystemErrorMessage, null, null);
                        } else {
                            // On success, dismissing the dialog calls clearFragmentsToPosition(0)
                            // on the host MainActivity.
                            setErrorDialog(getString(R.string.registration_succedded), new IErrorDialogListener() {
                                public void onDismiss() {
                                    ((MainActivity) SignUpFragment.this.getActivity()).getFragmentSwapper().clearFragmentsToPosition(0);
                                }
                            }, null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Checks every field in turn instead of stopping at the first failure, marking each bad field
     * with setError and counting failures. The result is "" when all pass, the message of the one
     * failing field when exactly one fails, and the generic sadot_lo_tkinim string when two or
     * more fail. Example: an empty email plus a 9-digit phone give counter 2, so the generic
     * string is returned while both fields keep their own markers.
     */
    private String checkTheForm() {
        String msg = "";
        String firstName = edtFullName.getText().toString();
        String mail = edtEmail.getText().toString();
        String phone = edtPhone.getText().toString();
        String contractNum = edtContractNum.getText().toString();
        String meterNum = edtMeterNum.getText().toString();
        String pass = edtPassword.getText().toString();
        String idNum = edtID.getText().toString();
        Integer counter = Integer.valueOf(0);
        try {
            if (firstName.equals("")) {
                msg = getString(R.string.please_insert_private_and_last_name);
                edtFullName.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else {
                if (firstName.length() > 35) {
                    // Replaces every "0" character in the resource text with "35", so any other 0
                    // in that text would change too.
                    msg = getString(R.string.general_too_long).replace("0", "35");
                    edtFullName.setError(msg);
                    counter = Integer.valueOf(counter.intValue() + 1);
                }
            }

            if (pass.equals("")) {
                msg = getString(R.string.password_not_valid);
                edtPassword.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else if (!GeneralMethods.passwordValidator(pass)) {
                msg = getString(R.string.password_not_valid);
                edtPassword.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            }

            if (mail.isEmpty()) {
                msg = getString(R.string.email_please);
                edtEmail.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else if (!GeneralMethods.emailValidator(mail)) {
                msg = getString(R.string.email_not_valid);
                edtEmail.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            }

            if (phone.equals("")) {
                msg = getString(R.string.please_insert_phone_cell);
                edtPhone.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else {
                // Requires exactly 10 characters; for example "1234567890" is split into "123" and
                // "4567890", and both parts must pass isInteger, which is the same 3 + 7 split
                // SendRegistrationData sends.
                if (phone.length() > 10 || phone.length() < 10) {
                    msg = getString(R.string.illegal_phone_cell);
                    edtPhone.setError(msg);
                    counter = Integer.valueOf(counter.intValue() + 1);
                } else {
                    String firstPart = phone.substring(0, 3);
                    String mSecondPart = phone.substring(3, 10);
                    if (!GeneralMethods.isInteger(firstPart) || !GeneralMethods.isInteger(mSecondPart)) {
                        msg = getString(R.string.illegal_phone_cell);
                        edtPhone.setError(msg);
                        counter = Integer.valueOf(counter.intValue() + 1);
                    }
                }
            }

            if (contractNum.equals("")) {
                msg = getString(R.string.contract_please);
                edtContractNum.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else if (!GeneralMethods.contractValidator(contractNum)) {
                msg = getString(R.string.contract_not_valid);
                edtContractNum.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            }

            if (meterNum.equals("")) {
                msg = getString(R.string.meter_please);
                edtMeterNum.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else if (!GeneralMethods.meterValidator(meterNum)) {
                msg = getString(R.string.meter_not_valid);
                edtMeterNum.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            }

            if (idNum.equals("")) {
                msg = getString(R.string.please_insert_id);
                edtID.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            } else if (!GeneralMethods.IDValidator(idNum)) {
                msg = getString(R.string.id_not_valid);
                edtID.setError(msg);
                counter = Integer.valueOf(counter.intValue() + 1);
            }
        } catch (Exception e) {

            // Any exception from the checks lands here. The message becomes the generic one, and
            // markers already set stay.
            msg = getString(R.string.sadot_lo_tkinim);
        }
        // Two or more failures replace the specific message with the generic one, whether or not
        // an exception was caught above.
        if (counter.intValue() > 1) {
            msg = getString(R.string.sadot_lo_tkinim);
        }
        return msg;
    }

    /**
     * Runs on the worker thread and reads the EditText contents there. The phone is cut into the
     * same 3 + 7 parts checkTheForm accepted, so it relies on that check having passed, as
     * setRegistration is only reached after it does. A null response or any rc other than "OK"
     * stores an error text, rcText or general_error, for the posted runnable to show.
     */
    private void SendRegistrationData() {
        String firstName = edtFullName.getText().toString();
        String mail = edtEmail.getText().toString();
        String phone = edtPhone.getText().toString();
        String mFirstPart = phone.substring(0, 3);
        String mSecondPart = phone.substring(3, 10);
        CreateUserResponse res = WebServicesCalls.CreateUserRequest(edtContractNum.getText().toString(), edtMeterNum.getText().toString(), firstName, mFirstPart, mSecondPart, mail, edtPassword.getText().toString(), edtID.getText().toString());
        if (res == null || !res.getRc().equals("OK")) {
            if (res != null) {
                mSystemErrorMessage = res.getRcText();
            } else {
                mSystemErrorMessage = getString(R.string.general_error);
            }
        } else {
            // Reset on success so a message from an earlier failed attempt does not show again
            // after a later successful one.
            mSystemErrorMessage = "";
        }
    }

    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.register_to_system);
    }

    public void onStop() {
        super.onStop();
        clearFormErrors();
    }

    /**
     * Acts only when all seven fields exist, that is after onCreateView has run; before that it
     * does nothing.
     */
    void clearFormErrors() {
        if (edtContractNum != null && edtEmail != null && edtFullName != null && edtID != null && edtMeterNum != null && edtPassword != null && edtPhone != null) {
            edtContractNum.setError(null);
            edtEmail.setError(null);
            edtFullName.setError(null);
            edtID.setError(null);
            edtMeterNum.setError(null);
            edtPassword.setError(null);
            edtPhone.setError(null);
        }
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the name field and only action id 5: focus moves to the password field at
        // once and again through TTSUtils after a 200 ms delay, and returning true consumes the
        // action; anything else returns false so the default handling runs.
        if (v.getId() == R.id.etFirstName && actionId == 5) {
            edtPassword.requestFocus();
            TTSUtils.setFocusOnViewWithDelay(edtPassword, 200);
            return true;
        }
        return false;
    }
}
