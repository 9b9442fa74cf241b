/*
 * Second step of the customer switch. It reads the reply passed under
 * "change-of-identification-obj" and shows that meter's address. It then collects first and last
 * name, ID, email, phone and mobile with prefixes, a move-in date and a confirming checkbox.
 * onCreateView runs initViews before getDataFromPreviousScreen, because the latter writes into
 * addersEditText. On continue, checkTheForm validates every field, the values are written into the
 * same reply object, and it is forwarded in a new bundle to CustomersSwitchStageTwoFragment.
 */
package com.evtemex.electriccompany.ui.fragments.customers_switch;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CSChangeOfTIdentificationResponse;
import com.evtemex.electriccompany.service.data.CSMeterDetails;
import com.evtemex.electriccompany.ui.DataPickerDialog;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;

public class CustomersSwitchStageOneFragment extends BaseFragment {
    private View mRootView;
    /**
     * The object received from the meter screen; it is filled with the form values before being
     * passed on.
     */
    private CSChangeOfTIdentificationResponse mChangeOfTIdentificationResponse;
    /**
     * Built in initViews and opened by the date button.
     */
    private DataPickerDialog mDataPickerDialog;
    private TextView addersEditText;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText idEditText;
    private EditText phoneEditText;
    private EditText cellPhoneEditText;
    private EditText entryDateText;
    private EditText emailEditText;
    private Spinner phonePrefixSpinner;
    private Spinner cellPhonePrefixSpinner;
    private CheckBox userCheckbox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mRootView = inflater.inflate(R.layout.fragment_customers_switch_stage_1, container, false);
        initViews();
        getDataFromPreviousScreen();
        return mRootView;
    }

    /**
     * Chooses the address to display. With several meters it takes the one whose number, as text,
     * matches the typed number, ignoring case. With exactly one it takes that one's address.
     * Otherwise the address stays an empty string, including when no meter matches.
     */
    private void getDataFromPreviousScreen() {
        // Expects an arguments bundle carrying the reply under the key the meter screen uses.
        mChangeOfTIdentificationResponse = (CSChangeOfTIdentificationResponse) getArguments().getSerializable("change-of-identification-obj");
        if(mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.csMeterDetailsList!= null){
            String address = "";
            if (mChangeOfTIdentificationResponse.csMeterDetailsList.size() > 1){
                for(CSMeterDetails csMeterDetails: mChangeOfTIdentificationResponse.csMeterDetailsList){
                    // String.valueOf lets the stored meter number be compared with the typed
                    // string.
                    if(String.valueOf(csMeterDetails.number).equalsIgnoreCase(mChangeOfTIdentificationResponse.userMaterNumber)) {
                        address = csMeterDetails.address;
                        break;
                    }
                }
            }else if (mChangeOfTIdentificationResponse.csMeterDetailsList.size() == 1) {
                address = mChangeOfTIdentificationResponse.csMeterDetailsList.get(0).address;
            }

            addersEditText.setText(address);
        }
    }

    private void initViews() {
        addersEditText = mRootView.findViewById(R.id.addersEditText);
        firstNameEditText = mRootView.findViewById(R.id.firstNameEditText);
        lastNameEditText = mRootView.findViewById(R.id.lastNameEditText);
        idEditText = mRootView.findViewById(R.id.idEditText);
        phoneEditText = mRootView.findViewById(R.id.phoneEditText);
        cellPhoneEditText = mRootView.findViewById(R.id.cellPhoneEditText);
        entryDateText = mRootView.findViewById(R.id.entryDateText);
        emailEditText = mRootView.findViewById(R.id.emailEditText);
        phonePrefixSpinner = mRootView.findViewById(R.id.phonePrefixSpinner);
        cellPhonePrefixSpinner = mRootView.findViewById(R.id.cellPhonePrefixSpinner);
        userCheckbox = mRootView.findViewById(R.id.userCheckbox);

        // One watcher serves both phone fields. Typing in either clears the errors on both,
        // because checkTheForm judges the two numbers together.
        TextWatcher phoneTWListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An error is only cleared when one is set, so a field with no error is left
                // untouched.
                if (phoneEditText.getError() != null && phoneEditText.getError().length() > 0) {
                    phoneEditText.setError(null);
                }
                if (cellPhoneEditText.getError() != null && cellPhoneEditText .getError().length() > 0) {
                    cellPhoneEditText .setError(null);
                }
            }
        };
        phoneEditText.addTextChangedListener(phoneTWListener);
        cellPhoneEditText.addTextChangedListener(phoneTWListener);

        mRootView.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkTheForm()) {
                    hideSoftKeyboard();
                    String cellPhone = cellPhoneEditText.getText().toString();
                    String phone = phoneEditText.getText().toString();
                    // The selected prefix is read even when its number is empty; the two checks
                    // below then blank it.
                    String cellPhonePrefix = cellPhonePrefixSpinner.getSelectedItem().toString();
                    String phonePrefix = phonePrefixSpinner.getSelectedItem().toString();

                    // Drops a prefix whose number is empty, so an unused field contributes neither
                    // number nor prefix.
                    if (phone.length() == 0)
                        phonePrefix = "";
                    if (cellPhone.length() == 0)
                        cellPhonePrefix = "";

                    // Writes into the same object received from the previous screen, so the meter
                    // details and these form values travel together.
                    mChangeOfTIdentificationResponse.firstName = firstNameEditText.getText().toString();
                    mChangeOfTIdentificationResponse.lastName = lastNameEditText.getText().toString();
                    mChangeOfTIdentificationResponse.idNumber = idEditText.getText().toString();
                    mChangeOfTIdentificationResponse.email = emailEditText.getText().toString();
                    mChangeOfTIdentificationResponse.phone = phone;
                    mChangeOfTIdentificationResponse.phonePrefix = phonePrefix;
                    mChangeOfTIdentificationResponse.mobile = cellPhone;
                    mChangeOfTIdentificationResponse.mobilePrefix = cellPhonePrefix;
                    mChangeOfTIdentificationResponse.moveInDate = entryDateText.getText().toString();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("change-of-identification-obj", mChangeOfTIdentificationResponse);
                    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new CustomersSwitchStageTwoFragment(), CustomersSwitchStageTwoFragment.class.getName(), true, bundle, true);
                }
            }
        });

        mRootView.findViewById(R.id.entryDateTextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDataPickerDialog is assigned later in initViews, but it is only read when the
                // button is clicked.
                mDataPickerDialog.showDatePicker();
            }
        });

        mDataPickerDialog = new DataPickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence + 1. For example, day 5 and monthOfYear 2 give
                // "05/03/" followed by the year.
                String date = fixDate(dayOfMonth) + "/" + fixDate((monthOfYear + 1)) + "/" + year;
                // Clears any "please insert entry date" error left by an earlier failed check.
                entryDateText.setError(null);
                entryDateText.setText(date);
            }
        });

    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.SlideItem10);
    }

    /**
     * Runs every check instead of stopping at the first. Each failure sets an inline error where
     * there is a field, adds to errorsNum, and overwrites erroString. The dialog then shows the
     * last message when one check failed, or a general message when several did.
     */
    private boolean checkTheForm() {
        boolean ret = true;
        String erroString = null;
        int errorsNum = 0;

        String cellPhone = cellPhoneEditText.getText().toString();
        String phone = phoneEditText.getText().toString();

        // The phone errors are reset up front because the branches below only ever set them.
        phoneEditText.setError(null);
        cellPhoneEditText.setError(null);

        // An empty-string prefix selection counts as missing, so a filled number with no prefix
        // fails.
        boolean isPhonePrefixEmpty = phonePrefixSpinner.getSelectedItem().toString().equals("");
        boolean isCellPhonePrefixEmpty = cellPhonePrefixSpinner.getSelectedItem().toString().equals("");


        // Both numbers empty fails with a combined message that counts as two errors. Otherwise
        // each non-empty number must pass phoneValidator and have a prefix.
        if (phone.equalsIgnoreCase("") && cellPhone.equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.please_insert_phone_or_cell_phone);
            errorsNum += 2;
            phoneEditText.setError(getString(R.string.please_insert_phone_number));
            cellPhoneEditText.setError(getString(R.string.please_insert_phone_number));
        } else if (!phone.equalsIgnoreCase("") && !cellPhone.equalsIgnoreCase("")) {
            if (!GeneralMethods.phoneValidator(phone) || isPhonePrefixEmpty) {
                ret = false;
                erroString = getString(R.string.illegal_phone);
                errorsNum++;
                phoneEditText.setError(erroString);
            }
            if (!GeneralMethods.phoneValidator(cellPhone) || isCellPhonePrefixEmpty) {
                ret = false;
                erroString = getString(R.string.illegal_phone);
                errorsNum++;
                cellPhoneEditText.setError(erroString);
            }
        } else if (!phone.equalsIgnoreCase("") && cellPhone.equalsIgnoreCase("")) {
            if (!GeneralMethods.phoneValidator(phone) || isPhonePrefixEmpty) {
                ret = false;
                erroString = getString(R.string.illegal_phone);
                errorsNum++;
                phoneEditText.setError(erroString);
            }
        } else if (phone.equalsIgnoreCase("") && !cellPhone.equalsIgnoreCase("")) {
            if (!GeneralMethods.phoneValidator(cellPhone) || isCellPhonePrefixEmpty) {
                ret = false;
                erroString = getString(R.string.illegal_phone);
                errorsNum++;
                cellPhoneEditText.setError(erroString);
            }
        }
        if (firstNameEditText.getText().toString().equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.please_insert_first_name);
            errorsNum++;
            firstNameEditText.setError(erroString);
        }
        if (lastNameEditText.getText().toString().equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.please_insert_last_name);
            errorsNum++;
            lastNameEditText.setError(erroString);
        }
        if (idEditText.getText().toString().equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.please_insert_id);
            errorsNum++;
            idEditText.setError(erroString);
        } else if (!GeneralMethods.IDValidator(idEditText.getText().toString())) {
            ret = false;
            erroString = getString(R.string.id_not_valid);
            errorsNum++;
            idEditText.setError(erroString);
        }
        if (emailEditText.getText().toString().equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.email_please);
            errorsNum++;
            emailEditText.setError(erroString);
        } else if (!GeneralMethods.emailValidator(emailEditText.getText().toString())) {
            ret = false;
            erroString = getString(R.string.email_not_valid);
            errorsNum++;
            emailEditText.setError(erroString);
        }
        if (entryDateText.getText().toString().equalsIgnoreCase("")) {
            ret = false;
            erroString = getString(R.string.please_insert_entry_date);
            errorsNum++;
            entryDateText.setError(erroString);
        }

        // The checkbox gets no inline error; only the dialog reports it.
        if (!userCheckbox.isChecked()) {
            ret = false;
            erroString = getString(R.string.switch_user_checkbox_message);
            errorsNum++;
        }


        // erroString holds the last failing message. Several failures switch it to the general
        // message, unless it is still the phone-or-mobile one, which happens only when both
        // numbers are empty and nothing later failed (errorsNum 2). Empty phones plus a missing
        // email give errorsNum 3, and the message is replaced.
        if ((errorsNum > 1) && (!erroString.equals(getString(R.string.please_insert_phone_or_cell_phone)))) {
            erroString = getString(R.string.sadot_lo_tkinim);
        }

        // erroString stays null only when every check passed.
        if (erroString == null || erroString.isEmpty()) {
            hideSoftKeyboard();
        } else {
            setErrorDialog(erroString, null, idEditText);
        }

        return ret;
    }

    /**
     * Pads 1 to 9 with a leading zero and returns other values unchanged; 7 gives "07" and 12
     * gives "12".
     */
    private String fixDate(int i) {
        if (i > 0 && i < 10) {
            return "0" + i;
        } else {
            return "" + i;
        }
    }

}
