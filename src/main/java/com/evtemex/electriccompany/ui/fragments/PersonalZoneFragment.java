/*
 * Runs the personal zone screen: it picks which sub-layout to show, handles the email/password
 * form and the identity-number login, and lists the user's contracts and payment history.
 * onCreateView binds the views, wires the listeners, then chooses a layout from the static flags
 * in Consts, the stored login flag and the application's Okta login state. Successful logins from
 * LoginUtil, and from the PrimaryAuthenticationTask path through mOktaOpenWebViewListener,
 * converge on initLoginSuccess, which persists the session in preferences and fills the contracts
 * list. The two web views and the four layout containers are switched only through changeToView,
 * which also controls what the screen reader can reach. Payment history is fetched by the
 * GetPaymentsHistoryService task and drawn by PaymentsListAdapter.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.okta.asynctask.PrimaryAuthenticationTask;
import com.evtemex.electriccompany.okta.interfaces.OktaInterfaces;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.GetPaymentHistoryResponse;
import com.evtemex.electriccompany.service.data.Payment;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.AppWebView;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.ui.interfaces.ILoginListener;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.CryptoUtils;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.LoginUtil;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment hosting every personal zone sub-layout; it is its own editor-action listener for the
 * username field so that the keyboard's Next key can move focus to the password.
 */
public class PersonalZoneFragment extends BaseFragment implements TextView.OnEditorActionListener {

    private static final String TAG = "PersonalZoneFragment";

    /**
     * Contract number used in the payment history title and in the history request; it starts at
     * -1, so a history shown before it is set asks for contract "-1".
     */
    private int current_contractNumber = -1;

    /**
     * Appended straight after the contract number in the payment history title; the empty default
     * adds nothing.
     */
    private String current_address = "";

    private TextView mTextUserName;
    private TextView tvAccountTotalDebtsFooter;
    private TextView txvCustomerId;

    /**
     * Worded counts loaded from a string array resource, indexed by the number of contracts in
     * updateList.
     */
    private String[] numberOfContractsNames;

    private LinearLayout llContracts;
    private LinearLayout llPaymentsHistory;
    private ScrollView okta_login_layout;
    private LinearLayout okta_web_view_layout;

    /**
     * Footer row that shows the summed debt of all contracts; it is inflated once in init and
     * attached to lvContractsList at most once.
     */
    private View footerView;

    private ListView lvContractsList;
    private ListView lvPaymentsList;

    private Button mBtnForgetPassword;
    private Button mBtnForgetUsername;
    private Button mBtnRegistration;
    private Button mBtnLogin;

    private EditText etPassword;
    private EditText etUserName;

    /**
     * Holds either an ID number or a passport number, depending on mOktaLogInMethod; its length
     * filter and hint are swapped by the radio listener in init.
     */
    private EditText oktaIdNumberEditText;

    /**
     * Email and password inputs of the login form; the doubled letters separate them from
     * etUserName and etPassword, which are only bound and used as a window token.
     */
    private EditText etUserNamee;
    private EditText etPasswordd;

    private TextView mTvSubTitle;
    private CheckBox mCbRememberMe;
    /**
     * Written on the background thread by GetPaymentsHistoryService.doInBackground and read on the
     * main thread in onPostExecute and UpdatePaymentsList.
     */
    private GetPaymentHistoryResponse getPaymentsResponse;
    private ArrayList<Contract> mContracts;
    private ValidateUserLogin mLogin;
    private ContractsListAdapter contractsAdapter;
    private PaymentsListAdapter paymentsAdapter;
    /**
     * Arguments for changeToView; each value selects the one container that becomes visible, and
     * any other value leaves the screen unchanged.
     */
    public static final int LAYOUT_INDEX_LOGIN = 1;
    public static final int LAYOUT_INDEX_CONTRACTS = 2;
    public static final int LAYOUT_INDEX_PAYMENT_HISTORY = 3;
    public static final int LAYOUT_INDEX_OKTA_LOGIN = 4;
    public static final int LAYOUT_INDEX_OKTA_WEB_VIEW_LAYOUT = 5;
    public static final int LAYOUT_INDEX_OKTA_REGISTRATION_WEB_VIEW_LAYOUT = 6;
    /**
     * Mirrors cbRememberMe through its change listener, and is saved to preferences by
     * initLoginSuccess.
     */
    private boolean isUserMarkedRememberMe;

    /**
     * Static, so it is shared by every instance; it is set just before ForgotPasswordFragment
     * opens: true from the forgot password button and false from the forgot username button.
     */
    public static boolean IS_FORGOT_PASSWORD = false;
    /**
     * Credentials typed in the login form, copied on each login click; initLoginSuccess saves
     * both, and UpdateHistoryView passes them to the history task. After an Okta login, email is
     * set from the application instead.
     */
    private String email = "";
    private String password = "";
    /**
     * Root of the inflated layout; init, updateList and UpdateHistoryView look up child views
     * through it, so it must be assigned before any of them runs.
     */
    private View view = null;
    private String mActionBatTitle;

    private TextView radioIdText;
    private TextView radioPassportText;
    private View radioIdBtn;
    private View radioPassportBtn;
    private View radioId;
    private View radioPassport;
    /**
     * 0 means ID-number mode and 1 means passport mode; the radio listener sets it, and
     * checkOktaRegisterTypeSpinner picks its validation rule from it.
     */
    private int mOktaLogInMethod = 0;
    private AppWebView oktaRegistrationWebView;
    private AppWebView releaseUserLockedWebView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen in a fixed order: the title string, the inflate, init to bind views,
        // initOktaComponents and setOnClickListeners to wire them, and setSubTitle. Each later
        // step uses views bound by init.
        super.onCreateView(inflater, container, savedInstanceState);
        mActionBatTitle = GeneralMethods.getStringTitle(R.string.fragment_personal_zone);
        view = inflater.inflate(R.layout.fragment_personal_zone, container, false);

        init();
        initOktaComponents();
        setOnClickListeners();
        setSubTitle();

        // The static flags are one-shot: each is cleared right after use, so only the first
        // creation after a flag is raised takes that path, and later visits fall through to the
        // login checks.
        if (Consts.sendFromMail) {
            updateList();
            Consts.sendFromMail = false;
            changeToView(LAYOUT_INDEX_CONTRACTS);

        } else if (Consts.sendFromPayBill) {
            // The history title is set and the request started before the history layout becomes
            // visible; the list itself fills when the task finishes.
            UpdateHistoryView();
            Consts.sendFromPayBill = false;
            changeToView(LAYOUT_INDEX_PAYMENT_HISTORY);

        } else if (PreferencesUtils.isUserLogin(ElectricApplication.getContext())) {
            ArrayList<Contract> contracts = (ArrayList<Contract>) ElectricApplication.getInstance().getContractsList();
            if (contracts != null) {
                // If the cache is null, mContracts keeps its current value, and the updateList
                // call below can throw; the catch turns that into the general error dialog.
                mContracts = contracts;
            }

            mLogin = new ValidateUserLogin();
            mLogin.setCustomerName(PreferencesUtils.getSharedPreferences(ElectricApplication.getContext(), "PREFERENCES_USER_PERSONAL_NAME"));
            // The layout is switched before the list is filled; with exactly one contract,
            // changeToView also navigates on to that contract's sub menu.
            changeToView(LAYOUT_INDEX_CONTRACTS);
            try {
                updateList();
            } catch (Exception e) {
                e.printStackTrace();
                setErrorDialog(getString(R.string.general_error_message), null, null);
            }

        } else {
            // With no stored session, the identity-number login is the default entry layout; the
            // email/password layout index is not chosen here.
            changeToView(LAYOUT_INDEX_OKTA_LOGIN);
        }

        // User already logged in through Okta
        if (ElectricApplication.getInstance().isLoggedInFromOkta()) {
            List<Contract> contractList = ElectricApplication.getInstance().getContractsList();
            email = ElectricApplication.getInstance().getUserEmailFromOkta();
            String customerName = ElectricApplication.getInstance().getUserNameFromOkta();

            ValidateUserLogin login = new ValidateUserLogin();
            login.setCustomerName(customerName);

            initLoginSuccess(contractList, login);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enables the activity's Back handling, which changeToView(LAYOUT_INDEX_LOGIN) and the
        // web view listeners may have switched off.
        setDisableBackPressed(false);
    }

    /**
     * Only marks empty fields with an inline error; the login click still runs its own full
     * validation afterwards and decides whether to proceed.
     */
    private void checkEmptyFields() {
        if (etPasswordd.getText().toString().equalsIgnoreCase("")) {
            etPasswordd.setError(getString(R.string.password_not_valid));
        }

        if (etUserNamee.getText().toString().equalsIgnoreCase("")) {
            etUserNamee.setError(getString(R.string.email_please));
        }
    }

    private void init() {
        numberOfContractsNames = getResources().getStringArray(R.array.array_number_of_contracts_name);
        // The footer is inflated with a null parent, so it is not attached to anything until
        // updateList adds it to the contracts list.
        footerView = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.contracts_footer_layout, null, false);
        tvAccountTotalDebtsFooter = (TextView) footerView
                .findViewById(R.id.tvAccountTotalDebtsFooter);

        llContracts = (LinearLayout) view.findViewById(R.id.llContracts);
        llPaymentsHistory = (LinearLayout) view.findViewById(R.id.llPaymentsHistory);
        okta_login_layout = (ScrollView) view.findViewById(R.id.okta_login_layout);

        okta_web_view_layout = (LinearLayout) view.findViewById(R.id.okta_web_view_layout);

        lvContractsList = (ListView) view.findViewById(R.id.lvContractsList);
        lvPaymentsList = (ListView) view.findViewById(R.id.lvPaymentsList);

        etPassword = (EditText) view.findViewById(R.id.etPassword);
        etUserName = (EditText) view.findViewById(R.id.etUserName);



        oktaIdNumberEditText = (EditText) view.findViewById(R.id.oktaIdNumberEditText);

        etUserNamee = (EditText) view.findViewById(R.id.etUserNamee);
        etUserNamee.setOnEditorActionListener(this);
        etPasswordd = (EditText) view.findViewById(R.id.etPasswordd);
        mBtnForgetPassword = (Button) view.findViewById(R.id.btnForgetPassword);
        mBtnForgetUsername = (Button) view.findViewById(R.id.btnForgetUserName);
        mBtnRegistration = (Button) view.findViewById(R.id.btnRegister);
        mBtnLogin = (Button) view.findViewById(R.id.button_login);
        mTvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        mTextUserName = (TextView) view.findViewById(R.id.tvUserName);
        txvCustomerId = view.findViewById(R.id.txvCustomerId);
        // Hidden until initLoginSuccess has both an ID type and an ID number to show.
        txvCustomerId.setVisibility(View.GONE);
        mCbRememberMe = (CheckBox) view.findViewById(R.id.cbRememberMe);
        TextView tvAppVersion = view.findViewById(R.id.tv_personalZoneLogin_appVer);
        tvAppVersion.setText(ApplicationUtils.getApplicationVersion());

        releaseUserLockedWebView = view.findViewById(R.id.releaseUserLockedWebView);
        oktaRegistrationWebView = view.findViewById(R.id.oktaRegistrationWebView);

        radioIdBtn = view.findViewById(R.id.radioIdBtn);
        // ID-number mode is selected at start, matching the initial mOktaLogInMethod of 0; no
        // length filter is set until a radio button is clicked.
        radioIdBtn.setSelected(true);
        radioPassportBtn = view.findViewById(R.id.radioPassportBtn);
        radioId = view.findViewById(R.id.radioId);
        radioIdText = view.findViewById(R.id.radioIdText);
        radioPassport = view.findViewById(R.id.radioPassport);
        radioPassportText = view.findViewById(R.id.radioPassportText);

        // Shared by both radio buttons, and any click that is not radioIdBtn is treated as
        // passport. Each switch swaps the hint, the colours and backgrounds, and sets a new length
        // filter of 9 characters for an ID or 16 for a passport. It also clears the text, so a
        // value typed in one mode is never validated under the other mode's rule.
        View.OnClickListener radioClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == radioIdBtn) {
                    mOktaLogInMethod = 0;
                    oktaIdNumberEditText.setHint(getContext().getResources().getString(R.string.okta_id_number_hint_message));
                    radioIdText.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
                    radioId.setBackground(getContext().getResources().getDrawable(R.drawable.okta_radio_selected));
                    radioPassportText.setTextColor(getContext().getResources().getColor(R.color.light_grey));
                    radioPassport.setBackground(getContext().getResources().getDrawable(R.drawable.okta_radio_normal));
                    int maxLength = 9;
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    oktaIdNumberEditText.setFilters(FilterArray);
                    oktaIdNumberEditText.setText("");
                } else {
                    mOktaLogInMethod = 1;
                    oktaIdNumberEditText.setHint(getContext().getResources().getString(R.string.okta_passport_number_hint_message));
                    radioPassportText.setTextColor(getContext().getResources().getColor(R.color.dark_blue));
                    radioPassport.setBackground(getContext().getResources().getDrawable(R.drawable.okta_radio_selected));
                    radioIdText.setTextColor(getContext().getResources().getColor(R.color.light_grey));
                    radioId.setBackground(getContext().getResources().getDrawable(R.drawable.okta_radio_normal));
                    int maxLength = 16;
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
                    oktaIdNumberEditText.setFilters(FilterArray);
                    oktaIdNumberEditText.setText("");
                }
            }
        };

        radioIdBtn.setOnClickListener(radioClickListener);
        radioPassportBtn.setOnClickListener(radioClickListener);
    }

    private void setOnClickListeners() {
        // The forgot password and forgot username buttons open the same ForgotPasswordFragment and
        // differ only in the static IS_FORGOT_PASSWORD flag. The tag given here must match the one
        // onStop uses to find the fragment.
        mBtnForgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clearFormErrors();
                IS_FORGOT_PASSWORD = true;
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                        R.id.realtabcontent, forgotPasswordFragment, "ForgotPasswordFragment", true, null);
            }
        });

        mBtnForgetUsername.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clearFormErrors();
                IS_FORGOT_PASSWORD = false;
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                        R.id.realtabcontent, forgotPasswordFragment, "ForgotPasswordFragment", true, null);
            }
        });

        mBtnRegistration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clearFormErrors();
                SignUpFragment signUpFragment = new SignUpFragment();
                FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                        R.id.realtabcontent, signUpFragment, "SignUpFragment", true, null);
            }
        });

        // Validates and then logs in. errorBodyMessage is empty only when the email is non-empty
        // and valid and the password passes. For example, an empty email with a bad password
        // counts two errors, so the single dialog shows the shared multi-field message. A valid
        // email with a bad password shows only the password message.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkEmptyFields();
                email = etUserNamee.getText().toString();
                password = etPasswordd.getText().toString();

                int countErrors = 0;
                String errorBodyMessage;

                if ((email != null) && (!email.isEmpty())) {
                    if (GeneralMethods.emailValidator(email)) {
                        errorBodyMessage = "";
                    } else {
                        errorBodyMessage = getString(R.string.email_not_valid);
                        countErrors++;
                        etUserNamee.setError(errorBodyMessage);
                    }
                } else {
                    errorBodyMessage = getString(R.string.email_please);
                    countErrors++;
                    etUserNamee.setError(errorBodyMessage);
                }

                // This check runs even when the email already failed, so each invalid field gets
                // its own inline error and adds to the count.
                if (!GeneralMethods.passwordValidator(password)) {
                    errorBodyMessage = getString(R.string.password_not_valid);
                    countErrors++;
                    etPasswordd.setError(errorBodyMessage);
                }

                if (countErrors > 1) {
                    errorBodyMessage = getString(R.string.sadot_lo_tkinim);
                }

                if (errorBodyMessage.isEmpty()) {
                    // LoginUtil reports back through ILoginListener: success goes to
                    // initLoginSuccess with the contracts, and failure goes to initLoginError.
                    LoginUtil loginUtil = new LoginUtil(true, getActivity(),
                            email, password, new ILoginListener() {
                        @Override
                        public void onSuccess(List<Contract> contractList, final ValidateUserLogin login) {
                            initLoginSuccess(contractList, login);
                        }

                        @Override
                        public void onError(String message) {
                            initLoginError(message);
                        }
                    });
                    loginUtil.tryLoginToServer(getActivity());

                } else {
                    setErrorDialog(errorBodyMessage, null, view);
                }
            }
        });

        mCbRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isUserMarkedRememberMe = b;
            }
        });
    }

    /**
     * A null message is ignored, so a caller can report failure without showing any dialog.
     */
    public void initLoginError(String errorBodyMessage) {
        if (errorBodyMessage != null) {
            setErrorDialog(errorBodyMessage, null, null);
        }
    }

    /**
     * Common end point for both login paths. It stores the contracts and login, shows the customer
     * ID line, and saves name, email, password, remember-me and the login flag to preferences. It
     * then switches to contracts and fills the list. mainActivity is cast directly, so the
     * fragment must be attached to MainActivity here.
     */
    public void initLoginSuccess(List<Contract> contractList, final ValidateUserLogin login) {
        mContracts = (ArrayList<Contract>) contractList;
        mLogin = login;

        String oktaUserIdNumber = ElectricApplication.getInstance().getIdNumber();
        String oktaUserIdType = ElectricApplication.getInstance().getIdType();

        // The ID line needs both values from the application. The type is looked up in
        // getOktaUserType and followed by ":". For one particular type an extra fixed label goes
        // before the number; otherwise only a space does. So a type mapped to "T" with number 123
        // shows "T: 123".
        if (oktaUserIdNumber != null && oktaUserIdType != null) {
            String uniqueTZ = oktaUserIdType.equals("ת") ? " ת\"ז " : " ";
            String userID = ElectricApplication.getInstance().getOktaUserType().get(oktaUserIdType) + ":" + uniqueTZ + oktaUserIdNumber;
            txvCustomerId.setVisibility(View.VISIBLE);
            txvCustomerId.setText(userID);
        } else {
            txvCustomerId.setVisibility(View.GONE);
        }

        Context context = ElectricApplication.getContext();

        if ((login != null) && (login.getCustomerName() != null)) {
            PreferencesUtils.setSharedPreference(context, "PREFERENCES_USER_PERSONAL_NAME", login.getCustomerName());
            mTextUserName.setText(login.getCustomerName());
        }
        PreferencesUtils.setSharedPreference(context, "ApplicationSettingsUserEmail", email);
        PreferencesUtils.setSharedPreference(context, "ApplicationSettingsPassword", password);
        PreferencesUtils.setSharedPreference(context, "login_is_remember_me", isUserMarkedRememberMe);
        PreferencesUtils.setSharedPreference(context, "isUserLogin", true);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setLogoutSlideMenu();
        changeToView(LAYOUT_INDEX_CONTRACTS);
        // With a single contract, its number is saved as the current contract, the same case in
        // which changeToView has just opened that contract's sub menu.
        if (contractList.size() == 1) {
            String currentContractNumber = String.valueOf(contractList.get(0).getContractNumber());
            PreferencesUtils.setSharedPreference(getActivity(), "contractNumber", currentContractNumber);
        }

        updateList();

        // A response code of "ChangePassword" pushes the password change screen on top of the list
        // that was just filled.
        if ((login != null) && (login.getRc() != null) && (login.getRc().equals("ChangePassword"))) {
            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
            FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                    R.id.realtabcontent, changePasswordFragment,
                    "ChangePasswordFragment", true, null);
        }
    }

    /**
     * The subtitle resource carries a "$" placeholder. For example, a stored contract number of
     * 555 turns "contract $" into "contract 555". With no stored number the placeholder stays as
     * written.
     */
    private void setSubTitle() {
        String s = mTvSubTitle.getText().toString();
        String contractNumber = PreferencesUtils.getSharedPreferences(ElectricApplication.getContext(), "contractNumber");

        if (contractNumber != null) {
            s = s.replace("$", contractNumber);
        }

        mTvSubTitle.setText(s);

        String name = PreferencesUtils.getSharedPreferences(ElectricApplication.getContext(), "PREFERENCES_USER_PERSONAL_NAME");
        if (name != null)
            mTextUserName.setText(name);
    }

    /**
     * Opens the sub menu for the contract at the given position and passes the whole list. The
     * position and customer name are bundled only when a customer name is known. The back stack
     * flag is false when there is exactly one contract, the same case in which changeToView calls
     * this method on its own.
     */
    private void goToPersonalZoneSubMenu(int position) {
        PersonalServiceSubMenuFragment personalServiceSubMenuFragment = new PersonalServiceSubMenuFragment();
        Bundle counterCodeBundle = new Bundle();
        counterCodeBundle.putSerializable("contracts", mContracts);
        if ((mLogin != null) && (mLogin.getCustomerName() != null)) {
            counterCodeBundle.putString("customer_name", mLogin.getCustomerName());
            counterCodeBundle.putInt(Consts.SELECTED_CONTRACT, position);
        }

        boolean addFragToStack = true;
        if (mContracts.size() == 1) {
            addFragToStack = false;
        }

        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                R.id.realtabcontent, personalServiceSubMenuFragment, addFragToStack,
                counterCodeBundle);

    }

    private void UpdateHistoryView() {
        // Reuses the contracts subtitle view for the history title, replacing its text with the
        // history header in which "$" becomes current_contractNumber.
        TextView title = ((TextView) view.findViewById(R.id.tvSubTitle));
        String header = getString(R.string.payments_history_for_contract);
        title.setText(header.replace("$", String.valueOf(current_contractNumber)) + current_address);

        GetPaymentsHistoryService getPayment = new GetPaymentsHistoryService();
        getPayment.execute(email, password);
    }

    /**
     * Must run only after a successful history response, because getPaymentsResponse is read
     * without a null check.
     */
    private void UpdatePaymentsList() {
        paymentsAdapter = new PaymentsListAdapter(getActivity(),
                getPaymentsResponse.getHistory());
        lvPaymentsList.setAdapter(paymentsAdapter);
    }

    /**
     * Rebuilds the contracts adapter, debt footer and count header from mContracts, which must be
     * non-null. It can run more than once per view, from onCreateView and again from
     * initLoginSuccess.
     */
    private void updateList() {
        contractsAdapter = new ContractsListAdapter(getActivity(),
                mContracts);
        double totalDebtsSum = 0.0;
        // Contracts with a null debt are skipped. Others are parsed as doubles and summed, so
        // "10.5" and "4.25" give 14.75. Locale.ENGLISH keeps a dot as the decimal separator,
        // giving "14.75" on any device locale.
        for (Contract contract : mContracts) {
            if (contract.getTotalDebts() != null) {
                totalDebtsSum += Double.parseDouble(contract.getTotalDebts());
            }
        }
        tvAccountTotalDebtsFooter.setText("סה\"כ יתרה לתשלום ללקוח: " + String.format(Locale.ENGLISH, "%.2f", totalDebtsSum) + " ש\"ח");
        // The footer check keeps repeated calls from stacking extra footers, and the footer is
        // added before setAdapter.
        if (lvContractsList.getFooterViewsCount() == 0) lvContractsList.addFooterView(footerView);
        lvContractsList.setAdapter(contractsAdapter);

        final InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard left open by the login form is closed here, using the window token of
        // etPassword.
        inputMgr.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        // Update the header
        int contractSize = mContracts.size();
        TextView numOfContractsFound = (TextView) view.findViewById(R.id.tvContractsNumberFound);

        String numberOfContractWorded;
        // Counts above 10 are shown as digits, and counts up to 10 use the worded array indexed by
        // the count itself. So 3 gives numberOfContractsNames[3] and 12 gives "12". Counts 0 and 1
        // use their own strings below, so the worded value is only inserted for two or more.
        if (contractSize > 10) {
            numberOfContractWorded = String.valueOf(contractSize);
        } else {
            numberOfContractWorded = numberOfContractsNames[contractSize];
        }

        String title;
        if (contractSize == 0) {
            title = getString(R.string.no_contract_was_found);
        } else if (contractSize == 1) {
            title = getString(R.string.one_contract_was_found);
        } else {
            title = getString(R.string.contracts_found).replace("$", numberOfContractWorded);
        }

        title = "(" + title + ")";
        numOfContractsFound.setText(title);
    }

    /**
     * Each case makes one container visible and hides the other four, and enables screen reader
     * access only inside the visible one. LAYOUT_INDEX_LOGIN hides all five and switches off Back
     * handling.
     */
    public void changeToView(int index) {
        switch (index) {
            case LAYOUT_INDEX_LOGIN:
                llContracts.setVisibility(View.GONE);
                llPaymentsHistory.setVisibility(View.GONE);
                okta_login_layout.setVisibility(View.GONE);
                okta_web_view_layout.setVisibility(View.GONE);
                oktaRegistrationWebView.setVisibility(View.GONE);
                TTSUtils.disableViewChildren(oktaRegistrationWebView);
                TTSUtils.disableViewChildren(llContracts);
                TTSUtils.disableViewChildren(llPaymentsHistory);
                TTSUtils.disableViewChildren(okta_login_layout);
                TTSUtils.disableViewChildren(okta_web_view_layout);
                setDisableBackPressed(true);
                break;
            case LAYOUT_INDEX_CONTRACTS:
                llContracts.setVisibility(View.VISIBLE);
                llPaymentsHistory.setVisibility(View.GONE);
                okta_login_layout.setVisibility(View.GONE);
                okta_web_view_layout.setVisibility(View.GONE);
                oktaRegistrationWebView.setVisibility(View.GONE);
                TTSUtils.disableViewChildren(oktaRegistrationWebView);
                TTSUtils.enableViewChildren(llContracts);
                TTSUtils.disableViewChildren(llPaymentsHistory);
                TTSUtils.disableViewChildren(okta_login_layout);
                TTSUtils.disableViewChildren(okta_web_view_layout);
                // Only the contracts layout changes the action bar title; the other layouts keep
                // whatever title was set last.
                mActionBatTitle = GeneralMethods.getStringTitle(R.string.my_contracts);
                setActionBarTitle();
                setActionBar();
                // A single contract skips the list entirely by opening its sub menu; with zero or
                // several contracts, or with mContracts still null, the list stays.
                if (mContracts != null && mContracts.size() == 1) {
                    goToPersonalZoneSubMenu(0);
                }
                break;
            case LAYOUT_INDEX_PAYMENT_HISTORY:
                llContracts.setVisibility(View.GONE);
                llPaymentsHistory.setVisibility(View.VISIBLE);
                okta_login_layout.setVisibility(View.GONE);
                okta_web_view_layout.setVisibility(View.GONE);
                oktaRegistrationWebView.setVisibility(View.GONE);
                TTSUtils.disableViewChildren(oktaRegistrationWebView);
                TTSUtils.disableViewChildren(llContracts);
                TTSUtils.enableViewChildren(llPaymentsHistory);
                TTSUtils.disableViewChildren(okta_login_layout);
                TTSUtils.disableViewChildren(okta_web_view_layout);
                break;
            case LAYOUT_INDEX_OKTA_LOGIN:
                llContracts.setVisibility(View.GONE);
                llPaymentsHistory.setVisibility(View.GONE);
                okta_login_layout.setVisibility(View.VISIBLE);
                okta_web_view_layout.setVisibility(View.GONE);
                oktaRegistrationWebView.setVisibility(View.GONE);
                TTSUtils.disableViewChildren(oktaRegistrationWebView);
                TTSUtils.disableViewChildren(llContracts);
                TTSUtils.disableViewChildren(llPaymentsHistory);
                TTSUtils.enableViewChildren(okta_login_layout);
                TTSUtils.disableViewChildren(okta_web_view_layout);
                break;
            case LAYOUT_INDEX_OKTA_WEB_VIEW_LAYOUT:
                llContracts.setVisibility(View.GONE);
                llPaymentsHistory.setVisibility(View.GONE);
                okta_login_layout.setVisibility(View.GONE);
                okta_web_view_layout.setVisibility(View.VISIBLE);
                oktaRegistrationWebView.setVisibility(View.GONE);
                TTSUtils.disableViewChildren(oktaRegistrationWebView);
                TTSUtils.disableViewChildren(llContracts);
                TTSUtils.disableViewChildren(llPaymentsHistory);
                TTSUtils.disableViewChildren(okta_login_layout);
                TTSUtils.enableViewChildren(okta_web_view_layout);
                break;
            case LAYOUT_INDEX_OKTA_REGISTRATION_WEB_VIEW_LAYOUT:
                llContracts.setVisibility(View.GONE);
                llPaymentsHistory.setVisibility(View.GONE);
                okta_login_layout.setVisibility(View.GONE);
                okta_web_view_layout.setVisibility(View.GONE);
                oktaRegistrationWebView.setVisibility(View.VISIBLE);
                TTSUtils.enableViewChildren(oktaRegistrationWebView);
                TTSUtils.disableViewChildren(llContracts);
                TTSUtils.disableViewChildren(llPaymentsHistory);
                TTSUtils.disableViewChildren(okta_login_layout);
                TTSUtils.disableViewChildren(okta_web_view_layout);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String setActionBarTitle() {
        // Read by the base class; mActionBatTitle starts as the personal zone title and becomes
        // the contracts title in changeToView.
        return mActionBatTitle;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen wipes the typed credentials and unchecks remember-me. The inline
        // errors of the forgot password, sign-up and payment fragments are also cleared, each
        // found by the same tag it was added under, and skipped when not present.
        clearTheForm();
        //Clear forgotPasswordFragment errors
        ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                "ForgotPasswordFragment");
        if (forgotPasswordFragment != null) {
            forgotPasswordFragment.clearFormErrors();
        }

        //Clear signUpFragment errors
        SignUpFragment signUpFragment = (SignUpFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                "SignUpFragment");
        if (signUpFragment != null) {
            signUpFragment.clearFormErrors();
        }

        //Clear paymentFragment errors
        PaymentEnterDetailsFirstStageFragment paymentFragment = (PaymentEnterDetailsFirstStageFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                "PaymentEnterDetailsFirstStageFragment");
        if (paymentFragment != null) {
            paymentFragment.clearFormErrors();
        }

    }

    private void clearFormErrors() {
        etUserNamee.setError(null);
        etPasswordd.setError(null);
    }

    /**
     * Errors are cleared before the text so the emptied fields show no stale error; unchecking the
     * box also resets isUserMarkedRememberMe through its listener.
     */
    private void clearTheForm() {
        clearFormErrors();
        etUserNamee.setText("");
        etPasswordd.setText("");
        mCbRememberMe.setChecked(false);
    }


    /**
     * Only etUserNamee registers this listener in the shown code. The Next action moves focus to
     * the password and repeats it 200 ms later for the screen reader. Returning true consumes the
     * action; all other actions and views return false so the default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Set focus on password field when the user name keyboard 'Next' button is clicked
        if (textView.getId() == R.id.etUserNamee) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etPasswordd.requestFocus();
                TTSUtils.setFocusOnViewWithDelay(etPasswordd, 200);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Handed to PrimaryAuthenticationTask, which calls onOpenWebView with a URL to release a
     * locked user. The listener shows the web view layout, installs a client listener and loads
     * the URL.
     */
    private OktaInterfaces.OktaOpenWebViewListener mOktaOpenWebViewListener = new OktaInterfaces.OktaOpenWebViewListener() {
        @Override
        public void onOpenWebView(final String releaseUserLockUrl) {
            changeToView(LAYOUT_INDEX_OKTA_WEB_VIEW_LAYOUT);
            releaseUserLockedWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
                @Override
                public void onFinishedLoading(String currentUrl) {
                    // Dismisses the progress dialog opened by sendOktaRequest once a page has
                    // loaded.
                    OktaDialogs.dismissProgressDialog(getContext());

                    // A loaded URL containing "status=ACTIVE" is taken as completion: a fixed
                    // success toast is shown, the identity-number login returns and the chrome
                    // client is removed.
                    if (currentUrl.contains("status=ACTIVE")) {
                        Toast.makeText(getContext(), "המשתמש שוחרר בהצלחה", Toast.LENGTH_LONG).show();
                        changeToView(LAYOUT_INDEX_OKTA_LOGIN);
                        releaseUserLockedWebView.setWebChromeClient(null);
                    }
                }

                @Override
                public boolean onDisableUrlLoading(WebView webView, String url) {
                    // No URL is intercepted in this web view; every load is allowed to continue.
                    return false;
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                }

                @Override
                public boolean returnedToOriginalUrl() {
                    // setDisableBackPressed returns true only while the fragment is attached to
                    // MainActivity. In that case Back is blocked for the layout switch and then
                    // re-enabled, and true is returned; otherwise nothing changes and false is
                    // returned.
                    if (setDisableBackPressed(true)) {
                        releaseUserLockedWebView.setWebChromeClient(null);
                        changeToView(LAYOUT_INDEX_OKTA_LOGIN);
                        setDisableBackPressed(false);
                        return true;
                    }
                    return false;
                }
            });
            releaseUserLockedWebView.loadUrl(releaseUserLockUrl);
        }
    };

    /**
     * Wires the identity-number login. The Done key on the ID field acts as a click on Continue,
     * and Continue and Sign Up share one click listener that dispatches on the view ID.
     */
    private void initOktaComponents() {
        final View button_continue = view.findViewById(R.id.button_continue);
        final View signUpButton = view.findViewById(R.id.button_sign_up);

        oktaIdNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    button_continue.performClick();
                    return true;
                }
                return false;
            }
        });

        View.OnClickListener oktaClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.button_continue:
                        // A null result means the number passed its rule. The number is then
                        // stored in the application first, because
                        // executePrimaryAuthenticationAsyncTask reads it back from there rather
                        // than from the field.
                        String errorMessage = checkOktaRegisterTypeSpinner();
                        if (errorMessage == null) {
                            GeneralMethods.hideKeyboard(view.getContext(), view);
                            ElectricApplication.getInstance().setOktaIdForLogin(oktaIdNumberEditText.getText().toString());
                            sendOktaRequest();
                        } else {
                            setErrorDialog(errorMessage, null, view);
                        }
                        break;
                    case R.id.button_sign_up:
                        loadOktaRegistrationWebView();
                        break;
                }

            }
        };

        button_continue.setOnClickListener(oktaClickListener);
        signUpButton.setOnClickListener(oktaClickListener);
    }

    /**
     * Shows the registration web view and waits for a URL containing
     * Consts.URL_OKTA_SIGN_IN_SUCCESS; that URL carries an xid value which is decrypted into the
     * ID field before returning to the login layout.
     */
    public void loadOktaRegistrationWebView() {
        changeToView(LAYOUT_INDEX_OKTA_REGISTRATION_WEB_VIEW_LAYOUT);
        oktaRegistrationWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
            @Override
            public void onFinishedLoading(String currentUrl) {
                OktaDialogs.dismissProgressDialog(getContext());
            }

            @Override
            public boolean onDisableUrlLoading(WebView webView, String url) {
                if (url.contains(Consts.URL_OKTA_SIGN_IN_SUCCESS)) {
                    // Only a split into exactly two parts yields a value. For example, "a?xid=XYZ"
                    // gives ["a?", "XYZ"] and so "XYZ". A URL with no "xid=", or with more than
                    // one, leaves xid empty before decryption.
                    String[] splitXid = url.split("xid=");
                    String xid = "";
                    if (splitXid.length == 2 && splitXid[1] != null) {
                        xid = splitXid[1];
                    }
                    oktaIdNumberEditText.setText(CryptoUtils.decryptIecString(xid));
                    changeToView(LAYOUT_INDEX_OKTA_LOGIN);
                    oktaRegistrationWebView.setWebChromeClient(null);
                    // Returns true for the success URL only; every other URL returns false.
                    return true;
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public boolean returnedToOriginalUrl() {
                // Same Back handling as the release web view: it returns to the identity-number
                // login only while attached to MainActivity.
                if (setDisableBackPressed(true)) {
                    oktaRegistrationWebView.setWebChromeClient(null);
                    changeToView(LAYOUT_INDEX_OKTA_LOGIN);
                    setDisableBackPressed(false);
                    return true;
                }
                return false;
            }
        });
        oktaRegistrationWebView.loadUrl(Consts.OKTA_REGISTRATION_URL);
    }

    /**
     * Returns the error text for the current mode, or null when the number is acceptable. ID mode
     * rejects an empty field and any value failing IDValidator. Passport mode only requires at
     * least three characters, so "12" fails and "123" passes with a fixed message. Any other mode
     * value is accepted unchecked.
     */
    private String checkOktaRegisterTypeSpinner() {
        String errorMessage = null;

        String idNumberMessage = oktaIdNumberEditText.getText().toString();

        if (mOktaLogInMethod == 0) {
            if (idNumberMessage.equals("")) {
                return getString(R.string.please_insert_id);
            } else if (!GeneralMethods.IDValidator(idNumberMessage, false)) {
                return getString(R.string.id_not_valid);
            }
        } else if (mOktaLogInMethod == 1) {
            if (idNumberMessage.length() < 3) {
                return "יש להזין מספר דרכון עם לפחות 3 ספרות";
            }
        }

        return errorMessage;
    }

    /**
     * The return value tells callers whether an activity was attached and the call went through;
     * the cast assumes the host is MainActivity.
     */
    private boolean setDisableBackPressed(boolean isDisable) {
        MainActivity main = (MainActivity) getActivity();
        if (main != null) {
            main.disableBackPressedFromPersonalZoneFragment(isDisable);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The progress dialog is opened before the task starts; the web view listeners above dismiss
     * it when a page finishes loading.
     */
    public void sendOktaRequest() {
        OktaDialogs.showProgressDialog(getContext());
        executePrimaryAuthenticationAsyncTask();
    }

    public void executePrimaryAuthenticationAsyncTask() {
        // Takes the ID from the application, where the Continue click stored it, and passes this
        // fragment and mOktaOpenWebViewListener so the task can reach both.
        new PrimaryAuthenticationTask(this, mOktaOpenWebViewListener).executeTask(ElectricApplication.getInstance().getOktaIdForLogin());
    }

    // Static class, we don't want to cause memory leaks
    private static class paymentViewHolder {
        TextView tvPaymentMonth;
        TextView tvPaymentDate;
        TextView tvAmountForPayment;
        TextView tvPaymentPaid;
        TextView tvPaymentUnPaid;
        TextView tvPayment;
        LinearLayout llRow;
    }

    // Static class, we don't want to cause memory leaks
    private static class contractViewHolder {
        TextView tvAddress;
        TextView tvContractNumber;
        TextView tvFrequencyAccount;
        TextView tvAccountStatus;
        TextView tvAccountTotalDebts;
        LinearLayout llClickable;
    }

    /**
     * Adapts the contract list to rows. It keeps the list reference it was given, so it must be
     * rebuilt, as updateList does, when mContracts is replaced.
     */
    private class ContractsListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Contract> contracts;


        ContractsListAdapter(Context context, List<Contract> contracts) {
            inflater = LayoutInflater.from(context);
            this.contracts = contracts;
        }

        @Override
        public int getCount() {
            return contracts != null ? contracts.size() : 0;
        }

        @Override
        public Contract getItem(int i) {
            return contracts != null ? contracts.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Out-of-range positions return -1 instead of throwing; valid ones return the
            // contract's own id.
            return (i < getCount() && i >= 0) ? getItem(i).getId() : -1;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            contractViewHolder holder;
            View v;
            // Rows are inflated only when no recycled view is offered; otherwise the cached holder
            // is taken from the tag.
            if (convertView == null) {
                v = inflater.inflate(R.layout.contract_row, null);

                holder = new contractViewHolder();
                holder.tvAddress = (TextView) v.findViewById(R.id.tvAddress);
                holder.tvContractNumber = (TextView) v.findViewById(R.id.tvContractNumber);
                holder.tvFrequencyAccount = (TextView) v.findViewById(R.id.tvFrequencyAccount);
                holder.tvAccountStatus = (TextView) v.findViewById(R.id.tvAccountStatus);
                holder.tvAccountTotalDebts = (TextView) v.findViewById(R.id.tvAccountTotalDebts);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (contractViewHolder) v.getTag();
            }

            Contract contract = contracts.get(i);
            holder.tvFrequencyAccount.setText(contract.getBillFrequency());
            holder.tvAccountStatus.setText(contract.getStatus());
            String totalDebtsFormat = String.format(Locale.ENGLISH, "%.2f",
                    contract.getTotalDebts() != null ? Double.parseDouble(contract.getTotalDebts()) : 0.0);
            holder.tvAccountTotalDebts.setText("יתרה לתשלום לחוזה: " + totalDebtsFormat + " ש\"ח");

            SpannableString contractNumText = new SpannableString(String.valueOf(contract.getContractNumber()));
            holder.tvContractNumber.setText(contractNumText);

            // The click listener is set again on every bind so that a recycled row opens the
            // contract at its current position, not the one it was first built for.
            v.findViewById(R.id.llContractRow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToPersonalZoneSubMenu(i);
                }
            });

            SpannableString contractAddressText = new SpannableString(contract.getAddress());
            holder.tvAddress.setText(contractAddressText);

            // The screen reader hears the contract number and address as one description on the
            // clickable row.
            String contentDescription = getString(R.string.contract_number) + contractNumText + ". " +
                    getString(R.string.supply_address) + contractAddressText;

            TTSUtils.setContentDescription(v.findViewById(R.id.llContractRow), contentDescription);

            return v;
        }

    }

    /**
     * Adapts the payment history list to rows; a null list gives an empty list.
     */
    public class PaymentsListAdapter extends BaseAdapter {
        private List<Payment> payments;
        private LayoutInflater inflater;

        public PaymentsListAdapter(Context context, List<Payment> payments) {
            inflater = LayoutInflater.from(context);
            this.payments = payments;
        }

        @Override
        public int getCount() {
            return payments != null ? payments.size() : 0;
        }

        @Override
        public Payment getItem(int i) {
            return payments != null ? payments.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Out-of-range positions return -1 instead of throwing.
            return (i < getCount() && i >= 0) ? getItem(i).getId() : -1;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            paymentViewHolder holder;
            View v;
            if (convertView == null) {
                v = inflater.inflate(R.layout.payment_row1, null);

                holder = new paymentViewHolder();
                holder.tvPaymentMonth = (TextView) v.findViewById(R.id.tvPaymentMonth);
                holder.tvPaymentDate = (TextView) v.findViewById(R.id.tvPaymentdDate);
                holder.tvAmountForPayment = (TextView) v.findViewById(R.id.tvAmountForPayment);
                holder.tvPaymentPaid = (TextView) v.findViewById(R.id.tvPaymentPaid);
                holder.tvPaymentUnPaid = (TextView) v.findViewById(R.id.tvPaymentUnpaid);
                holder.tvPayment = (TextView) v.findViewById(R.id.tvPayment);
                holder.llRow = (LinearLayout) v.findViewById(R.id.llContractRow);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (paymentViewHolder) v.getTag();
            }

            final Payment payment = payments.get(i);
            holder.tvPaymentMonth.setText(payment.getFormattedMonth());
            // The month cell gets a click listener with an empty body.
            holder.tvPaymentMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // The unpaid amount is the original amount minus the amount paid. For example, 100.0 -
            // 60.0 = 40.0 is shown as "40.0" and makes the payment marker visible. Zero or an
            // overpayment hides the marker and makes the row not clickable.
            double unPaidPrice = payment.getAmountOrigin() - payment.getAmountPaid();
            if (unPaidPrice > 0) {
                SpannableString content = new SpannableString(String.valueOf(unPaidPrice));
                holder.tvPaymentUnPaid.setText(content);
                holder.tvPayment.setVisibility(View.VISIBLE);

            } else {
                holder.tvPaymentUnPaid.setText("");
                holder.tvPayment.setVisibility(View.INVISIBLE);
                holder.llRow.setClickable(false);
            }

            String formattedPaymentDate = ApplicationUtils.getFormattedDate(payment.getLastDate());
            holder.tvPaymentDate.setText(formattedPaymentDate);
            holder.tvAmountForPayment.setText(String.valueOf(payment.getAmountOrigin()));
            holder.tvPaymentPaid.setText(String.valueOf(payment.getAmountPaid()));
            // Rows are recycled, so a row that is no longer unpaid relies on the
            // setClickable(false) call above. Calling setOnClickListener here makes an unpaid row
            // clickable again.
            if (unPaidPrice > 0) {
                holder.llRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The invoice must have at least four characters. The last four are saved,
                        // so "INV123456" stores "3456", along with the current contract number and
                        // a raised Consts.sendFromBills flag.
                        String last4Digits = payment.getInvoice();
                        last4Digits = last4Digits.substring(last4Digits.length() - 4, last4Digits.length());
                        PreferencesUtils.setSharedPreference(ElectricApplication.getContext(), "last4digits", last4Digits);
                        String currentContractNumber = String.valueOf(current_contractNumber);
                        PreferencesUtils.setSharedPreference(ElectricApplication.getContext(), "contractNumber", currentContractNumber);
                        Consts.sendFromBills = true;
                    }
                });
            }

            return v;
        }

    }

    /**
     * Fetches payment history off the main thread. It shows a non-cancelable progress dialog
     * first, calls the web service with current_contractNumber, and fills the list only when the
     * response code is "OK".
     */
    public class GetPaymentsHistoryService extends AsyncTask<String, Void, Boolean> {
        /**
         * The dialog is taken from the base fragment when the task is created, so the fragment
         * must be attached when the task is constructed.
         */
        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Stops after dismissing the dialog if the fragment is detached, since getString and
            // the error dialog need an activity.
            if (getActivity() == null) {
                return;
            }

            // A false result means the call returned null, which leads to the general error. A
            // non-null response whose code is not "OK", compared ignoring case, is dropped
            // silently.
            if (!result) {
                String errorMessage = getString(R.string.general_error_message);
                setErrorDialog(errorMessage, null, null);
            } else if ((getPaymentsResponse != null) &&
                    (getPaymentsResponse.getRc().equalsIgnoreCase("OK"))) {
                UpdatePaymentsList();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs on a worker thread and only stores the response in the outer field; the UI is
            // updated in onPostExecute.
            getPaymentsResponse = WebServicesCalls.GetPaymentsHistory(String.valueOf(current_contractNumber));

            return getPaymentsResponse != null;
        }
    }
}
