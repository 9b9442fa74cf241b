/*
 * Collects the payer's phone number and email address, then passes them on to the fourth payment
 * stage. The fields are prefilled from the application's stored phone number and a saved email
 * preference. On Continue both fields are validated. If both are valid, the values are added to
 * the bundle that earlier stages passed in under "BUNDLE", and the fragment swaps to the next
 * stage. Otherwise an error dialog is shown. The chosen phone prefix is kept in a field that both
 * the prefill code and the spinner listener write to.
 */
package com.evtemex.electriccompany.ui.fragments.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

/**
 * contact ditail: user's phone number and user's email address
 */
public class PaymentConfirmDetailsThirdStageFragment extends PaymentBaseFragment implements View.OnClickListener {

    private static final String TAG = "IEC.PaymentConfirmDetailsThirdStageFragment.";

    private Spinner mSpinnerPhonePrefix;
    private EditText mEtPhoneNumber;
    private EditText mEtEmailAddress;
    private Button mBtnContinue;
    /**
     * Written both by the prefill loop in initFields and by the spinner listener, and sent on as
     * "PHONE_PREFIX". It stays null if neither has assigned it.
     */
    private String mStrPhonePrefix = null;
    /**
     * Holds the data collected by earlier stages, read from the "BUNDLE" argument. It stays null
     * when that argument is absent or null.
     */
    private Bundle mBundle = null;


    @Override
    protected int setStageImage() {
        return R.drawable.stages2;
    }

    @Override
    protected View setMyContentView() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_payment_confirm_payment_third_stage, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    protected void init(View view) {

        //intial bundle
        if (getArguments() != null && getArguments().containsKey("BUNDLE") && getArguments().getBundle("BUNDLE") != null)
            mBundle = getArguments().getBundle("BUNDLE");

        //initial fields
        mSpinnerPhonePrefix = (Spinner) view.findViewById(R.id.spPhonePrefix);
        mEtPhoneNumber = (EditText) view.findViewById(R.id.etPhoneNumber);
        mEtEmailAddress = (EditText) view.findViewById(R.id.etEmailAddress);
        mBtnContinue = (Button) view.findViewById(R.id.btnContinue);

        mBtnContinue.setOnClickListener(this);

        // initFields runs before the spinner listener is attached, so it records the matched
        // prefix itself instead of relying on the listener to see its setSelection call.
        initFields();

        mSpinnerPhonePrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner's items are cast straight to String, so its adapter must hold
                // strings.
                mStrPhonePrefix = (String) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }//end init


    /*===================================================
                            FUNCTION
     ==================================================*/
    /**
     * this method set some default text in fields
     */
    private void initFields() {

        /*---------------phone number-----------------*/
        String phoneNumber = ElectricApplication.getInstance().getPhoneNumber();

        if (phoneNumber != null && !phoneNumber.isEmpty()) {

            // Example: "972-52-1234567" splits into ["972", "52", "1234567"], giving the prefix
            // "52" and the number "1234567". Text with fewer than three parts leaves both phone
            // fields untouched.
            String[] phoneGoodForm = phoneNumber.split("-");
            //Only the form with parts separated by '-' (code-prefix-number) is filled in
            if (phoneGoodForm.length >= 3) {

                String mobilePrefix = phoneGoodForm[1];
                String number = phoneGoodForm[2];

                // With the leading zero, "52" becomes "052", which is the form compared against
                // the spinner entries.
                mobilePrefix = "0" + mobilePrefix;

                // The loop does not break, so if several entries match, the last one is selected.
                // If none match, the spinner and mStrPhonePrefix keep their values, but the number
                // is still filled in.
                for (int i = 0; i < mSpinnerPhonePrefix.getCount(); i++) {
                    final String prefix = mSpinnerPhonePrefix.getItemAtPosition(i).toString();
                    if (prefix.equalsIgnoreCase(mobilePrefix)) {
                        mStrPhonePrefix = prefix;
                        mSpinnerPhonePrefix.setSelection(i);
                    }
                }
                mEtPhoneNumber.setText(number);
            }
        }

        //EMAIL
        String email = PreferencesUtils.getSharedPreferences(getContext(), "ApplicationSettingsUserEmail");
        // A missing preference leaves the email field empty.
        if (email != null) {
            mEtEmailAddress.setText(email);
        }

    }


    /**
     * check if fields empty
     */
    private void checkEmptyFields() {


        // Only marks empty fields. checkTheForm repeats these checks and decides the final error
        // text.
        String phone = mEtPhoneNumber.getText().toString();
        if (phone.equalsIgnoreCase(""))
            mEtPhoneNumber.setError(getString(R.string.please_insert_phone_number));

        String email = mEtEmailAddress.getText().toString();
        if (email.equalsIgnoreCase(""))
            mEtEmailAddress.setError(getActivity().getString(R.string.email_please));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                checkEmptyFields();
                checkTheForm(view);
                break;
        }
    }


    /**
     * check valid form
     */
    private void checkTheForm(View v) {

        String errorMessage = null;

        //check the phone number
        String phoneNumber = mEtPhoneNumber.getText().toString();
        // errorCounter counts the failing fields, and errorMessage keeps the text of the last
        // failure.
        int errorCounter = 0;
        if (phoneNumber.length() == 0) {
            errorCounter++;
            errorMessage = getString(R.string.please_insert_phone_number);
            mEtPhoneNumber.setError(errorMessage);
        } else {
            boolean validEitzPhone = GeneralMethods.phoneValidator(phoneNumber);
            if (!validEitzPhone) {
                errorMessage = getString(R.string.illegal_phone);
                mEtPhoneNumber.setError(errorMessage);
                errorCounter++;
            }
        }

        //check the email address
        String email = mEtEmailAddress.getText().toString();
        if (email.isEmpty()) {
            errorMessage = getString(R.string.email_please);
            mEtEmailAddress.setError(errorMessage);
            errorCounter++;

        } else {
            boolean correctEmail = GeneralMethods.emailValidator(email);
            if (!correctEmail) {
                errorMessage = getString(R.string.email_not_valid);
                mEtEmailAddress.setError(errorMessage);
                errorCounter++;
            }
        }

        // Example: an empty phone and an invalid email give a count of 2, so the single field
        // messages are replaced by the generic sadot_lo_tkinim text. One failure keeps its
        // specific message.
        if (errorCounter > 1) {
            errorMessage = getString(R.string.sadot_lo_tkinim);
        }

        // errorMessage is null only when both the phone and the email passed.
        if (errorMessage == null) {
            Bundle tempBundle = new Bundle();

            // The values go into the bundle received from the earlier stages, which is then nested
            // under "BUNDLE" again, the key the next stage's init reads.
            mBundle.putString("EMAIL", email);
            mBundle.putString("PHONE_NUMBER", phoneNumber);
            mBundle.putString("PHONE_PREFIX", mStrPhonePrefix);

            tempBundle.putBundle("BUNDLE", mBundle);

            hideSoftKeyboard();

            // The last argument adds this stage to the back stack.
            mFragmentSwapper.swapToFragment(PaymentConfirmDetailsFourStageFragment.class, tempBundle, R.id.realtabcontent, true);
        } else {
            setErrorDialog(errorMessage, null, v);
        }

    }

    /**
     * Called from the first stage's onStop, which finds this fragment by its tag.
     */
    void clearFormErrors(){

        mEtPhoneNumber.setError(null);
        mEtEmailAddress.setError(null);

    }


    /*===================================================
                    @Override Actionbar
    ==================================================*/
    @Override
    protected String setActionBarTitle(){
        return GeneralMethods.getStringTitle(R.string.paybill_bar_title);
    }


}//end class
