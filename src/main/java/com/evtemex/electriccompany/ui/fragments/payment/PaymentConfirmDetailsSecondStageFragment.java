/*
 * Collects and checks the card payment details for one debit, second step of the pay flow. init
 * reads the CheckDebitResponse from the arguments and derives the maximum number of installments
 * from the amount. It then sets up the expiry, installment and payment-method spinners, shows the
 * amount with invoice-ending rows, and pre-fills a masked card number from ElectricApplication.
 * Spinner listeners and validateCreditCard keep the selection fields current. On Continue,
 * checkTheForm validates everything and passes the values in a nested bundle to
 * PaymentConfirmDetailsThirdStageFragment. onStop stores the card number again, but only if it
 * still validates.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.ui.adapter.AdapterForSpinner;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.Calendar;

/**
 * Part of the Pay now/bill flow.
 *         Screen where the user must decide how he wants to pay and enter the desired information.
 */
public class PaymentConfirmDetailsSecondStageFragment extends PaymentBaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG = PaymentConfirmDetailsSecondStageFragment.class.getSimpleName();
    /**
     * Divisor for the installment limit: 100 to pay allows 100 / 25 = 4 payments.
     */
    private static final int MIN_PAYMENT_SUM = 25;
    private static final int MAX_NUMBER_OF_PAYMENT = 18;
    private static final int MIN_NUMBER_OF_PAYMENT = 3;
    /**
     * The credit method is listed only when the amount is strictly above this and at least
     * MIN_NUMBER_OF_PAYMENT installments are allowed.
     */
    private static final int MIN_AMOUNT_TO_OPEN_CREDIT = 75;
    private LinearLayout mLlPaymentNumbers;
    private int mAmountToPay;
    private String[] mArrayNumberOfPayments;
    private Button mBtnContinue;
    private EditText mEtId, mEtCvv, mEtCreditCardNumber;
    private AdapterForSpinner mSpinnerAdapter;
    private Spinner mSpinnerExpirationYear, mSpinnerExpirationMonth, mSpinnerNumberOfPayments, mSpinnerPaymentMethod;
    /**
     * mCreditCardDigits holds the real card number, while the field shows mAsterisktoShow. A null
     * selection string means nothing valid is chosen, and checkTheForm counts that as an error.
     */
    private String mCreditCardDigits = "", mAsterisktoShow = "", mStrExpirationYear = null, mStrExpirationMonth = null, mStrNumberOfPayments = null, mStrPaymentMethodString = null;
    private CheckDebitResponse mCheckDebitResponse = null;
    /**
     * mPaymentMethodInt is 1, 2 or 3, set from the payment-method spinner position.
     * mMaxNumberOfPayment is set by getUserPaymentLimit and read by initSpinners.
     */
    private int mPaymentMethodInt = 1, mMaxNumberOfPayment = 0;
    private LinearLayout paymentDetailsRowContainer;

    @Override
    protected View setMyContentView() {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_confirm_payment_second_stage, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return v;
    }

    @Override
    protected void init(View view) {
        Bundle b = getArguments();
        if (b != null && b.containsKey("OBJECT")) {
            if (b.getSerializable("OBJECT") != null) {
                mCheckDebitResponse = (CheckDebitResponse) b.getSerializable("OBJECT");
                // The int cast drops any fraction of the amount. Without an "OBJECT" argument the
                // amount stays 0, so the installment limit is also 0.
                mAmountToPay = (int) mCheckDebitResponse.getAmountToPay();
            }
        }

        // Must run before initSpinners, which reads mMaxNumberOfPayment to choose the installment
        // and method lists.
        getUserPaymentLimit(mAmountToPay);

        mSpinnerExpirationYear = (Spinner) view.findViewById(R.id.spExpirationYear);
        mSpinnerExpirationMonth = (Spinner) view.findViewById(R.id.spExpirationMonth);
        mSpinnerNumberOfPayments = (Spinner) view.findViewById(R.id.spPaymentNumber);
        mSpinnerPaymentMethod = (Spinner) view.findViewById(R.id.spPaymentMethod);
        mEtCreditCardNumber = (EditText) view.findViewById(R.id.etCreditCardNumber);
        mEtCvv = (EditText) view.findViewById(R.id.etCvv);
        mEtId = (EditText) view.findViewById(R.id.etCardHolderId);
        mBtnContinue = (Button) view.findViewById(R.id.btnContinue);
        mLlPaymentNumbers = (LinearLayout) view.findViewById(R.id.linearPaymentNumber);
        paymentDetailsRowContainer = (LinearLayout) view.findViewById(R.id.paymentDetailsRowContainer);

        mEtCvv.setOnEditorActionListener(this);
        mEtCreditCardNumber.setOnEditorActionListener(this);

        mBtnContinue.setOnClickListener(this);
        // The installments row stays hidden until the third payment method (position 2) is
        // selected.
        mLlPaymentNumbers.setVisibility(LinearLayout.INVISIBLE);

        initSpinners();
        setAmountToPayAndInvoiceLastFourDigits(view);

        // Pre-fills from the application-wide number saved by SaveAndDisplayAsterixCreditCard,
        // showing only its last four digits unmasked.
        mCreditCardDigits = ElectricApplication.getInstance().getCreditCardNumber();
        mAsterisktoShow = CreditCardDigitsToAsterix(mCreditCardDigits);
        mEtCreditCardNumber.setText(mAsterisktoShow);
        mEtCreditCardNumber.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching a field that shows an error or masked text empties it, so the user
                // types a full new number. Returning false lets the EditText still handle the
                // touch for focus and cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mEtCreditCardNumber.getError() != null) {
                        mEtCreditCardNumber.setError(null);
                        mEtCreditCardNumber.setText("");
                    } else if (mEtCreditCardNumber.getText().toString().contains("*")) {
                        mEtCreditCardNumber.setText("");
                    }
                }
                return false;
            }
        });

        view.findViewById(R.id.imgCvvTip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setInfoDialog(getActivity(), R.layout.cvv_number_sample_dialog, view);
            }
        });


    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean isActionDoneEditor = false;
        switch (textView.getId()) {
            case R.id.etCreditCardNumber:
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    mEtCvv.requestFocus();
                    // Besides requestFocus, TTSUtils is asked to focus the CVV field after a 200
                    // ms delay.
                    TTSUtils.setFocusOnViewWithDelay(mEtCvv, 200);
                    isActionDoneEditor = true;
                }
                break;
            case R.id.etCvv:
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    mEtId.requestFocus();
                    TTSUtils.setFocusOnViewWithDelay(mEtId, 200);
                    isActionDoneEditor = true;
                }
                break;
        }
        return isActionDoneEditor;
    }

    /**
     * Initialize spinners: Year, Month, Number of payments and payment method.
     * Assign values to global variables according to the spinner selection.
     */
    private void initSpinners() {
        final String[] mArrayYears = getResources().getStringArray(R.array.years_array);
        mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayYears);
        mSpinnerExpirationYear.setAdapter(mSpinnerAdapter);
        mSpinnerExpirationYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder entry, so it clears the selection to null, which
                // checkTheForm reports as an error.
                if (position != 0)
                    mStrExpirationYear = mArrayYears[position];
                else
                    mStrExpirationYear = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final String[] mArrayMounth = getResources().getStringArray(R.array.months_array);
        mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayMounth);
        mSpinnerExpirationMonth.setAdapter(mSpinnerAdapter);
        mSpinnerExpirationMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0)
                    mStrExpirationMonth = mArrayMounth[position];
                else
                    mStrExpirationMonth = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mArrayNumberOfPayments = getResources().getStringArray(R.array.payments_number_array);
        // Fewer than 2 allowed payments disables the spinner. 18 or more gives the full list.
        // Otherwise the adapter receives max minus 2, e.g. 200 to pay gives 8 and passes 6.
        if (mMaxNumberOfPayment < 2) {
            mSpinnerNumberOfPayments.setEnabled(false);
            mSpinnerNumberOfPayments.setClickable(false);
            mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayNumberOfPayments);
        } else if (mMaxNumberOfPayment >= MIN_NUMBER_OF_PAYMENT && mMaxNumberOfPayment >= MAX_NUMBER_OF_PAYMENT) {
            mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayNumberOfPayments);
        } else {
            mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayNumberOfPayments, mMaxNumberOfPayment - 2);
        }
        mSpinnerNumberOfPayments.setAdapter(mSpinnerAdapter);
        mSpinnerNumberOfPayments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores any position without a placeholder check; the payment-method listener
                // also overwrites this value.
                mStrNumberOfPayments = mArrayNumberOfPayments[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final String[] mArrayPaymentMethod;
        // If amount above 75 and user allowed to participate in credit payment
        if (this.mMaxNumberOfPayment >= MIN_NUMBER_OF_PAYMENT && mAmountToPay > MIN_AMOUNT_TO_OPEN_CREDIT) {
            mArrayPaymentMethod = getResources().getStringArray(R.array.pay_methods_array_with_credit);
        } else {
            mArrayPaymentMethod = getResources().getStringArray(R.array.pay_methods_array);
        }
        // Below 75 the adapter gets an extra argument of 1; exactly 75 falls to the plain
        // constructor.
        if (mAmountToPay < MIN_AMOUNT_TO_OPEN_CREDIT) {
            mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayPaymentMethod, 1);

        } else {
            mSpinnerAdapter = new AdapterForSpinner(getActivity(), mArrayPaymentMethod);
        }
        mSpinnerPaymentMethod.setAdapter(mSpinnerAdapter);
        mSpinnerPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mStrPaymentMethodString = mArrayPaymentMethod[position];
                // Position 0 maps to method 1 and position 1 to method 2, both with installments
                // "0" and the row hidden. Position 2 maps to method 3 and shows the installments
                // row.
                switch (position) {
                    case 0:
                        mLlPaymentNumbers.setVisibility(LinearLayout.INVISIBLE);
                        mStrNumberOfPayments = "0";
                        mPaymentMethodInt = 1;
                        break;
                    case 1:
                        mLlPaymentNumbers.setVisibility(LinearLayout.INVISIBLE);
                        mStrNumberOfPayments = "0";
                        mPaymentMethodInt = 2;

                        break;
                    case 2:
                        // Switching to the installment method resets the count to the first list
                        // entry, not to any earlier spinner choice.
                        mStrNumberOfPayments = mArrayNumberOfPayments[0];
                        mLlPaymentNumbers.setVisibility(LinearLayout.VISIBLE);
                        mPaymentMethodInt = 3;
                        break;
                    default:
                        mLlPaymentNumbers.setVisibility(LinearLayout.INVISIBLE);

                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Clears the rows container and rebuilds it. For a payment from history, the comma-separated
     * invoice string gives one row per invoice and the amount is shown raw. Otherwise one row
     * shows the "contractLastDigits" argument and the amount is comma-formatted. Both paths end by
     * appending the shekel sign.
     */
    private void setAmountToPayAndInvoiceLastFourDigits(View view) {
        TextView tvTotalPayText = (TextView) view.findViewById(R.id.tvPaymentAmount);

        if (paymentDetailsRowContainer != null) {
            paymentDetailsRowContainer.removeAllViews();
        }
        if (mCheckDebitResponse != null) {
            String debitAmount = "";
            if (getArguments() != null && getArguments().getBoolean(Consts.IS_PAYMENT_FROM_HISTORY, false)) {
                // single amount and multiple invoice digits
                debitAmount =  String.valueOf(mCheckDebitResponse.getAmountToPay());
                // This text is replaced at the end of the method, which adds the shekel sign.
                tvTotalPayText.setText(debitAmount);
                // invoice numbers divided by ","
                String[] invoiceDigits = mCheckDebitResponse.getInvoice().split(",");
                // Walks from last to first, so "1234567,7654321" adds the row "4321" before
                // "4567".
                for (int i = invoiceDigits.length - 1; i >= 0; i--) {
                    // Takes the last four characters, so each invoice entry needs at least four
                    // characters for the substring to succeed.
                    String lastFourDigits = invoiceDigits[i].substring(invoiceDigits[i].length() - 4, invoiceDigits[i].length());
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.payment_details_row_layout, null);
                    TextView tvContractAmountText = (TextView) view1.findViewById(R.id.tvInvoiceEndingWith);
                    tvContractAmountText.setText(lastFourDigits);
                    paymentDetailsRowContainer.addView(view1);
                }

            } else {
                // single amount and single invoice digits
                String invoiceDigitsFromArgument = getArguments().getString("contractLastDigits") != null ? getArguments().getString("contractLastDigits") : "";
                debitAmount = GeneralMethods.commaSeparated(String.valueOf(mCheckDebitResponse.getAmountToPay()));
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.payment_details_row_layout, null);
                TextView tvContractAmountText = (TextView) view1.findViewById(R.id.tvInvoiceEndingWith);
                tvContractAmountText.setText(invoiceDigitsFromArgument);
                paymentDetailsRowContainer.addView(view1);

            }
            tvTotalPayText.setText(debitAmount + " " + getString(R.string.shekel_sign));
        }
    }

    /*
    Calculate user max number of payments: amount to pay divided by the minimal payment sum (25).
     */
    private void getUserPaymentLimit(int mAmountToPay) {
        // Integer division floors the result: 74 gives 2, 99 gives 3 and 450 gives 18.
        mMaxNumberOfPayment = (mAmountToPay / MIN_PAYMENT_SUM);

    }

    /*
    Click listener. Activate only by continue button
     */
    @Override
    public void onClick(View v) {
        // Only btnContinue is handled. Any exception thrown while checking the form is caught
        // here, so the click then ends without navigating.
        try {
            switch (v.getId()) {
                case R.id.btnContinue:
                    checkTheForm(v);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Validate that the user fill valid information for: year, month, payments
     * number, payment method, ID, CVV and credit card number.
     * If everything is good move the user to PaymentConfirmDetailsThirdStageFragment.
     */
    private void checkTheForm(View v) {
        String err = null, Id, cvv;
        // Counts failed checks. err keeps the message of the last failed check, and more than one
        // failure replaces it with a generic message.
        int NewErrorCArdInpu = 0;
        Id = mEtId.getText().toString();
        cvv = mEtCvv.getText().toString();
        // Check for Valid year.
        if (((TextView) mSpinnerExpirationYear.getSelectedView()).getText().toString().equalsIgnoreCase(getActivity().getString(R.string.year)) || mStrExpirationYear == null) {
            err = getActivity().getString(R.string.error_year);
            ((TextView) mSpinnerExpirationYear.getSelectedView()).setError(err);
            NewErrorCArdInpu++;
        }
        // Check for Valid month
        if (((TextView) mSpinnerExpirationMonth.getSelectedView()).getText().toString().equalsIgnoreCase(getActivity().getString(R.string.month)) || mStrExpirationMonth == null) {
            err = getActivity().getString(R.string.error_month);
            ((TextView) mSpinnerExpirationMonth.getSelectedView()).setError(err);
            NewErrorCArdInpu++;
        }

        // Adding 1 aligns Calendar's 0-based month with the list's months. In current month 3, a
        // card for this year's month 2 fails and month 3 passes; an earlier year always fails.
        if (mStrExpirationYear != null && mStrExpirationMonth != null) { //not empty value lists
            int exYear = Integer.parseInt(mStrExpirationYear);
            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            int curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; //range of 0-11
            if (exYear < curYear || (exYear == curYear && Integer.parseInt(mStrExpirationMonth) < curMonth)) { // before current date

                err = getString(R.string.error_messege_cradit_card_not_valid);
                NewErrorCArdInpu++;
            }
        }

        // Check number of payments.
        if (mStrNumberOfPayments == null) {
            err = getString(R.string.error_payment_main);
            NewErrorCArdInpu++;
        }
        if (mStrPaymentMethodString == null) {
            err = getString(R.string.error_payment_main);
            NewErrorCArdInpu++;
        }
        // Check user ID validation.
        if (mEtId.getText().toString().equalsIgnoreCase("")) {
            err = getString(R.string.please_insert_id);
            mEtId.setError(err);
            NewErrorCArdInpu++;
        } else if (!GeneralMethods.IDValidator(Id)) {
            err = getString(R.string.id_not_valid);
            mEtId.setError(err);
            NewErrorCArdInpu++;
        }
        // Check CVV validation.
        if (cvv.length() < 3) {
            err = getString(R.string.cvv_not_valid);
            mEtCvv.setError(err);
            NewErrorCArdInpu++;
        }
        // Credit card number validation.
        String errorCreditCardNumber = validateCreditCard();
        // validateCreditCard also updates mCreditCardDigits, clearing it on failure, so the bundle
        // below always gets the last validated number.
        if (errorCreditCardNumber != null) {
            NewErrorCArdInpu++;
            err = errorCreditCardNumber;
        }

        // For example, an empty ID plus a two-digit CVV gives a count of 2, so only the generic
        // message is shown.
        if (NewErrorCArdInpu > 1) {
            err = getString(R.string.sadot_lo_tkinim);
        }

        // Set general error dialog.
        if (err != null && !err.isEmpty()) {
            // Any recorded message blocks navigation; the inline field errors set above stay
            // visible beside the dialog.
            setErrorDialog(err, null, v);
        } else {

            // Continue to next fragment.
            Bundle b2 = new Bundle();
            // These keys and the wrapping "BUNDLE" key are what the third stage must read; the
            // inner bundle is not passed directly.
            b2.putSerializable("OBJECT", mCheckDebitResponse);
            b2.putString("CREDIT_CARD_EXPIRED_YEAR", mStrExpirationYear);
            b2.putString("CREDIT_CARD_EXPIRED_MONTH", mStrExpirationMonth);
            b2.putString("CREDIT_CARD_NUMBER", mCreditCardDigits);
            b2.putString("CVV_NUMBER", cvv);
            b2.putString("NUMBER_OF_PAYMENT", mStrNumberOfPayments);
            b2.putString("USER_ID", Id);
            b2.putString("PAYMENT_METHOD_STRING", mStrPaymentMethodString);
            b2.putInt("PAYMENT_METHOD_INT", mPaymentMethodInt);

            Bundle outBundle = new Bundle();
            outBundle.putBundle("BUNDLE", b2);
            // Saving first stores the validated number app-wide and re-masks the field, so
            // returning to this screen takes the masked path in validateCreditCard.
            SaveAndDisplayAsterixCreditCard();
            hideSoftKeyboard();

            mFragmentSwapper.swapToFragment(PaymentConfirmDetailsThirdStageFragment.class, outBundle, R.id.realtabcontent, true);

        }
    }

    /**
     * Returns null on success and an error message otherwise, after setting the field error and
     * emptying mCreditCardDigits. After such a reset, masked text can no longer pass step 3,
     * because "" ends with no four digits.
     */
    private String validateCreditCard() {
        /**
         * Credit card number validation.
         * 1. Check that the string is not empty.
         *     - Exit with message in case it was.
         * 2. Check that the added credit card number is not smaller than 8 chars.
         *     - Exit with message in case it was.
         * 3. If the masked number is still shown, keep the saved number only if its last digits match.
         * 4. Otherwise check that the number is a valid number.
         *     - A) Long
         *     - B) Not contains '-'
         *     - Exit with message in case it was.
         * 5. Save credit card number.
         */
        String s = mEtCreditCardNumber.getText().toString();
        int length = s.length();
        String creditCardErrorString;

        // 1. Check that the string is not empty. EDITTEXT
        if (s.isEmpty()) {
            creditCardErrorString = getString(R.string.card_please);
            mEtCreditCardNumber.setError(creditCardErrorString);
            mCreditCardDigits = "";
            return creditCardErrorString;
            // 2. Check that the added credit card number is not smaller than 8 chars.
        } else if (length < 8) {
            creditCardErrorString = getString(R.string.credit_card_not_valid);
            mEtCreditCardNumber.setError(creditCardErrorString);
            mCreditCardDigits = "";
            return creditCardErrorString;
        } else {
            // 3. Masked number: the beginning of the string is "*".
            if (s.startsWith("*")) {
                String lastDigits = length > 4 ? s.substring(length - 4, length) : "";

                // Check if it is the same number like we save before.
                if (!mCreditCardDigits.endsWith(lastDigits)) {
                    creditCardErrorString = getString(R.string.credit_card_number_error_message);
                    mEtCreditCardNumber.setError(creditCardErrorString);
                    mCreditCardDigits = "";
                    return creditCardErrorString;
                }
            } else {
                // 4. Check that the number is a valid number.
                if (GeneralMethods.isLong(s) && !s.contains("-")) { // A) Long and B) Not contains '-'
                    mCreditCardDigits = s;
                } else {
                    // Credit card number was not match requirements.
                    creditCardErrorString = getString(R.string.credit_card_number_error_message);
                    mEtCreditCardNumber.setError(creditCardErrorString);
                    mCreditCardDigits = "";
                    return creditCardErrorString;
                }
            }
        }
        return null;
    }

    /**
     * Save the credit card into Application class.
     * Convert the credit card into asterix format and display it.
     */
    private void SaveAndDisplayAsterixCreditCard() {
        // Stores the real number app-wide, then shows its mask. The field then starts with "*", so
        // later validation compares endings instead of reparsing.
        ElectricApplication.getInstance().setCreditCardNumber(mCreditCardDigits);
        mAsterisktoShow = CreditCardDigitsToAsterix(mCreditCardDigits);
        mEtCreditCardNumber.setText(mAsterisktoShow);
    }

    /**
     * Replaces all but the last four characters with '*': "1234567812345678" becomes
     * "************5678". Null gives "", four or fewer characters are returned unchanged, and an
     * exception returns the input.
     */
    private static String CreditCardDigitsToAsterix(String creditCardDigits) {
        try {
            if (creditCardDigits == null) {
                return "";
            }

            int length = creditCardDigits.length();
            if (length <= 4) {
                return creditCardDigits;
            }

            char[] newAsterixCreditCardNumber = creditCardDigits.toCharArray();

            for (int i = 0; i < length - 4; i++) {
                newAsterixCreditCardNumber[i] = '*';
            }

            return new String(newAsterixCreditCardNumber);
        } catch (Exception e) {
            return creditCardDigits;
        }
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }

    @Override
    public void onStop() {
        // The number is saved only if it still validates; a failed check here also empties
        // mCreditCardDigits.
        super.onStop();
        // Save the credit card number when the user move out of this fragment.
        if (validateCreditCard() != null) {
        } else {
            SaveAndDisplayAsterixCreditCard();
        }
        // Runs after validation so that errors set by validateCreditCard during onStop are not
        // left on the fields.
        clearFormErrors();
    }

    void clearFormErrors() {
        // Clears only the three text fields; errors set on the spinner views in checkTheForm are
        // left as they are.
        mEtCreditCardNumber.setError(null);
        mEtId.setError(null);
        mEtCvv.setError(null);
    }

    @Override
    protected int setStageImage() {
        // Stage-two progress image for the payment flow header.
        return R.drawable.stages2;
    }

}
