/*
 * Collects a contract number and a meter number and, on Continue, checks the form and shows any
 * error in a dialog. A valid form starts PersonalSrvGetDevices, which fetches devices in the
 * background and stores the response in a fragment field. When the server answers "OK", both
 * numbers are saved in the application-wide ElectricApplication state and the screen moves to
 * MeterReportFragment with the response. Other answers show the server's text or a generic error.
 * The static bStopped flag is set in onStart and onStop, so a result that arrives after the
 * fragment stops does not navigate.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.GetDevicesResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class MeterReportLoginFragment extends LoginContractFragment {

    private static final String TAG = MeterReportLoginFragment.class.getSimpleName();

    private String mActionBatTitle;

    private Button mBtnContinue;

    /**
     * Written by doInBackground and read in onPostExecute. It stays null when the call produced
     * nothing, and onPostExecute treats that as a server error.
     */
    private GetDevicesResponse response = null;

    /**
     * Static, so every instance of this fragment shares one flag. onStart clears it and onStop
     * sets it.
     */
    private static boolean bStopped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The form layout comes from LoginContractFragment. The title and button lookups below
        // check for a null view before using it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Computed once here and returned later by setActionBarTitle.
        mActionBatTitle = GeneralMethods.getStringTitle(R.string.meter_report_title);

        TextView tvTitle = view != null ? (TextView)view.findViewById(R.id.tvTitle) : null;
        if(tvTitle != null) { tvTitle.setText(getString(R.string.meter_report_login_title)); }

        if (view != null) {
            mBtnContinue = (Button)view.findViewById(R.id.btnContinue);
        }
        // Must run after mBtnContinue is assigned above, because it attaches the listener to that
        // button.
        setOnClickListeners();

        return view;
    }

    private void setOnClickListeners() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // A null or empty result means the form is valid. Any other text is shown as the
                // error.
                String errorMsg = checkTheForm();
                String contractNumStr = mEdtContractNum.getText().toString();
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    setErrorDialog(errorMsg, null, v);
                } else {
                    // The order of arguments matters: doInBackground reads the contract number
                    // from params[0] and the meter number from params[1].
                    new PersonalSrvGetDevices().execute(contractNumStr, mEdtMeterNum.getText().toString());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        bStopped = false;
        LoginContractScreenVisibility visibility = isLoginContractScreenVisible();
        switch (visibility) {
            case VISIBLE:
            case NOTVISIBLE_ONE_CONTRACT_FOUND:
            case NOTVISIBLE_CACHED:
            default:
                break;
        }
    }



    @Override
    protected String setActionBarTitle() {
        return mActionBatTitle;
    }

    @Override
    public void onStop() {
        super.onStop();
        bStopped = true;
        // Clearing here means the fields are empty when the user comes back to this screen.
        clearTheForm();
    }

    private void swapToMeterReportFragment(GetDevicesResponse response) {
        Bundle bundle = new Bundle();
        // The response goes to MeterReportFragment as a Serializable under the key
        // "GetDevicesResponse".
        bundle.putSerializable("GetDevicesResponse", response);

        MeterReportFragment fragment = new MeterReportFragment();
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager()
                , R.id.realtabcontent
                , fragment
                , MeterReportFragment.class.getSimpleName()
                , true
                , bundle);
    }

    public class PersonalSrvGetDevices extends AsyncTask<String, Void, Boolean> {

        /**
         * Fetched when the task is constructed. It may be null, so every use below checks it.
         */
        private CustomProgressDialog dialog = getProgressDialog();
        private String mcontractNum = null, mdeviceNum = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(dialog != null) {
                dialog.setMessage(MeterReportLoginFragment.this.getString(R.string.import_data_progress_message));
                // Not cancelable, so the user cannot dismiss it while the request is running.
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mcontractNum = params[0];
            mdeviceNum = params[1];

            // The result goes into the fragment's field, not the task's return value, so success
            // is judged later from response being null.
            response = WebServicesCalls.GetDevices(mcontractNum, mdeviceNum);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            super.onPostExecute(bSuccess);
            // Dismissed before the attachment check so the dialog does not stay open after the
            // fragment detaches.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null) {
                return; //Don't run this code when the fragment not attached
            }

            if (!bSuccess || response == null) {
                //The response is null because an exception occurred
                setErrorDialog(getString(R.string.server_error), null, null);

                return;
            }

            if (response.getRc().equals("OK")) {
                //set the wanted contract num in case user entered new
                ElectricApplication.getInstance().setContractNumber(mcontractNum);
                ElectricApplication.getInstance().setMeterNumber(mdeviceNum);
                // The numbers are saved before this check, so a stopped fragment still records
                // them but stays on this screen.
                if (bStopped) return;
                swapToMeterReportFragment(response);
            } else {
                // Generic fallback, used when the server gives no rcText.
                String errorMsg = getString(R.string.error);
                if (response != null) {
                    if (response.getRcText() != null)
                        errorMsg = response.getRcText();
                }
                setErrorDialog(errorMsg, null, null);
            }
        }
    }
}
