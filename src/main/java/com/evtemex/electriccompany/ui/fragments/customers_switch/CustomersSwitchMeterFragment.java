/*
 * Asks for a meter number, validates it, and posts it in the background through
 * WebServicesCalls.postCSChangeOfTIdentification. The reply is kept in
 * mChangeOfTIdentificationResponse, which the continue handler and the AsyncTask both read and
 * write. When the reply has iProcess 0, the fragment stays on screen and fills a spinner with one
 * row per returned meter. Continue then re-sends the number with the chosen meter's code. Any
 * other successful reply opens CustomersSwitchStageOneFragment, passing the reply in a Bundle; a
 * failed call shows rcText, or a general message, in an error dialog.
 */
package com.evtemex.electriccompany.ui.fragments.customers_switch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CSChangeOfTIdentificationResponse;
import com.evtemex.electriccompany.service.data.CSMeterDetails;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.Utils;

import java.util.ArrayList;

public class CustomersSwitchMeterFragment extends BaseFragment {

    private View mRootView;
    private EditText mEdtMeterNum;
    /**
     * Reply of the latest request. It is cleared in onPreExecute, written on the background
     * thread, and read by the click handler to decide whether a code-bearing second request is
     * due.
     */
    private CSChangeOfTIdentificationResponse mChangeOfTIdentificationResponse;
    private Spinner mCustomerSwitchAddressSpinner;
    /**
     * Kept as a field so the spinner listener can disable it while the prompt row is selected and
     * enable it once a real meter is picked.
     */
    private View btnContinue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_customers_switch_meter, container, false);
        mEdtMeterNum = (EditText) mRootView.findViewById(R.id.edtMeterNum);
        initViews();
        return mRootView;
    }


    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.SlideItem10);
    }

    /**
     * Shows an error dialog aimed at the meter field and returns false when the field is empty or
     * fails GeneralMethods.meterValidator. Only the first failing check is reported.
     */
    private boolean checkTheForm() {
        boolean ret = true;
        String errorString = null;
        String meterNum = mEdtMeterNum.getText().toString();
        if (meterNum.equalsIgnoreCase("")) {
            ret = false;
            errorString = getString(R.string.meter_please);
            setErrorDialog(errorString, null, mEdtMeterNum);
        } else if (!GeneralMethods.meterValidator(meterNum)) {
            ret = false;
            errorString = GeneralMethods.getStringTitle(R.string.meter_not_valid);
            setErrorDialog(errorString, null, mEdtMeterNum);
        }
        return ret;
    }

    private void initViews() {
        TextView txtMailLink;
        txtMailLink = (TextView) mRootView.findViewById(R.id.link);
        txtMailLink.setMovementMethod(LinkMovementMethod.getInstance());
        mCustomerSwitchAddressSpinner = mRootView.findViewById(R.id.customerSwitchAddressSpinner);
        btnContinue = mRootView.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner becomes visible only after a reply with iProcess 0, so this branch
                // is the second request: it skips form validation and sends a meter code as well.
                if (mCustomerSwitchAddressSpinner.isShown() && mChangeOfTIdentificationResponse != null) {
                    if (mChangeOfTIdentificationResponse.iProcess == 0) {
                        // Narrows the meter list to the single entry at
                        // positionSelectedOnTwoAddress, so get(0) below is the chosen meter. For
                        // example, with three meters and selected index 2, the list becomes just
                        // the third entry.
                        ArrayList<CSMeterDetails> csMeterDetails = new ArrayList<>();
                        for (int i = 0; i < mChangeOfTIdentificationResponse.csMeterDetailsList.size(); i++) {
                            if (i == mChangeOfTIdentificationResponse.positionSelectedOnTwoAddress) {
                                csMeterDetails.add(mChangeOfTIdentificationResponse.csMeterDetailsList.get(i));
                            }
                        }
                        mChangeOfTIdentificationResponse.csMeterDetailsList = csMeterDetails;
                    }
                    // Two arguments make doInBackground send a meter code; code + "" turns the
                    // code into its string form.
                    new CSChangeOfTIdentificationAsync().execute(mEdtMeterNum.getText().toString(), mChangeOfTIdentificationResponse.csMeterDetailsList.get(0).code + "");
                } else {
                    if (checkTheForm()) {
                        hideSoftKeyboard();
                        // A single argument leaves the meter code null in doInBackground.
                        new CSChangeOfTIdentificationAsync().execute(mEdtMeterNum.getText().toString());
                    }
                }
            }
        });

        mRootView.findViewById(R.id.imgInfoDeviceUpper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setInfoDialog(getActivity(), R.layout.meter_number_sample_dialog, v);
            }
        });
    }

    /**
     * The key must match the one CustomersSwitchStageOneFragment reads in
     * getDataFromPreviousScreen.
     */
    private Bundle createBundleForNextStage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("change-of-identification-obj", mChangeOfTIdentificationResponse);
        return bundle;
    }

    /**
     * Runs the identification request off the main thread, with a non-cancelable progress dialog
     * shown from onPreExecute until onPostExecute.
     */
    private class CSChangeOfTIdentificationAsync extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            // Clearing first means a failed call leaves no reply from an earlier request for the
            // click handler or the error branch to act on.
            mChangeOfTIdentificationResponse = null;
            super.onPreExecute();
            dialog.setMessage(getString(R.string.send_data_progress_message));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String meterNumber = params[0];
            String meterCode = null;
            // A meter code is present only on the second, spinner-driven request.
            if (params.length == 2) {
                meterCode = params[1];
            }
            mChangeOfTIdentificationResponse = WebServicesCalls.postCSChangeOfTIdentification(meterNumber, meterCode);
            // Success needs a non-null reply whose rc equals "ok", ignoring case.
            return (mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.rc.equalsIgnoreCase("ok"));
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Returns early if the fragment is detached, since the steps below need an activity.
            if (getActivity() == null) return;
            if (isSuccess) {
                // Stores the typed number so the next stage can match it against the returned
                // meter numbers.
                mChangeOfTIdentificationResponse.userMaterNumber = mEdtMeterNum.getText().toString();
                if (mChangeOfTIdentificationResponse.iProcess == 0) {
                    // Stays disabled until a real meter row is chosen, because the prompt row is
                    // selected first.
                    btnContinue.setEnabled(false);
                    ArrayList<String> addressList = new ArrayList<>();
                    // Row 0 is a prompt, so spinner position p maps to list index p - 1.
                    addressList.add("נא לבחור כתובת אספקה וקוד מונה");
                    for (CSMeterDetails csMeterDetails : mChangeOfTIdentificationResponse.csMeterDetailsList) {
                        // Each row reads "address | code", or just the code when the address is
                        // null or the literal text "null". For example, address "A" with code 12
                        // gives "A | 12".
                        String meterData = (csMeterDetails.address != null && !csMeterDetails.address.equalsIgnoreCase("null")) ? csMeterDetails.address + " | " : "";
                        String code = csMeterDetails.code + "";
                        addressList.add((meterData + code).trim());
                    }
                    ArrayAdapter arrayAdapterAddress = new ArrayAdapter(getActivity(), R.layout.spinner_customer_switch_item, addressList);
                    arrayAdapterAddress.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    mCustomerSwitchAddressSpinner.setVisibility(View.VISIBLE);
                    mCustomerSwitchAddressSpinner.setAdapter(arrayAdapterAddress);
                    mCustomerSwitchAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                            if (pos == 0)
                                btnContinue.setEnabled(false);
                            else {
                                // Shifts past the prompt row; picking spinner row 2 stores index
                                // 1.
                                mChangeOfTIdentificationResponse.positionSelectedOnTwoAddress = pos - 1;
                                btnContinue.setEnabled(true);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    // Any iProcess other than 0 moves straight to stage one with the reply in the
                    // bundle.
                    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new CustomersSwitchStageOneFragment(), CustomersSwitchStageOneFragment.class.getName(), true, createBundleForNextStage(), true);
                }
            } else {
                // A null reply, or one without rcText, fails silently with no dialog.
                if (mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.rcText != null) {
                    String errorString = mChangeOfTIdentificationResponse.rcText;
                    if (errorString.isEmpty()) {
                        errorString = getString(R.string.general_error_message);
                    }
                    setErrorDialog(errorString, new IErrorDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Hiding the spinner makes isShown false, so the next click goes
                            // through checkTheForm and a fresh one-argument request.
                            mCustomerSwitchAddressSpinner.setVisibility(View.INVISIBLE);
                        }
                    }, null);
                }

            }
        }
    }
}
