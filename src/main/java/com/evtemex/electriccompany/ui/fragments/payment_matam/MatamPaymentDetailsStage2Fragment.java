/*
 * Second payment stage: shows the simulation reply from stage 1 as labelled read-only rows, then
 * forwards the same object to stage 3 when continue is pressed. init binds the text views, fills
 * them from the fragment arguments and wires the button. Each row also sets a content description
 * on an enclosing layout, joining a label string with the text just displayed, so a screen reader
 * reads each row as one item. The kWh value gets a unit string and each amount gets the short
 * currency string.
 */
package com.evtemex.electriccompany.ui.fragments.payment_matam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.MatamSimulationResponse;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

public class MatamPaymentDetailsStage2Fragment extends MatamPaymentBaseFragment {

    public static final String TAG = "MatamPaymentDetailsStage2Fragment";

    private View mRootView;
    private TextView tvMatamAddress,tvMatamContractNumber,tvMatamNameDetails,
                tvMatamKwhDetails,tvMatamNetPaymentDetails,tvMatamOffsetPaymentDetails,tvMatamPurchaseAmountDetails;

    private MatamSimulationResponse mMatamSimulationResponse;

    @Override
    protected View setMyContentView() {
        // Kept in mRootView because init finds the button and the enclosing row layouts through
        // it; the base onStart adds it to the frame.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_matam_payment_stage_2,null);
        return mRootView;
    }

    @Override
    protected void init(View cntxt) {
        tvMatamAddress = (TextView)cntxt.findViewById(R.id.tvMatamAddress);
        tvMatamContractNumber = (TextView)cntxt.findViewById(R.id.tvMatamContractNumber);
        tvMatamNameDetails = (TextView)cntxt.findViewById(R.id.tvMatamNameDetails);
        tvMatamKwhDetails = (TextView)cntxt.findViewById(R.id.tvMatamKwhDetails);
        tvMatamNetPaymentDetails = (TextView)cntxt.findViewById(R.id.tvMatamNetPaymentDetails);
        tvMatamOffsetPaymentDetails = (TextView)cntxt.findViewById(R.id.tvMatamOffsetPaymentDetails);
        tvMatamPurchaseAmountDetails = (TextView)cntxt.findViewById(R.id.tvMatamPurchaseAmountDetails);

        setTextOfUserData();
        // INIT

        Button btn = ((Button)mRootView.findViewById(R.id.btnContinue));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Sends the field as it stands, so if no object arrived in the arguments, stage 3
                // receives null under the key.
                b.putSerializable("SIMULATION_MATAM_OBJECT",mMatamSimulationResponse);
                mFragmentSwapper.swapToFragment(MatamPaymentDetailsStage3Fragment.class,b,R.id.realtabcontent,true);
            }
        });
    }

    private void setTextOfUserData(){
        Bundle args = getArguments();
        // Reads the object only when the key holds a non-null value; otherwise the field keeps any
        // earlier value, and with none the rows keep their layout text.
        if (args != null && args.containsKey("SIMULATION_MATAM_OBJECT") && args.getSerializable("SIMULATION_MATAM_OBJECT") != null){
            mMatamSimulationResponse = (MatamSimulationResponse) args.getSerializable("SIMULATION_MATAM_OBJECT");
        }
        if (mMatamSimulationResponse != null){
            // For an object getter that returns null, String.valueOf produces the text "null", so
            // the check receives that text rather than a null reference.
            tvMatamAddress.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getAddress())));
            // Reads the view's text after setText, so the description matches exactly what is
            // displayed.
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout),getString(R.string.matam_address_details)+tvMatamAddress.getText().toString());

            tvMatamContractNumber.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getContractAccNum())));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout2),getString(R.string.matam_contract_number_details)+tvMatamContractNumber.getText().toString());

            tvMatamNameDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getCustomerName())));
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout3),getString(R.string.matam_name_details)+tvMatamNameDetails.getText().toString());

            // Here the unit is appended after the null check, as the currency is on the amount
            // rows below.
            tvMatamKwhDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getKwh()))+" "+getString(R.string.kw));
            // The description includes the appended unit, because it reads back the displayed
            // text.
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout5),getString(R.string.matam_kwh_details)+tvMatamKwhDetails.getText().toString());

            // Fetched once and appended to all three amount rows.
            String nis_short = getString(R.string.nis_short);
            tvMatamNetPaymentDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getNetAmountForElectr()))+" "+nis_short);
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout6),getString(R.string.matam_net_payment_amount_details)+tvMatamNetPaymentDetails.getText().toString());


            tvMatamOffsetPaymentDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getOffsetAmount()))+" "+nis_short);
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout7),getString(R.string.matam_offset_payment_amount_details)+tvMatamOffsetPaymentDetails.getText().toString());

            tvMatamPurchaseAmountDetails.setText(GeneralMethods.doResponseNullCheck(String.valueOf(mMatamSimulationResponse.getPurchAmount()))+" "+nis_short);
            TTSUtils.setContentDescription(mRootView.findViewById(R.id.dummyLayout8),getString(R.string.matam_perches_payment_amount_details)+tvMatamPurchaseAmountDetails.getText().toString());

        }
    }

    @Override
    protected int setStageImage() {
        // stages2 also selects the second stage's description in the base class.
        return R.drawable.stages2;
    }
}
