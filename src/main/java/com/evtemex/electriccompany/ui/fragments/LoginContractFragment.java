/*
 * Abstract base for a login form that takes a contract number and a meter number. onCreateView
 * inflates the form, wires the two info icons to sample dialogs, and moves from the contract field
 * to the meter field on the keyboard's Next action. isLoginContractScreenVisible fills both fields
 * from the arguments, saved preferences, the contract list or the app cache, and reports whether
 * the form should be shown. checkTheForm validates the fields, and clearTheForm resets them. These
 * three methods use the EditText fields, so they need onCreateView to have run first.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;

public abstract class LoginContractFragment extends BaseFragment implements TextView.OnEditorActionListener{

    private static final String TAG = LoginContractFragment.class.getSimpleName();
    /**
     * Package-private so subclasses in this package can read the entered values.
     */
    EditText mEdtContractNum;
    EditText mEdtMeterNum;
    private ImageView mImgInfoContracrUpper;
    private ImageView mImgInfoDeviceUpper;

     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container,
                savedInstanceState);


        View view = inflater.inflate(R.layout.fragment_login_contract,
                container, false);


         //find views
         mEdtContractNum = (EditText) view
                 .findViewById(R.id.edtContractNum);
         mEdtContractNum.setOnEditorActionListener(this);


         mEdtMeterNum = (EditText) view.findViewById(R.id.edtMeterNum);
         mImgInfoContracrUpper = (ImageView) view.findViewById(R.id.imgInfoContractUpper);
         mImgInfoDeviceUpper = (ImageView) view.findViewById(R.id.imgInfoDeviceUpper);


         mImgInfoContracrUpper.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Utils.setInfoDialog(getActivity(), R.layout.contract_number_sample_dialog, v);
             }
         });

         mImgInfoDeviceUpper.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Utils.setInfoDialog(getActivity(), R.layout.meter_number_sample_dialog, v);
             }
         });

         return view;
     }

    /**
     * Checks sources in priority order. Both values in the arguments give VISIBLE with the fields
     * filled. A logged-in user with a saved contract and meter and METERSCOUNT equal to 1 gives
     * NOTVISIBLE_ONE_CONTRACT_FOUND. A logged-in user with more than one contract gives VISIBLE
     * with a preselection. Otherwise, both values cached in ElectricApplication give
     * NOTVISIBLE_CACHED, and anything else gives VISIBLE. Any exception is logged and res is
     * returned.
     */
    LoginContractScreenVisibility isLoginContractScreenVisible() {

        LoginContractScreenVisibility res = LoginContractScreenVisibility.VISIBLE; // Default
        String contractNumber = null;
        String meterNumber = null;
        try {
            // Check if  came with Contract Number and Device Number
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing key becomes an empty string, so an argument pair with only one value
                // falls through to the later checks.
                contractNumber = (getArguments().getString("validateContractNumber") != null)
                        ? getArguments().getString("validateContractNumber")
                        : "";
                meterNumber = (getArguments().getString("validateDeviceNumber") != null)
                        ? getArguments().getString("validateDeviceNumber")
                        : "";
            }

            if (contractNumber != null && !contractNumber.isEmpty() && meterNumber != null && !meterNumber.isEmpty()) {
                mEdtContractNum.setText(contractNumber);
                mEdtMeterNum.setText(meterNumber);
                return res;
            }


            // Check If has a cache of contract and device number
            contractNumber = ElectricApplication.getInstance().getContractNumber();
            meterNumber = ElectricApplication.getInstance().getMeterNumber();

            if (PreferencesUtils.isUserLogin(getActivity())) {
                ArrayList<Contract> contracts = (ArrayList<Contract>) ElectricApplication.getInstance()
                        .getContractsList();
                String savedContractNumber = PreferencesUtils.getSharedPreferences(getActivity(),
                        "contractNumber");
                String savedMeterNumber = PreferencesUtils.getSharedPreferences(getActivity(),
                        "METERNUMBER");
                int savedMetersCount = PreferencesUtils.getSharedPreferencesInt(getActivity(),
                        "METERSCOUNT");
                // The fields are filled from preferences even when the saved meter count is not 1.
                // In that case the method continues to the multi-contract check.
                if (savedContractNumber != null && !savedContractNumber.isEmpty() && savedMeterNumber != null && !savedMeterNumber.isEmpty()) {
                    mEdtContractNum.setText(savedContractNumber);
                    mEdtMeterNum.setText(savedMeterNumber);
                    if (savedMetersCount == 1) {
                        return LoginContractScreenVisibility.NOTVISIBLE_ONE_CONTRACT_FOUND;
                    }
                }

                // The meter field is cleared and then refilled in one of three ways. A saved meter
                // is used when present. Otherwise it takes the first meter of the contract whose
                // number equals savedContractNumber parsed as an int. With no saved contract, it
                // uses the first contract and its first meter. A non-numeric saved contract makes
                // parseInt throw, which the outer catch turns into VISIBLE.
                if (contracts != null && contracts.size() > 1) { // Multi contracts -
                    // login screen
                    // must be visible

                    mEdtMeterNum.setText("");

                    if (savedContractNumber != null && !savedContractNumber.isEmpty()) {
                        if (savedMeterNumber != null && !savedMeterNumber.isEmpty()) {
                            mEdtMeterNum.setText(savedMeterNumber);
                        } else {
                            for (Contract cc : contracts) {
                                if (cc.getContractNumber() == Integer
                                        .parseInt(savedContractNumber)) {
                                    String[] meters = cc.getMeters();

                                    if (meters != null) {
                                        mEdtMeterNum.setText(meters[0]);
                                    }
                                }
                            }
                        }
                    } else {
                        Contract cc = contracts.get(0);
                        savedContractNumber = String.valueOf(cc.getContractNumber());
                        String[] meters = cc.getMeters();

                        if (meters != null) {
                            mEdtMeterNum.setText(meters[0]);
                        }
                    }

                    // Set after the branches so the contract field holds either the saved number
                    // or the first contract's number chosen above.
                    mEdtContractNum.setText(savedContractNumber);

                    return LoginContractScreenVisibility.VISIBLE; // Multi
                    // contract - force user to choose
                    // contract - and meter
                }
            }

            // Reached when the user is not logged in, or is logged in without more than one
            // contract and without the single-meter case above.
            if (contractNumber != null && !contractNumber.isEmpty() && meterNumber != null
                    && !meterNumber.isEmpty()) {
                mEdtContractNum.setText(contractNumber);
                mEdtMeterNum.setText(meterNumber);
                res = LoginContractScreenVisibility.NOTVISIBLE_CACHED;
            }


        } catch (Exception ex) {
            Log.w(TAG + "isLoginVisible", ex);
        }

        return res;
    }

     /**
      * Check the form validation before submit.
      *
      * @return Error message if fail, empty String otherwise
      */
     String checkTheForm() {

         // Reset errors.
         String error = "";
         // Counts failed fields. Each failure sets an error on its field and overwrites error, so
         // one failure returns that field's message while two return one combined string. For
         // example, an empty contract with a valid meter returns contract_please, and both empty
         // returns sadot_lo_tkinim.
         int errors = 0;

         // Verify Contract Number
         String contractNumberToCheck = mEdtContractNum.getText().toString();

         // Check if Contract Number is empty
         if (contractNumberToCheck.equalsIgnoreCase("")) {
             error = getActivity().getString(R.string.contract_please);
             mEdtContractNum.setError(error);
             errors++;
         } else // Validate the Contract Number
         {
             boolean validateContractNumber = GeneralMethods
                     .contractValidator(contractNumberToCheck);

             if (validateContractNumber == false) {
                 error = GeneralMethods.getStringTitle(R.string.contract_not_valid);
                 mEdtContractNum.setError(error);
                 errors++;
             }
         }

         // Verify Device Number
         String deviceNumberToCheck = mEdtMeterNum.getText().toString();

         // Check if Device Number is empty
         if (deviceNumberToCheck.equalsIgnoreCase("")) {
             error = getActivity().getString(R.string.meter_please);
             mEdtMeterNum.setError(error);
             errors++;
         } else // Validate the Device Number
         {
             boolean validateDeviceNumber = GeneralMethods
                     .meterValidator(deviceNumberToCheck);

             if (validateDeviceNumber == false) {
                 error = GeneralMethods.getStringTitle(R.string.meter_not_valid);
                 mEdtMeterNum.setError(error);
                 errors++;
             }
         }

         if (errors > 1) {
             return getString(R.string.sadot_lo_tkinim);
         } else {
             return error;
         }

     }

     @Override
     public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
         // Only the contract field registers this listener. Next moves focus to the meter field
         // and, after 200 ms, accessibility focus too. Any other action returns false so the
         // default handling applies.
         switch (v.getId()) {
             case R.id.edtContractNum:
                 if (actionId == EditorInfo.IME_ACTION_NEXT)
                 {
                     mEdtMeterNum.requestFocus();
                     TTSUtils.setFocusOnViewWithDelay(mEdtMeterNum, 200);
                     return true;
                 }
                 break;
         }
         return false;
     }

     void clearTheForm()
     {
         // Reset errors.
         mEdtContractNum.setError(null);
         mEdtContractNum.setText("");

         mEdtMeterNum.setError(null);
         mEdtMeterNum.setText("");
     }
     /**
      * Result of isLoginContractScreenVisible. VISIBLE means the form must be shown. The two
      * NOTVISIBLE values tell whether the filled values came from saved preferences with a single
      * meter or from the app-level cache.
      */
     public enum LoginContractScreenVisibility {
         VISIBLE,
         NOTVISIBLE_ONE_CONTRACT_FOUND,
         NOTVISIBLE_CACHED
     }

}
