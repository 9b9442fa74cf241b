/*
 * Collects card number, expiry, CVV, cardholder ID, phone and email for a payment whose account
 * data arrives as a serialized simulation response in the fragment arguments, then submits it on a
 * background AsyncTask. Pressing Continue runs checkEmptyFields and then checkTheForm, which
 * either shows one error dialog or masks the card digits and starts DoPaymentService. The task
 * copies field text on the UI thread, calls WebServicesCalls.DoMatamPayment off it, and on an "OK"
 * result passes a bundle to MatamPaymentDetailsStage4Fragment; otherwise it shows an error and may
 * lock payment after repeated failures counted in ElectricApplication. The validated digits and
 * their masked copy are fields shared by validateCreditCard, onStop and the task.
 */
package com.evtemex.electriccompany.ui.fragments.payment_matam;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.MatamPaymentResponse;
import com.evtemex.electriccompany.service.data.MatamSimulationResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.adapter.AdapterForSpinner;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.Calendar;

public class MatamPaymentDetailsStage3Fragment extends MatamPaymentBaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String TAG = "MatamPaymentDetailsStage3Fragment";
    private Button mBtnContinue;
    private EditText mEtCreditCardNumber, mEtPhoneNumber, mEtEmailAddress, mEtId, mEtCvv;
    private Spinner mSpinnerExpirationYear, mSpinnerExpirationMonth, mSpinnerPhonePrefix;
    private MatamSimulationResponse mMatamSimulationResponse;
    /**
     * mCreditCardDigits holds the number last accepted by validateCreditCard and is reset to "" on
     * any card failure; mAsterisktoShow is its masked form, built only by
     * SaveAndDisplayAsterixCreditCard and sent to the next stage.
     */
    private String mStrExpirationYear, mStrExpirationMonth, mCreditCardDigits = "", mAsterisktoShow = "";
    private String mPhoneNumber, mEmailAddress, mIDNumber, mCvv;
    private MatamPaymentResponse mMatamPaymentResponse;
    /**
     * Stays null until initSpinners assigns the first prefix; unlike year and month, position 0 of
     * the prefix spinner is a real choice.
     */
    private String mStrPhonePrefix = null;


    @Override
    protected int setStageImage() {
        return R.drawable.stages2;
    }

    @Override
    protected View setMyContentView() {
        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_matam_payment_stage_3, null);
        // The view is inflated with a null parent, so the layout's root params are not applied and
        // are set here to fill the parent.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    protected void init(View mainFragmentView) {

        Bundle inputBundle = getArguments();
        // mMatamSimulationResponse stays null when the key is missing; doInBackground and
        // onPostExecute read it without a null check, so the caller must supply it.
        if (inputBundle != null
                && inputBundle.containsKey("SIMULATION_MATAM_OBJECT")
                && inputBundle.getSerializable("SIMULATION_MATAM_OBJECT") != null) {
            mMatamSimulationResponse = (MatamSimulationResponse) inputBundle.getSerializable("SIMULATION_MATAM_OBJECT");
        }

        mSpinnerExpirationYear = (Spinner) mainFragmentView.findViewById(R.id.spExpirationYear);
        mSpinnerExpirationMonth = (Spinner) mainFragmentView.findViewById(R.id.spExpirationMonth);
        mEtCreditCardNumber = (EditText) mainFragmentView.findViewById(R.id.etCreditCardNumber);
        mSpinnerPhonePrefix = (Spinner) mainFragmentView.findViewById(R.id.spPhonePrefix);
        mEtPhoneNumber = (EditText) mainFragmentView.findViewById(R.id.etPhoneNumber);
        mEtEmailAddress = (EditText) mainFragmentView.findViewById(R.id.etEmailAddress);
        mBtnContinue = (Button) mainFragmentView.findViewById(R.id.btnContinue);
        mEtId = (EditText) mainFragmentView.findViewById(R.id.etCardHolderId);
        mEtCvv = (EditText) mainFragmentView.findViewById(R.id.etCvv);

        // Only these three fields chain focus through onEditorAction: card number to CVV, CVV to
        // ID, and ID to phone.
        mEtCvv.setOnEditorActionListener(this);
        mEtCreditCardNumber.setOnEditorActionListener(this);
        mEtId.setOnEditorActionListener(this);

        mBtnContinue.setOnClickListener(this);

        mBtnContinue.setText(getString(R.string.btn_continue_payment));
        mBtnContinue.setContentDescription(getString(R.string.btn_continue_payment));

        initSpinners();

        mEtCreditCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touching the card field wipes it when it carries an error or any '*', so
                        // a masked or rejected number is retyped in full rather than edited;
                        // returning false lets normal focus and cursor handling go on.
                        if (mEtCreditCardNumber.getError() != null) {
                            mEtCreditCardNumber.setError(null);
                            mEtCreditCardNumber.setText("");
                        } else if (mEtCreditCardNumber.getText().toString().contains("*")) {
                            mEtCreditCardNumber.setText("");
                        }
                        break;
                }
                return false;
            }
        });

        // info icon for card details tip
        mainFragmentView.findViewById(R.id.imgCvvTip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setInfoDialog(getActivity(), R.layout.cvv_number_sample_dialog, view);
            }
        });
    }

    /**
     * Year and month treat position 0 as a placeholder and store null for it, which checkTheForm
     * reads as "not chosen"; the prefix spinner has no placeholder.
     */
    private void initSpinners() {
        //Spinner initializing
        final String[] mArrayYears = this.getResources().getStringArray(R.array.years_array);
        AdapterForSpinner adapter = new AdapterForSpinner(getActivity(), mArrayYears);
        mSpinnerExpirationYear.setAdapter(adapter);
        mSpinnerExpirationYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the heading entry; null here is one of the two tests checkTheForm
                // uses, the other being selected text equal to R.string.year.
                if (position != 0) {
                    mStrExpirationYear = mArrayYears[position];
                } else {
                    mStrExpirationYear = null;
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        final String[] mArrayMounth = this.getResources().getStringArray(R.array.months_array);
        AdapterForSpinner adapter2 = new AdapterForSpinner(getActivity(), mArrayMounth);
        mSpinnerExpirationMonth.setAdapter(adapter2);
        mSpinnerExpirationMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != 0) {
                    mStrExpirationMonth = mArrayMounth[position];
                } else {
                    mStrExpirationMonth = null;
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        final String[] mArrayPhonePrefix = this.getResources().getStringArray(R.array.phone_prefix_array);
        // Set up front because Continue can be pressed before any onItemSelected callback has
        // stored a prefix.
        mStrPhonePrefix = mArrayPhonePrefix[0];
        AdapterForSpinner adapter3 = new AdapterForSpinner(getActivity(), mArrayPhonePrefix);
        mSpinnerPhonePrefix.setAdapter(adapter3);
        mSpinnerPhonePrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mStrPhonePrefix = mArrayPhonePrefix[position];
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.etCardHolderId:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mEtPhoneNumber.requestFocus();
                    // give focus on next edit text with short delay
                    TTSUtils.setFocusOnViewWithDelay(mEtPhoneNumber, 200);
                    return true;
                }
                break;

            case R.id.etCreditCardNumber:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mEtCvv.requestFocus();
                    // give focus on next edit text with short delay
                    TTSUtils.setFocusOnViewWithDelay(mEtCvv, 200);
                    return true;
                }
                break;

            case R.id.etCvv:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mEtId.requestFocus();
                    // give focus on next edit text with short delay
                    TTSUtils.setFocusOnViewWithDelay(mEtId, 200);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                // checkEmptyFields marks blank phone and email before checkTheForm, which sets the
                // same errors again on its own.
                checkEmptyFields();
                checkTheForm(view);
                break;
        }
    }

    /**
     * Each failed check overwrites errorMessage with its own text and increments errorNum, so one
     * failure shows that check's message and two or more show R.string.sadot_lo_tkinim. Example:
     * blank email plus CVV "12" gives errorNum 2 and the generic text; an expired date alone gives
     * errorNum 1 and error_messege_cradit_card_not_valid.
     */
    private void checkTheForm(View currentFragmentView) {
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String emailAddress = mEtEmailAddress.getText().toString();
        String mIDno = mEtId.getText().toString();
        String mStrCvv = mEtCvv.getText().toString();
        String errorMessage = null;
        int errorNum = 0;

        //Checking if the text in spinner its default,have to check if theres something in spinner but its not default (else)
        String str1 = ((TextView) mSpinnerExpirationYear.getSelectedView()).getText().toString();
        // The selected item view is cast to TextView, so the spinner adapter's item views must be
        // TextViews; setError on it marks the spinner itself.
        if (str1.equalsIgnoreCase(getActivity().getString(R.string.year)) || mStrExpirationYear == null) {
            errorMessage = getActivity().getString(R.string.error_year);
            ((TextView) mSpinnerExpirationYear.getSelectedView()).setError(errorMessage);
            errorNum++;
        }
        String str2 = ((TextView) mSpinnerExpirationMonth.getSelectedView()).getText().toString();
        if (str2.equalsIgnoreCase(getActivity().getString(R.string.month)) || mStrExpirationMonth == null) {
            errorMessage = getActivity().getString(R.string.error_month);
            ((TextView) mSpinnerExpirationMonth.getSelectedView()).setError(errorMessage);
            errorNum++;
        }
        // id number
        if (mEtId.getText().toString().equalsIgnoreCase("")) {
            errorMessage = getString(R.string.please_insert_id);
            mEtId.setError(errorMessage);
            errorNum++;
        } else if (!GeneralMethods.IDValidator(mIDno)) {
            errorMessage = getString(R.string.id_not_valid);
            mEtId.setError(errorMessage);
            errorNum++;
        }

        // phone number
        if (phoneNumber.length() == 0) {
            errorMessage = getString(R.string.please_insert_phone_number);
            mEtPhoneNumber.setError(errorMessage);
            errorNum++;
        } else if (!GeneralMethods.phoneValidator(phoneNumber)) {
            errorMessage = getString(R.string.illegal_phone);
            mEtPhoneNumber.setError(errorMessage);
            errorNum++;
        }

        // email validation
        if (emailAddress.isEmpty()) {
            errorMessage = getActivity().getString(R.string.email_please);
            mEtEmailAddress.setError(errorMessage);
            errorNum++;
        } else if (!GeneralMethods.emailValidator(emailAddress)) {
            errorMessage = getString(R.string.email_not_valid);
            mEtEmailAddress.setError(errorMessage);
            errorNum++;
        }


        // since one of these three can be and we only want to have one error message and show everyone,
        // we give instruction to all-empty fields.
        // it will not be seen by user in case on non empty field.
        if (mEtPhoneNumber.getText().toString().equalsIgnoreCase("")){
            mEtPhoneNumber.setError(getActivity().getString(R.string.please_insert_phone_number));
        }

        if (mEtEmailAddress.getText().toString().equalsIgnoreCase("")){
            mEtEmailAddress.setError(getActivity().getString(R.string.email_please));
        }


        // credit card expiration date
        if (mStrExpirationYear != null && mStrExpirationMonth != null) {
            boolean notValid = (Integer.parseInt(mStrExpirationYear) < Calendar.getInstance().get(Calendar.YEAR));
            boolean notValidMonth = Integer.parseInt(mStrExpirationYear) == Calendar.getInstance().get(Calendar.YEAR)
                    && ((Integer.parseInt(mStrExpirationMonth) < (Calendar.getInstance().get(Calendar.MONTH) + 1)));

            if (notValid || notValidMonth) {
                errorMessage = getString(R.string.error_messege_cradit_card_not_valid);
                errorNum++;
            }
        }

        // cvv
        if (mStrCvv.length() < 3) {
            errorMessage = getString(R.string.cvv_not_valid);
            mEtCvv.setError(errorMessage);
            errorNum++;
        }

        // credit card number
        String notValidCreditCardMessage = validateCreditCard();
        if (notValidCreditCardMessage != null) {
            errorMessage = notValidCreditCardMessage;
            errorNum++;
        }


        // there are more then one field that has error
        if (errorNum > 1) {
            errorMessage = getString(R.string.sadot_lo_tkinim);
        }

        // errorMessage stays null only when no check failed. On success the mask is built from the
        // just-validated digits before the task starts, and the task's onPreExecute reads the
        // fields after that.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            setErrorDialog(errorMessage, null, currentFragmentView);
        } else {
            SaveAndDisplayAsterixCreditCard();
            hideSoftKeyboard();
            //If we are here everything its ok and we can continue with the payment.
            new DoPaymentService().execute();
        }
    }

    //savin the credit card digits to a member and returning null if its ok or the error message if its not ok.
    private String validateCreditCard() {
        String errorMessage = null;
        String creditCardNumber = mEtCreditCardNumber.getText().toString();

        if (creditCardNumber.isEmpty()) {
            errorMessage = getString(R.string.card_please);
            mEtCreditCardNumber.setError(errorMessage);
            mCreditCardDigits = "";
        } else if (creditCardNumber.length() < 8) {
            errorMessage = getString(R.string.credit_card_not_valid);
            mEtCreditCardNumber.setError(errorMessage);
            mCreditCardDigits = "";
        } else if (creditCardNumber.startsWith("*")) {
            // masked number: keep the saved digits only if the last four still match
            String cardtNumberLeft = "";
            int cardtNumberLength = creditCardNumber.length();
            int numberOfDigitsToShow = 4;
            if (cardtNumberLength > numberOfDigitsToShow) {
                cardtNumberLeft = creditCardNumber.substring(cardtNumberLength - 4, cardtNumberLength);
            }
            if (!mCreditCardDigits.endsWith(cardtNumberLeft)) {
                errorMessage = getString(R.string.credit_card_not_valid);
                mEtCreditCardNumber.setError(errorMessage);
                mCreditCardDigits = "";
            }
        } else {
            // Plain input must pass GeneralMethods.isLong and contain no '-'; the text is then
            // stored as typed, and it is what DoPaymentService sends.
            if (!GeneralMethods.isLong(creditCardNumber) || creditCardNumber.contains("-")) {
                errorMessage = getString(R.string.credit_card_number_error_message);
                mEtCreditCardNumber.setError(errorMessage);
                mCreditCardDigits = "";
            } else {
                mCreditCardDigits = creditCardNumber;
            }
        }
        return errorMessage;
    }


    private void SaveAndDisplayAsterixCreditCard() {
        mAsterisktoShow = CreditCardDigitsToAsterix(mCreditCardDigits);
    }

    /**
     * Replaces every character except the last four with '*': "1234567812345678" becomes twelve
     * stars plus "5678". Null gives "", four or fewer characters come back unchanged, and any
     * exception returns the input as is.
     */
    private static String CreditCardDigitsToAsterix(String strCreditCardDigits) {
        try {
            if (strCreditCardDigits == null) {
                return "";
            }

            int iCreditCardDigitsLen = strCreditCardDigits.length();

            if (iCreditCardDigitsLen <= 4) {
                return strCreditCardDigits;
            }

            char[] cCreditCardChars = strCreditCardDigits.toCharArray();
            for (int i = 0; i < iCreditCardDigitsLen - 4; i++) {
                cCreditCardChars[i] = '*';
            }

            return new String(cCreditCardChars);
        } catch (Exception e) {
            return strCreditCardDigits;
        }

    }

    /**
     * Gives each blank phone or email field its own prompt so that every empty one is marked, even
     * though checkTheForm may show only one message.
     */
    private void checkEmptyFields() {
        // since one of these three can be and we only want to have one error message and show everyone,
        // we give instruction to all-empty fields.
        // it will not be seen by user in case on non empty field.
        if (mEtPhoneNumber.getText().toString().equalsIgnoreCase("")){
            mEtPhoneNumber.setError(getActivity().getString(R.string.please_insert_phone_number));
        }

        if (mEtEmailAddress.getText().toString().equalsIgnoreCase("")){
            mEtEmailAddress.setError(getActivity().getString(R.string.email_please));
        }
    }

    /**
     * Re-validates the card so the masked copy matches the current field text, then clears errors
     * so they are not shown when the fragment returns. Clearing comes after validation, so any
     * error validateCreditCard just set is removed too; ID and spinner errors are not cleared
     * here.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (validateCreditCard() == null) {
            SaveAndDisplayAsterixCreditCard();
        }

        clearFormErrors();
    }

    private void clearFormErrors() {
        mEtCreditCardNumber.setError(null);
        mEtPhoneNumber.setError(null);
        mEtEmailAddress.setError(null);
        mEtCvv.setError(null);
    }

    /**
     * Runs the payment request in doInBackground; the UI-thread steps before and after it read and
     * write the fragment's fields and views.
     */
    public class DoPaymentService extends AsyncTask<Void, Void, Boolean> {
        /**
         * Obtained from the base fragment when the task is constructed, and dismissed in
         * onPostExecute.
         */
        private CustomProgressDialog dialog = getProgressDialog();

        DoPaymentService() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.do_payment_progress_message));
            // A non-cancelable dialog keeps the form from being used while the request is in
            // flight.
            dialog.setCancelable(false);
            dialog.show();

            // The validated digits in mCreditCardDigits are sent as they are. The masked copy shown
            // on the next stage was already built from the validated digits before execute() ran.
            // Field values are copied here on the UI thread so doInBackground does not read the
            // views.
            mPhoneNumber = mEtPhoneNumber.getText().toString();
            mEmailAddress = mEtEmailAddress.getText().toString();
            mIDNumber = mEtId.getText().toString();
            mCvv = mEtCvv.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Account, amount, name and district come from the simulation response; the other
            // values were copied from the form in onPreExecute.
            String contractAccNum = String.valueOf(mMatamSimulationResponse.getContractAccNum());
            String purchAmount = String.valueOf(mMatamSimulationResponse.getPurchAmount());
            String customerName = mMatamSimulationResponse.getCustomerName();
            String customerID = mIDNumber;
            String matamRegion = String.valueOf(mMatamSimulationResponse.getDistrict());
            String creditCardNumber = mCreditCardDigits;
            // The year text is followed directly by the month text, with no separator.
            String expirationYearAndMouth = mStrExpirationYear + mStrExpirationMonth;
            String phonePrefix = mStrPhonePrefix;
            String phoneNumber = mPhoneNumber;
            String email = mEmailAddress;
            String CVV = mCvv;
            String mDraftAmount = String.valueOf(mMatamSimulationResponse.getArea());

            GeneralMethods.isLong(creditCardNumber);
            // The response is kept in a field for onPostExecute. The method always returns true,
            // so a null response is what leads onPostExecute to the general payment error.
            mMatamPaymentResponse = WebServicesCalls.DoMatamPayment(contractAccNum, purchAmount, customerName,
                    customerID, matamRegion, creditCardNumber, expirationYearAndMouth, phonePrefix, phoneNumber, email, CVV , mDraftAmount);


            return true;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The fragment may be detached by the time the request ends; then only the dialog is
            // dismissed and no UI work follows.
            if(getActivity() == null){
                return;
            }

            if (res && mMatamPaymentResponse != null) {
                // On "OK" the next stage gets the masked card, expiry as month "/" year, the ID
                // from the simulation response rather than the typed one, and email and prefix
                // plus phone read again from the views.
                if (mMatamPaymentResponse.getRc().equals("OK")) {
                    Bundle b = new Bundle();
                    b.putString("CREDIT_CARD_NUMBER", mAsterisktoShow);
                    b.putString("CREDIT_CARD_EXPIRED_DATE", mStrExpirationMonth + "/" + mStrExpirationYear);
                    b.putString("USER_ID", String.valueOf(mMatamSimulationResponse.getIdNumber()));
                    b.putString("EMAIL", mEtEmailAddress.getText().toString());
                    b.putString("PHONE_NUMBER", mStrPhonePrefix + mEtPhoneNumber.getText().toString());
                    b.putSerializable("PAYMENT_MATAM_OBJECT", mMatamPaymentResponse);
                    b.putSerializable("SIMULATION_MATAM_OBJECT", mMatamSimulationResponse);
                    mFragmentSwapper.swapToFragment(MatamPaymentDetailsStage4Fragment.class, b, R.id.realtabcontent, false);
                } else {
                    // The counter is checked before it is incremented. Four "InvalidCreditCard"
                    // replies raise it to 4, and the next non-OK reply of any code stores the lock
                    // time in preferences, resets the counter and, when the dialog closes, clears
                    // fragments back to position 1.
                    if (ElectricApplication.getInstance().getWrongPaymentAttempts() == 4) {
                        // lock payment after too many wrong attempts
                        PreferencesUtils.setSharedPreferenceUserPaymentLock(getActivity(), System.currentTimeMillis());
                        ElectricApplication.getInstance().setWrongPaymentAttempts(0);
                        setErrorDialog(getString(R.string.locked_payment_message), new IErrorDialogListener() {
                            @Override
                            public void onDismiss() {
                                mFragmentSwapper.clearFragmentsToPosition(1);
                            }
                        }, mBtnContinue);
                    } else {
                        // Only "InvalidCreditCard" counts toward the lock; other codes just show
                        // the server's text.
                        if (mMatamPaymentResponse.getRc().equalsIgnoreCase("InvalidCreditCard")) {
                            ElectricApplication.getInstance().addWrongPaymentAttempts();
                        }
                        setErrorDialog(mMatamPaymentResponse.getRcText(), null, null);
                    }
                }
            } else {
                // Reached when the request produced no response.
                setErrorDialog(getString(R.string.payment_error), null, null);
            }

        }
    }
}
