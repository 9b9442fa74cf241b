/*
 * Shows the bill, card and contact details gathered on earlier payment screens, then submits the
 * payment and routes the user by the server's reply. init reads the screen's arguments and calls
 * setTextOfUserData, which fills the views and copies each value into a string field. Pressing
 * continue hands those fields, in a fixed order, to DoPaymentService, which calls the payment web
 * service off the main thread and stores the reply in doPaymentResponse. On an "OK" reply the
 * user's data may be refreshed through a login before goToFinalScreen opens the fifth stage; other
 * replies show an error and can lock payment after repeated failures.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.asynctask.FromOktaToIECLoginAsyncTask;
import com.evtemex.electriccompany.okta.data.UserTypeData;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.DoPaymentResponse;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.ui.interfaces.ILoginListener;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.LoginUtil;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.List;

/**
 * This screen displays to the user the real details of the bill/payment and information about the user.
 */
public class PaymentConfirmDetailsFourStageFragment extends PaymentBaseFragment implements View.OnClickListener {

    /**
     * Prefix for log tags, joined with the method or task name so log lines show where they came
     * from.
     */
    private final static String TAG = "PaymentConfirmDetailsFourStageFragment";

    /**
     * Views of the bill summary; the installments row stays hidden unless a non-zero number of
     * payments was passed in.
     */
    private TextView mTvContractNumber,
            mTvBillNumber,
            mTvLastPayment,
            mTvBillSum,
            mTvNumbersOfPayment = null;
    private Button mBtnContinue = null;
    private TextView mTvCreditCardNumber,
            mTvCreditCardExpiredMonth,
            mTvCreditCardExpierdYear = null;
    private View mLineNumbersOfPayments = null;
    private LinearLayout mLlNumbersOfPayments = null;

    /**
     * Written by DoPaymentService in the background, then read in onPostExecute and
     * goToFinalScreen; it stays null until a payment call has returned.
     */
    private DoPaymentResponse doPaymentResponse = null;

    /**
     * Raw values sent to the payment service, filled in setTextOfUserData; the displayed text can
     * differ from them, as with the masked card number and the comma-formatted amount.
     */
    private String mStrContractNumber = null,
            mOperationCode = null,
            mStrInvoiceList = null,
            mStrEmail = null,
            mStrAmountToPay = null,
            mStrAmountOriginal = null,
            mStrCreditNumber = null,
            mCvv = null,
            mStrPhoneNumber = null,
            mStrPhonePrefix = null,
            mStrUserID = null,
            mStrNumberOfPayments = null,
            mStrInvoiceType = null,
            mStrMonthID = null,
            mStrDocumentID = null,
            mStrCardExpiretionDate = null,
            mStrPaymentMethodInt = null,
            mStrDistrict = null,
            mStrArea = null;

    /**
     * Inner bundle from the earlier stages, kept so it can be forwarded unchanged to the final
     * screen.
     */
    private Bundle mBundle = null;

    /**
     * Bill data from the earlier stage; goToFinalScreen reads its amount, so it must have been set
     * before a successful payment moves on.
     */
    private CheckDebitResponse mCheckDebitResponse = null;

    private View mRootView;

    @Override
    protected View setMyContentView() {
        // The root view is kept because setTextOfUserData looks up its accessibility layouts
        // through it.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_confirm_payment_four_stage, null);
        return mRootView;
    }

    @Override
    protected void init(View view) {
        // The arguments wrap the earlier stages' data under the "BUNDLE" key; with no arguments
        // mBundle stays null and setTextOfUserData fills nothing.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("BUNDLE") && bundle.getBundle("BUNDLE") != null)
                mBundle = bundle.getBundle("BUNDLE");
        }
        mBtnContinue = (Button) view.findViewById(R.id.btnContinue);
        mBtnContinue.setOnClickListener(this);

        mTvCreditCardNumber = (TextView) view.findViewById(R.id.tvCreditCardNumber);
        mTvCreditCardExpierdYear = (TextView) view.findViewById(R.id.tvCardExpireYear);
        mTvCreditCardExpiredMonth = (TextView) view.findViewById(R.id.tvCardExpireMonth);

        mTvContractNumber = (TextView) view.findViewById(R.id.tvContractNumber);
        mTvBillNumber = (TextView) view.findViewById(R.id.tvBillNumber);
        mTvLastPayment = (TextView) view.findViewById(R.id.tvLastPaymentDate);
        mTvBillSum = (TextView) view.findViewById(R.id.tvBillSum);
        mTvNumbersOfPayment = (TextView) view.findViewById(R.id.tvNumbersOfPayments);

        mLlNumbersOfPayments = (LinearLayout) view.findViewById(R.id.linearNumbersOfPayments);
        // Hidden by default; setTextOfUserData shows this row and its divider only for an
        // installment payment.
        mLlNumbersOfPayments.setVisibility(View.GONE);

        mLineNumbersOfPayments = view.findViewById(R.id.lineNumbersOfPayments);
        mLineNumbersOfPayments.setVisibility(View.GONE);

        // Runs last because it writes into the views looked up above.
        setTextOfUserData();
    }

    /**
     * extracting from the bundle the parameters that the user input in order to display them.
     */
    private void setTextOfUserData() {
        // With no bundle every field stays null, and continue would send nulls to the service.
        if (mBundle != null) {
            // The bill fields are only set when a CheckDebitResponse is stored under "OBJECT"; the
            // card and contact fields below are read either way.
            if (mBundle.containsKey("OBJECT") && mBundle.getSerializable("OBJECT") != null) {
                mCheckDebitResponse = (CheckDebitResponse) mBundle.getSerializable("OBJECT");
                if (mCheckDebitResponse != null) {
                    mOperationCode = String.valueOf(mCheckDebitResponse.getOperationCode());

                    mStrContractNumber = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getContractNum()));
                    mTvContractNumber.setText(mStrContractNumber);
                    // Each dummy layout gets a spoken label followed by its value, so screen
                    // readers announce one combined sentence.
                    TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout3), getString(R.string.contract_number_account_form) + mStrContractNumber);

                    String strAmountToPay = String.valueOf(mCheckDebitResponse.getAmountToPay());

                    mStrInvoiceList = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getInvoice()));
                    mStrMonthID = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getMonthID()));
                    mTvBillNumber.setText(mCheckDebitResponse.getInvoiceForDisplay());
                    TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout4), getString(R.string.receipt_number_form) + mCheckDebitResponse.getInvoiceForDisplay());

                    String strShekelSign = getString(R.string.shekel_sign);
                    // The server gets the plain amount, while only the view gets the
                    // comma-separated text with the currency sign.
                    mStrAmountToPay = strAmountToPay;

                    String strAmountToPayWithCommaSeparations = GeneralMethods.commaSeparated(strAmountToPay);

                    mTvBillSum.setText(GeneralMethods.doResponseNullCheck(strAmountToPayWithCommaSeparations) + " " + strShekelSign);
                    TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout6), getString(R.string.ammount_to_pay_form) + mTvBillSum.getText().toString());

                    String strLastPattern = GeneralMethods.dateConverter(GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getLastDate())));
                    mTvLastPayment.setText(strLastPattern);
                    TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout5), getString(R.string.last_payment_date_form) + strLastPattern);

                    mStrDocumentID = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getDocumentID()));

                    mStrInvoiceType = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getInvoiceType()));
                    mStrAmountOriginal = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getAmountOrigin()));
                    // District and area are converted without the null check the other bill fields
                    // go through.
                    mStrDistrict = String.valueOf(mCheckDebitResponse.getDistrict());
                    mStrArea = String.valueOf(mCheckDebitResponse.getArea());
                }
            }

            // The full number is kept in the field for the payment call, and only a masked copy is
            // shown.
            mStrCreditNumber = GeneralMethods.doResponseNullCheck(mBundle.getString("CREDIT_CARD_NUMBER"));
            try {
                String sendCreditCardNumber = mStrCreditNumber;
                // Keeps the last four digits behind four stars, so "1234567890123456" shows as
                // "****3456"; a number shorter than four characters makes substring throw, and the
                // catch leaves the view empty.
                mStrCreditNumber = "****" + mStrCreditNumber.substring(mStrCreditNumber.length() - 4, mStrCreditNumber.length());
                mTvCreditCardNumber.setText(mStrCreditNumber);
                TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout), getString(R.string.card_number_form) + mStrCreditNumber);
                // Restores the unmasked number, so whether or not the masking succeeds, the field
                // sent to the server holds the full card number.
                mStrCreditNumber = sendCreditCardNumber;
            } catch (Exception e) {
                Consts.IECLog(TAG + "setTextOfUserData", "Exception CREDIT_CARD_NUMBER" +e.getMessage());
                e.printStackTrace();
            }


            String strCreditExpierdYear = GeneralMethods.doResponseNullCheck(mBundle.getString("CREDIT_CARD_EXPIRED_YEAR"));
            mTvCreditCardExpierdYear.setText(strCreditExpierdYear);
            String strCreditExpierdMonth = GeneralMethods.doResponseNullCheck(mBundle.getString("CREDIT_CARD_EXPIRED_MONTH"));
            mTvCreditCardExpiredMonth.setText(strCreditExpierdMonth);
            // Year text then month text joined with no separator, so "YY" and "MM" become "YYMM",
            // the form passed to the service.
            mStrCardExpiretionDate = strCreditExpierdYear + strCreditExpierdMonth;

            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout2), getString(R.string.expiretion_date) + (mStrCardExpiretionDate));

            // Bundle.getInt returns 0 when the key is missing, giving the string "0".
            mStrPaymentMethodInt = String.valueOf(mBundle.getInt("PAYMENT_METHOD_INT"));

            mStrEmail = GeneralMethods.doResponseNullCheck(mBundle.getString("EMAIL"));
            mStrPhoneNumber = GeneralMethods.doResponseNullCheck(mBundle.getString("PHONE_NUMBER"));
            mStrPhonePrefix = GeneralMethods.doResponseNullCheck(mBundle.getString("PHONE_PREFIX"));
            mStrNumberOfPayments = GeneralMethods.doResponseNullCheck(mBundle.getString("NUMBER_OF_PAYMENT"));
            mCvv = GeneralMethods.doResponseNullCheck(mBundle.getString("CVV_NUMBER"));
            // Both an empty value and "0" mean a single payment, so the installments row is shown
            // only for any other count.
            if (!mStrNumberOfPayments.isEmpty() && !mStrNumberOfPayments.contentEquals("0")) {
                mLlNumbersOfPayments.setVisibility(View.VISIBLE);
                mLineNumbersOfPayments.setVisibility(View.VISIBLE);
                mTvNumbersOfPayment.setText(mStrNumberOfPayments);
                TTSUtils.setContentDescription(mLlNumbersOfPayments, getString(R.string.numbers_of_payment) + mStrNumberOfPayments);
            }
            mStrUserID = GeneralMethods.doResponseNullCheck(mBundle.getString("USER_ID"));
        }
    }

    /**
     * Payment confirmation button click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // The argument order must match the indexes read in doInBackground (0 to 18);
                // swapping two here silently sends the wrong value in that slot.
                new DoPaymentService().execute(mOperationCode, mStrContractNumber, mStrInvoiceList, mStrInvoiceType,
                        mStrMonthID, mStrDocumentID, mStrAmountToPay, mStrAmountOriginal, mStrCreditNumber,
                        mStrCardExpiretionDate, mStrPaymentMethodInt, mStrNumberOfPayments,
                        mStrUserID, mStrPhonePrefix, mStrPhoneNumber, mStrEmail, mStrDistrict, mCvv, mStrArea);
                break;
        }
    }

    @Override
    protected String setActionBarTitle() {
        // Title text for the action bar of this payment stage.
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }

    @Override
    protected int setStageImage() {
        // Image of the stage indicator shown above this screen.
        return R.drawable.stages2;
    }

    /**
     * Runs the payment request off the main thread and handles the reply on it; it is an inner
     * class so it can write doPaymentResponse and call the fragment's dialogs and navigation.
     */
    public class DoPaymentService extends AsyncTask<String, Void, Boolean> {

        /**
         * The progress dialog is taken from the base fragment when the task is created, before
         * onPreExecute shows it.
         */
        private CustomProgressDialog dialog = getProgressDialog();

        DoPaymentService() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot leave the screen while the payment is in flight.
            dialog.setMessage(getString(R.string.do_payment_progress_message));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Unpacks the positional arguments built in onClick; any change to one list needs the
            // same change to the other.
            String strOperationCode = params[0];
            String strContractNumber = params[1];
            String strInvoiceList = params[2];
            String strInvoiceType = params[3];
            String strMonthID = params[4];
            String strDocumentID = params[5];
            String strAmountToPay = params[6];
            String strAmountOriginal = params[7];
            String strCreditCardNumber = params[8];
            String strCardExpiretionDate = params[9];
            String strPaymentMethodInt = params[10];
            String strNumberOFPayments = params[11];
            String userId = params[12];
            String strPhonePrefix = params[13];
            String strPhoneNumber = params[14];
            String strEmail = params[15];
            String strDistrict = params[16];
            String strCvv = params[17];
            String strArea = params[18];
            GeneralMethods.isLong(strCreditCardNumber);
            // The reply is stored in the shared field rather than returned; the task returns true
            // here, so onPostExecute tells success from failure by whether the reply is null and
            // by its result code.
            doPaymentResponse = WebServicesCalls.doPayment(strOperationCode, strContractNumber, strInvoiceList,
                    strInvoiceType, strMonthID, strDocumentID, strAmountToPay, strAmountOriginal,
                    strCreditCardNumber, strCardExpiretionDate, strPaymentMethodInt, strNumberOFPayments,
                    userId, strPhonePrefix, strPhoneNumber, strEmail, strDistrict, strCvv, strArea);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The dialog is dismissed before the detached check so it is never left showing.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            // If the fragment is no longer attached, no dialog or navigation is attempted.
            if (getActivity() == null)
                return;
            if (success && doPaymentResponse != null) {
                // Exact, case-sensitive match for success, whereas the invalid-card code below is
                // matched without regard to case.
                if (doPaymentResponse.getRc().equals("OK")) {

                    // Users signed in through Okta are handled first; the flag marks the invoice
                    // as paid until goToFinalScreen clears it.
                    if (ElectricApplication.getInstance().userTypeDataOktaLogin != null &&
                            ElectricApplication.getInstance().isLoggedInFromOkta()) {
                        ElectricApplication.getInstance().isInvoicePayed = true;
                        UserTypeData data = ElectricApplication.getInstance().userTypeDataOktaLogin;
                        // Both callbacks move on, so a failed data refresh never keeps the user
                        // from the confirmation screen.
                        ILoginListener loginListener = new ILoginListener() {
                            @Override
                            public void onSuccess(List<Contract> userEmailContract, ValidateUserLogin validateUserLogin) {
                                goToFinalScreen();
                            }

                            @Override
                            public void onError(String errorDescription) {
                                goToFinalScreen();
                            }
                        };
                        FromOktaToIECLoginAsyncTask fromOktaToIECLoginAsyncTask = new FromOktaToIECLoginAsyncTask(PaymentConfirmDetailsFourStageFragment.this, data.getId(), data.getType(), false, loginListener, null);


                    } else if (PreferencesUtils.isUserLogin(getContext())) {
                        //first get the user data, then continue to the final screen.
                        String email = PreferencesUtils.getSharedPreferences(getActivity(), "ApplicationSettingsUserEmail");
                        // Credentials saved in shared preferences at login are reused to sign in
                        // again silently.
                        String password = PreferencesUtils.getSharedPreferences(getActivity(), "ApplicationSettingsPassword");

                        ILoginListener loginListener = new ILoginListener() {
                            @Override
                            public void onSuccess(List<Contract> userEmailContract, ValidateUserLogin validateUserLogin) {
                                goToFinalScreen();
                            }

                            @Override
                            public void onError(String errorDescription) {
                                goToFinalScreen();
                            }
                        };
                        // The same listener contract as the Okta branch; the final screen opens
                        // once the login attempt finishes either way.
                        LoginUtil loginUtil = new LoginUtil(true, getActivity(), email, password, loginListener);
                        loginUtil.tryLoginToServer(getActivity());
                    } else {
                        // Guests go straight to the final screen with no data refresh.
                        goToFinalScreen();
                    }
                } else {
                    // The check runs before any increment, so after the counter has reached four
                    // through invalid-card replies, the next failed reply of any kind locks
                    // payment.
                    if (ElectricApplication.getInstance().getWrongPaymentAttempts() == 4) {
                        //too many failed payment attempts, lock the payment from now on.
                        PreferencesUtils.setSharedPreferenceUserPaymentLock(getActivity(), System.currentTimeMillis());
                        //reset the count.
                        ElectricApplication.getInstance().setWrongPaymentAttempts(0);
                        // The continue button is passed to the error dialog, and dismissing it
                        // clears the fragment stack back to the first payment stage.
                        setErrorDialog(getString(R.string.locked_payment_message), new IErrorDialogListener() {
                            @Override
                            public void onDismiss() {
                                //back to the beginning of the payment
                                mFragmentSwapper.clearFragmentsToPosition(0);
                            }
                        }, mBtnContinue);
                    } else {
                        // Only invalid-card replies add to the attempt counter; other error codes
                        // show the server text without counting.
                        if (doPaymentResponse.getRc().equalsIgnoreCase("InvalidCreditCard")) {
                            ElectricApplication.getInstance().addWrongPaymentAttempts();
                        }
                        Consts.IECLog(TAG + "DoPaymentService", "Post 3 - Error");
                        // The server's own error text is shown, and the user stays on this screen
                        // and can try again.
                        setErrorDialog(doPaymentResponse.getRcText(), null, null);
                    }
                }
            } else {
                // A null reply means the service gave nothing usable, so a generic payment error
                // is shown.
                setErrorDialog(getString(R.string.payment_error), null, null);
            }
        }
    }

    /**
     * Moves on to the final payment screen.
     */
    private void goToFinalScreen() {
        //reset the payment status.
        ElectricApplication.getInstance().isInvoicePayed = false;
        // The next screen receives the earlier stages' bundle under the same "BUNDLE" key this
        // screen reads in init.
        Bundle bundle = new Bundle();
        bundle.putBundle("BUNDLE", mBundle);
        //pass the amount to pay on to the final screen.
        doPaymentResponse.setAmountToPay(mCheckDebitResponse.getAmountToPay());
        bundle.putSerializable("PAYMENT_MATAM_OBJECT", doPaymentResponse);
        // Replaces this stage with the fifth stage in the tab content container.
        mFragmentSwapper.swapToFragment(PaymentConfirmDetailsFifthStageFragment.class, bundle, R.id.realtabcontent, false);
    }
}
