/*
 * Shows the contract-and-meter login form for the rapid service flow and, once the pair is
 * confirmed by the server, replaces itself with RapidServiceFragment. The Continue button runs the
 * inherited form check and then starts ConsumerService. ConsumerService calls
 * WebServicesCalls.ValidateByContractDevice off the main thread and stores the reply in the
 * fragment's response field, which onPostExecute then reads. On start, a logged-in user may skip
 * the form: depending on isLoginContractScreenVisible, the fragment swaps ahead at once, in one
 * case also revalidating quietly without a progress dialog. The service option chosen in
 * RapidServiceMenuFragment arrives in the arguments and is forwarded to the next screen.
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
import com.evtemex.electriccompany.service.data.ApplicationRCResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class RapidServiceLoginFragment extends LoginContractFragment {

    private static final String TAG = RapidServiceLoginFragment.class.getSimpleName();
    private Button mBtnContinue;
    /**
     * Written by ConsumerService.doInBackground on the worker thread and read in onPostExecute;
     * every task this fragment starts shares this one outer field.
     */
    private ApplicationRCResponse response = null;
    private String mActionBatTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited view supplies the contract and meter fields (mEdtContractNum,
        // mEdtMeterNum) and the layout; this fragment only retitles it and wires the Continue
        // button.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mActionBatTitle = GeneralMethods.getStringTitle(R.string.fragment_rapid_service);

        TextView tvTitle = null;
        if (view != null) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.customer_service_login));
        }


        if (view != null) {
            mBtnContinue = (Button) view.findViewById(R.id.btnContinue);
        }

        // Must come after the btnContinue lookup, because setOnClickListeners dereferences
        // mBtnContinue.
        setOnClickListeners();

        return view;
    }

    private void setOnClickListeners() {
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                String msg = checkTheForm();
                // checkTheForm yields a message only when a field fails; null or empty means the
                // form passed and validation starts with the progress dialog shown.
                if (msg != null && !msg.isEmpty()) {
                    setErrorDialog(msg, null, view);
                } else {
                    (new ConsumerService()).execute(mEdtContractNum.getText().toString(), mEdtMeterNum.getText().toString());
                }
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();

        // Nothing to do here if the user is not logged in
        if (!PreferencesUtils.isUserLogin(getContext())) return;

        LoginContractScreenVisibility loginContractScreenVisibility = isLoginContractScreenVisible();

        // Only these two visibility values act here; any other value leaves the form on screen for
        // the user to fill in.
        switch (loginContractScreenVisibility) {
            case NOTVISIBLE_CACHED:
                //move to customer service screen without validating the contract again
                swapToRapidServiceFragment(mEdtContractNum.getText().toString(), mEdtMeterNum.getText().toString(), true);

                break;
            case NOTVISIBLE_ONE_CONTRACT_FOUND:
                //move to customer service screen and validate the contract in the background

                swapToRapidServiceFragment(mEdtContractNum.getText().toString(), mEdtMeterNum.getText().toString(), true);
                // Passing false leaves the task's dialog null, so this check runs with no progress
                // dialog over the screen already shown; on an "OK" reply onPostExecute swaps to
                // RapidServiceFragment again, otherwise it shows an error dialog.
                new ConsumerService(false).execute(mEdtContractNum.getText().toString(), mEdtMeterNum.getText().toString());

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
        clearTheForm();
    }

    /**
     * Builds the arguments RapidServiceFragment receives: contract and meter under the validate*
     * keys, plus the service option copied from this fragment's own arguments when there are any;
     * the contract number is also saved in shared preferences under "contractNumber".
     */
    private void swapToRapidServiceFragment(String contractNum, String meterNum, boolean addToStack) {
        Bundle bundle = new Bundle();
        bundle.putString("validateContractNumber", contractNum);
        bundle.putString("validateDeviceNumber", meterNum);
        if (getArguments() != null) {
            // The cast unboxes the value, so the arguments must hold an Integer under this key, as
            // goToRapidServiceLoginFragment in the menu puts.
            bundle.putInt(RapidServiceMenuFragment.CUSTOMER_SERVICE_OPTION_KEY, (Integer) getArguments().get(RapidServiceMenuFragment.CUSTOMER_SERVICE_OPTION_KEY));
        }


        // For a logged-in user the swap is never added to the back stack, whatever the caller
        // passed.
        if (PreferencesUtils.isUserLogin(getContext())) {
            addToStack = false;
        }

        PreferencesUtils.setSharedPreference(getContext(), "contractNumber", contractNum);

        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                R.id.realtabcontent, new RapidServiceFragment(),
                RapidServiceFragment.class.getName(), addToStack, bundle);

    }


    //Async Task
    public class ConsumerService extends AsyncTask<String, Void, Boolean> {

        /**
         * Kept from the execute arguments so onPostExecute, which receives only the Boolean, can
         * store and forward the numbers that were checked.
         */
        private String mcontractNum = null;
        private String mdeviceNum = null;
        private CustomProgressDialog dialog = null;

        public ConsumerService() {
            dialog = getProgressDialog();
        }
        /**
         * With showProgress false no dialog is created, and the null checks in onPreExecute and
         * onPostExecute skip it.
         */
        public ConsumerService(boolean showProgress) {
            if (showProgress)
                dialog = getProgressDialog();
        }
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        protected Boolean doInBackground(String... args) {

            String contractNum = mcontractNum = args[0];
            String deviceNum = mdeviceNum = args[1];
            response = WebServicesCalls.ValidateByContractDevice(contractNum, deviceNum);

            // Always true, so the server-error branch below is reached only through a null
            // response.
            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The fragment may have been detached while the request ran; without an activity the
            // result is dropped before getString or the swap is attempted.
            if (getActivity() == null)
                return;

            if (result && response != null) {
                // Only an rc of exactly "OK" counts as success; the pair is then saved on the
                // ElectricApplication singleton before moving on, while any other rc shows rcText,
                // or the generic error string when rcText is null.
                if (response.getRc().equals("OK")) {
                    ElectricApplication.getInstance().setContractNumber(mcontractNum);
                    ElectricApplication.getInstance().setMeterNumber(mdeviceNum);
                    swapToRapidServiceFragment(mcontractNum, mdeviceNum, true);
                }
                else {
                    String msgVal = getString(R.string.error);
                    if (response != null && response.getRcText() != null)
                        msgVal = response.getRcText();
                    setErrorDialog(msgVal, null, null);
                }
            } else {
                setErrorDialog(getString(R.string.server_error), null, null);
            }
        }
    }
}
