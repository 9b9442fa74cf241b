/*
 * First payment stage: collects a contract number and a payment amount, validates them, and sends
 * them to a simulation web call on a background task. The contract field is prefilled from saved
 * preferences or, failing that, from the first cached contract. On an "OK" reply, the response
 * goes in a Bundle under SIMULATION_MATAM_OBJECT to the stage 2 fragment through the swapper; any
 * other reply shows an error dialog. The response lives in a field that the background thread
 * writes and onPostExecute reads.
 */
package com.evtemex.electriccompany.ui.fragments.payment_matam;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.MatamSimulationResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class MatamPaymentDetailsStage1Fragment extends MatamPaymentBaseFragment implements View.OnClickListener {
    private static final String TAG = "MatamPaymentDetailsStage1Fragment";
    private EditText mEtContractNumber, mEtPaymentAmount;
    private Button mBtnContinue;
    private ImageView mImgInfoContracrUpper;
    private MatamSimulationResponse matamSimulationResponse;

    @Override
    protected View setMyContentView() {
        // Inflated with no parent so the base fragment can add it to its body frame, so the
        // MATCH_PARENT params must be set explicitly.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_matam_payment_stage_1, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void init(View cntxt) {
        mBtnContinue = (Button) cntxt.findViewById(R.id.btnContinue);
        mEtPaymentAmount = (EditText) cntxt.findViewById(R.id.etPaymentAmount);
        mImgInfoContracrUpper = (ImageView) cntxt.findViewById(R.id.imgInfoContractUpper);
        mEtContractNumber = (EditText) cntxt.findViewById(R.id.et_paymentEnterDetailsFirst_contractNumber);
        mImgInfoContracrUpper.setVisibility(View.VISIBLE);
        mBtnContinue.setOnClickListener(this);
        mImgInfoContracrUpper.setOnClickListener(this);

        // Runs each time the base onStart calls init, so a saved or cached contract number is
        // written into the field again whenever the screen starts.
        checkIfUserConnected();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnContinue:
                hideSoftKeyboard();
                checkTheForm();
                break;
            case R.id.imgInfoContractUpper:
                setInfoDialog(getActivity(), R.layout.contract_number_sample_dialog, view);
                break;
            case R.id.imgInfo4Digit:
                setInfoDialog(getActivity(), R.layout.invoice_sample_dialog, view);
                break;
        }
    }

    private void checkIfUserConnected() {
        String contractNumber = PreferencesUtils.getSharedPreferences(getActivity(), "contractNumber");
        // A saved preference wins over the cached list; if neither has a value, the field keeps
        // its current text.
        if (contractNumber != null && !contractNumber.isEmpty()) {
            mEtContractNumber.setText(contractNumber);
        } else if (ElectricApplication.getInstance().getContractsList() != null && ElectricApplication.getInstance().getContractsList().size() > 0) {
            // The "" + concatenation turns whatever getContractNumber returns into text.
            contractNumber = "" + ((Contract) ElectricApplication.getInstance().getContractsList().get(0)).getContractNumber();
            mEtContractNumber.setText(contractNumber);
        }
    }

    /**
     * view is the icon that opened the dialog; focus goes back to it on dismiss so a screen reader
     * returns to where the user was.
     */
    private static void setInfoDialog(final Context context, int layout, final View view) {
        final Dialog myDialog = new Dialog(context, R.style.CustomDialogTheme);
        myDialog.setContentView(layout);
        WindowManager.LayoutParams params = myDialog.getWindow().getAttributes();
        // Moves the window 200 pixels along y from the position its gravity gives.
        params.y += 200;
        params.dimAmount = 0.5f;
        myDialog.getWindow().setAttributes(params);
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.show();
        TTSUtils.setFocusOnViewWithDelay(myDialog.findViewById(R.id.title), 700);

        ((Button) myDialog.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TTSUtils.setFocusOnViewWithDelay(view, 300);
            }
        });
    }

    private void checkTheForm() {
        // A locked user gets only the lock message; the fields are not validated.
        boolean isLocked = Utils.isUserLockedForPayment(getContext());
        if (isLocked) {
            String message = getString(R.string.locked_payment_message);
            setErrorDialog(message, null, mBtnContinue);
        } else {
            String errorMessage = null;
            // count tracks how many fields failed, and errorMessage keeps the last failure.
            // Example: an empty contract plus amount "5" gives count 2 and the generic message; an
            // invalid contract alone gives count 1 and the contract message.
            int count = 0;
            String contractString = mEtContractNumber.getText().toString();
            String paymentAmountString = mEtPaymentAmount.getText().toString();

            if (contractString.isEmpty()) {
                errorMessage = GeneralMethods.getStringTitle(R.string.contract_please);
                mEtContractNumber.setError(errorMessage);
                count++;
            } else if (!GeneralMethods.contractValidator(contractString)) {
                errorMessage = GeneralMethods.getStringTitle(R.string.contract_not_valid);
                mEtContractNumber.setError(errorMessage);
                count++;
            }

            // Only the length is checked here: "5" fails and "50" passes.
            if (paymentAmountString.length() < 2) {
                errorMessage = GeneralMethods.getStringTitle(R.string.matam_payment_amount_error_message);
                mEtPaymentAmount.setError(errorMessage);
                count++;
            }

            if (count > 1) {
                errorMessage = getString(R.string.sadot_lo_tkinim);
            }

            // errorMessage stays null only when no field failed, and only then is the request
            // sent.
            if (errorMessage == null) {
                tryConnectionToWS(contractString, paymentAmountString);
            } else {
                setErrorDialog(errorMessage, null, mBtnContinue);
            }
        }
    }

    private void tryConnectionToWS(String contractNumber, String paymentAmount) {
        MatamSimulation matamSimulation = new MatamSimulation();
        matamSimulation.execute(contractNumber, paymentAmount);
    }

    public class MatamSimulation extends AsyncTask<String, Void, Boolean> {
        /**
         * Obtained when the task is created on the UI thread, before execute.
         */
        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String contractString = strings[0];
            String paymentAmountString = strings[1];
            // The call takes the amount first and the contract second, the reverse of the execute
            // order. The method always returns true, so success in onPostExecute depends only on
            // the response being non-null.
            matamSimulationResponse = WebServicesCalls.matamSimulation(paymentAmountString, contractString);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ans) {
            super.onPostExecute(ans);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // If the fragment was detached during the request, stop before getString and the
            // swapper, which need an activity.
            if (getActivity() == null) {
                return;
            }
            if (ans && matamSimulationResponse != null) {
                // Expects getRc to be non-null whenever a response exists.
                if (matamSimulationResponse.getRc().equals("OK")) {
                    // success
                    Bundle data = new Bundle();
                    data.putSerializable("SIMULATION_MATAM_OBJECT", matamSimulationResponse);
                    // The key must match the one stage 2 reads from its arguments.
                    mFragmentSwapper.swapToFragment(MatamPaymentDetailsStage2Fragment.class, data, R.id.realtabcontent, true);
                } else {
                    String errorMessage = getString(R.string.error);
                    // Prefers the server's own text over the generic error string.
                    if (matamSimulationResponse != null && matamSimulationResponse.getRcText() != null)
                        errorMessage = matamSimulationResponse.getRcText();
                    setErrorDialog(errorMessage, null, null);
                }
            } else {
                // A null response, for example when the call returned nothing, gets the server
                // error message.
                setErrorDialog(getString(R.string.server_error), null, null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the error markers from a failed validation so they are not still shown when the
        // screen starts again.
        clearFormErrors();
    }

    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.matam_pay_bar_title);
    }

    private void clearFormErrors() {
        mEtContractNumber.setError(null);
        mEtPaymentAmount.setError(null);
    }

    @Override
    protected int setStageImage() {
        // stages1 also selects the first stage's description in the base class.
        return R.drawable.stages1;
    }
}
