/*
 * Lets a customer file service requests in several categories, pay by direct debit with a credit
 * card or a bank account, and register email, fax or SMS contacts for a set of EFS service codes.
 * On creation it binds the views and starts a worker thread that downloads the purpose catalogue;
 * back on the UI thread it fills the purpose spinner for the current category and opens the
 * category named in the arguments. Category buttons swap the visible panels through the init*
 * methods, which also set currentTab, and currentTab later decides which request ConsumerService
 * sends. The submit paths mark bad fields, show either that field's message or a generic one when
 * several fail, and post through an AsyncTask. mTrmIdAndDescription is rebuilt by every
 * getRequestReasons call and is read by spinner position, so its keys must stay aligned with the
 * spinner list.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.data.BankDetails;
import com.evtemex.electriccompany.data.FormCheckData;
import com.evtemex.electriccompany.service.data.AppPurposeDTO;
import com.evtemex.electriccompany.service.data.ApplicationRCResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.EFSActionResponse;
import com.evtemex.electriccompany.service.data.EFSDisplayResponse;
import com.evtemex.electriccompany.service.data.EFSService;
import com.evtemex.electriccompany.service.data.UserName;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click and editor-action listeners itself, so one onClick serves the buttons wired
 * in setButtonListeners and one onEditorAction serves the three phone fields registered in init.
 */
public class RapidServiceFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Prefix for the Consts.IECLog tags written by this fragment.
     */
    private static final String TAG = "RapidServiceFragment";
    /**
     * Purpose ID that ConsumerService sends in place of the spinner's purpose when the email
     * category is active.
     */
    private final static int APPLICATION_ID_EMAIL_NUM = 37;
    /**
     * Category IDs. getRequestReasons matches them against each category's "ID" in the purpose
     * catalogue, the CUSTOMER_SERVICE_OPTION_KEY argument carries one of them, and currentTab
     * holds the active one.
     */
    static final int _ACCOUNT = 1;
    static final int _APPROVE = 5;
    static final int _CUSTOMER_SERVICE_EFS = 4;
    static final int _DIRECT_DEBIT = 2;
    static final int _EMAIL = 7;
    static final int _USER = 3;
    /**
     * Last reply of a submit task. DirectDebitTask and ConsumerService share it: it is written in
     * doInBackground and read in onPostExecute and in the result dialog's dismiss callback.
     */
    private ApplicationRCResponse response = null;
    // UI references.
    private View mRootView;
    private LinearLayout mainLayout;
    /**
     * Content panels that the init methods toggle; each category shows its own combination and
     * hides the others.
     */
    private View firstLayout, secondLayout, efsLayout, mCreditCardLayout, mBankLayout, efsInvoiceOverLayout;
    /**
     * EFS service sub-pages. Each is shown by its own initEfs* method and hidden by initEfs and by
     * the other category init methods.
     */
    private View efsInvoiceLayout, efsElectricStopLayout, efsNotifyOnMeetingLayout, efsMatamCodeLayout, efsFailuresLayout, efsAgileInvoice;
    /**
     * spinner holds the purposes of the non-direct-debit categories and mDirectDebitSpinner those
     * of direct debit; both share one selection listener from initSpinners.
     */
    private Spinner spinner, mDirectDebitSpinner;
    private EditText mEtUserInfo,
            mDirectDebitRapidServiceContractNumber, // direct debit contract number
            mDirectDebitEtLast4DigitsOfCounter, // direct debit last 4 digits of meter
            mEtContractNumber, // RS contract number
            mEtLastDigit, // RS las 4 digits of meter
            mEtFax,
            mEtCompanyName,
            mEtFirstName,
            mEtLastName,
            mEtIdNumber,
            mEtCity, // RS city
            SupplayPhone, // RS phone number
            mEtMobilePhone,
            mEtEmail,
            mEtCardEmailAddress, // direct debit email address
            mEtMailConfirm,
            mEtCardFirstName, // direct debit card first name
            mEtCardLastName, // direct debit card last name
            mEtCardCity, // direct debit card city
            mEtCardIdNumber, // direct debit card id number
            mEtCardMobileNumber, // direct debit card mobile phone number
            mDirectCreditCardNumber, // direct debit card number
            mIdDirectCreditCardNumber, // card holder id number
            mEtCardHolderFirstName, // card holder first name
            mEtCardHolderLastName, // card holder last name
            mEtCvvCardHolder, // card holder CVV digits
            mIdBankOwner, // ID Bank Owner
            mEtBankBranchNumber, // bank branch number
    mEtBankAccountNumber; // bank account number
    /**
     * The expiration spinners report position 0 as "no choice" through the listeners in
     * initCreditCardSpinners.
     */
    private Spinner mSpinnerPhonePrefix, mSpinnerMobilePrefix, mSpinnerFaxPrefix,
            mSpinnerExpirationYear, mSpinnerExpirationMonth, // credit card expiration date (YY/MM)
    mSpCardMobilePrefix;  // card mobile prefix
    /**
     * mBankSelectedId is the id of the chosen BankDetails. The expiration strings stay null until
     * a non-zero position is picked, and they are joined year first when a card order is sent.
     */
    private String mBankSelectedId, // bank id selected
            mStrCreditCardExpirationYear,
            mStrCreditCardExpirationMonth;
    private CheckBox mCbApprove;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout titleParent;
    private ImageView b_joinEmail, b_accounts, b_userDetails, b_approvments, buttonEFS, mButtonDirectDebit;
    private View topicImageParent;
    private ImageView topicImage;
    private Button mBtnApprove,
            mBtnApproveDirectDebit,
            mBtnClearDirectDebit,
            mBtnClear,
            mBtnCounterMeterChange;
    /**
     * mShouldShowEmailConfirmation decides whether checkTheForm and checkEmptyFields require the
     * confirmation email; the category buttons set it. mIsLoggedIn picks the screen opened after a
     * successful submission.
     */
    private boolean mShouldShowEmailConfirmation = true, mIsLoggedIn;
    private Animation mFadeInAnimation,
            mInSlideInAnimation,
            mInSlideOutAnimation,
            mOutSlideInAnimation,
            mOutSlideOutAnimation;
    private ScrollView rapidServiceScrollView;
    private LinearLayout mLilApprove;
    private Contract myContract;
    /**
     * currArrByCategoryId is the purpose list last loaded into a spinner. The other two lists are
     * the approval and account purposes still offered when the contract is inactive; they are
     * built once on the worker thread.
     */
    private ArrayList<String> currArrByCategoryId, mApprovalArrForDisabledContract, mAccountsArrForDisabledContract;
    /**
     * Category array from the purpose catalogue, or null when the download or the parsing failed.
     */
    private JSONArray _AdoArr = null;
    /**
     * Purpose ID to description and message for the category loaded last, in ascending ID order.
     * Spinner position i is read as the i-th key.
     */
    private TreeMap<Integer, AppPurposeDTO> mTrmIdAndDescription;
    /**
     * Active category. It starts as email and is replaced by the argument in onCreateView and by
     * the category init methods.
     */
    private int currentTab = _EMAIL;
    private JSONObject resultJsonFromPurpose = null;
    private TextView mTxvReceiptToMailTitle;
    /**
     * Progress dialog shown while the purpose catalogue downloads.
     */
    private CustomProgressDialog dialog;
    /**
     * True when the arguments say so or the selected contract is disabled. It hides four category
     * buttons and narrows the approval and account purpose lists.
     */
    private boolean mIsNoActiveContact;
    /**
     * True while an EFS service sub-page is shown instead of the EFS button list; initEfs reads it
     * to play the return animation.
     */
    private boolean mIsInsideEfsLayout = false;
    /**
     * EFS text fields collected by initEfsViews, so clearEfsServicesViews can empty and disable
     * them in one pass.
     */
    private ArrayList<EditText> mEfsEditTextArray = new ArrayList<>();
    /**
     * Set by initEfsService when EFS005 comes back with the method text "null", cleared by
     * clearEfsServicesViews, and read by checkEfsForm when choosing the status type.
     */
    private boolean mIsAgileInvoiceServiceWithoutRemainderEnabled = false; // This variable indicates if the service already exists
    /**
     * Set by initEfsService when EFS005 comes back with at least one known channel. It makes
     * setAgileInvoiceServiceWithoutRemainder send status C instead of I.
     */
    private boolean mIsAgileInvoiceServiceEnabled = false; // This variable indicates if the service already exists

    /**
     * Registered EFS services of the stored contract. Null means nothing is loaded, which makes
     * initEfs start a download.
     */
    private EFSDisplayResponse mEfsDisplayResponse;
    /**
     * EFS checkboxes collected by initEfsViews, so clearEfsServicesViews can uncheck and re-enable
     * them in one pass.
     */
    private ArrayList<CheckBox> mEfsCheckBoxArray = new ArrayList<>();
    /**
     * Channel checkboxes enable their text fields through setEnabledEditText. A delete checkbox's
     * parent row is shown only for services the server reports as registered.
     */
    private CheckBox mAgileInvoiceServiceWithoutRemainderCheckBox, // Agile invoice service without remainder
            mAgileInvoiceEmailCheckBox, // Agile invoice email
            mAgileInvoiceFaxCheckBox, // Agile invoice fax
            mAgileInvoiceSmsCheckBox, // Agile invoice sms
            mAgileInvoiceDeleteServiceCheckBox, // Agile invoice delete service

    mElectricStopDeleteServiceCheckBox, // Electric stop delete service
            mElectricStopEmailCheckBox, // Electric stop email
            mElectricStopSmsCheckBox, // Electric stop sms
            mElectricStopFaxCheckBox, // Electric stop fax

    mFailuresDeleteServiceCheckBox, // Failures delete service
            mFailuresEmailCheckBox, // Failures email
            mFailuresSmsCheckBox, // Failures sms
            mFailuresFaxCheckBox, // Failures fax

    mInvoiceDeleteServiceCheckBox, // Invoice delete service
            mInvoiceEmailCheckBox, // Invoice email
            mInvoiceSmsCheckBox, // Invoice sms
            mInvoiceFaxCheckBox, // Invoice fax

    mInvoiceOverDeleteServiceCheckBox, // Invoice over delete service
            mInvoiceOverEmailCheckBox, // Invoice over email
            mInvoiceOverSmsCheckBox, // Invoice over sms
            mInvoiceOverFaxCheckBox, // Invoice over fax

    mMatamCodeDeleteServiceCheckBox, // Matam code delete service
            mMatamCodeEmailCheckBox, // Matam code email
            mMatamCodeSmsCheckBox, // Matam code sms
            mMatamCodeFaxCheckBox, // Matam code fax

    mNotifyOnMeetingDeleteServiceCheckBox, // Notify on meeting delete service
            mNotifyOnMeetingSmsCheckBox; // Notify on meeting sms

    /**
     * Channel inputs. checkEfsForm reads one only while it is enabled.
     */
    private EditText mAgileInvoiceEmailEditText, // Agile invoice email
            mElectricStopEmailEditText, // Electric stop email
            mFailuresEmailEditText, // Failures email
            mInvoiceEmailEditText, // Invoice email
            mInvoiceOverEmailEditText, // Invoice over email
            mMatamCodeEmailEditText, // Matam code email
            mAgileInvoiceFaxEditText, // Agile invoice fax
            mElectricStopFaxEditText, // Electric stop fax
            mFailuresFaxEditText, // Failures fax
            mInvoiceFaxEditText, // Invoice fax
            mInvoiceOverFaxEditText, // Invoice over fax
            mMatamCodeFaxEditText, // Matam code fax
            mAgileInvoiceSmsEditText, // Agile invoice sms
            mElectricStopSmsEditText, // Electric stop sms
            mFailuresSmsEditText, // Failures sms
            mInvoiceSmsEditText, // Invoice sms
            mInvoiceOverSmsEditText, // Invoice over sms
            mMatamCodeSmsEditText, // Matam code sms
            mNotifyOnMeetingSmsEditText; // Notify on meeting sms

    public RapidServiceFragment() {
        // Required empty public constructor
    }

    /**
     * The setup order matters. init binds the views every later step uses, and setContractNumber
     * starts the catalogue download whose UI-thread callback opens the category. initEfsViews
     * binds the EFS views before the checkbox wiring that follows it. iniFieldsFromOkta runs last,
     * so its values overwrite the contract prefill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_rapid_service, container, false);
        Consts.isFromDashboard = false;

        // The option key picks the starting category. setCurrentLayoutOption reads it again once
        // the catalogue arrives.
        if (getArguments() != null) {
            currentTab = (int) getArguments().get("CUSTOMER_SERVICE_OPTION_KEY");
        }

        init(mRootView);
        initAnimations();
        initSpinners(mRootView);
        setButtonListeners();
        setContractNumber();
        initEfsViews();
        initEfsButtonsClickListener(mRootView);
        initEfsServicesSendBtn();
        setEfsFieldsWithCheckBox();
        initAgileInvoiceServiceWithoutRemainderCheckBoxClick();
        iniFieldsFromOkta();

        return mRootView;
    }

    /**
     * Prefills the personal and direct-debit fields from the application's user data. The phone is
     * split on "-" and parts 1 and 2 are used as prefix and number, so "972-54-1234567" looks up
     * "054" among the mobile prefixes. Any exception, such as a null phone or fewer than three
     * parts, quietly ends the prefill at that point; the ID number has already been set by then.
     */
    private void iniFieldsFromOkta() {
        String idNumber = ElectricApplication.getInstance().getIdNumber();
        if (idNumber != null) {
            mEtIdNumber.setText(idNumber);
            mEtCardIdNumber.setText(idNumber);
        }

        String phone = ElectricApplication.getInstance().getPhoneNumber();

        try {
            String[] split = phone.split("-");
            String prefix = split[1];
            String number = split[2];
            String prefixWithZero = "0" + prefix;

            // Linear search for the prefix with a leading zero. On a match the card prefix spinner
            // is set one position further, to i + 1. If nothing matches, both spinners keep their
            // current selection.
            for (int i = 0; i < mSpinnerMobilePrefix.getCount(); i++) {
                String pref = mSpinnerMobilePrefix.getItemAtPosition(i).toString();
                if (pref.equalsIgnoreCase(prefixWithZero)) {
                    mSpinnerMobilePrefix.setSelection(i);
                    mSpCardMobilePrefix.setSelection(i + 1);
                    break;
                }
            }

            mEtMobilePhone.setText(number);
            mEtCardMobileNumber.setText(number);

            // Names and company are filled only for customer types other than "PRATI". The first
            // two elements of getUserFullName are used as first and last name.
            if (ElectricApplication.getInstance().getCustType() != null
                    && !ElectricApplication.getInstance().getCustType().equals("PRATI")) {
                mEtFirstName.setText(ElectricApplication.getInstance().getUserFullName()[0]);
                mEtLastName.setText(ElectricApplication.getInstance().getUserFullName()[1]);
                mEtCardFirstName.setText(ElectricApplication.getInstance().getUserFullName()[0]);
                mEtCardLastName.setText(ElectricApplication.getInstance().getUserFullName()[1]);
                String companyName = "";
                // The company name comes from the stored personal name; when none is stored the
                // field is set to an empty string.
                if (PreferencesUtils.getSharedPreferences(ElectricApplication.getContext(), "PREFERENCES_USER_PERSONAL_NAME") != null) {
                    companyName = PreferencesUtils.getSharedPreferences(getActivity(), "PREFERENCES_USER_PERSONAL_NAME");
                }
                mEtCompanyName.setText(companyName);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Resetting these makes the next view start on the EFS button list and download the registered
     * services again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsInsideEfsLayout = false;
        mEfsDisplayResponse = null;
    }

    /**
     * Opens the category named in the arguments once the purposes are loaded. Categories that need
     * an active contract fall back to accounts when mIsNoActiveContact is set, and so do unknown
     * values; for example _USER with an inactive contract opens accounts. Without arguments the
     * email category opens and the strip is not scrolled.
     */
    private void setCurrentLayoutOption() {
        if (getArguments() != null) {
            int currentTab = (int) getArguments().get("CUSTOMER_SERVICE_OPTION_KEY");
            if (currentTab == _ACCOUNT) {
                initAccounts();
                scrollToPosition(b_accounts);
            } else if (currentTab == _APPROVE) {
                initApprovments();
                scrollToPosition(b_approvments);
            } else if (currentTab == _USER && !mIsNoActiveContact) {
                initUserDetails();
                scrollToPosition(b_userDetails);
            } else if (currentTab == _EMAIL && !mIsNoActiveContact) {
                initJoinEmail();
                scrollToPosition(b_joinEmail);
            } else if (currentTab == _CUSTOMER_SERVICE_EFS && !mIsNoActiveContact) {
                initEfs();
                scrollToPosition(buttonEFS);
            } else if (currentTab == _DIRECT_DEBIT && !mIsNoActiveContact) {
                initDirectDebit();
                scrollToPosition(mButtonDirectDebit);
            } else {
                initAccounts();
                scrollToPosition(b_accounts);
            }
        } else {
            initJoinEmail();
        }
    }


    /**
     * Scrolls the category strip to the given button's left edge. getLeft is read inside the
     * runnable, 500 ms later, not at call time.
     */
    private void scrollToPosition(View view) {

        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.smoothScrollTo(view.getLeft(), 0);
            }
        }, 500);

    }

    /**
     * Binds the fixed views, decides mIsNoActiveContact and the login flag, and attaches
     * error-clearing watchers. It must run before initSpinners and the listener setup, because
     * they use the fields set here.
     */
    private void init(View view) {

        mLilApprove = (LinearLayout) view.findViewById(R.id.lilApprove);

        firstLayout = view.findViewById(R.id.FirstLayout);
        secondLayout = view.findViewById(R.id.SecondLayout);
        efsLayout = view.findViewById(R.id.efsLayout); // EFS buttons layout
        efsInvoiceLayout = view.findViewById(R.id.efsInvoiceLayout); // EFS invoice layout
        efsInvoiceOverLayout = view.findViewById(R.id.efsInvoiceOverLayout); // EFS invoice over layout
        efsElectricStopLayout = view.findViewById(R.id.efsElectricStopLayout); // EFS electric stop layout
        efsNotifyOnMeetingLayout = view.findViewById(R.id.efsNotifyOnMeetingLayout); // EFS notify on meeting layout
        efsMatamCodeLayout = view.findViewById(R.id.efsMatamCodeLayout); // EFS matam code layout
        efsFailuresLayout = view.findViewById(R.id.efsFailuresLayout); // EFS failures layout
        efsAgileInvoice = view.findViewById(R.id.efsAgileInvoice); // EFS agile invoice layout
        mDirectDebitLayout = view.findViewById(R.id.directDebitLayout);
        mainLayout = view.findViewById(R.id.mainLayout);
        mCreditCardLayout = view.findViewById(R.id.creditCardLayout);
        mBankLayout = view.findViewById(R.id.bankLayout);
        mTxvReceiptToMailTitle = view.findViewById(R.id.txvReceiptToMailTitle);

        b_joinEmail = view.findViewById(R.id.buttonJoinEmail);
        b_accounts = view.findViewById(R.id.buttonAccount);
        b_userDetails = view.findViewById(R.id.buttonDetails);
        b_approvments = view.findViewById(R.id.buttonApprovments);
        buttonEFS = view.findViewById(R.id.buttonEFS);
        mBtnApprove = view.findViewById(R.id.btnApprove);
        mBtnApproveDirectDebit = view.findViewById(R.id.btnApproveDirectDebit);
        mBtnClearDirectDebit = view.findViewById(R.id.btnClearDirectDebit);
        mBtnClear = view.findViewById(R.id.btnClear);
        mBtnCounterMeterChange = view.findViewById(R.id.btnCounterMeterChange);
        mButtonDirectDebit = view.findViewById(R.id.buttonDirectDebit);
        mEtContractNumber = view.findViewById(R.id.et_rapidService_contractNumber);
        mEtLastDigit = view.findViewById(R.id.etLast4DigitsOfCounter);
        mEtCvvCardHolder = view.findViewById(R.id.etCvvCardHolder);
        mDirectCreditCardNumber = view.findViewById(R.id.directCreditCardNumber);
        mIdDirectCreditCardNumber = view.findViewById(R.id.idDirectCreditCardNumber);
        mEtCardHolderFirstName = view.findViewById(R.id.etCardHolderFirstName);
        mEtCardHolderLastName = view.findViewById(R.id.etCardHolderLastName);
        mEtCardFirstName = view.findViewById(R.id.etCardFirstName);
        mEtCardLastName = view.findViewById(R.id.etCardLastName);
        mEtCardCity = view.findViewById(R.id.etCardCity);
        mEtCardIdNumber = view.findViewById(R.id.etCardIdNumber);
        mEtCardMobileNumber = view.findViewById(R.id.etCardMobileNumber);
        mEtCardEmailAddress = view.findViewById(R.id.etCardEmailAddress);
        mIdBankOwner = view.findViewById(R.id.idBankOwner);
        mEtBankBranchNumber = view.findViewById(R.id.etBankBranchNumber);
        mEtBankAccountNumber = view.findViewById(R.id.etBankAccountNumber);
        mDirectDebitRapidServiceContractNumber = view.findViewById(R.id.directDebitRapidServiceContractNumber);
        mDirectDebitEtLast4DigitsOfCounter = view.findViewById(R.id.directDebitEtLast4DigitsOfCounter);
        topicImageParent = view.findViewById(R.id.topicImageParent);
        topicImage = view.findViewById(R.id.topicImage);
        titleParent = view.findViewById(R.id.titleParent);
        rapidServiceScrollView = view.findViewById(R.id.rapidServiceScrollView);
        mEtCompanyName = view.findViewById(R.id.etCompanyName);
        mEtFirstName = view.findViewById(R.id.etFirstName);
        mEtLastName = view.findViewById(R.id.etLastName);
        mEtIdNumber = view.findViewById(R.id.etIdNumber);
        mEtCity = view.findViewById(R.id.etCity);
        SupplayPhone = view.findViewById(R.id.etSupplayPhone);
        SupplayPhone.setOnEditorActionListener(this);
        mEtMobilePhone = view.findViewById(R.id.etMobileNumber);
        mEtMobilePhone.setOnEditorActionListener(this);
        mEtFax = view.findViewById(R.id.etFax);
        mEtFax.setOnEditorActionListener(this);
        mEtEmail = view.findViewById(R.id.etEmailAddress);
        mEtMailConfirm = view.findViewById(R.id.etEmailAddressConfirm);
        mEtUserInfo = view.findViewById(R.id.etUserInfo);
        mSpinnerFaxPrefix = view.findViewById(R.id.spFaxPrefix);
        mSpinnerPhonePrefix = view.findViewById(R.id.spPhonePrefix);
        mSpinnerMobilePrefix = view.findViewById(R.id.spMobilePrefix);
        mSpinnerExpirationYear = view.findViewById(R.id.spExpirationYear);
        mSpinnerExpirationMonth = view.findViewById(R.id.spExpirationMonth);
        mCbApprove = view.findViewById(R.id.cbApprove);
        mLLEmailConfirmation = view.findViewById(R.id.llEmailConfirmation);
        horizontalScrollView = view.findViewById(R.id.rapidButtonsLayout);

        View imgCvvTip = view.findViewById(R.id.imgCvvTip);
        imgCvvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setInfoDialog(getActivity(), R.layout.cvv_number_sample_dialog, v);
            }
        });

        // The expiration listeners are attached here; initSpinners gives those spinners their
        // adapters later.
        initCreditCardSpinners();

        Bundle extras = getArguments();
        if (extras != null) {
            mIsNoActiveContact = extras.getBoolean("mIsNoActiveContact", false);
        }
        // The contract check runs only when the arguments did not already mark the contract
        // inactive.
        if (!mIsNoActiveContact)
            mIsNoActiveContact = Utils.isSelectedContractDisabled();

        // With an inactive contract, only the accounts and approvals buttons stay visible among
        // the six category buttons.
        if (mIsNoActiveContact) {
            b_joinEmail.setVisibility(View.GONE);
            buttonEFS.setVisibility(View.GONE);
            mButtonDirectDebit.setVisibility(View.GONE);
            b_userDetails.setVisibility(View.GONE);
        }

        // Either login source counts. The flag is read once here and used after a submission
        // succeeds.
        mIsLoggedIn = ElectricApplication.getInstance().isLoggedInFromOkta() || PreferencesUtils.isUserLogin(getContext());

        // Only these fields lose their error as soon as text is typed; the others keep it until
        // clearFormErrors or a new validation.
        setClearErrorListener(mEtCardCity);
        setClearErrorListener(mEtCardLastName);
        setClearErrorListener(mEtCardFirstName);
        setClearErrorListener(mEtCardIdNumber);
        setClearErrorListener(mEtCardEmailAddress);
        setClearErrorListener(mEtCity);
        setClearErrorListener(mEtLastName);
        setClearErrorListener(mEtFirstName);
        setClearErrorListener(mEtMailConfirm);
        setClearErrorListener(mDirectCreditCardNumber);
        setClearErrorListener(mIdDirectCreditCardNumber);
        setClearErrorListener(mEtCardHolderFirstName);
        setClearErrorListener(mEtCardHolderLastName);
        setClearErrorListener(mEtCvvCardHolder);
    }

    /**
     * Routes the category and form buttons to onClick. The download text gets LinkMovementMethod
     * so the links in its text respond to taps.
     */
    private void setButtonListeners() {
        b_joinEmail.setOnClickListener(this);
        b_accounts.setOnClickListener(this);
        b_userDetails.setOnClickListener(this);
        b_approvments.setOnClickListener(this);
        buttonEFS.setOnClickListener(this);
        mBtnApprove.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mBtnCounterMeterChange.setOnClickListener(this);
        mButtonDirectDebit.setOnClickListener(this);
        mBtnApproveDirectDebit.setOnClickListener(this);
        mBtnClearDirectDebit.setOnClickListener(this);
        TextView mDownload = (TextView) mRootView.findViewById(R.id.btnDownloadDocument);

        mDownload.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds the purpose, bank and card-prefix spinners with their listeners, and gives the
     * expiration spinners their adapters from string arrays.
     */
    private void initSpinners(View view) {
        spinner = view.findViewById(R.id.sampleListView);
        mDirectDebitSpinner = view.findViewById(R.id.directDebitSpinner);
        mSpCardMobilePrefix = view.findViewById(R.id.spCardMobilePrefix);
        mSpBank = view.findViewById(R.id.spBank);
        View reportDetailsParent = view.findViewById(R.id.reportDetailsParent);

        // One listener serves both purpose spinners. Besides the message row, it switches the
        // direct-debit form between the bank layout and the card layout, so choosing a purpose
        // also decides which branch btnApproveDirectDebit validates.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                String selectedPurpose = parent.getItemAtPosition(position).toString();

                // Purposes whose description starts with this fixed prefix hide the report details
                // and the free-text field. checkTheForm checks mEtUserInfo only while it is shown,
                // so these purposes need no text.
                if (selectedPurpose.startsWith("\u05d0\u05d9\u05e9\u05d5\u05e8 \u05d4\u05e2\u05d3\u05e8 \u05d7\u05d5\u05d1")) {
                    reportDetailsParent.setVisibility(View.GONE);
                    mEtUserInfo.setVisibility(View.GONE);
                } else {
                    reportDetailsParent.setVisibility(View.VISIBLE);
                    mEtUserInfo.setVisibility(View.VISIBLE);
                }
                TextView purposeMessage = view.findViewById(R.id.textView_red);
                int selectedIndex;
                // Maps position to purpose ID by taking the position-th key of the map in
                // ascending order; keys {12, 15, 21} with position 1 give 15. Spinner and map
                // agree as long as the catalogue lists the purposes in ascending ID order. An
                // empty map gives ID 0.
                if (mTrmIdAndDescription != null && mTrmIdAndDescription.size() > 0)
                    selectedIndex = Integer.parseInt(Objects.requireNonNull(mTrmIdAndDescription.keySet().toArray())[position].toString());
                else
                    selectedIndex = 0;
                // The two IDs in each PAYMENT_LIST constant show the server's message for that
                // purpose in the message row; a null message leaves the row visible but empty.
                if (selectedIndex == Consts.PAYMENT_LIST_ID_SIX_SEVENTEEN[0]
                        || selectedIndex == Consts.PAYMENT_LIST_ID_SIX_SEVENTEEN[1]
                        ) {
                    AppPurposeDTO appPurposeDTO = mTrmIdAndDescription.get(selectedIndex);
                    purposeMessage.setVisibility(View.VISIBLE);
                    String msg = appPurposeDTO.message;
                    if (msg != null) {
                        purposeMessage.setText(msg);
                    } else {
                        purposeMessage.setText("");
                    }
                } else if (selectedIndex == 6) {
                    mBankLayout.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.idParent).setVisibility(View.GONE);
                    mCreditCardLayout.setVisibility(View.GONE);
                    clearCreditCardFields();
                } else if (selectedIndex == 5) {
                    mBankLayout.setVisibility(View.GONE);
                    mRootView.findViewById(R.id.idParent).setVisibility(View.VISIBLE);
                    mCreditCardLayout.setVisibility(View.VISIBLE);
                    clearBankFields();
                } else {
                    if (selectedIndex == Consts.PAYMENT_LIST_ID_TWEENTY_ONE_SEVENTEEN[0] || selectedIndex == Consts.PAYMENT_LIST_ID_TWEENTY_ONE_SEVENTEEN[1]) {
                        AppPurposeDTO appPurposeDTO = mTrmIdAndDescription.get(selectedIndex);
                        purposeMessage.setVisibility(View.VISIBLE);
                        String msg = appPurposeDTO.message;
                        if (msg != null) {
                            purposeMessage.setText(msg);
                        } else {
                            purposeMessage.setText("");
                        }
                    } else {
                        // Any other purpose empties and hides the message row.
                        purposeMessage.setText("");
                        purposeMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinner.setOnItemSelectedListener(listener);
        mDirectDebitSpinner.setOnItemSelectedListener(listener);

        // Year and month lists come from string arrays; their position 0 is treated as no choice.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(ElectricApplication.getContext(), R.layout.simple_spinner_item, getResources().getStringArray(R.array.years_array));
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerExpirationYear.setAdapter(adapter);

        ArrayAdapter<String> adapterMonth = new ArrayAdapter<>(ElectricApplication.getContext(), R.layout.simple_spinner_item, getResources().getStringArray(R.array.months_array));
        adapterMonth.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerExpirationMonth.setAdapter(adapterMonth);

        // The bank list comes from the application's BankDetails list; ArrayAdapter shows each
        // item's toString.
        ArrayAdapter<BankDetails> bankAdapter = new ArrayAdapter<>(ElectricApplication.getContext(), R.layout.bank_simple_spinner_dropdown_item, ElectricApplication.getInstance().getBankDetailsList());
        bankAdapter.setDropDownViewResource(R.layout.bank_simple_spinner_dropdown_item);
        mSpBank.setAdapter(bankAdapter);
        mSpBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id of the chosen bank; checkBankForm rejects null and "0".
                BankDetails item = (BankDetails) parent.getItemAtPosition(position);
                mBankSelectedId = item.id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCardMobilePrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new prefix clears the mobile-number error, since an empty prefix is one of the
                // things checkDirectDebitPersonalDetails rejects.
                mEtCardMobileNumber.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Starts the purpose-catalogue load and prefills the forms. The worker thread downloads and
     * parses the catalogue and builds the inactive-contract lists. It then posts to the UI thread,
     * which fills the current category's spinner, opens the starting category and dismisses the
     * dialog. The prefill and argument handling below run at once on the UI thread, before the
     * download ends.
     */
    private void setContractNumber() {
        // An empty map keeps the purpose listener and ConsumerService working before the first
        // load; both treat it as purpose ID 0.
        mTrmIdAndDescription = new TreeMap<>();
        myContract = PreferencesUtils.getContract(getActivity());
        dialog = getProgressDialog();
        dialog.setMessage(getString(R.string.import_data_progress_message));
        dialog.setCancelable(true);
        // Dismissal, when loading ends or when the user cancels the dialog, asks TTSUtils to focus
        // the title after 500 ms, but only if the fragment still has a view.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getActivity() != null && getView() != null)
                    TTSUtils.setFocusOnViewWithDelay(getView().findViewById(R.id.txvReceiptToMailTitleConstant), 500);
            }
        });
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // getRequestReasons replaces mTrmIdAndDescription on every call, so the two
                // restricted lists must be built before setSpinnerById rebuilds the map for the
                // category shown.
                resultJsonFromPurpose = getSpinnerPurposeOnStart();
                _AdoArr = getAppPurposeDTO(resultJsonFromPurpose);
                setApprovalArrForDisabledContract();
                setAccountsArrForDisabledContract();
                spinner.post(new Runnable() {
                    @Override
                    public void run() {

                        // Skips the UI update when the fragment was detached or lost its activity
                        // during the download; the dialog is then left as it is.
                        if (!isDetached() && getActivity() != null) {
                            setSpinnerById(currentTab);
                            setCurrentLayoutOption();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).start();
        // Contract-based prefill: city and email come from stored preferences and names from
        // splitUserName. iniFieldsFromOkta runs later and may overwrite the names.
        if (myContract != null) {
            UserName userName = splitUserName();
            mEtCity.setText(PreferencesUtils.getSharedPreferences(getContext(), "REALADDRESS"));
            mEtFirstName.setText(userName.getmName());
            mEtLastName.setText(userName.getmFamilyName());
            mEtEmail.setText(PreferencesUtils.getSharedPreferences(getContext(), "ApplicationSettingsUserEmail"));

            mEtCardFirstName.setText(userName.getmName());
            mEtCardLastName.setText(userName.getmFamilyName());
            mEtCardEmailAddress.setText(PreferencesUtils.getSharedPreferences(getContext(), "ApplicationSettingsUserEmail"));
            mEtCardCity.setText(PreferencesUtils.getSharedPreferences(getContext(), "REALADDRESS"));
            mEtMailConfirm.setText(PreferencesUtils.getSharedPreferences(getContext(), "ApplicationSettingsUserEmail"));
        }

        // Contract and meter values passed in the arguments; a missing key becomes an empty
        // string.
        Bundle extras = getArguments();
        String validateContractNumber = "";
        String validateDeviceNumber = "";
        if (extras != null) {
            final String contractNum = extras.getString("validateContractNumber") != null ? extras.getString("validateContractNumber") : "";
            final String deviceNum = extras.getString("validateDeviceNumber") != null ? extras.getString("validateDeviceNumber") : "";
            validateContractNumber = contractNum;
            validateDeviceNumber = deviceNum;
        }
        mEtContractNumber.setText(validateContractNumber);
        mDirectDebitRapidServiceContractNumber.setText(validateContractNumber);
        mDirectDebitEtLast4DigitsOfCounter.setText(validateDeviceNumber);
        mEtLastDigit.setText(validateDeviceNumber);
        // With no meter value, both meter fields get "0"; checkTheForm and checkBankForm accept
        // "0" without running the meter validator.
        if (validateDeviceNumber == null || validateDeviceNumber.isEmpty()) {
            mEtLastDigit.setText("0");
            mDirectDebitEtLast4DigitsOfCounter.setText("0");

        }
    }

    /**
     * Keeps the approval purposes that start with one of three fixed prefixes or equal one fixed
     * text; keepAllowedPurposes uses them for an inactive contract. A failed catalogue leaves an
     * empty list.
     */
    private void setApprovalArrForDisabledContract() {
        ArrayList<String> arr = getRequestReasons(_AdoArr, _APPROVE);
        mApprovalArrForDisabledContract = new ArrayList<>();
        if (arr == null)
            return;
        for (String reason : arr) {
            if (reason.startsWith("\u05d0\u05d9\u05e9\u05d5\u05e8 \u05d4\u05e2\u05d3\u05e8 \u05d7\u05d5\u05d1") ||
                    reason.startsWith("\u05d0\u05d9\u05e9\u05d5\u05e8 \u05e6\u05e8\u05d9\u05db\u05ea \u05d7\u05e9\u05de\u05dc") ||
                    reason.equals("\u05d0\u05d9\u05e9\u05d5\u05e8 \u05ea\u05e9\u05dc\u05d5\u05dd \u05d1\u05db\u05e8\u05d8\u05d9\u05e1 \u05d0\u05e9\u05e8\u05d0\u05d9") ||
                    reason.startsWith("\u05d0\u05d9\u05e9\u05d5\u05e8 \u05d3\u05d5\u05d7 \u05d7\u05e9\u05d1\u05d5\u05e0\u05d5\u05ea \u05dc\u05d7\u05d5\u05d6\u05d4"))
                mApprovalArrForDisabledContract.add(reason);
        }
    }

    /**
     * Same filtering for the accounts category, with a single fixed prefix.
     */
    private void setAccountsArrForDisabledContract() {
        ArrayList<String> arr = getRequestReasons(_AdoArr, _ACCOUNT);
        mAccountsArrForDisabledContract = new ArrayList<>();
        if (arr == null)
            return;
        for (String reason : arr) {
            if (reason.startsWith("\u05d1\u05e7\u05e9\u05d4 \u05dc\u05d4\u05e2\u05ea\u05e7 \u05d7\u05e9\u05d1\u05d5\u05df"))
                mAccountsArrForDisabledContract.add(reason);
        }
    }

    /**
     * Loads the purposes of category _Id into the right spinner, or swaps the content for the
     * service-unavailable view when there are none. The first description is dropped because
     * getRequestReasons leaves its ID out of the map, which keeps positions and keys aligned. For
     * example, descriptions [X, A, B] with IDs for A and B become spinner [A, B].
     */
    private void setSpinnerById(int _Id) {

        currArrByCategoryId = getRequestReasons(_AdoArr, _Id);

        if (currArrByCategoryId == null || currArrByCategoryId.size() <= 0) {
            mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.GONE);
            mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.VISIBLE);
            return;
        } else {
            mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        }

        currArrByCategoryId.remove(0);

        // For an inactive contract, approvals and accounts are narrowed to the restricted lists,
        // and the keys of the dropped purposes leave the map too.
        if (_Id == _APPROVE && mIsNoActiveContact) {
            currArrByCategoryId = keepAllowedPurposes(mApprovalArrForDisabledContract);
        } else if (_Id == _ACCOUNT && mIsNoActiveContact) {
            currArrByCategoryId = keepAllowedPurposes(mAccountsArrForDisabledContract);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                ElectricApplication.getContext(),
                R.layout.simple_spinner_item, fromArrayToStringArr(currArrByCategoryId));
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Direct debit has its own spinner; the other categories share the main one.
        if (_Id == _DIRECT_DEBIT) {
            mDirectDebitSpinner.setAdapter(adapter);
        } else {
            spinner.setAdapter(adapter);
        }
    }

    /**
     * Keeps the purposes of currArrByCategoryId found in allowed, in their order, and removes the
     * map keys of the others so spinner positions still match the map.
     */
    private ArrayList<String> keepAllowedPurposes(ArrayList<String> allowed) {
        ArrayList<String> kept = new ArrayList<>();
        // The keys are copied first, so index i keeps naming the i-th original key while entries
        // are removed. Example: list [A, B, C], keys [10, 11, 12] and allowed {A, C} give [A, C]
        // and map {10, 12}, so spinner position 1 reads key 12 for C.
        Integer[] keys = mTrmIdAndDescription.keySet().toArray(new Integer[0]);
        for (int i = 0; i < currArrByCategoryId.size(); i++) {
            // The bound check skips removal when the list has more entries than there are keys,
            // which happens when duplicate IDs collapsed in the map.
            if (allowed.contains(currArrByCategoryId.get(i)))
                kept.add(currArrByCategoryId.get(i));
            else if (i < keys.length)
                mTrmIdAndDescription.remove(keys[i]);
        }
        return kept;
    }

    /**
     * Copies the list into the array form the ArrayAdapter constructor takes; an empty list gives
     * an empty array.
     */
    private String[] fromArrayToStringArr(ArrayList<String> stringArrayList) {
        String[] arr = new String[stringArrayList.size()];

        for (int i = 0; i < stringArrayList.size(); i++) {
            arr[i] = stringArrayList.get(i);
        }

        return arr;
    }

    /**
     * Walks the fixed path from the response object to the category array. A missing key, a wrong
     * type or a null input from a failed download is caught and gives null, which later leads
     * setSpinnerById to show the service-unavailable view.
     */
    private JSONArray getAppPurposeDTO(JSONObject jsonObject) {
        JSONArray adoArr;
        try {

            adoArr = jsonObject.getJSONObject("GetApplicationCategoriesPurposesResponse")
                    .getJSONObject("GetApplicationCategoriesPurposesResult")
                    .getJSONObject("ListOfCategories")
                    .getJSONArray("AppCategoryDTO");
        } catch (Exception e) {
            return null;
        }

        return adoArr;
    }

    /**
     * Returns the descriptions of the first category whose ID equals _Id, including its first
     * entry. It also rebuilds mTrmIdAndDescription with every purpose except the first, keyed by
     * purpose ID; duplicate IDs keep the last entry. No matching category gives an empty list, a
     * null array gives null, and a JSON error gives null with the map possibly half built.
     */
    private ArrayList<String> getRequestReasons(JSONArray jsonArr, int _Id) {
        if (jsonArr == null)
            return null;

        // The map is replaced even when no category matches, so later position lookups see only
        // this call's purposes.
        mTrmIdAndDescription = new TreeMap<>();
        JSONArray adoArr;
        try {
            ArrayList<String> requestReasons = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jSonObj = jsonArr.getJSONObject(i);

                if (jSonObj.getInt("ID") == _Id) {
                    adoArr = jSonObj.getJSONObject("Lop").getJSONArray("AppPurposeDTO");
                    for (int j = 0; j < adoArr.length(); j++) {
                        JSONObject jSonObjTmp = adoArr.getJSONObject(j);
                        requestReasons.add(jSonObjTmp.getString("Description"));
                        if (j != 0)
                            mTrmIdAndDescription.put(jSonObjTmp.getInt("ID"), new AppPurposeDTO(jSonObjTmp.getString("Description"), jSonObjTmp.getString("Message")));
                    }

                    return requestReasons;
                }
            }

            return requestReasons;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Blocking network call made on the worker thread started in setContractNumber. Only
     * IOException is caught, and it gives null.
     */
    private JSONObject getSpinnerPurposeOnStart() {
        JSONObject jsonObject;
        try {
            Consts.IECLog(TAG + "getSpinnerPurposeOnStart", "WS.getPurpose");
            jsonObject = WebServicesCalls.getPurpose();
            return jsonObject;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    // Controlling Back key press
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while sendFromBills is set is consumed once and turns that flag into
        // sendFromMail. Any other back press clears the flag and returns false, so normal handling
        // goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Consts.sendFromBills) {
                Consts.sendFromBills = false;
                Consts.sendFromMail = true;
                return true;
            }
            Consts.sendFromBills = false;
        }
        return false;
    }

    /**
     * Leaving the screen drops the flag, so a later back press is not consumed by onKeyDown.
     */
    @Override
    public void onStop() {
        super.onStop();
        Consts.sendFromBills = false;
    }

    /**
     * Handles the buttons wired in setButtonListeners. Category buttons clear errors, decide
     * whether the email confirmation is shown and required, and open their category; the submit
     * buttons validate and send.
     */
    @Override
    public void onClick(View v) {

        String errorMsg = "";

        switch (v.getId()) {

            case R.id.buttonJoinEmail:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.VISIBLE);
                mShouldShowEmailConfirmation = true;

                initJoinEmail();
                break;
            case R.id.buttonAccount:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.GONE);
                mShouldShowEmailConfirmation = false;

                initAccounts();
                break;
            case R.id.buttonApprovments:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.GONE);
                mShouldShowEmailConfirmation = false;

                initApprovments();
                break;
            case R.id.buttonDetails:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.GONE);
                mShouldShowEmailConfirmation = false;

                initUserDetails();
                break;
            // Opens the menu fragment with the typed contract and meter, under the same keys that
            // setContractNumber reads from the arguments.
            case R.id.btnCounterMeterChange:

                String contractNumber = mEtContractNumber.getText().toString();
                String meterDigits = mEtLastDigit.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("validateContractNumber", contractNumber);
                bundle.putString("validateDeviceNumber", meterDigits);

                FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new RapidServiceMenuFragment(), true, bundle);
                clearFormErrors();
                break;
            case R.id.buttonEFS:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.GONE);
                mShouldShowEmailConfirmation = false;
                initEfs();
                break;

            case R.id.btnClear:

                clearForm();

                break;
            // checkEmptyFields only marks empty fields. sendForm then runs the full check, whose
            // messages may replace those marks, and decides whether to send.
            case R.id.btnApprove:

                checkEmptyFields();
                sendForm(v);
                break;
            // Leaves mShouldShowEmailConfirmation as it was; the direct-debit checks do not read
            // it.
            case R.id.buttonDirectDebit:
                clearFormErrors();
                mLLEmailConfirmation.setVisibility(View.GONE);
                initDirectDebit();
                break;
            case R.id.btnApproveDirectDebit:
                // The visible form chooses the route; isShown needs the view and all its ancestors
                // to be visible. If neither form is shown, nothing happens.
                if (mBankLayout.isShown()) {
                    // Bank route: counts empty required fields. Only the branch number empty gives
                    // errors 1 and that field's own message; two empty fields give the generic
                    // message. With none empty, checkBankForm returns null to send, or a message
                    // to show.
                    int errors = 0;

                    if (mDirectDebitRapidServiceContractNumber.getText().toString().equals("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.contract_please);
                        mDirectDebitRapidServiceContractNumber.setError(errorMsg);
                    }
                    if (mDirectDebitEtLast4DigitsOfCounter.getText().toString().equals("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.meter_please);
                        mDirectDebitEtLast4DigitsOfCounter.setError(errorMsg);
                    }
                    if (mEtCardFirstName.getText().toString().equalsIgnoreCase("")) {
                        errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
                        mEtCardFirstName.setError(errorMsg);
                        ++errors;
                    }
                    if (mEtCardLastName.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
                        mEtCardLastName.setError(errorMsg);
                    }
                    if (mEtCardCity.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_city);
                        mEtCardCity.setError(errorMsg);
                    }
                    if (mEtCardMobileNumber.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_phone_number);
                        mEtCardMobileNumber.setError(errorMsg);
                    }
                    if (mEtCardEmailAddress.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.email_please);
                        mEtCardEmailAddress.setError(errorMsg);
                    }
                    if (mIdBankOwner.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_id);
                        mIdBankOwner.setError(errorMsg);
                    }
                    if (mEtBankBranchNumber.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_bank_branch_number);
                        mEtBankBranchNumber.setError(errorMsg);
                    }
                    if (mEtBankAccountNumber.getText().toString().equalsIgnoreCase("")) {
                        ++errors;
                        errorMsg = getActivity().getString(R.string.please_insert_bank_account_number);
                        mEtBankAccountNumber.setError(errorMsg);
                    }

                    if (errors == 0) {
                        String checkTheForm = checkBankForm();
                        if (checkTheForm == null) {
                            sendDirectDebitBankForm();
                        } else
                            setErrorDialog(checkTheForm, null, null);
                    } else if (errors == 1) {
                        setErrorDialog(errorMsg, null, null);
                    } else {
                        setErrorDialog(getString(R.string.sadot_lo_tkinim), null, null);
                    }

                } else if (mCreditCardLayout.isShown()) {
                    // Card route: every empty field gets marked, but only the card fields, the
                    // names and the city make checkEmptyCreditCardFields return false.
                    if (checkEmptyCreditCardFields()) {
                        String checkTheForm = checkCreditCardForm();
                        if (checkTheForm == null) {
                            sendDirectDebitCreditCardForm();
                        } else
                            setErrorDialog(checkTheForm, null, null);
                    } else {
                        setErrorDialog(getString(R.string.sadot_lo_tkinim), null, null);
                    }
                }
                break;
            case R.id.btnClearDirectDebit:
                // Clears the personal, card and bank inputs. The contract and meter fields keep
                // their text and only lose their errors.
                clearAllDirectDebitsFields();
                break;
        }
    }

    /**
     * Validates the general request form, sets an error on each bad field, and returns "" when
     * everything passes. One failure returns that field's message and several return the generic
     * one. Limits are 460 characters for the user text, 34 for the company, and 17 each for first
     * name, last name and city. Any exception also gives the generic message, so sendForm does not
     * send.
     */
    private String checkTheForm() {

        int errors = 0;
        String errorMsg = "";

        try {
            if (mEtUserInfo.isShown()) {
                if (mEtUserInfo.getText().toString().isEmpty()) {
                    ++errors;
                    errorMsg = getString(R.string.error_user_info);
                    mEtUserInfo.setError(errorMsg);
                } else if (mEtUserInfo.getText().length() > 460) {
                    ++errors;
                    errorMsg = getString(R.string.general_too_long).replace("0", "460");
                    mEtUserInfo.setError(errorMsg);
                }
            }

            String contractNumber = mEtContractNumber.getText().toString();
            if (contractNumber.equals("")) {
                ++errors;
                errorMsg = getString(R.string.contract_please);
                mEtContractNumber.setError(errorMsg);
            } else if (!GeneralMethods.contractValidator(contractNumber)) {
                ++errors;
                errorMsg = GeneralMethods.getStringTitle(R.string.contract_not_valid);
                mEtContractNumber.setError(errorMsg);
            }

            String meterDigits = mEtLastDigit.getText().toString();
            // Meter "0", the default when none was passed, skips the meter validator.
            if (!meterDigits.equals("0") && !GeneralMethods.meterValidator(meterDigits)) {
                ++errors;
                errorMsg = getString(R.string.meter_not_valid);
                mEtLastDigit.setError(errorMsg);
            }

            if (mEtCompanyName.getText().toString().length() > 34) {
                ++errors;
                errorMsg = getString(R.string.general_too_long).replace("0", "34");
                mEtCompanyName.setError(errorMsg);
            }

            String str_firstName = mEtFirstName.getText().toString();
            if (str_firstName.isEmpty()) {
                ++errors;
                errorMsg = getString(R.string.please_insert_private_and_last_name);
                mEtFirstName.setError(errorMsg);
            } else {
                if (str_firstName.length() > 17) {
                    ++errors;
                    errorMsg = getString(R.string.general_too_long).replace("0", "17");
                    mEtFirstName.setError(errorMsg);
                }
            }

            String str_lastName = mEtLastName.getText().toString();
            if (str_lastName.isEmpty()) {
                ++errors;
                errorMsg = getString(R.string.please_insert_private_and_last_name);
                mEtLastName.setError(errorMsg);
            } else {
                if (str_lastName.length() > 17) {
                    ++errors;
                    errorMsg = getString(R.string.general_too_long).replace("0", "17");
                    mEtLastName.setError(errorMsg);
                }
            }


            String idNumber = mEtIdNumber.getText().toString();
            if (idNumber.equals("")) {
                ++errors;
                errorMsg = getString(R.string.please_insert_id);
                mEtIdNumber.setError(errorMsg);
            } else if (!GeneralMethods.IDValidator(idNumber)) {
                ++errors;
                errorMsg = getString(R.string.id_not_valid);
                mEtIdNumber.setError(errorMsg);
            }

            String supplyCity = mEtCity.getText().toString();
            if (supplyCity.equals("")) {
                ++errors;
                errorMsg = getString(R.string.please_insert_city);
                mEtCity.setError(errorMsg);
            } else {
                if (supplyCity.length() > 17) {
                    ++errors;
                    errorMsg = getString(R.string.general_too_long).replace("0", "17");
                    mEtCity.setError(errorMsg);
                }
            }

            String supplyPhone = SupplayPhone.getText().toString();
            if (supplyPhone.equals("")) {
                ++errors;
                errorMsg = getString(R.string.please_insert_phone_number);
                SupplayPhone.setError(errorMsg);
            } else if (!GeneralMethods.phoneValidator(supplyPhone)) {
                ++errors;
                errorMsg = getString(R.string.illegal_phone);
                SupplayPhone.setError(errorMsg);
            }

            String mobilePhone = mEtMobilePhone.getText().toString();
            // The mobile number is optional; only a non-empty value is validated.
            if (!mobilePhone.isEmpty() && !GeneralMethods.phoneValidator(mobilePhone)) {
                ++errors;
                errorMsg = getString(R.string.please_insert_phone_cell);
                mEtMobilePhone.setError(errorMsg);
            }

            String mailAddress = mEtEmail.getText().toString();
            String mailAddressConfirm = mEtMailConfirm.getText().toString();
            // The confirmation is compared only when the address itself passes and the category
            // requires confirmation.
            if (!GeneralMethods.emailValidator(mailAddress)) {
                ++errors;
                errorMsg = getString(R.string.email_not_valid);
                mEtEmail.setError(errorMsg);
            } else if (mShouldShowEmailConfirmation && !mailAddressConfirm.equals(mailAddress)) {
                ++errors;
                errorMsg = getString(R.string.email_not_equal);
                mEtMailConfirm.setError(errorMsg);
            }

            // Several failures collapse into one generic message, while the individual marks stay
            // on the fields.
            if (errors > 1) {
                errorMsg = getString(R.string.sadot_lo_tkinim);
            }

        } catch (Exception e) {
            errorMsg = getString(R.string.sadot_lo_tkinim);
        }

        return errorMsg;
    }

    /**
     * Sends the general request once checkTheForm passes; the terms checkbox is required only in
     * the email category. The fourteen values are passed in the order
     * ConsumerService.doInBackground unpacks by index, so both must change together.
     */
    private void sendForm(View v) {

        String checkTheForm = checkTheForm();
        if (checkTheForm.length() > 0) {
            setErrorDialog(checkTheForm, null, null);
        } else if (!mCbApprove.isChecked() && currentTab == _EMAIL) {
            setErrorDialog(getString(R.string.please_accept_the_regulations), null, v);
        } else {

            String contractNumber = mEtContractNumber.getText().toString();
            String meterDigits = mEtLastDigit.getText().toString();
            String companyName = mEtCompanyName.getText().toString();
            String firstName = mEtFirstName.getText().toString();
            String lastName = mEtLastName.getText().toString();
            String idNumber = mEtIdNumber.getText().toString();
            String city = mEtCity.getText().toString();
            // Prefixes are the selected spinner items cast to String; a spinner with no selection
            // gives null.
            String phonePrefix = (String) mSpinnerPhonePrefix.getSelectedItem();
            String phone = SupplayPhone.getText().toString();
            String mobilePrefix = (String) mSpinnerMobilePrefix.getSelectedItem();
            String mobilePhone = mEtMobilePhone.getText().toString();
            String faxPrefix = (String) mSpinnerFaxPrefix.getSelectedItem();
            String fax = mEtFax.getText().toString();
            String email = mEtEmail.getText().toString();

            new ConsumerService().execute(contractNumber, meterDigits, companyName, firstName, lastName, idNumber, city, phonePrefix,
                    phone, mobilePrefix, mobilePhone, faxPrefix, fax, email);

        }
    }

    /**
     * Removes the errors from the general form and from the bank and card inputs; the direct-debit
     * personal fields keep theirs.
     */
    private void clearFormErrors() {
        mEtContractNumber.setError(null);
        mEtLastDigit.setError(null);
        mEtFirstName.setError(null);
        mEtLastName.setError(null);
        mEtIdNumber.setError(null);
        mEtCity.setError(null);
        SupplayPhone.setError(null);
        mEtMobilePhone.setError(null);
        mEtEmail.setError(null);
        mEtMailConfirm.setError(null);
        mEtUserInfo.setError(null);

        clearBankFieldsErrors();
        clearCreditCardFieldsErrors();
    }

    /**
     * Marks the required general-form fields that are empty, without counting or returning
     * anything. The confirmation email is required only while mShouldShowEmailConfirmation is set.
     */
    private void checkEmptyFields() {
        if (mEtContractNumber.getText().toString().equalsIgnoreCase(""))
            mEtContractNumber.setError(getString(R.string.contract_please));
        if (mEtUserInfo.isShown() && mEtUserInfo.getText().toString().equalsIgnoreCase(""))
            mEtUserInfo.setError(getActivity().getString(R.string.error_user_info));
        if (mEtFirstName.getText().toString().equalsIgnoreCase(""))
            mEtFirstName.setError(getActivity().getString(R.string.please_insert_private_and_last_name));
        if (mEtLastName.getText().toString().equalsIgnoreCase(""))
            mEtLastName.setError(getActivity().getString(R.string.please_insert_private_and_last_name));
        if (mEtIdNumber.getText().toString().equalsIgnoreCase(""))
            mEtIdNumber.setError(getActivity().getString(R.string.please_insert_id));
        if (mEtCity.getText().toString().equalsIgnoreCase(""))
            mEtCity.setError(getActivity().getString(R.string.please_insert_city));
        if (SupplayPhone.getText().toString().equalsIgnoreCase(""))
            SupplayPhone.setError(getActivity().getString(R.string.please_insert_phone_number));
        if (mEtEmail.getText().toString().equalsIgnoreCase(""))
            mEtEmail.setError(getString(R.string.email_please));
        if (mEtMailConfirm.getText().toString().equalsIgnoreCase("") && mShouldShowEmailConfirmation)
            mEtMailConfirm.setError(getString(R.string.email_please));
    }

    /**
     * Clears the field's error as soon as it holds text; deleting back to empty does not bring the
     * error back.
     */
    private void setClearErrorListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editText.getText().length() > 0) {
                    editText.setError(null);
                }
            }
        });
    }

    /**
     * Empties the general form and resets the prefix spinners to position 0; the contract and
     * meter fields are kept.
     */
    private void clearForm() {
        Consts.IECLog(TAG, "clearForm");
        clearFormErrors();
        mEtUserInfo.setText("");
        mEtCompanyName.setText("");
        mEtFirstName.setText("");
        mEtLastName.setText("");
        mEtIdNumber.setText("");
        mEtCity.setText("");
        SupplayPhone.setText("");
        mEtMobilePhone.setText("");
        mEtFax.setText("");
        mEtEmail.setText("");
        mEtMailConfirm.setText("");
        mCbApprove.setChecked(false);
        mSpinnerPhonePrefix.setSelection(0);
        mSpinnerMobilePrefix.setSelection(0);
        mSpinnerFaxPrefix.setSelection(0);
    }

    /**
     * Marks one category button as selected. All six are reset first, then this one gets its image
     * and its "selected" description; in the reverse order the chosen button would be turned off
     * again.
     */
    private void setBackgroundToView(ImageView view, int background) {
        setButtonsOff();
        view.setImageResource(background);
        setContentDescriptionForSelection(view.getId());
    }

    private void setButtonsOff() {
        b_accounts.setImageResource(R.drawable.qs_icon3_off);
        b_approvments.setImageResource(R.drawable.qs_icon4_off);
        b_joinEmail.setImageResource(R.drawable.qs_icon1_off);
        mButtonDirectDebit.setImageResource(R.drawable.pay_credit_off);
        b_userDetails.setImageResource(R.drawable.qs_icon2_off);
        buttonEFS.setImageResource(R.drawable.efs_off);
        // The descriptions end in ". not selected" for accessibility services;
        // setContentDescriptionForSelection replaces one of them.
        b_joinEmail.setContentDescription(getString(R.string.talkback_service_submit_invoice_in_email) + ". not selected");
        b_userDetails.setContentDescription(getString(R.string.talkback_service_customer_details_change) + ". not selected");
        b_accounts.setContentDescription(getString(R.string.talkback_service_invoices) + ". not selected");
        mButtonDirectDebit.setContentDescription(getString(R.string.talkback_service_direct_debit) + ". not selected");
        b_approvments.setContentDescription(getString(R.string.talkback_service_approvals) + ". not selected");
        buttonEFS.setContentDescription(getString(R.string.talkback_service_efs) + ". not selected");
    }

    /**
     * Gives the button with this ID its "selected" description; other IDs change nothing.
     */
    private void setContentDescriptionForSelection(int id) {

        switch (id) {
            case R.id.buttonAccount:
                b_accounts.setContentDescription(getString(R.string.talkback_service_invoices) + ". selected");
                break;
            case R.id.buttonApprovments:
                b_approvments.setContentDescription(getString(R.string.talkback_service_approvals) + ". selected");
                break;
            case R.id.buttonDetails:
                b_userDetails.setContentDescription(getString(R.string.talkback_service_customer_details_change) + ". selected");
                break;
            case R.id.buttonDirectDebit:
                mButtonDirectDebit.setContentDescription(getString(R.string.talkback_service_direct_debit) + ". selected");
                break;
            case R.id.buttonEFS:
                buttonEFS.setContentDescription(getString(R.string.talkback_service_efs) + ". selected");
                break;
            case R.id.buttonJoinEmail:
                b_joinEmail.setContentDescription(getString(R.string.talkback_service_submit_invoice_in_email) + ". selected");
                break;
        }

    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_rapid_service);
    }

    /**
     * Splits the stored personal name at the first space, so "First Middle Last" gives "First" and
     * "Middle Last". A one-word name throws when the second part is read; the exception is
     * swallowed, so the first name stays set and the last name stays empty. No stored name gives
     * two empty strings.
     */
    private UserName splitUserName() {

        String firstName = "";
        String lastName = "";

        Consts.IECLog(TAG + "setContractNumber", "Set UI fields from PREFERENCES_USER_PERSONAL_NAME");
        try {
            String customerName;
            if (PreferencesUtils.getSharedPreferences(getActivity(), "PREFERENCES_USER_PERSONAL_NAME") != null) {
                customerName = PreferencesUtils.getSharedPreferences(getActivity(), "PREFERENCES_USER_PERSONAL_NAME");
            } else {
                customerName = "";
            }

            String[] parts = customerName.split(" ", 2);
            firstName = parts[0];
            lastName = parts[1];

        } catch (Exception e) {
        }

        return new UserName(firstName, lastName);

    }

    /**
     * For the three phone fields, the Next action is consumed, and only when Utils.isTTSOn() is
     * focus moved to that field's prefix spinner after 200 ms. Because true is returned either
     * way, the keyboard's own Next move does not happen for these fields. Other fields return
     * false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.etSupplayPhone:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (Utils.isTTSOn())
                        TTSUtils.setFocusOnViewWithDelay(mSpinnerPhonePrefix, 200);
                    return true;
                }
                break;
            case R.id.etFax:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (Utils.isTTSOn())
                        TTSUtils.setFocusOnViewWithDelay(mSpinnerFaxPrefix, 200);
                    return true;
                }
                break;
            case R.id.etMobileNumber:
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (Utils.isTTSOn())
                        TTSUtils.setFocusOnViewWithDelay(mSpinnerMobilePrefix, 200);
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }


    /**
     * EFS
     */

    private void initEfsButtonsClickListener(View rootView) {

        // One listener goes on every direct child of the EFS button container. Each known button
        // opens its service sub-page; other children do nothing when clicked.
        LinearLayout efsButtonsParent = rootView.findViewById(R.id.efsButtonsParent);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.efsNotifyOnInvoiceBtn:
                        initEfsInvoice();
                        break;
                    case R.id.efsNotifyOnInvoiceAbove10kBtn:
                        initEfsInvoiceOver();
                        break;
                    case R.id.efsNotifyOneElectricStopBtn:
                        initEfsElectricStop();
                        break;
                    case R.id.efsNotifyOnMeetingBtn:
                        initEfsNotifyOnMeeting();
                        break;
                    case R.id.efsNotifyOnMatamCodeBtn:
                        initEfsMatamCode();
                        break;
                    case R.id.efsNotifyOnFailuresBtn:
                        initEfsFailures();
                        break;
                    case R.id.efsAgileInvoiceBtn:
                        initEfsAgileInvoice();
                        break;
                }
            }
        };

        for (int i = 0; i < efsButtonsParent.getChildCount(); i++) {
            efsButtonsParent.getChildAt(i).setOnClickListener(listener);
        }
    }

    /**
     * Reports whether an EFS service sub-page is open rather than the EFS button list.
     */
    public boolean getIsInsideEfsLayout() {
        return mIsInsideEfsLayout;
    }

    /**
     * mInSlideInAnimation plays slide_out_right on the sub-page being opened, and
     * mInSlideOutAnimation plays slide_in_right on the button list. initEfs plays the Out pair on
     * the way back.
     */
    private void initAnimations() {
        mInSlideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        mInSlideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        mOutSlideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        mOutSlideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);

        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        // The title fades in over 600 ms on every panel switch.
        mFadeInAnimation.setDuration(600);
    }

    /**
     * After 300 ms, scrolls the form to the top and asks TTSUtils to focus the title.
     */
    private void scrollToStart() {
        rapidServiceScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rapidServiceScrollView.smoothScrollTo(0, 0);
                TTSUtils.setFocusOnViewWithDelay(mTxvReceiptToMailTitle, 0);
            }
        }, 300);
    }

    /**
     * Shows the email-joining form with the terms row. It does not refill a spinner, so the
     * content container stays visible even when the catalogue had nothing for this category.
     * currentTab becomes _EMAIL, which makes ConsumerService send the email arrangement.
     */
    private void initJoinEmail() {

        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mIsInsideEfsLayout = false;
        mTxvReceiptToMailTitle.setText(getString(R.string.join_with_mail));
        mLilApprove.setVisibility(View.VISIBLE);
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        topicImageParent.setVisibility(View.GONE);
        titleParent.setGravity(Gravity.CENTER);
        mDirectDebitLayout.setVisibility(View.GONE);
        titleParent.startAnimation(mFadeInAnimation);

        setBackgroundToView(b_joinEmail, R.drawable.qs_icon1_on);
        currentTab = _EMAIL;
        scrollToStart();
    }

    /**
     * Shows the general form for accounts. setSpinnerById runs after the panels are set, because
     * it may hide the content container again when the category has no purposes.
     */
    private void initAccounts() {

        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mIsInsideEfsLayout = false;
        mTxvReceiptToMailTitle.setText(getString(R.string.bills));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        topicImageParent.setVisibility(View.GONE);
        titleParent.setGravity(Gravity.CENTER);
        mDirectDebitLayout.setVisibility(View.GONE);
        titleParent.startAnimation(mFadeInAnimation);

        setBackgroundToView(b_accounts, R.drawable.qs_icon3_on);
        currentTab = _ACCOUNT;
        setSpinnerById(_ACCOUNT);
        scrollToStart();
    }

    /**
     * Same general form as accounts, loaded with the customer-details purposes.
     */
    private void initUserDetails() {

        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mIsInsideEfsLayout = false;
        mTxvReceiptToMailTitle.setText(getString(R.string.change_customer_details));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        efsLayout.setVisibility(View.GONE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        topicImageParent.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        titleParent.setGravity(Gravity.CENTER);
        titleParent.startAnimation(mFadeInAnimation);

        setBackgroundToView(b_userDetails, R.drawable.qs_icon2_on);
        currentTab = _USER;
        setSpinnerById(_USER);
        scrollToStart();
    }

    /**
     * Same general form as accounts, loaded with the approval purposes.
     */
    private void initApprovments() {

        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mIsInsideEfsLayout = false;
        mTxvReceiptToMailTitle.setText(getString(R.string.approvals));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        efsLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        topicImageParent.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        titleParent.setGravity(Gravity.CENTER);
        titleParent.startAnimation(mFadeInAnimation);

        setBackgroundToView(b_approvments, R.drawable.qs_icon4_on);

        currentTab = _APPROVE;

        setSpinnerById(_APPROVE);
        scrollToStart();
    }

    /**
     * Shows the EFS button list; currentTab is not changed here.
     */
    public void initEfs() {
        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.VISIBLE);
        mDirectDebitLayout.setVisibility(View.GONE);
        titleParent.startAnimation(mFadeInAnimation);

        setBackgroundToView(buttonEFS, R.drawable.efs_on);

        // The return animation plays only when leaving a sub-page, and it is checked before the
        // flag is cleared below.
        if (mIsInsideEfsLayout) {
            efsInvoiceLayout.startAnimation(mOutSlideOutAnimation);
            efsLayout.startAnimation(mOutSlideInAnimation);
        }

        titleParent.setGravity(Gravity.CENTER);
        topicImageParent.setVisibility(View.GONE);
        mIsInsideEfsLayout = false;
        scrollToStart();

        // Registered services load whenever none are held, which needs a stored contract.
        if (mEfsDisplayResponse == null && myContract != null) {
            String contractNumber = myContract.getContractNumber() + "";
            new EFSDisplayAsync().execute(contractNumber);
        }
    }

    /**
     * Opens the invoice service page; the invoice send button posts EFS001. It hides the button
     * list and the general panels, slides its layout in, aligns the title right and shows the
     * topic image. The other EFS page openers repeat this with their own layout, title and image.
     */
    private void initEfsInvoice() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_invoice_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsInvoiceLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsInvoiceLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_invoice);
    }

    /**
     * Opens the invoice-over page; its send button posts EFS002.
     */
    private void initEfsInvoiceOver() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_invoice_over_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsInvoiceOverLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_invoice_above);
    }

    /**
     * Opens the electric-stop page; its send button posts EFS004.
     */
    private void initEfsElectricStop() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_electric_stop_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsElectricStopLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_electric_stop);
    }

    /**
     * Opens the meeting page, which has only an SMS channel; its send button posts EFS006.
     */
    private void initEfsNotifyOnMeeting() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_notify_on_meeting_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsNotifyOnMeetingLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_meeting);
    }

    /**
     * Opens the matam-code page; its send button posts EFS008.
     */
    private void initEfsMatamCode() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_matam_code_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsMatamCodeLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_matam_code);
    }

    /**
     * Opens the failures page; its send button posts EFS013.
     */
    private void initEfsFailures() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_failures_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsFailuresLayout.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_failure);
    }

    /**
     * Opens the agile-invoice page with the without-remainder option; its send button posts
     * EFS005.
     */
    private void initEfsAgileInvoice() {

        hideSoftKeyboard();
        mIsInsideEfsLayout = true;
        mTxvReceiptToMailTitle.setText(getString(R.string.efs_agile_invoice_title));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.VISIBLE);
        setBackgroundToView(buttonEFS, R.drawable.efs_on);
        titleParent.startAnimation(mFadeInAnimation);
        efsAgileInvoice.startAnimation(mInSlideInAnimation);
        efsLayout.startAnimation(mInSlideOutAnimation);
        titleParent.setGravity(Gravity.RIGHT);
        topicImageParent.setVisibility(View.VISIBLE);
        topicImage.setImageResource(R.drawable.efs_failure);
    }

    /**
     * Shows the direct-debit form, loads its purposes into mDirectDebitSpinner and empties the
     * card and bank inputs. The purpose listener then decides which payment form is visible, by
     * IDs 5 and 6. No scroll to the top is done here.
     */
    private void initDirectDebit() {

        mRootView.findViewById(R.id.mainBigContainer).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.serviceNotAvailableView).setVisibility(View.GONE);
        hideSoftKeyboard();
        mIsInsideEfsLayout = false;
        mTxvReceiptToMailTitle.setText(getString(R.string.service_by_direct_debit));
        mLilApprove.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        mDirectDebitLayout.setVisibility(View.VISIBLE);
        efsLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        efsInvoiceLayout.setVisibility(View.GONE);
        efsInvoiceOverLayout.setVisibility(View.GONE);
        efsElectricStopLayout.setVisibility(View.GONE);
        efsNotifyOnMeetingLayout.setVisibility(View.GONE);
        efsMatamCodeLayout.setVisibility(View.GONE);
        efsFailuresLayout.setVisibility(View.GONE);
        efsAgileInvoice.setVisibility(View.GONE);
        topicImageParent.setVisibility(View.GONE);
        titleParent.setGravity(Gravity.CENTER);
        setBackgroundToView(mButtonDirectDebit, R.drawable.pay_credit_on);
        titleParent.startAnimation(mFadeInAnimation);

        currentTab = _DIRECT_DEBIT;
        setSpinnerById(_DIRECT_DEBIT);
        clearCreditCardFields();
        clearBankFields();
    }

    /**
     * Maps each EFS send button to its service code and channel fields. The meeting service has
     * only SMS, so its null email and fax fields are skipped by checkEfsForm. For the agile
     * invoice, a checked without-remainder box sends that option alone instead of the channel
     * form.
     */
    private void initEfsServicesSendBtn() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.invoiceApproveBtn:
                        checkEfsForm("EFS001", mInvoiceEmailEditText, mInvoiceFaxEditText, mInvoiceSmsEditText, mInvoiceDeleteServiceCheckBox);
                        break;
                    case R.id.invoiceOverApproveBtn:
                        checkEfsForm("EFS002", mInvoiceOverEmailEditText, mInvoiceOverFaxEditText, mInvoiceOverSmsEditText, mInvoiceOverDeleteServiceCheckBox);
                        break;
                    case R.id.electricStopApproveBtn:
                        checkEfsForm("EFS004", mElectricStopEmailEditText, mElectricStopFaxEditText, mElectricStopSmsEditText, mElectricStopDeleteServiceCheckBox);
                        break;
                    case R.id.notifyOnMeetingApproveBtn:
                        checkEfsForm("EFS006", null, null, mNotifyOnMeetingSmsEditText, mNotifyOnMeetingDeleteServiceCheckBox);
                        break;
                    case R.id.matamCodeApproveBtn:
                        checkEfsForm("EFS008", mMatamCodeEmailEditText, mMatamCodeFaxEditText, mMatamCodeSmsEditText, mMatamCodeDeleteServiceCheckBox);
                        break;
                    case R.id.failuresApproveBtn:
                        checkEfsForm("EFS013", mFailuresEmailEditText, mFailuresFaxEditText, mFailuresSmsEditText, mFailuresDeleteServiceCheckBox);
                        break;
                    case R.id.agileInvoiceApproveBtn:
                        if (mAgileInvoiceServiceWithoutRemainderCheckBox.isChecked()) {
                            setAgileInvoiceServiceWithoutRemainder();
                        } else {
                            checkEfsForm("EFS005", mAgileInvoiceEmailEditText, mAgileInvoiceFaxEditText, mAgileInvoiceSmsEditText, mAgileInvoiceDeleteServiceCheckBox);
                        }
                        break;
                }
            }
        };

        mRootView.findViewById(R.id.invoiceApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.invoiceOverApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.electricStopApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.notifyOnMeetingApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.matamCodeApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.failuresApproveBtn).setOnClickListener(listener);
        mRootView.findViewById(R.id.agileInvoiceApproveBtn).setOnClickListener(listener);
    }

    /**
     * Validates a service's channels and posts it. A channel counts only if its field exists and
     * is enabled, and setEnabledEditText ties that to its checkbox. Email must pass the validator,
     * fax needs at least 9 characters and SMS exactly 10. Valid channels are joined with "/", so
     * email and SMS give "EMAIL/SMS". One failure shows its message and several show the generic
     * one; an unregistered service with no channel asks the user to pick one.
     */
    private void checkEfsForm(String service, EditText emailEditText, EditText faxEditText, EditText
            smsEditText, CheckBox checkBox) {
        String errorMsg = null;
        int errors = 0;

        StringBuilder comMethod = new StringBuilder();

        String email = null;
        if (emailEditText != null && emailEditText.isEnabled()) {
            email = emailEditText.getText().toString();
        }

        String fax = null;
        if (faxEditText != null && faxEditText.isEnabled()) {
            fax = faxEditText.getText().toString();
        }
        String sms = null;
        if (smsEditText != null && smsEditText.isEnabled()) {
            sms = smsEditText.getText().toString();
        }

        if (email != null) {
            if (email.isEmpty()) {
                errorMsg = getString(R.string.email_please);
                emailEditText.setError(errorMsg);
                ++errors;
            } else {
                if (!GeneralMethods.emailValidator(email)) {
                    errorMsg = getString(R.string.email_not_valid);
                    emailEditText.setError(errorMsg);
                    ++errors;
                } else {
                    comMethod.append("EMAIL");
                }
            }
        }

        if (fax != null) {
            if (fax.length() == 0) {
                errorMsg = getString(R.string.please_insert_phone_number);
                faxEditText.setError(errorMsg);
                ++errors;
            } else {
                if (fax.length() < 9) {
                    errorMsg = getString(R.string.illegal_phone);
                    faxEditText.setError(errorMsg);
                    ++errors;
                } else {
                    // The separator depends on whether the email channel is enabled; an enabled
                    // but invalid email has already recorded an error that stops the send.
                    if (email != null) {
                        comMethod.append("/FAX");
                    } else {
                        comMethod.append("FAX");
                    }
                }
            }
        }

        if (sms != null) {
            if (sms.length() == 0) {
                errorMsg = getString(R.string.please_insert_phone_number);
                smsEditText.setError(errorMsg);
                ++errors;
            } else {
                if (sms.length() != 10) {
                    errorMsg = getString(R.string.illegal_phone);
                    smsEditText.setError(errorMsg);
                    ++errors;
                } else {
                    if (fax == null && email == null) {
                        comMethod.append("SMS");
                    } else {
                        comMethod.append("/SMS");
                    }
                }
            }
        }

        // The delete row is shown only for services the server reported, so a visible checkbox
        // means the service is registered.
        boolean deletionService = checkBox.isShown();

        if (errors > 1) {
            errorMsg = getString(R.string.sadot_lo_tkinim);
        }

        // Not registered and no channel enabled leaves nothing to send.
        if (deletionService || sms != null || fax != null || email != null) {

        } else {
            errorMsg = getString(R.string.efs_select_service_error);
        }

        if (errorMsg == null) {

            // Fax and SMS numbers are split by Utils, and the first two parts are sent as prefix
            // and number; unused channels send two empty strings.
            String[] phoneNumberInArray;
            if (fax != null)
                phoneNumberInArray = Utils.getPhoneNumberInArray(fax);
            else
                phoneNumberInArray = new String[]{"", ""};

            String[] cellPhoneNumberInArray;
            if (sms != null)
                cellPhoneNumberInArray = Utils.getCellPhoneNumberInArray(sms);
            else
                cellPhoneNumberInArray = new String[]{"", ""};

            String contractNumber = myContract.getContractNumber() + "";
            String statusType;
            if (deletionService)
                statusType = "C";
            else
                statusType = "I";

            if (checkBox.isShown() && checkBox.isChecked())
                statusType = "U";

            if (checkBox.isShown() && sms == null && fax == null && email == null) {
                statusType = "U";
            }

            // This agile-invoice case is a narrower form of the previous condition and also ends
            // in U.
            if (checkBox.isShown() && !mAgileInvoiceServiceWithoutRemainderCheckBox.isChecked() && mIsAgileInvoiceServiceWithoutRemainderEnabled && sms == null && fax == null && email == null)
                statusType = "U";

            if (email == null) {
                email = "";
            }
            // Only EFS005 sends "1" as the agile-invoice parameter, and the merchant parameter is
            // "0". The eleven values follow the index order of EFSActionAsync.doInBackground.
            String agileInvoiceService = service.equalsIgnoreCase("EFS005") ? "1" : "0";
            new EFSActionAsync().execute(statusType, contractNumber, service, "0", agileInvoiceService, comMethod.toString(), email,
                    phoneNumberInArray[0], phoneNumberInArray[1], cellPhoneNumberInArray[0], cellPhoneNumberInArray[1]);

            hideSoftKeyboard();
        } else {
            setErrorDialog(errorMsg, null, emailEditText);
        }
    }

    /**
     * All nineteen channel fields start disabled and then follow their checkboxes.
     */
    private void setEfsFieldsWithCheckBox() {
        setEnabledEditText(mAgileInvoiceEmailEditText, mAgileInvoiceEmailCheckBox);
        setEnabledEditText(mAgileInvoiceSmsEditText, mAgileInvoiceSmsCheckBox);
        setEnabledEditText(mAgileInvoiceFaxEditText, mAgileInvoiceFaxCheckBox);

        setEnabledEditText(mElectricStopEmailEditText, mElectricStopEmailCheckBox);
        setEnabledEditText(mElectricStopSmsEditText, mElectricStopSmsCheckBox);
        setEnabledEditText(mElectricStopFaxEditText, mElectricStopFaxCheckBox);

        setEnabledEditText(mFailuresEmailEditText, mFailuresEmailCheckBox);
        setEnabledEditText(mFailuresSmsEditText, mFailuresSmsCheckBox);
        setEnabledEditText(mFailuresFaxEditText, mFailuresFaxCheckBox);

        setEnabledEditText(mInvoiceEmailEditText, mInvoiceEmailCheckBox);
        setEnabledEditText(mInvoiceSmsEditText, mInvoiceSmsCheckBox);
        setEnabledEditText(mInvoiceFaxEditText, mInvoiceFaxCheckBox);

        setEnabledEditText(mInvoiceOverEmailEditText, mInvoiceOverEmailCheckBox);
        setEnabledEditText(mInvoiceOverSmsEditText, mInvoiceOverSmsCheckBox);
        setEnabledEditText(mInvoiceOverFaxEditText, mInvoiceOverFaxCheckBox);

        setEnabledEditText(mMatamCodeEmailEditText, mMatamCodeEmailCheckBox);
        setEnabledEditText(mMatamCodeSmsEditText, mMatamCodeSmsCheckBox);
        setEnabledEditText(mMatamCodeFaxEditText, mMatamCodeFaxCheckBox);

        setEnabledEditText(mNotifyOnMeetingSmsEditText, mNotifyOnMeetingSmsCheckBox);
    }

    /**
     * Disables the field now. Clicking the checkbox enables and focuses the field when checked, or
     * disables it and clears its error when unchecked. As a click listener it does not run on
     * setChecked, so initEfsService enables the fields it checks itself.
     */
    private void setEnabledEditText(final EditText editText, final CheckBox checkBox) {
        editText.setEnabled(false);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    editText.setEnabled(true);
                    editText.requestFocus();
                } else {
                    editText.setEnabled(false);
                    editText.setError(null);
                }
            }
        });
    }

    private void setAgileInvoiceServiceWithoutRemainder() {
        String contractNumber = myContract.getContractNumber() + "";
        String merchantNumber = "0";
        String agileInvoiceService = "0";
        String comMethod = "";
        String email = "";
        String fax1 = "";
        String fax2 = "";
        String cellPhone1 = "";
        String cellPhone2 = "";
        String statusType;
        if (mIsAgileInvoiceServiceEnabled)
            statusType = "C";
        else
            statusType = "I";

        new EFSActionAsync().execute(statusType, contractNumber, "EFS005", merchantNumber, agileInvoiceService,
                comMethod, email, fax1, fax2, cellPhone1, cellPhone2);

        hideSoftKeyboard();
    }

    /**
     * Resets the EFS pages, then fills in each service in the stored display response: icon and
     * delete row shown, channels checked and filled. Unknown service codes are ignored, and a null
     * response or list leaves everything cleared.
     */
    private void initEfsServicesAfterReceivedData() {

        clearEfsServicesViews();

        if (mEfsDisplayResponse != null && mEfsDisplayResponse.eFSServiceList != null) {
            for (EFSService service : mEfsDisplayResponse.eFSServiceList) {
                switch (service.service) {
                    case "EFS001":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mInvoiceEmailEditText, mInvoiceFaxEditText, mInvoiceSmsEditText,
                                mInvoiceEmailCheckBox, mInvoiceFaxCheckBox, mInvoiceSmsCheckBox, R.id.invoiceRegisteredIcon, R.id.invoiceDeleteServiceCheckBox);
                        break;
                    case "EFS002":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mInvoiceOverEmailEditText, mInvoiceOverFaxEditText, mInvoiceOverSmsEditText,
                                mInvoiceOverEmailCheckBox, mInvoiceOverFaxCheckBox, mInvoiceOverSmsCheckBox, R.id.invoiceAboveIcon, R.id.invoiceOverDeleteServiceCheckBox);
                        break;
                    case "EFS004":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mElectricStopEmailEditText, mElectricStopFaxEditText, mElectricStopSmsEditText,
                                mElectricStopEmailCheckBox, mElectricStopFaxCheckBox, mElectricStopSmsCheckBox, R.id.ElectricStopIcon, R.id.electricStopDeleteServiceCheckBox);
                        break;
                    // EFS006 has only an SMS channel, so it is filled in here instead of through
                    // initEfsService.
                    case "EFS006":
                        mRootView.findViewById(R.id.meetingIcon).setVisibility(View.VISIBLE);
                        if (isComMethodExist(service.comMethod, "sms")) {
                            ((EditText) mRootView.findViewById(R.id.notifyOnMeetingSmsEditText)).setEnabled(true);
                            ((EditText) mRootView.findViewById(R.id.notifyOnMeetingSmsEditText)).setText(service.sms);
                            ((CheckBox) mRootView.findViewById(R.id.notifyOnMeetingSmsCheckBox)).setChecked(true);
                        }
                        ((View) mNotifyOnMeetingDeleteServiceCheckBox.getParent()).setVisibility(View.VISIBLE);
                        break;
                    case "EFS008":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mMatamCodeEmailEditText, mMatamCodeFaxEditText, mMatamCodeSmsEditText,
                                mMatamCodeEmailCheckBox, mMatamCodeFaxCheckBox, mMatamCodeSmsCheckBox, R.id.matamCodeIcon, R.id.matamCodeDeleteServiceCheckBox);
                        break;
                    case "EFS013":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mFailuresEmailEditText, mFailuresFaxEditText, mFailuresSmsEditText,
                                mFailuresEmailCheckBox, mFailuresFaxCheckBox, mFailuresSmsCheckBox, R.id.failuresIcon, R.id.failuresDeleteServiceCheckBox);
                        break;
                    case "EFS005":
                        initEfsService(service.service, service.comMethod, service.email, service.fax, service.sms,
                                mAgileInvoiceEmailEditText, mAgileInvoiceFaxEditText, mAgileInvoiceSmsEditText,
                                mAgileInvoiceEmailCheckBox, mAgileInvoiceFaxCheckBox, mAgileInvoiceSmsCheckBox, R.id.agileInvoicIcon, R.id.agileInvoiceDeleteServiceCheckBox);
                        break;
                }
            }
        }
    }

    /**
     * Returns the EFS pages to their unregistered state. Re-enabling the checkboxes undoes the
     * disabling done by the without-remainder option, and unchecking that box lets
     * initEfsService's performClick check it again.
     */
    private void clearEfsServicesViews() {
        mIsAgileInvoiceServiceEnabled = mIsAgileInvoiceServiceWithoutRemainderEnabled = false;

        mRootView.findViewById(R.id.invoiceRegisteredIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.invoiceAboveIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.ElectricStopIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.meetingIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.failuresIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.matamCodeIcon).setVisibility(View.GONE);
        mRootView.findViewById(R.id.agileInvoicIcon).setVisibility(View.GONE);

        ((View) mInvoiceDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mInvoiceOverDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mElectricStopDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mNotifyOnMeetingDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mMatamCodeDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mFailuresDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);
        ((View) mAgileInvoiceDeleteServiceCheckBox.getParent()).setVisibility(View.GONE);

        // Fields are emptied and disabled; only their checkbox or initEfsService enables them
        // again.
        for (EditText editText : mEfsEditTextArray) {
            editText.setError(null);
            editText.setText("");
            editText.setEnabled(false);
        }

        for (CheckBox checkBox : mEfsCheckBoxArray) {
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        }
    }

    /**
     * Case-insensitive search of a "/"-separated list, so "EMAIL/SMS" contains "sms". Null or
     * empty input gives false.
     */
    private boolean isComMethodExist(String comMethods, String method) {

        if (comMethods != null && comMethods.length() > 0) {

            String[] split = comMethods.split("/");
            for (String s : split) {
                if (s.equalsIgnoreCase(method))
                    return true;
            }
        }
        return false;
    }

    /**
     * Shows a registered service: its icon, its delete row (which checkEfsForm reads as
     * "registered"), and each channel named in comMethods, filled, enabled and checked. For EFS005
     * the literal method text "null" marks the without-remainder option; otherwise any known
     * channel marks the regular agile service.
     */
    private void initEfsService(String service, String comMethods, String email, String fax, String sms, EditText emailEditText,
                                EditText faxEditText, EditText smsEditText, CheckBox emailCheckBox, CheckBox faxCheckBox, CheckBox smsCheckBox,
                                int icon, int checkBox) {

        mRootView.findViewById(icon).setVisibility(View.VISIBLE);
        ((View) mRootView.findViewById(checkBox).getParent()).setVisibility(View.VISIBLE);

        boolean isExist = false;
        if (isComMethodExist(comMethods, "email")) {
            emailEditText.setText(email);
            emailEditText.setEnabled(true);
            emailCheckBox.setChecked(true);
            isExist = true;
        }
        if (isComMethodExist(comMethods, "fax")) {
            faxEditText.setText(fax);
            faxEditText.setEnabled(true);
            faxCheckBox.setChecked(true);
            isExist = true;
        }
        if (isComMethodExist(comMethods, "sms")) {
            smsEditText.setText(sms);
            smsEditText.setEnabled(true);
            smsCheckBox.setChecked(true);
            isExist = true;
        }

        if (comMethods.equalsIgnoreCase("null") && service.equalsIgnoreCase("EFS005")) { // Agile invoice
            mIsAgileInvoiceServiceWithoutRemainderEnabled = true;
            // performClick toggles the box after clearEfsServicesViews unchecked it, so the box
            // ends checked and its listener disables the agile channel checkboxes. The click sound
            // is muted for this call only.
            mAgileInvoiceServiceWithoutRemainderCheckBox.setSoundEffectsEnabled(false);
            mAgileInvoiceServiceWithoutRemainderCheckBox.performClick();
            mAgileInvoiceServiceWithoutRemainderCheckBox.setSoundEffectsEnabled(true);
        } else if (isExist && service.equalsIgnoreCase("EFS005")) {
            mIsAgileInvoiceServiceEnabled = true;
        }
    }

    /**
     * Binds the EFS fields and checkboxes and collects them into the two lists that
     * clearEfsServicesViews walks. It must run before setEfsFieldsWithCheckBox and
     * initAgileInvoiceServiceWithoutRemainderCheckBoxClick, which use these fields.
     */
    private void initEfsViews() {

        mAgileInvoiceServiceWithoutRemainderCheckBox = mRootView.findViewById(R.id.agileInvoiceServiceWithoutRemainderCheckBox); // Agile invoice service without remainder
        mAgileInvoiceEmailCheckBox = mRootView.findViewById(R.id.agileInvoiceEmailCheckBox); // Agile invoice email CB
        mAgileInvoiceFaxCheckBox = mRootView.findViewById(R.id.agileInvoiceFaxCheckBox);  // Agile invoice fax CB
        mAgileInvoiceSmsCheckBox = mRootView.findViewById(R.id.agileInvoiceSmsCheckBox);  // Agile invoice SMS CB
        mAgileInvoiceEmailEditText = mRootView.findViewById(R.id.agileInvoiceEmailEditText); // Agile invoice email edit text
        mAgileInvoiceFaxEditText = mRootView.findViewById(R.id.agileInvoiceFaxEditText);  // Agile invoice fax edit text
        mAgileInvoiceSmsEditText = mRootView.findViewById(R.id.agileInvoiceSmsEditText);  // Agile invoice SMS edit text
        mAgileInvoiceDeleteServiceCheckBox = mRootView.findViewById(R.id.agileInvoiceDeleteServiceCheckBox); // Agile invoice delete service

        mElectricStopEmailEditText = mRootView.findViewById(R.id.electricStopEmailEditText); // Electric stop email edit text
        mElectricStopFaxEditText = mRootView.findViewById(R.id.electricStopFaxEditText); // Electric stop fax edit text
        mElectricStopSmsEditText = mRootView.findViewById(R.id.electricStopSmsEditText); // Electric stop SMS edit text
        mElectricStopDeleteServiceCheckBox = mRootView.findViewById(R.id.electricStopDeleteServiceCheckBox); // Electric stop delete service

        mFailuresEmailEditText = mRootView.findViewById(R.id.failuresEmailEditText); // Failures email edit text
        mFailuresFaxEditText = mRootView.findViewById(R.id.failuresFaxEditText); // Failures fax edit text
        mFailuresSmsEditText = mRootView.findViewById(R.id.failuresSmsEditText); // Failures sms edit text
        mFailuresDeleteServiceCheckBox = mRootView.findViewById(R.id.failuresDeleteServiceCheckBox); // Failures delete service

        mInvoiceEmailEditText = mRootView.findViewById(R.id.invoiceEmailEditText); // Invoice email edit text
        mInvoiceFaxEditText = mRootView.findViewById(R.id.invoiceFaxEditText); // Invoice fax edit text
        mInvoiceSmsEditText = mRootView.findViewById(R.id.invoiceSmsEditText); // Invoice sms edit text
        mInvoiceDeleteServiceCheckBox = mRootView.findViewById(R.id.invoiceDeleteServiceCheckBox); // Invoice delete service

        mInvoiceOverEmailEditText = mRootView.findViewById(R.id.invoiceOverEmailEditText); // Invoice over email edit text
        mInvoiceOverFaxEditText = mRootView.findViewById(R.id.invoiceOverFaxEditText); // Invoice over fax edit text
        mInvoiceOverSmsEditText = mRootView.findViewById(R.id.invoiceOverSmsEditText); // Invoice over sms edit text
        mInvoiceOverDeleteServiceCheckBox = mRootView.findViewById(R.id.invoiceOverDeleteServiceCheckBox); // Invoice over delete service

        mMatamCodeEmailEditText = mRootView.findViewById(R.id.matamCodeEmailEditText); // Matam code email edit text
        mMatamCodeFaxEditText = mRootView.findViewById(R.id.matamCodeFaxEditText); // Matam code fax edit text
        mMatamCodeSmsEditText = mRootView.findViewById(R.id.matamCodeSmsEditText); // Matam code sms edit text
        mMatamCodeDeleteServiceCheckBox = mRootView.findViewById(R.id.matamCodeDeleteServiceCheckBox); // Matam code delete service

        mNotifyOnMeetingSmsEditText = mRootView.findViewById(R.id.notifyOnMeetingSmsEditText); // Notify on meeting sms edit text
        mNotifyOnMeetingDeleteServiceCheckBox = mRootView.findViewById(R.id.notifyOnMeetingDeleteServiceCheckBox); // Notify on meeting delete service

        mElectricStopEmailCheckBox = mRootView.findViewById(R.id.electricStopEmailCheckBox); // Electric stop email checkbox
        mElectricStopSmsCheckBox = mRootView.findViewById(R.id.electricStopSmsCheckBox); // Electric stop sms checkbox
        mElectricStopFaxCheckBox = mRootView.findViewById(R.id.electricStopFaxCheckBox); // Electric stop fax checkbox

        mFailuresEmailCheckBox = mRootView.findViewById(R.id.failuresEmailCheckBox); // Failures email checkbox
        mFailuresSmsCheckBox = mRootView.findViewById(R.id.failuresSmsCheckBox); // Failures sms checkbox
        mFailuresFaxCheckBox = mRootView.findViewById(R.id.failuresFaxCheckBox); // Failures fax checkbox

        mInvoiceEmailCheckBox = mRootView.findViewById(R.id.invoiceEmailCheckBox); // Invoice email checkbox
        mInvoiceSmsCheckBox = mRootView.findViewById(R.id.invoiceSmsCheckBox); // Invoice sms checkbox
        mInvoiceFaxCheckBox = mRootView.findViewById(R.id.invoiceFaxCheckBox); // Invoice fax checkbox

        mInvoiceOverEmailCheckBox = mRootView.findViewById(R.id.invoiceOverEmailCheckBox); // Invoice over email checkbox
        mInvoiceOverSmsCheckBox = mRootView.findViewById(R.id.invoiceOverSmsCheckBox); // Invoice over sms checkbox
        mInvoiceOverFaxCheckBox = mRootView.findViewById(R.id.invoiceOverFaxCheckBox); // Invoice over fax checkbox

        mMatamCodeEmailCheckBox = mRootView.findViewById(R.id.matamCodeEmailCheckBox); // Matam code email checkbox
        mMatamCodeSmsCheckBox = mRootView.findViewById(R.id.matamCodeSmsCheckBox); // Matam code sms checkbox
        mMatamCodeFaxCheckBox = mRootView.findViewById(R.id.matamCodeFaxCheckBox); // Matam code fax checkbox

        mNotifyOnMeetingSmsCheckBox = mRootView.findViewById(R.id.notifyOnMeetingSmsCheckBox); // Notify on meeting sms checkbox

        // The order in these lists does not matter, since every view in a list is reset the same
        // way.
        mEfsEditTextArray.add(mAgileInvoiceFaxEditText);
        mEfsEditTextArray.add(mAgileInvoiceEmailEditText);
        mEfsEditTextArray.add(mAgileInvoiceSmsEditText);
        mEfsEditTextArray.add(mElectricStopEmailEditText);
        mEfsEditTextArray.add(mElectricStopFaxEditText);
        mEfsEditTextArray.add(mElectricStopSmsEditText);
        mEfsEditTextArray.add(mFailuresEmailEditText);
        mEfsEditTextArray.add(mFailuresFaxEditText);
        mEfsEditTextArray.add(mFailuresSmsEditText);
        mEfsEditTextArray.add(mInvoiceEmailEditText);
        mEfsEditTextArray.add(mInvoiceFaxEditText);
        mEfsEditTextArray.add(mInvoiceSmsEditText);
        mEfsEditTextArray.add(mInvoiceOverFaxEditText);
        mEfsEditTextArray.add(mInvoiceOverSmsEditText);
        mEfsEditTextArray.add(mMatamCodeEmailEditText);
        mEfsEditTextArray.add(mMatamCodeFaxEditText);
        mEfsEditTextArray.add(mMatamCodeSmsEditText);
        mEfsEditTextArray.add(mNotifyOnMeetingSmsEditText);
        mEfsEditTextArray.add(mInvoiceOverEmailEditText);

        mEfsCheckBoxArray.add(mAgileInvoiceServiceWithoutRemainderCheckBox);
        mEfsCheckBoxArray.add(mAgileInvoiceEmailCheckBox);
        mEfsCheckBoxArray.add(mAgileInvoiceFaxCheckBox);
        mEfsCheckBoxArray.add(mAgileInvoiceSmsCheckBox);
        mEfsCheckBoxArray.add(mAgileInvoiceDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mElectricStopDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mFailuresDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mInvoiceDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mInvoiceOverDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mMatamCodeDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mNotifyOnMeetingDeleteServiceCheckBox);
        mEfsCheckBoxArray.add(mElectricStopEmailCheckBox);
        mEfsCheckBoxArray.add(mElectricStopSmsCheckBox);
        mEfsCheckBoxArray.add(mElectricStopFaxCheckBox);
        mEfsCheckBoxArray.add(mFailuresEmailCheckBox);
        mEfsCheckBoxArray.add(mFailuresSmsCheckBox);
        mEfsCheckBoxArray.add(mFailuresFaxCheckBox);
        mEfsCheckBoxArray.add(mInvoiceEmailCheckBox);
        mEfsCheckBoxArray.add(mInvoiceSmsCheckBox);
        mEfsCheckBoxArray.add(mInvoiceFaxCheckBox);
        mEfsCheckBoxArray.add(mInvoiceOverEmailCheckBox);
        mEfsCheckBoxArray.add(mInvoiceOverSmsCheckBox);
        mEfsCheckBoxArray.add(mInvoiceOverFaxCheckBox);
        mEfsCheckBoxArray.add(mMatamCodeEmailCheckBox);
        mEfsCheckBoxArray.add(mMatamCodeSmsCheckBox);
        mEfsCheckBoxArray.add(mMatamCodeFaxCheckBox);
        mEfsCheckBoxArray.add(mNotifyOnMeetingSmsCheckBox);
    }

    /**
     * When checked, the without-remainder box disables the three agile channel checkboxes and
     * their fields. When unchecked, the boxes come back and each field is enabled only if its box
     * is still checked, so earlier channel choices return.
     */
    private void initAgileInvoiceServiceWithoutRemainderCheckBoxClick() {
        mAgileInvoiceServiceWithoutRemainderCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = mAgileInvoiceServiceWithoutRemainderCheckBox.isChecked();
                mAgileInvoiceEmailCheckBox.setEnabled(!checked);
                mAgileInvoiceFaxCheckBox.setEnabled(!checked);
                mAgileInvoiceSmsCheckBox.setEnabled(!checked);

                if (mAgileInvoiceEmailCheckBox.isEnabled() && mAgileInvoiceEmailCheckBox.isChecked())
                    mAgileInvoiceEmailEditText.setEnabled(true);
                else
                    mAgileInvoiceEmailEditText.setEnabled(false);

                if (mAgileInvoiceFaxCheckBox.isEnabled() && mAgileInvoiceFaxCheckBox.isChecked())
                    mAgileInvoiceFaxEditText.setEnabled(true);
                else
                    mAgileInvoiceFaxEditText.setEnabled(false);

                if (mAgileInvoiceSmsCheckBox.isEnabled() && mAgileInvoiceSmsCheckBox.isChecked())
                    mAgileInvoiceSmsEditText.setEnabled(true);
                else
                    mAgileInvoiceSmsEditText.setEnabled(false);
            }
        });
    }

    /**
     * Posts one EFS registration change, then reloads the registered services. The progress dialog
     * is created in the constructor.
     */
    private class EFSActionAsync extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog;
        private EFSActionResponse mEfsActionResponse;

        EFSActionAsync() {
            dialog = getProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            mEfsActionResponse = null;
            super.onPreExecute();

            dialog.setMessage(getString(R.string.send_data_progress_message));
            // Not cancelable, so the user waits for the reply.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String userStatusType = params[0];
            String contractNumber = params[1];
            String serviceId = params[2];
            String merchantId = params[3];
            String efsAService = params[4];
            String comMethod = params[5];
            String email = params[6];
            String faxPrefix = params[7];
            String faxNumber = params[8];
            String smsPrefix = params[9];
            String smsNumber = params[10];

            mEfsActionResponse = WebServicesCalls.postEfsAction(
                    userStatusType, contractNumber, serviceId, merchantId, efsAService, comMethod, email, faxPrefix, faxNumber, smsPrefix, smsNumber);
            // Success needs a reply whose rc equals "ok", ignoring case.
            return mEfsActionResponse != null && mEfsActionResponse.rc.equalsIgnoreCase("ok");
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The dialog is dismissed before this check, so it does not stay open when the
            // fragment has lost its activity.
            if (getActivity() == null)
                return;

            if (isSuccess) {

                // A success text is shown only if the server sent one.
                if (mEfsActionResponse.rcText != null)
                    setErrorDialog(mEfsActionResponse.rcText, null, null);

                // The pages are filled from the old response, then clearing it makes initEfs
                // download the services again, so the pages end up showing the new state.
                initEfsServicesAfterReceivedData();
                mEfsDisplayResponse = null;
                initEfs();
            } else {
                if (mEfsActionResponse != null && mEfsActionResponse.rcText != null) {
                    String msg = mEfsActionResponse.rcText;
                    // The server can send the literal text "null"; it is replaced by a local
                    // message.
                    if (msg.equalsIgnoreCase("null"))
                        msg = getString(R.string.efs_action_error);
                    setErrorDialog(msg, null, null);
                } else {
                    setErrorDialog(getString(R.string.general_error_message), null, null);
                }
            }
        }
    }

    /**
     * Downloads the registered EFS services of a contract and fills in the service pages on
     * success.
     */
    private class EFSDisplayAsync extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog;

        EFSDisplayAsync() {
            dialog = getProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.import_data_progress_message));
            dialog.setCancelable(false);
            dialog.show();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            String contractNumber = params[0];
            // Written on the background thread. initEfs fetches only while this is null; it is
            // cleared after a failed load, when the view is destroyed and after an action succeeds.
            mEfsDisplayResponse = WebServicesCalls.getListOfEfsServices(contractNumber);
            return mEfsDisplayResponse != null && mEfsDisplayResponse.rc.equalsIgnoreCase("ok");
        }


        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            // Cleared when the activity is gone, so the next initEfs downloads again.
            if (getActivity() == null) {
                mEfsDisplayResponse = null;
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


            if (isSuccess) {
                initEfsServicesAfterReceivedData();
            } else {
                // On failure the screen falls back to the email category, shows the reason and
                // drops the response, so a later EFS visit retries.
                initJoinEmail();
                if (mEfsDisplayResponse != null && mEfsDisplayResponse.rcText != null) {
                    setErrorDialog(mEfsDisplayResponse.rcText, null, null);
                } else {
                    setErrorDialog(getString(R.string.general_error_message), null, null);
                }
                mEfsDisplayResponse = null;
            }
        }
    }

    /****
     * DIRECT DEBIT
     ******/

    private View mDirectDebitLayout;
    /**
     * Confirmation-email row; the email category button shows it and the other category buttons
     * hide it.
     */
    private View mLLEmailConfirmation;
    /**
     * Bank choice for the bank direct-debit form; its listener in initSpinners sets
     * mBankSelectedId.
     */
    private Spinner mSpBank;

    /**
     * Records the chosen expiration year and month. Position 0 of each list counts as no choice
     * and stores null, which checkCreditCardForm reports.
     */
    private void initCreditCardSpinners() {
        mSpinnerExpirationYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                if (position != 0) {
                    mStrCreditCardExpirationYear = selectedItem;
                } else {
                    mStrCreditCardExpirationYear = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinnerExpirationMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                if (position == 0) {
                    mStrCreditCardExpirationMonth = null;
                } else {
                    mStrCreditCardExpirationMonth = selectedItem;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Marks every empty direct-debit field. The names, the city and the five card fields change the
     * return value; the other personal fields marked here do not.
     */
    private boolean checkEmptyCreditCardFields() {
        String errorMsg;
        boolean isValid = true;

        // On this route, checkCreditCardForm later checks the card ID number, mobile and email;
        // contract and meter are not checked again.
        if (mDirectDebitRapidServiceContractNumber.getText().toString().equals("")) {
            errorMsg = getActivity().getString(R.string.contract_please);
            mDirectDebitRapidServiceContractNumber.setError(errorMsg);
        }
        if (mDirectDebitEtLast4DigitsOfCounter.getText().toString().equals("")) {
            errorMsg = getActivity().getString(R.string.meter_please);
            mDirectDebitEtLast4DigitsOfCounter.setError(errorMsg);
        }
        if (mEtCardFirstName.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
            mEtCardFirstName.setError(errorMsg);
            isValid = false;
        }
        if (mEtCardLastName.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
            mEtCardLastName.setError(errorMsg);
            isValid = false;
        }
        if (mEtCardIdNumber.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_id);
            mEtCardIdNumber.setError(errorMsg);
        }
        if (mEtCardCity.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_city);
            mEtCardCity.setError(errorMsg);
            isValid = false;
        }
        if (mEtCardMobileNumber.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_phone_number);
            mEtCardMobileNumber.setError(errorMsg);
        }
        if (mEtCardEmailAddress.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.email_please);
            mEtCardEmailAddress.setError(errorMsg);
        }
        if (mDirectCreditCardNumber.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_credit_card_number);
            mDirectCreditCardNumber.setError(errorMsg);
            isValid = false;
        }
        if (mIdDirectCreditCardNumber.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_id);
            mIdDirectCreditCardNumber.setError(errorMsg);
            isValid = false;
        }
        if (mEtCardHolderFirstName.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
            mEtCardHolderFirstName.setError(errorMsg);
            isValid = false;
        }
        if (mEtCardHolderLastName.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.please_insert_private_and_last_name);
            mEtCardHolderLastName.setError(errorMsg);
            isValid = false;
        }
        if (mEtCvvCardHolder.getText().toString().equalsIgnoreCase("")) {
            errorMsg = getActivity().getString(R.string.cvv_not_valid);
            mEtCvvCardHolder.setError(errorMsg);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Clears the three parts of the direct-debit form; the contract and meter text stays.
     */
    private void clearAllDirectDebitsFields() {
        clearPersonalDetailsDirectDebitFields();
        clearCreditCardFields();
        clearBankFields();
    }

    /**
     * Clears errors only, including those on the direct-debit contract and meter fields.
     */
    private void clearPersonalDetailsDirectDebitFieldsErrors() {
        mEtCardFirstName.setError(null);
        mEtCardLastName.setError(null);
        mEtCardIdNumber.setError(null);
        mEtCardCity.setError(null);
        mEtCardMobileNumber.setError(null);
        mEtCardEmailAddress.setError(null);
        mDirectDebitRapidServiceContractNumber.setError(null);
        mDirectDebitEtLast4DigitsOfCounter.setError(null);
    }

    /**
     * Empties the direct-debit personal inputs and resets the card mobile prefix to position 0.
     */
    private void clearPersonalDetailsDirectDebitFields() {
        mEtCardFirstName.setText("");
        mEtCardLastName.setText("");
        mEtCardIdNumber.setText("");
        mEtCardCity.setText("");
        mEtCardMobileNumber.setText("");
        mEtCardEmailAddress.setText("");
        mSpCardMobilePrefix.setSelection(0);

        clearPersonalDetailsDirectDebitFieldsErrors();
    }

    private void clearCreditCardFieldsErrors() {
        mDirectCreditCardNumber.setError(null);
        mIdDirectCreditCardNumber.setError(null);
        mEtCardHolderFirstName.setError(null);
        mEtCardHolderLastName.setError(null);
        mEtCvvCardHolder.setError(null);
    }

    private void clearBankFieldsErrors() {
        mIdBankOwner.setError(null);
        mEtBankBranchNumber.setError(null);
        mEtBankAccountNumber.setError(null);
    }

    /**
     * Also nulls the stored expiration values directly, so they are reset whether or not the
     * spinner listeners run.
     */
    private void clearCreditCardFields() {
        mDirectCreditCardNumber.setText("");
        mIdDirectCreditCardNumber.setText("");
        mEtCardHolderFirstName.setText("");
        mEtCardHolderLastName.setText("");
        mEtCvvCardHolder.setText("");
        mSpinnerExpirationMonth.setSelection(0);
        mSpinnerExpirationYear.setSelection(0);
        mStrCreditCardExpirationYear = null;
        mStrCreditCardExpirationMonth = null;
        clearCreditCardFieldsErrors();
    }

    /**
     * mBankSelectedId is nulled, so checkBankForm reports no bank until the bank listener sets it
     * again.
     */
    private void clearBankFields() {
        mIdBankOwner.setText("");
        mEtBankBranchNumber.setText("");
        mEtBankAccountNumber.setText("");
        mSpBank.setSelection(0);
        mBankSelectedId = null;
        clearBankFieldsErrors();
    }

    /**
     * Checks the shared direct-debit personal fields and returns the error count with the last
     * message, or null when there is none. The ID is checked only on the card route; the bank
     * route checks the owner ID instead. An empty mobile prefix counts as a bad phone. A spinner
     * with no selection throws on toString, and both callers catch that and return the generic
     * message.
     */
    private FormCheckData checkDirectDebitPersonalDetails(boolean validateIdNumber) {
        String errorMsg = null;
        int errors = 0;

        String idNumber = mEtCardIdNumber.getText().toString();
        if (validateIdNumber) {
            if (!GeneralMethods.IDValidator(idNumber)) {
                ++errors;
                errorMsg = getString(R.string.id_not_valid);
                mEtCardIdNumber.setError(errorMsg);
            }
        }

        String mobileNumberPrefix = mSpCardMobilePrefix.getSelectedItem().toString();
        String mobileNumber = mEtCardMobileNumber.getText().toString();
        boolean isCardMobilePrefixEmpty = mobileNumberPrefix.equals("");
        if (!GeneralMethods.phoneValidator(mobileNumber) || isCardMobilePrefixEmpty) {
            ++errors;
            errorMsg = getString(R.string.illegal_phone);
            mEtCardMobileNumber.setError(errorMsg);
        }

        String mailAddress = mEtCardEmailAddress.getText().toString();
        if (!GeneralMethods.emailValidator(mailAddress)) {
            ++errors;
            errorMsg = getString(R.string.email_not_valid);
            mEtCardEmailAddress.setError(errorMsg);
        }
        return new FormCheckData(errors, errorMsg);
    }

    /**
     * Returns null when the card form is valid, otherwise one message: the field's own for a
     * single failure and the generic one for several. Example: valid personal details, a bad
     * card-holder ID and no month give two errors and the generic message. Missing year and month
     * together count as one error.
     */
    private String checkCreditCardForm() {
        String errorMsg;

        try {
            FormCheckData formCheckData = checkDirectDebitPersonalDetails(true);
            int errors = formCheckData.errorsCount;
            errorMsg = formCheckData.errorString;

            String cardIdNumber = mIdDirectCreditCardNumber.getText().toString();
            if (!GeneralMethods.IDValidator(cardIdNumber)) {
                ++errors;
                errorMsg = getString(R.string.id_not_valid);
                mIdDirectCreditCardNumber.setError(errorMsg);
            }

            if (mStrCreditCardExpirationYear == null && mStrCreditCardExpirationMonth == null) {
                ++errors;
                errorMsg = getString(R.string.card_month_year_not_valid);
            } else if (mStrCreditCardExpirationYear == null) {
                ++errors;
                errorMsg = getString(R.string.card_year_not_valid);
            } else if (mStrCreditCardExpirationMonth == null) {
                ++errors;
                errorMsg = getString(R.string.card_month_not_valid);
            }

            if (errors > 1) {
                errorMsg = getString(R.string.sadot_lo_tkinim);
            }
        } catch (Exception ex) {
            errorMsg = getString(R.string.sadot_lo_tkinim);
        }

        return errorMsg;
    }

    /**
     * Bank version: it also validates the contract, the meter (skipped for "0") and the owner ID,
     * and needs a bank other than null or "0". It returns null or one message, as
     * checkCreditCardForm does.
     */
    private String checkBankForm() {
        String errorMsg;

        try {

            FormCheckData formCheckData = checkDirectDebitPersonalDetails(false);
            int errors = formCheckData.errorsCount;
            errorMsg = formCheckData.errorString;

            String contractNumber = mDirectDebitRapidServiceContractNumber.getText().toString();
            if (!GeneralMethods.contractValidator(contractNumber)) {
                ++errors;
                errorMsg = GeneralMethods.getStringTitle(R.string.contract_not_valid);
                mDirectDebitRapidServiceContractNumber.setError(errorMsg);
            }
            String meterDigits = mDirectDebitEtLast4DigitsOfCounter.getText().toString();
            if (!meterDigits.equals("0") && !GeneralMethods.meterValidator(meterDigits)) {
                ++errors;
                errorMsg = getString(R.string.meter_not_valid);
                mDirectDebitEtLast4DigitsOfCounter.setError(errorMsg);
            }
            String idNumber = mIdBankOwner.getText().toString();
            if (!GeneralMethods.IDValidator(idNumber)) {
                ++errors;
                errorMsg = getString(R.string.id_not_valid);
                mIdBankOwner.setError(errorMsg);
            }
            if (mBankSelectedId == null || mBankSelectedId.equals("0")) {
                errorMsg = getString(R.string.bank_not_selected);
                ++errors;
            }

            if (errors > 1) {
                errorMsg = getString(R.string.sadot_lo_tkinim);
            }
        } catch (Exception ex) {
            errorMsg = getString(R.string.sadot_lo_tkinim);
        }

        return errorMsg;
    }

    /**
     * Collects the card order. Expiration is year then month joined, so "26" and "07" give "2607";
     * both are non-null because checkCreditCardForm passed. The ID sent is the card holder's, not
     * the personal ID field. The order of the fourteen values must match DirectDebitTask's
     * indexes.
     */
    private void sendDirectDebitCreditCardForm() {
        String contractNumber = mDirectDebitRapidServiceContractNumber.getText().toString();
        String meterDigits = mDirectDebitEtLast4DigitsOfCounter.getText().toString();
        String firstName = mEtCardFirstName.getText().toString();
        String lastName = mEtCardLastName.getText().toString();
        String city = mEtCardCity.getText().toString();
        String email = mEtCardEmailAddress.getText().toString();
        String mobileNumberPrefix = mSpCardMobilePrefix.getSelectedItem().toString();
        String mobileNumber = mEtCardMobileNumber.getText().toString();
        String idNumber = mIdDirectCreditCardNumber.getText().toString();
        String creditCardNumber = mDirectCreditCardNumber.getText().toString();
        String expiration = mStrCreditCardExpirationYear + mStrCreditCardExpirationMonth;
        String holderFirstName = mEtCardHolderFirstName.getText().toString();
        String holderLastName = mEtCardHolderLastName.getText().toString();
        String cvvCardHolder = mEtCvvCardHolder.getText().toString();

        new DirectDebitTask(true)
                .execute(contractNumber, meterDigits, firstName, lastName, city, email, mobileNumberPrefix,
                        mobileNumber, idNumber, creditCardNumber, expiration, holderFirstName, holderLastName, cvvCardHolder);
    }

    /**
     * Bank order: the owner ID goes in the ID slot, and the id from mBankSelectedId is sent as the
     * bank value.
     */
    private void sendDirectDebitBankForm() {
        String contractNumber = mDirectDebitRapidServiceContractNumber.getText().toString();
        String meterDigits = mDirectDebitEtLast4DigitsOfCounter.getText().toString();
        String firstName = mEtCardFirstName.getText().toString();
        String lastName = mEtCardLastName.getText().toString();
        String city = mEtCardCity.getText().toString();
        String email = mEtCardEmailAddress.getText().toString();
        String mobileNumberPrefix = mSpCardMobilePrefix.getSelectedItem().toString();
        String mobileNumber = mEtCardMobileNumber.getText().toString();
        String bankOwnerIdNumber = mIdBankOwner.getText().toString();
        String bankName = mBankSelectedId;
        String bankBranchNumber = mEtBankBranchNumber.getText().toString();
        String bankAccountNumber = mEtBankAccountNumber.getText().toString();

        new DirectDebitTask(false)
                .execute(contractNumber, meterDigits, firstName, lastName, city, email, mobileNumberPrefix,
                        mobileNumber, bankOwnerIdNumber, bankName, bankBranchNumber, bankAccountNumber);
    }

    /**
     * Posts a card or a bank standing order, chosen by the constructor flag, and shows the reply
     * in a dialog.
     */
    private class DirectDebitTask extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog;
        private boolean mIsCreditCard;

        DirectDebitTask(boolean isCreditCard) {
            dialog = getProgressDialog();
            mIsCreditCard = isCreditCard;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.send_data_progress_message));
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String contractNumber = params[0];
            String meterDigits = params[1];
            String firstName = params[2];
            String lastName = params[3];
            String city = params[4];
            String email = params[5];
            String cardMobileNumberPrefix = params[6];
            String cardMobileNumber = params[7];
            String idNumber = params[8];

            // A city longer than 17 characters is cut to its first 16: a 20-character city is sent
            // as 16 characters, while a 17-character one is sent whole.
            String cardCity;
            cardCity = city;
            if (city.length() > 17) {
                cardCity = city.substring(0, 16);

            }

            if (mIsCreditCard) {
                String creditCardNumber = params[9];
                String expiration = params[10];
                String cardHolderFirstName = params[11];
                String cardHolderLastName = params[12];
                String cvvCardHolder = params[13];
                // Card-holder number and card type are both sent as the same fixed one-character
                // value.
                String cardHolderNumber = "\u05ea";
                String cardType = "\u05ea";

                response = WebServicesCalls.postJoinCreditCardStandingOrder(contractNumber, meterDigits, firstName, lastName,
                        cardCity, email, cardMobileNumberPrefix, cardMobileNumber, idNumber,
                        creditCardNumber, expiration, cardHolderFirstName, cardHolderLastName,
                        cardType, cvvCardHolder, cardHolderNumber);

            } else {
                String bankName = params[9];
                String bankBranchNumber = params[10];
                String bankAccountNumber = params[11];

                response = WebServicesCalls.postSendJoinBankStandingOrder(contractNumber, meterDigits, firstName, lastName,
                        cardCity, email, cardMobileNumberPrefix, cardMobileNumber, idNumber,
                        bankName, bankBranchNumber, bankAccountNumber);

            }
            // Success here only means a reply arrived; its rc decides in the dialog callback
            // whether the form is cleared and left.
            return response != null;
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            if (getActivity() == null)
                return;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!isSuccess) {
                setErrorDialog(getString(R.string.general_error_message), null, null);
            } else {
                if (response != null) {
                    String rcText = response.getRcText();
                    // A non-zero application ID is added under its label on a new line.
                    if (response.getApplicID() != 0) {
                        rcText += "\n" + getString(R.string.mispar_pniya) + response.getApplicID();
                    }
                    setErrorDialog(rcText, new IErrorDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Only "ok" or "OKBackOffice" clears the payment inputs and leaves the
                            // screen: logged-in users go to PersonalZoneFragment, others go back.
                            // Other codes keep the form for correction.
                            if (response.getRc().equalsIgnoreCase("ok") || response.getRc().equalsIgnoreCase("OKBackOffice")) {
                                clearCreditCardFields();
                                clearBankFields();
                                if (mIsLoggedIn) {
                                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new PersonalZoneFragment(), false, null);
                                } else {
                                    getActivity().onBackPressed();
                                }
                            }
                        }
                    }, null);
                } else {
                    setErrorDialog(getString(R.string.check_all_the_data), null, null);
                }
            }
        }
    }

    /**
     * Sends the general request, or the email arrangement in the email category, and shows the
     * reply the way DirectDebitTask does.
     */
    private class ConsumerService extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog;
        private int purpseId = 0;
        private String userInfo;

        ConsumerService() {
            dialog = getProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage(getString(R.string.send_data_progress_message));
            dialog.setCancelable(true);
            dialog.show();

            // Read on the UI thread before the background step. The purpose ID uses the same
            // position-to-key mapping as the purpose listener and stays 0 when the map is empty.
            userInfo = mEtUserInfo.getText().toString();

            if (mTrmIdAndDescription != null && mTrmIdAndDescription.size() > 0)
                purpseId = Integer.parseInt(Objects.requireNonNull(mTrmIdAndDescription.keySet().toArray())[spinner.getSelectedItemPosition()].toString());

        }

        @Override
        protected Boolean doInBackground(String... params) {

            String contractNumber = params[0];
            String meterDigits = params[1];
            String companyName = params[2];
            String firstName = params[3];
            String lastName = params[4];
            String idNumber = params[5];
            String city = params[6];
            String phonePrefix = params[7];
            String phone = params[8];
            String mobilePrefix = params[9];
            String mobilePhone = params[10];
            String faxPrefix = params[11];
            String fax = params[12];
            String email = params[13];

            // The email category sends the fixed purpose APPLICATION_ID_EMAIL_NUM with an empty
            // user text; the other categories send the typed text and the spinner's purpose. Both
            // calls take the mobile pair before the phone pair.
            if (currentTab == _EMAIL) {
                response = WebServicesCalls.EmailArrangment(contractNumber, meterDigits, companyName, firstName, lastName, idNumber,
                        city, mobilePrefix, mobilePhone, phonePrefix, phone, faxPrefix, fax, email, "", APPLICATION_ID_EMAIL_NUM);
            } else {
                response = WebServicesCalls.sendGeneralApplication(contractNumber, meterDigits, companyName, firstName, lastName, idNumber,
                        city, mobilePrefix, mobilePhone, phonePrefix, phone, faxPrefix, fax, email, userInfo, purpseId);
            }

            return response != null;
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            if (getActivity() == null)
                return;

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!isSuccess) {
                setErrorDialog(getString(R.string.general_error_message), null, null);
            } else {


                if (response != null) {
                    String rcText = response.getRcText();
                    if (response.getApplicID() != 0) {
                        rcText += "\n" + getString(R.string.mispar_pniya) + response.getApplicID();
                    }
                    setErrorDialog(rcText, new IErrorDialogListener() {
                        @Override
                        public void onDismiss() {
                            // Same success codes as DirectDebitTask; here the general form is
                            // cleared.
                            if (response.getRc().equalsIgnoreCase("ok") || response.getRc().equalsIgnoreCase("OKBackOffice")) {
                                clearForm();
                                if (mIsLoggedIn) {
                                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new PersonalZoneFragment(), false, null);
                                } else {
                                    getActivity().onBackPressed();
                                }
                            }
                        }
                    }, null);
                } else {
                    setErrorDialog(getString(R.string.check_all_the_data), null, null);
                }
            }
        }
    }

}
