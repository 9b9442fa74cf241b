/*
 * Shows the final summary of a payment. It reads serialized simulation and payment response
 * objects, plus plain card, phone and email strings, from the fragment arguments and writes them
 * into labelled text views. setMyContentView inflates the layout and keeps its root, then init
 * passes the view to initData, which does all the filling. Each field's text is set first and then
 * read back, joined to a label resource, as the content description of a matching container, so
 * spoken output matches what is shown. Only the last four card characters are displayed.
 */
package com.evtemex.electriccompany.ui.fragments.payment_matam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.MatamPaymentResponse;
import com.evtemex.electriccompany.service.data.MatamSimulationResponse;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;

/**
 * Supplies the layout, the stage image and the setup step to the base payment fragment through its
 * three overridden methods.
 */
public class MatamPaymentDetailsStage4Fragment extends MatamPaymentBaseFragment {

    public static final String TAG = "MatamPaymentDetailsStage4Fragment";
    private View mRootView;
    @Override
    protected View setMyContentView() {
        // The root is stored because initData looks up the card-number view and every description
        // container through mRootView rather than through the view it is given, so this must have
        // run before init.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_matam_payment_stage_4, null);
        return mRootView;
    }

    @Override
    protected void init(final View view) {
        initData(view);
    }

    @Override
    protected int setStageImage() {
        return R.drawable.stages3;
    }

    private void initData(View view){
        // Raises the mFinishActivity flag on the host activity. The cast assumes the host is a
        // MainActivity, and the null test skips this step when the fragment is detached.
        if (getActivity() != null){
            ((MainActivity)getActivity()).mFinishActivity = true;
        }
        Bundle bundle = getArguments();
        MatamSimulationResponse  matamSimulationResponse = null;
        MatamPaymentResponse matamPaymentResponse = null;
        if (bundle != null) {
            // Each object is taken only when its key exists and holds a non-null value; otherwise
            // the local variable stays null.
            if (bundle.containsKey("SIMULATION_MATAM_OBJECT") && bundle.getSerializable("SIMULATION_MATAM_OBJECT") != null)
                matamSimulationResponse = (MatamSimulationResponse) bundle.getSerializable("SIMULATION_MATAM_OBJECT");
            if (bundle.containsKey("PAYMENT_MATAM_OBJECT") && bundle.getSerializable("PAYMENT_MATAM_OBJECT") != null)
                matamPaymentResponse = (MatamPaymentResponse) bundle.getSerializable("PAYMENT_MATAM_OBJECT");
        }
        // The views are filled only when the simulation response is present. Without it the screen
        // keeps the layout's default texts, even if a payment response exists.
        if (matamSimulationResponse != null) {
            TextView tvMatamAddress = view.findViewById(R.id.tvMatamAddress);
            TextView tvMatamContractNumber = view.findViewById(R.id.tvMatamContractNumber);
            TextView tvMatamNameDetails = view.findViewById(R.id.tvMatamNameDetails);
            TextView tvMatamKwhDetails = view.findViewById(R.id.tvMatamKwhDetails);
            TextView tvMatamNetPaymentDetails = view.findViewById(R.id.tvMatamNetPaymentDetails);
            TextView tvMatamOffsetPaymentDetails = view.findViewById(R.id.tvMatamOffsetPaymentDetails);
            TextView tvMatamPurchaseAmountDetails = view.findViewById(R.id.tvMatamPurchaseAmountDetails);
            TextView tvMatamCreditCardNumberDetails = view.findViewById(R.id.tvMatamCreditCardNumberDetails);
            TextView tvMatamCreditCardDateDetails = view.findViewById(R.id.tvMatamCreditCardDateDetails);
            TextView tvMatamPhoneNumberDetails = view.findViewById(R.id.tvMatamPhoneNumberDetails);
            TextView tvMatamEmailDetails = view.findViewById(R.id.tvMatamEmailDetails);
            TextView tvMatamDate = view.findViewById(R.id.tvMatamDate);
            TextView tvMatamInvoiceNumberDetails = view.findViewById(R.id.tvMatamInvoiceNumberDetails);
            TextView tvMatamCode = view.findViewById(R.id.tvMatamCode);


            tvMatamAddress.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getAddress()));
            // The description is built from the text the view now holds, so this must follow
            // setText; reversing the two would describe the previous text.
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout), getString(R.string.matam_address_details) + tvMatamAddress.getText().toString());
            tvMatamContractNumber.setText(GeneralMethods.doResponseNullCheck(String.valueOf(matamSimulationResponse.getContractAccNum())));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout2), getString(R.string.matam_contract_number_details) + tvMatamContractNumber.getText().toString());
            tvMatamNameDetails.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getCustomerName()));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout3), getString(R.string.matam_name_details) + tvMatamNameDetails.getText().toString());
            tvMatamKwhDetails.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getKwh()));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout5), getString(R.string.matam_kwh_details) + tvMatamKwhDetails.getText().toString());
            // The amount and the currency label are joined with a space before the check, so an
            // amount of 120 shows as "120 " followed by the short currency label.
            tvMatamNetPaymentDetails.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getNetAmountForElectr() + " " + getString(R.string.nis_short)));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout6), getString(R.string.matam_net_payment_amount_details) + tvMatamNetPaymentDetails.getText().toString());
            tvMatamOffsetPaymentDetails.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getOffsetAmount() + " " + getString(R.string.nis_short)));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout7), getString(R.string.matam_offset_payment_amount_details) + tvMatamOffsetPaymentDetails.getText().toString());
            tvMatamPurchaseAmountDetails.setText(GeneralMethods.doResponseNullCheck(matamSimulationResponse.getPurchAmount() + " " + getString(R.string.nis_short)));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout8), getString(R.string.matam_perches_payment_amount_details) + tvMatamPurchaseAmountDetails.getText().toString());
            // Card, expiry, phone and email come from the fragment arguments rather than from
            // either response.
            String cardNumber=GeneralMethods.doResponseNullCheck(String.valueOf(bundle.getString("CREDIT_CARD_NUMBER")));
            // Keeps only the last four characters when the string is longer than four, so a
            // 16-digit number ending 5678 becomes "5678". Strings of four or fewer characters are
            // shown whole.
            if(cardNumber!=null && cardNumber.length()>4)
                cardNumber= cardNumber.substring(cardNumber.length()-4);
            ((TextView)mRootView.findViewById(R.id.tvMatamCreditCardNumberDetailsFull)).append(" "+cardNumber);
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout9), getString(R.string.matam_credit_card_number_details) + cardNumber);
            tvMatamCreditCardDateDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(bundle.getString("CREDIT_CARD_EXPIRED_DATE"))));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout10), getString(R.string.matam_credit_card_date_details) + tvMatamCreditCardDateDetails.getText().toString());
            tvMatamPhoneNumberDetails.setText(GeneralMethods.doResponseNullCheck(bundle.getString("PHONE_NUMBER")));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout11), getString(R.string.matam_phone_number_details) + tvMatamPhoneNumberDetails.getText().toString());
            tvMatamEmailDetails.setText(GeneralMethods.doResponseNullCheck(bundle.getString("EMAIL")));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout12), getString(R.string.matam_email_details) + tvMatamEmailDetails.getText().toString());
            // The date is the device's current date at the time the screen is built, not a value
            // from either response.
            tvMatamDate.setText(Utils.getCurrentDate());
            // Unlike the other fields, this description has no label prefix and is only the date
            // text.
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout13),tvMatamDate.getText().toString());
            // The payment response may be missing, so each of its getters is called only after a
            // null test on the response.
            tvMatamInvoiceNumberDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(matamPaymentResponse!=null?matamPaymentResponse.getInvoice():null)));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout14), getString(R.string.matam_invoice_number_details) + tvMatamInvoiceNumberDetails.getText().toString());
            tvMatamCode.setText(GeneralMethods.doResponseNullCheck(String.valueOf(matamPaymentResponse!=null?matamPaymentResponse.getEncryptedCode():null)));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout55), getString(R.string.matam_code) + tvMatamCode.getText().toString());
        }
    }
}
