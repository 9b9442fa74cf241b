/*
 * First payment stage: the user enters a contract number and the last four digits, and the entry
 * is checked against the server before moving to the second stage. The contract field is prefilled
 * from a saved preference or from the first contract in the application's list. A QR-code deep
 * link instead fetches both values from the server and submits the form automatically. Continue
 * checks the payment lock and the fields, then runs CheckDebitService in the background. That task
 * stores the response in a shared field and, on "OK", swaps to the second stage, asking for
 * approval first when the amount is 10000 or more. Both background tasks share one progress
 * dialog.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.QrCodeInvoicePayResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class PaymentEnterDetailsFirstStageFragment extends PaymentBaseFragment implements View.OnClickListener {

    private static final String TAG = "PaymentEnterDetailsFirstStageFragment";
    private EditText mEtLastDigit;
    private EditText mEtContractNumber;
    private ImageView mImgInfoContracrUpper;
    private Button mBtnContinue;
    /**
     * Written in CheckDebitService.doInBackground and read in onPostExecute, which AsyncTask runs
     * after the background work finishes.
     */
    private CheckDebitResponse checkDebitResponse;
    /**
     * Shared by both background tasks, and made non-cancelable in init.
     */
    private CustomProgressDialog dialog;
    /**
     * Set when the screen is opened from the QR deep link. The second stage is then shown without
     * adding this stage to the back stack.
     */
    private boolean mIsFromQrCode;

    @Override
    protected int setStageImage() {
        return R.drawable.stages1;
    }

    @Override
    protected View setMyContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_enter_details_first_stage, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    protected void init(View view) {

        //Init Button
        mBtnContinue = (Button) view.findViewById(R.id.btnContinue);

        //Init Images
        mImgInfoContracrUpper = (ImageView) view.findViewById(R.id.imgInfoContractUpper);
        ImageView mImgInfoLastDigit = (ImageView) view.findViewById(R.id.imgInfo4Digit);

        //Init edittext
        mEtContractNumber = (EditText) view.findViewById(R.id.et_paymentEnterDetailsFirst_contractNumber);
        mEtLastDigit = (EditText) view.findViewById(R.id.etLast4Digits);

        //Init progress dialog
        dialog = getProgressDialog();
        dialog.setCancelable(false);

        mImgInfoContracrUpper.setVisibility(View.VISIBLE);

        //setlisteners
        mBtnContinue.setOnClickListener(this);
        mImgInfoContracrUpper.setOnClickListener(this);
        mImgInfoLastDigit.setOnClickListener(this);

        // The contract is prefilled first. A deep-link response later overwrites both fields.
        checkIfUserConnected();

        setDeepLinkForPayInvoice();

    }

    /**
     * this method check if user open the application by qr code deep link
     */
    private void setDeepLinkForPayInvoice() {

        if (getActivity() == null) return;

        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getBooleanExtra("payInvoiceFromDeepLink", false)) {
            mIsFromQrCode = true;
            String contract = intent.getStringExtra("con");
            String invoice = intent.getStringExtra("inv");
            // Resetting the flag on the activity's intent means a later init with the same
            // activity does not send the QR request again.
            intent.putExtra("payInvoiceFromDeepLink", false);

            QRCodeAsync qrCodeAsync = new QRCodeAsync();
            // The parameters are passed as contract then invoice, matching the order
            // doInBackground reads them.
            qrCodeAsync.execute(contract, invoice);
        }
    }

    //this method check if user enter his contract number before
    private void checkIfUserConnected() {
        // A saved contract number takes precedence over the application's contract list.
        String contractNumber = PreferencesUtils.getSharedPreferences(getActivity(), "contractNumber");
        if (contractNumber != null && !contractNumber.isEmpty()) {
            mEtContractNumber.setText(contractNumber);
            //if user select from payment screen history
            if(getArguments()!= null && getArguments().getBoolean(Consts.IS_PAYMENT_FROM_HISTORY, false)){
                //disable the contract
                mEtContractNumber.setEnabled(false);
                mEtContractNumber.setBackgroundResource(R.drawable.shape_edit_disable);

            }

        } else {
            if (ElectricApplication.getInstance().getContractsList() != null && ElectricApplication.getInstance().getContractsList().size() > 0) {
                // Only the first contract in the list is used. Concatenating with "" turns the
                // contract number into text.
                String number = "" + ((Contract) ElectricApplication.getInstance().getContractsList().get(0)).getContractNumber();
                mEtContractNumber.setText(number);
            }
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnContinue:
                hideSoftKeyboard();
                checkTheForm();
                break;

            case R.id.imgInfo4Digit:
                Utils.setInfoDialog(getActivity(), R.layout.invoice_sample_dialog, view);
                break;

            case R.id.imgInfoContractUpper:
                Utils.setInfoDialog(getActivity(), R.layout.contract_number_sample_dialog, view);
                break;

        }
    }

    //check form validation
    private void checkTheForm() {

        // A locked user gets a dialog straight away, and no field errors are set.
        if (Utils.isUserLockedForPayment(getContext())) {
            setErrorDialog(getString(R.string.locked_payment_message), null, mBtnContinue);
            return;
        }

        String errorMessage = null;
        int errorCounter = 0;

        String strContract = mEtContractNumber.getText().toString();
        String strLastDigits = mEtLastDigit.getText().toString();

        //check the contract number
        if (strContract.isEmpty()) {
            errorCounter++;
            errorMessage = GeneralMethods.getStringTitle(R.string.contract_please);
            mEtContractNumber.setError(errorMessage);
        } else {
            boolean validContract = GeneralMethods.contractValidator(strContract);
            if (!validContract) {
                errorMessage = GeneralMethods.getStringTitle(R.string.contract_not_valid);
                mEtContractNumber.setError(errorMessage);
                errorCounter++;
            }
        }

        //check the last 4 digit
        if (strLastDigits.length() != 4) {
            errorMessage = GeneralMethods.getStringTitle(R.string.last4digit_error_message);
            mEtLastDigit.setError(errorMessage);
            errorCounter++;
        }

        // Two failures switch to the generic sadot_lo_tkinim text. A single failure keeps its
        // specific message.
        if (errorCounter > 1) {
            errorMessage = getString(R.string.sadot_lo_tkinim);
        }

        if (errorMessage == null) {
            tryConnectionToWS(strContract, strLastDigits);

        } else {
            setErrorDialog(errorMessage, null, mBtnContinue);
        }

    }//end check form

    /**
     * try connect to web service
     */
    private void tryConnectionToWS(String contractNumber, String digits) {
        // Digits come first and the contract second, because doInBackground reads params[0] as the
        // last digits.
        new CheckDebitService().execute(digits, contractNumber);

    }


    /*===================================================
                    @Override Actionbar
    ==================================================*/
    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the field errors in the later-stage fragments so they do not persist after
        // leaving this screen.
        clearFormErrors();
    }


    /**
     * check debit for the contract
     */
    public class CheckDebitService extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }


        @Override
        protected Boolean doInBackground(String... params) {
            // status is always true, so a null response is the only thing that leads to the
            // server-error branch.
            boolean status = true;
            String lastDigit = params[0];
            String contractNumber = params[1];
            checkDebitResponse = WebServicesCalls.checkDebit(lastDigit, contractNumber);
            return status;
        }


        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // The dialog is closed first, then the method stops if the fragment is detached,
            // because the code below needs the activity.
            if(getActivity() == null) return;

            if (status && checkDebitResponse != null) {
                // Any rc other than "OK" shows the server's rcText, or the generic error text when
                // rcText is null.
                if (checkDebitResponse.getRc().equals("OK")) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OBJECT", checkDebitResponse);
                    bundle.putString("contractLastDigits", mEtLastDigit.getText().toString());
                    // Deep-link flows replace this stage without a back-stack entry, while manual
                    // entry keeps it.
                    final boolean finalShouldAddToBackStack = !mIsFromQrCode;

                    // Amounts of 10000 or more require approval: exactly 10000 shows the dialog,
                    // while 9999 goes straight to the second stage.
                    if (checkDebitResponse.getAmountToPay() >= 10000) {

                        OktaDialogs.showApprovalDialog(getContext(),
                                getActivity().getString(R.string.payment_over_10k_message),
                                new OktaDialogs.OnApprovalListener() {
                                    @Override
                                    public void onApproved() {
                                        // The activity is checked again because approval may
                                        // arrive after the fragment has been detached.
                                        if(getActivity() != null)
                                        mFragmentSwapper.swapToFragment(PaymentConfirmDetailsSecondStageFragment.class, bundle, R.id.realtabcontent, finalShouldAddToBackStack);
                                    }

                                    @Override
                                    public void onDeclaimed() {

                                    }
                                });

                    } else {

                        if (getActivity() != null)
                            mFragmentSwapper.swapToFragment(PaymentConfirmDetailsSecondStageFragment.class, bundle, R.id.realtabcontent, finalShouldAddToBackStack);
                    }


                } else {
                    // Starts from the generic error string and is replaced by the server's rcText
                    // when one is present.
                    String strError = "";
                    if (getString(R.string.error) != null) {
                        strError = getString(R.string.error);
                    }
                    if (checkDebitResponse != null && checkDebitResponse.getRcText() != null) {
                        strError = checkDebitResponse.getRcText();
                    }
                    setErrorDialog(strError, null, null);
                }
            } else {
                // Reached when the request returned no response.
                setErrorDialog(getString(R.string.server_error), null, null);
            }
        }
    }//end class


    public class QRCodeAsync extends AsyncTask<String, Void, Void> {

        /**
         * Filled in the background and read in onPostExecute.
         */
        private QrCodeInvoicePayResponse mQrCodeInvoicePayResponse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            String contract = params[0];
            String invoice = params[1];

            mQrCodeInvoicePayResponse = WebServicesCalls.qrCodeForPayInvoice(contract, invoice);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the fragment is detached, the method returns before reaching dismiss.
            if (getActivity() == null) return;

            // The dialog is closed here in every case. On success CheckDebitService shows it
            // again and closes it when its call returns.
            dialog.dismiss();
            if (mQrCodeInvoicePayResponse == null) {
                setErrorDialog(getString(R.string.server_error), null, mBtnContinue);
            } else if (mQrCodeInvoicePayResponse.rcText != null && !mQrCodeInvoicePayResponse.rcText.equalsIgnoreCase("null")) {
                setErrorDialog(mQrCodeInvoicePayResponse.rcText, null, mBtnContinue);
            } else {
                //do pay detail first
                mEtContractNumber.setText(mQrCodeInvoicePayResponse.evCheshbonChoze);
                mEtLastDigit.setText(mQrCodeInvoicePayResponse.evCheshbonit4);

                //now do pay invoice
                checkTheForm();
            }

        }
    }


    /**
     * Looks up the second and third stage fragments by tag and clears their field errors. A
     * fragment that is not found is skipped.
     */
    public void clearFormErrors() {
        PaymentConfirmDetailsSecondStageFragment paymentConfirmDetailsSecondStageFragment =
                (PaymentConfirmDetailsSecondStageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PaymentConfirmDetailsSecondStageFragment");
        if (paymentConfirmDetailsSecondStageFragment != null) {
            paymentConfirmDetailsSecondStageFragment.clearFormErrors();
        }

        PaymentConfirmDetailsThirdStageFragment paymentConfirmDetailsThirdStageFragment =
                (PaymentConfirmDetailsThirdStageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PaymentConfirmDetailsThirdStageFragment");
        if (paymentConfirmDetailsThirdStageFragment != null) {
            paymentConfirmDetailsThirdStageFragment.clearFormErrors();
        }

    }

}
