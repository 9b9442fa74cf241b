/*
 * Final confirmation screen of the payment flow. It reads a nested bundle, which carries the debit
 * check response and the card, method and installment details, together with a payment response
 * from the outer arguments. It then fills the summary text views and gives each group its own
 * accessibility description. The base class calls setMyContentView during onCreateView and init on
 * each onStart, so everything here is filled again whenever the fragment restarts. It also flags
 * MainActivity to finish on the next back press.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.service.data.DoPaymentResponse;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

public class PaymentConfirmDetailsFifthStageFragment extends PaymentBaseFragment {

    private static final String TAG = "IEC.PaymentConfirmDetailsFifthStageFragment.";

    private TextView mTvMainTitle;
    private TextView mTvBillNumber;
    private TextView mTvNumbersOfPayment;
    private TextView mTvTrackingNumber;
    private TextView mTvLastPayment;
    private TextView mTvPaymentType;
    private TextView mTvContractNumber;
    private TextView mTvDatePaymentReceive;
    private TextView mTvCreditCardNumber;
    private TextView mTvCreditCardConfirmationNumber;
    private LinearLayout mLlNumbersOfPayments;
    private View mLineNumbersOfPayments;
    private View mRootView;

    /**
     * Set only when the nested bundle exists and holds an OBJECT entry; it drives the title,
     * contract, bills and last date.
     */
    private CheckDebitResponse mCheckDebitResponse=null;
    /**
     * Read from the outer arguments rather than the nested bundle, but only looked up when the
     * nested bundle is present.
     */
    private DoPaymentResponse mPaymentResponse = null;
    private Bundle mBundle=null;


    public PaymentConfirmDetailsFifthStageFragment() {
        // Required empty public constructor
    }

    @Override
    protected View setMyContentView() {
        // Inflated with no parent; the base class later adds it to its body frame.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_confirm_payment_fifth_stage, null);
        return mRootView;
    }

    @Override
    protected void init(View v) {
        // Must run before setUserData, which reads the fields that getExtras fills.
        getExtras();
        mTvMainTitle = (TextView) v.findViewById(R.id.tvMainTitle);
        mTvBillNumber = (TextView) v.findViewById(R.id.tvBillNumber);
        mTvContractNumber = (TextView)v.findViewById(R.id.tvContractNumber);
        mTvLastPayment = (TextView) v.findViewById(R.id.tvLastPaymentDate);
        mTvPaymentType = (TextView) v.findViewById(R.id.tvPaymentType);
        mTvTrackingNumber = (TextView) v.findViewById(R.id.tvConfirmationTrackingNumber);
        mTvCreditCardConfirmationNumber = (TextView) v.findViewById(R.id.tvCreditCardConfirmationNumber);
        mTvDatePaymentReceive = (TextView) v.findViewById(R.id.tvDatePaymentReceive);
        mTvCreditCardNumber = (TextView) v.findViewById(R.id.tvCreditCardNumber);
        mTvNumbersOfPayment = (TextView) v.findViewById(R.id.tvNumbersOfPayments);
        mLlNumbersOfPayments = (LinearLayout) v.findViewById(R.id.linearNumbersOfPayments);
        mLineNumbersOfPayments = (View) v.findViewById(R.id.lineNumbersOfPayments);
        // The installments row starts hidden and is shown only when a non-zero count arrives.
        mLlNumbersOfPayments.setVisibility(View.GONE);
        mLineNumbersOfPayments.setVisibility(View.GONE);
        setUserData();

        if(getActivity() != null){
            ((MainActivity) getActivity()).mFinishActivity = true;
        }

    }

    private void getExtras() {
        Bundle b = getArguments();
        // Nothing is read unless the nested BUNDLE entry exists and is not null.
        if (b!=null && b.containsKey("BUNDLE") && b.getBundle("BUNDLE") != null){
            mBundle = b.getBundle("BUNDLE");
            if(mBundle.containsKey("OBJECT") && mBundle.getSerializable("OBJECT") != null ) {
                mCheckDebitResponse = (CheckDebitResponse) mBundle.getSerializable("OBJECT");
            }
            if(b.containsKey("PAYMENT_MATAM_OBJECT") && b.getSerializable("PAYMENT_MATAM_OBJECT") != null ) {
                mPaymentResponse = (DoPaymentResponse) b.getSerializable("PAYMENT_MATAM_OBJECT");
            }

        }
    }

    private void setUserData() {
        String creditCardFull="";
        String lastFourDigits="";
        String todayDate = GeneralMethods.doResponseNullCheck(ApplicationUtils.getCurrentTimeString());
        mTvDatePaymentReceive.setText(todayDate);
        View layout = mRootView.findViewById(R.id.dummyLayout6);
        TTSUtils.setContentDescription(layout,getString(R.string.payment_receive_date_form) + todayDate);

        if (mBundle!=null){

            creditCardFull = GeneralMethods.doResponseNullCheck(mBundle.getString("CREDIT_CARD_NUMBER"));
            // Keeps the last four characters; example: a card number ending in 5678 gives "5678".
            lastFourDigits = creditCardFull.substring(creditCardFull.length() - 4);
            TextView tvCreditCardNumberFullCheck = (TextView)mRootView.findViewById(R.id.tvCreditCardNumberFull);
            // The check prevents a repeated onStart from appending the same digits again.
            if (!tvCreditCardNumberFullCheck.getText().toString().endsWith(" "+lastFourDigits)) {
                tvCreditCardNumberFullCheck.append(" "+lastFourDigits);
            }
            TextView tvPaymentAmountCheck = (TextView)mRootView.findViewById(R.id.tvPaymentAmount);
            // The amount is left as laid out when there is no payment response.
            if (mPaymentResponse != null) {
                tvPaymentAmountCheck.setText(mPaymentResponse.getAmountToPay() + " " + getString(R.string.nis_short));
            }
            View layoutPaidCreditCard = mRootView.findViewById(R.id.dummyLayout4);
            TTSUtils.setContentDescription(layoutPaidCreditCard,getString(R.string.paid_with_credit_card_that_ends_with) + lastFourDigits);

            String mPaymentsNum = GeneralMethods.doResponseNullCheck(mBundle.getString("NUMBER_OF_PAYMENT"));
            // Example: "3" shows the row with 3; an empty value or "0" leaves it hidden.
            if (!mPaymentsNum.isEmpty()) {
                if (!mPaymentsNum.contentEquals("0")) {
                    mTvNumbersOfPayment.setText(mPaymentsNum);
                    mLlNumbersOfPayments.setVisibility(View.VISIBLE);
                    mLineNumbersOfPayments.setVisibility(View.VISIBLE);
                    TTSUtils.setContentDescription(mLlNumbersOfPayments, getString(R.string.numbers_of_payment) + mPaymentsNum);
                }
            }
            if (mPaymentResponse!=null) {
                // String.valueOf turns the confirmation number into text before it is shown and
                // spoken.
                String aConfirmationNumber = GeneralMethods.doResponseNullCheck(String.valueOf(mPaymentResponse.getConfirmationNum()));
                mTvTrackingNumber.setText(aConfirmationNumber);
                View layoutTrackingNumber = mRootView.findViewById(R.id.dummyLayout7);
                TTSUtils.setContentDescription(layoutTrackingNumber,getString(R.string.tracking_number_form) + aConfirmationNumber);
                String aCreditCardConfirmationNumber = GeneralMethods.doResponseNullCheck(mPaymentResponse.getCreditConfirmationNum());
                mTvCreditCardConfirmationNumber.setText(aCreditCardConfirmationNumber);
                View layoutCreditCardConfirmationNumber = mRootView.findViewById(R.id.dummyLayout8);
                TTSUtils.setContentDescription(layoutCreditCardConfirmationNumber,getString(R.string.confirmation_number_form) + aCreditCardConfirmationNumber);

            }
            String aPaymentMethod = GeneralMethods.doResponseNullCheck(mBundle.getString("PAYMENT_METHOD_STRING"));
            mTvPaymentType.setText(aPaymentMethod);
            View layoutPaymentType = mRootView.findViewById(R.id.dummyLayout5);
            TTSUtils.setContentDescription(layoutPaymentType,getString(R.string.payment_type_form) + aPaymentMethod);


        }
        // Filled only when the nested bundle carried a debit check response; the views otherwise
        // keep their layout text.
        if(mCheckDebitResponse!=null) {
            String shorNis = getString(R.string.shekel_sign);

            // The amount is followed by a space and the shekel sign, then inserted into the title
            // format string.
            String aAmountToPay = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getAmountToPay())) + " " + shorNis;
            mTvMainTitle.setText(String.format(getString(R.string.payment_summary_main_title), aAmountToPay));

            String aContractNumber = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getContractNum()));
            mTvContractNumber.setText(aContractNumber);
            // Uses an empty list when there is no payment response. Example: "111,222" becomes two
            // lines, "111" and "222".
            StringBuilder aBill = new StringBuilder(mPaymentResponse != null ? mPaymentResponse.getInvoiceList() : "");
            String billsInColumns = aBill.toString();
            billsInColumns = billsInColumns.replace(",", "\n");
            mTvBillNumber.setText(billsInColumns);
            String aLastPayment = GeneralMethods.doResponseNullCheck(String.valueOf(mCheckDebitResponse.getLastDate()));
            // The raw last date is passed through dateConverter before it is shown and spoken.
            aLastPayment = GeneralMethods.dateConverter(aLastPayment);
            mTvLastPayment.setText(aLastPayment);
            layout = mRootView.findViewById(R.id.dummyLayout2);
            // The spoken text uses the comma form of the bill list, not the line-broken form shown
            // on screen.
            TTSUtils.setContentDescription(layout,getString(R.string.receipt_number_form) + aBill);
            layout = mRootView.findViewById(R.id.dummyLayout);
            TTSUtils.setContentDescription(layout,getString(R.string.contract_number_account_form) + aContractNumber);
            layout = mRootView.findViewById(R.id.dummyLayout3);
            TTSUtils.setContentDescription(layout,getString(R.string.last_payment_date_form)   + aLastPayment);
        }
    }

    //region ----------------------------------- ################ Interface Methods ##################------- --------------------
    @Override
    protected int setStageImage() {
        // stages3 selects the third stage image, and the base class uses it to choose the matching
        // confirmation description.
        return R.drawable.stages3;
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }
    //endregion

}
