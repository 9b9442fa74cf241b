/*
 * Holds the app's shared static values: service endpoint URLs, keys for passing values between
 * screens, timeouts, payment and tab codes, and a few mutable flags. Most endpoint URLs are built
 * once, when the class initializes, by joining BASE_URL, ElectricApplication.PORT and a fixed
 * service path; the login-page URLs are built from ElectricApplication's login addresses instead.
 * BASE_URL is read through the application context, so that context must be available before any
 * member here is first touched. Java initializes static fields in source order, so each prefix has
 * to be declared below BASE_URL and above the URLs that use it.
 */
package com.evtemex.electriccompany.utils;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

/**
 * Only static members; the private constructor below blocks creating instances.
 */
public class Consts {
    public static final boolean GENERATE_TEST_DATA = false;


    public static final boolean GENERATE_TEST_DATA_SM = false;
    public static final String GENERATE_TEST_DATA_SM_CON = "";

    public static final boolean DEBUG = false;

    public static final String iecUrl = "";
    public static final String facebookUrl = "https://www.facebook.com/exampleutility";
    public static final String facebookProfileIDUrl = "fb://page/000000000000000";
    public static final String twitterUrl = "";
    public static final String youtubeUrl = "https://www.youtube.com/user/exampleutility";
    public static final String chatUrlTEST = "https://chat.support-vendor.example/chat/rchat.aspx?profile=4";
    public static final String chatUrl = "https://chat.utility.example/rchat.aspx?profile=8";
    static final String SCHEDULE_RECEPTION_URL = "https://play.google.com/store/apps/details?id=com.qnomy.myvisit.app";
    static final String CONTRACT_NOT_ENABLED = "לא פעיל";
    /**
     * Read from a string resource during class initialization, using the application context. It
     * is not final, but every URL below copied its value when the class loaded, so assigning it
     * later changes none of them.
     */
    public static String BASE_URL = ElectricApplication.getContext().getResources().getString(R.string.base_url);
    /**
     * Stored as a float, so 100 multiplied by it gives about 59.0, with the small rounding float
     * arithmetic brings.
     */
    public static final float KILOWATT_PRICE = 0.59f;
    public static final String BASIC_USER = "MobileAndroid_test";

    /* OKTA*/
    public static final String BASIC_PSW = "";
    public static final String OKTA_BASE_URL = "";

    public static final String OKTA_USER_SUFFIX = "&oid=mobile&idINDEX=";
    public static final String OKTA_PIONET_PHONE_NUMBER_URL_ = "https://test.utility-vendor.example/login/unlock/?uid=";
    public static final String OKTA_TRAKLIN_URL = "https://portal.utility.example/";
    public static final String IEC_CERT = "";
    public static final String IEC_CERT_OLD = "";
    /**
     * Pieces are joined by plain string concatenation, with no separator added between the base
     * address, the port value and the path.
     */
    private static final String AuthPrefix = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/AuthenticationServices";
    /**
     * These endpoint strings are public and not final, so any code can replace one at run time,
     * and the change is seen by every later reader.
     */
    public static String WEBSERVICE_VALIDATE_USER_NEW = AuthPrefix + "/ValidateUser";
    public static String WEBSERVICE_UNLOCK_USER_FORGET_PASSWORD = AuthPrefix + "/UnlockUserForgetPassword";
    public static String WEBSERVICE_FORGET_USER_PASSWORD = AuthPrefix + "/ForgetUser";
    public static String WEBSERVICE_CREATE_USER2 = AuthPrefix + "/CreateUser";
    public static String WEBSERVICE_CHANGE_USER_PASSWORD_NEW = AuthPrefix + "/ChangePassword";
    public static String WEBSERVICE_OKTA_CUSTOMER_IDENTIFICATION = AuthPrefix + "/OKTACustomerIdentification";
    /**
     * Shared prefix for the consumption endpoints below; it is built the same way as the
     * authentication prefix.
     */
    private static final String ConsumptionInfoPrefix = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/ConsumptionInfo";
    public static String GET_IntervalsInDayConsumption = ConsumptionInfoPrefix + "/GetIntervalsInDayConsumption";
    public static String GET_WeeklyConsumption = ConsumptionInfoPrefix + "/GetWeeklyConsumption";
    public static String GET_MonthlyConsumption = ConsumptionInfoPrefix + "/GetMonthlyConsumption";
    public static String GET_FutureConsumption = ConsumptionInfoPrefix + "/GetFutureConsumption";

    public static String GET_MonthlyConsumptionNew = ConsumptionInfoPrefix + "/GetConsumptionForMonth";
    public static String GET_CityCompareConsumption = ConsumptionInfoPrefix + "/GetCityConsumption";
    public static final int CONNECTION_TIMEOUT = 50 * 1000; // 50sec
    public static final int READ_TIMEOUT = 50 * 1000; // 50sec
    public static final int CONNECTION_TIMEOUT_DO_PAYMENT = 2 * 60 * 1000; // 120sec
    public static final int TIME_TO_CLOSE_SYSTEM_DIALOG = 10000;
    /**
     * Key names like these are only lookup labels: a value is found only when the same string is
     * used to write it and to read it, so changing one breaks reads of anything saved under the
     * old text.
     */
    public static final String IS_PASSWORD_SHOW_KEY = "isShowPassword";
    public static final String TRUSTED_PRIMARY_AUTHENTICATION_DATA_KEY = "trusted-primary-authentication-data-key";
    public static final String USER_LOCKED_FOR_PAYMENT_TIME_KEY = "USER_LOCKED_FOR_PAYMENT_TIME_KEY";

    /**
     * Prefix for the per-customer service endpoints. GetContractByBP below also uses it.
     */
    private static final String PersonalServicePrefix = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/PersonalService";
    public static String WEBSERVICE_GET_CONTRACTS_FOR_CUSTOMER = PersonalServicePrefix + "/GetContractsForCustomer";
    public static String WEBSERVICE_METER_REPORTS = PersonalServicePrefix + "/GetMetersReportsForContract";
    public static String WEBSERVICE_PAYMENTS_HISTORY = PersonalServicePrefix + "/GetPaymentsHistory";
    public static String WEBSERVICE_GET_DEVICES = PersonalServicePrefix + "/GetDevices";
    public static String WEBSERVICE_METER_READING_REPORT = PersonalServicePrefix + "/ReportMeterReading";

    public static String WEBSERVICE_GET_CONTRACTS_BY_BP = PersonalServicePrefix + "/GetContractByBP";
    /**
     * Built from a different path than the MobileCS prefixes, but still from the same BASE_URL and
     * PORT.
     */
    public static final String WEBSERVICE_PDF_INVOICE_SERVICE = BASE_URL + ElectricApplication.PORT + "/ext/SapShoval/MobileCS/ZCRM_WEB_PDF_BILL";

    // payment service consts
    public static final int PAYMENT_METHOD_REGULAR = 0;
    /**
     * The regular, credit and installments payment methods use 0, 1 and 2, so each method has its
     * own int.
     */
    public static final int PAYMENT_METHOD_CREDIT = 1;
    public static final int PAYMENT_METHOD_PAYMENTS = 2;
    /**
     * Each of these keys has its own name as its text, so a value stored with one constant is read
     * back only with that same constant.
     */
    public static final String PAYMENT_METHOD_INT = "PAYMENT_METHOD_INT";
    public static final String CREDIT_CARD_NUMBER = "CREDIT_CARD_NUMBER";
    public static final String CVV_NUMBER = "CVV_NUMBER";
    public static final String CREDIT_CARD_EXPIRED_DATE = "CREDIT_CARD_EXPIRED_DATE";
    public static final String CREDIT_CARD_EXPIRED_MONTH = "CREDIT_CARD_EXPIRED_MONTH";
    public static final String CREDIT_CARD_EXPIRED_YEAR = "CREDIT_CARD_EXPIRED_YEAR";
    public static final String CONTRACT_NUMBER = "CONTRACT_NUMBER";
    public static final String PAYMENT_SUM = "PAYMENT_SUM";
    public static final String PAYMENT_METHOD_STRING = "PAYMENT_METHOD_STRING";
    public static final String PAYMENT_MATAM_OBJECT = "PAYMENT_MATAM_OBJECT";
    public static final String SIMULATION_MATAM_OBJECT = "SIMULATION_MATAM_OBJECT";
    public static final String FRAGMENT_EVENTS_LISTENER = "FRAGMENT_EVENTS_LISTENER";
    public static final String PHONE_PREFIX = "PHONE_PREFIX";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String HIDDEN_PHONE_NUMBER_KEY = "HIDDEN_PHONE_NUMBER_KEY";
    public static final String EMAIL = "EMAIL";
    public static final String LAST_PAYMENT = "LAST_PAYMENT";
    public static final String BILL_NUMBER = "BILL_NUMBER";
    public static final String NUMBER_OF_PAYMENT = "NUMBER_OF_PAYMENT";
    public static final String BUNDLE = "BUNDLE";
    public static final String OBJECT = "OBJECT";
    public static final String CHANGE_OF_IDENTIFICATION_OBJ_KEY = "change-of-identification-obj";
    public static final String EXTRA_LOGIN_TO_DASHBOARD_CUSTOMER_NAME = "customer_name";
    public static final String USER_ID = "USER_ID";
    public static final String TAB_MIFLAS = "miflas";

    /**
     * Plain int codes that callers compare against results and choices.
     */
    public static final int RES_OK = 0;
    public static final int FAILURE = 0;
    public static final int REPORT = 1;
    public static final int DIRECT_DEBIT_SPINNER_CREDIT_CARD = 5;
    public static final int DIRECT_DEBIT_SPINNER_BANK = 6;
    /**
     * Mutable app-wide flags shared by every caller, with no synchronization. They keep whatever
     * value was last set until something resets them, and they start as false again only when the
     * process restarts.
     */
    public static boolean isFromDashboard = false;
    public static boolean sendFromMail = false;
    public static boolean sendFromPayBill = false;
    public static boolean sendFromBills = false;
    /**
     * Keys declared without final, so code can reassign them like the flags above.
     */
    public static String SELECTED_CONTRACT = "selectedContract";
    public static String IS_PAYMENT_FROM_HISTORY = "isPaymentFromHistory";
    /**
     * Tab indices. Code that picks a tab compares against these exact ints.
     */
    public static final int MORE_TAB_CONSUMPTION = 1;
    public static final int MORE_TAB_MIFLAS = 2;
    public static final int MORE_TAB_FAILURES = 3;
    public static final int MORE_TAB_FAILURES_REPORT = 4;
    public static final int MORE_TAB_METER = 4;
    public static final int MORE_TAB_METER_REPORT = 5;
    public static final int MORE_TAB_MATAM = 6;
    public static final int MORE_TAB_CUSTOMER_SWITCH = 7;

    /**
     * A mutable index. It starts at 18, and any code can change it.
     */
    public static int NO_DEBTS_APPROVAL_INDEX = 18;
    /**
     * These endpoints are final, unlike those in the earlier blocks, so their text stays fixed
     * after class initialization.
     */
    public static final String WEBSERVICE_GET_ALL_INTERRUPT_ROWS = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/Interrupt/GetAllInterruptRows";
    public static final String SEND_NO_DEBT_APPROVAL = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/NoDebtApproval";
    public static final String SEND_GENERAL_APPLICATION = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/SendGeneralApplication";
    public static final String EMAIL_ARRANGEMENT = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/EmailArrangement";
    public static final String VALIDATE_CONTRACT_DEVICE = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/ValidateByContractDevice";
    public static final String JOIN_CREDIT_CARD_STANDING_ORDER = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/JoinCreditCardStandingOrder";
    public static final String SEND_JOIN_BANK_STANDING_ORDER = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/SendJoinBankStandingOrder";

    /**
     * Endpoints under the Responder path, built from BASE_URL and PORT like the others.
     */
    public static final String WEBSERVICE_CHECK_INTERRUPT_GET_INCIDENT_DETAILS_SHOVAL = BASE_URL + ElectricApplication.PORT + "/ext/Responder/ShovalInterfaces/GetIncidentDetailsShoval";
    public static final String WEBSERVICE_CHECK_INTERRUPT_CREATE_RESPONDER_CALL_SHOVAL = BASE_URL + ElectricApplication.PORT + "/ext/Responder/ShovalInterfaces/CreateResponderCallShoval";
    public static final String GET_APPLICATION_MESSAGE_URL = "https://www.utility.example/pages/iecserviceshandler.ashx?a=GetApplicationMessage";

    /**
     * These service-application URLs are non-final and can be reassigned like the earlier endpoint
     * strings.
     */
    public static String EFS_DISPLAY_URL = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/EFSDisplay";
    public static String EFS_ACTION_URL = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/EFSAction";
    public static String CS_CHANGE_IDENTIFICATION_URL = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/ChangeOfTIdentification";
    public static String CS_CHANGE_CHANGE_OF_T_PROCESS_URL = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication/ChangeOfTProcess";
    /**
     * Private and non-final, but it is read only while the two city URLs below are initialized.
     * Reassigning it afterwards would not change them.
     */
    private static String CITY_DISTRICT_SERVICE = BASE_URL + ElectricApplication.PORT + "/ext/Mobile/CityDistrict";
    /**
     * Ends with a query string already in place, unlike the street URL on the next line.
     */
    public static final String WEBSERVICE_GET_ALL_CITIES = CITY_DISTRICT_SERVICE + "/GetAllCities" + "?a";
    public static final String WEBSERVICE_GET_ALL_STREETS_FOR_CITY = CITY_DISTRICT_SERVICE + "/GetAllStreetOfCity";
    public static final String EFS_INVOICE_ABOVE_SERVICE_CODE ="";
    public static final String EFS_ELECTRIC_STOP_SERVICE_CODE = "";
    public static final String EFS_FAILURES_SERVICE_CODE = "";
    public static final String EFS_MATAM_CODE_SERVICE_CODE = "";
    public static final String EFS_NOTIFY_ON_MEETING_SERVICE_CODE = "";
    public static final String EFS_AGILE_INVOICE_SERVICE_CODE = "";
    public static final String EFS_INVOICE_SERVICE_CODE = "";
    public static final String EFS_ACTION_DELETE_CODE = "";
    public static final String EFS_ACTION_REGISTER_CODE = "";
    public static final String EFS_ACTION_UPDATE_CODE = "";
    // response
    public static final String PAYMENT_INVALID_CREDIT_CARD_RC = "InvalidCreditCard";
    /**
     * Final fixes only the array reference. Any code can still overwrite the elements, for example
     * setting index 0 from 2 to another value, and every reader would then see the change.
     */
    public static final int PAYMENT_LIST_ID_SIX_SEVENTEEN[] = {2, 21};
    public static final int PAYMENT_LIST_ID_TWEENTY_ONE_SEVENTEEN[] = {18, 19};
    /**
     * Prefix shared by the tariff and version endpoints below.
     */
    private static String TARIFF_SERVER_ADDRESS = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/Tariff";
    public static final String GET_KOTSH_TAARIF_SERVER_ADDRESS_JSON_NEW = TARIFF_SERVER_ADDRESS + "/GetKotshTariff";
    public static final String WEB_SERVICE_GET_VERSION = TARIFF_SERVER_ADDRESS + "/GetVersion";
    public static final String WEB_SERVICE_GET_VERSION_NEW = TARIFF_SERVER_ADDRESS + "/GetVersionInfo";
    /**
     * Prefix used only by the categories-and-purposes URL on the next line, which ends with a
     * query marker.
     */
    private static final String CustomerServicePrefix = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/CustomerServiceApplication";
    public static String GET_APPLICATION_CATEGORIES_PURPOSES = CustomerServicePrefix + "/GetApplicationCategoriesPurposes?a";

    /**
     * Payment endpoints. The separate CONNECTION_TIMEOUT_DO_PAYMENT value above gives payment
     * calls a longer connect limit of 120000 against 50000.
     */
    private static String PAYMENT_SERVER_ADDRESS = BASE_URL + ElectricApplication.PORT + "/ext/MobileCS/PaymentService-Mobile";
    public static String WEBSERVICE_CHECK_DEBIT = PAYMENT_SERVER_ADDRESS + "/CheckDebit";
    public static String WEBSERVICE_MATAM = PAYMENT_SERVER_ADDRESS + "/MatamSimulation";
    public static String WEBSERVICE_DO_PAYMENT_NEW = PAYMENT_SERVER_ADDRESS + "/DoPayment";
    public static String WEBSERVICE_DO_MATAM_PAYMENT = PAYMENT_SERVER_ADDRESS + "/MatamSelling";

    /**
     * Ends with "CityCode=", so the caller must append the city code to get a complete request.
     */
    public static final String WEBSERVICE_GET_SUBURBS = BASE_URL + ElectricApplication.PORT + "/ext/Mobile/LackManagementService/GetSuburbs?CityCode=";

    public static final String WEBSERVICE_GET_CITIES = BASE_URL + ElectricApplication.PORT + "/ext/Mobile/LackManagementService/GetCities?a";
    public static final String WEBSERVICE_GET_SPOKESMAN_MESSAGE = BASE_URL + ElectricApplication.PORT + "/ext/Mobile/LackManagementService/GetSpokesmanMsgs?a";
    public static final String WEBSERVICE_GET_SUPPLY = BASE_URL + ElectricApplication.PORT + "/ext/Mobile/LackManagementService/GetSupply?a";
    public static final String WEBSERVICE_QPR_PORTAL = BASE_URL + ElectricApplication.PORT + "/ext/SapShoval/MobileCS/QPR_PORTAL";


    // OKTA
    public static final String URL_OKTA_SIGN_IN_SUCCESS = ElectricApplication.OKTA_PIONET_ADDRESS + "/login/";
    /**
     * A fixed address, independent of BASE_URL and PORT.
     */
    public static final String PRIVATE_STATEMENT_URL = "https://digital.utility.example/register/PrivacyPolicy.pdf";
    /**
     * Built from the ElectricApplication login address, not BASE_URL. It ends with "uid=", so the
     * user id is appended directly.
     */
    public static final String CHECK_IF_USER_LOCKED_URL_PREFIX = ElectricApplication.OKTA_PIONET_ADDRESS + "/Login/unlock/?uid=";
    /**
     * Contains two %s slots, the state first and then the nonce, which are meant to be filled in
     * that order by String.format. The session token is appended after "sessionToken=". Any
     * literal % in the joined addresses would also be read as a format directive.
     */
    public static final String LOGIN_URL_PREFIX = ElectricApplication.OKTA_PIONET_LOGIN_ADDRESS + "/oauth2/v1/authorize?client_id=YOUR_OKTA_CLIENT_ID&response_type=id_token&scope=openid+profile+email&prompt=none&redirect_uri="
            + ElectricApplication.OKTA_PIONET_ADDRESS + "/login/default.aspx&state=%s&nonce=%s&sessionToken=";
    /**
     * These login-page URLs end with an open parameter ("xid=" or "id_token="), so the caller
     * appends the value to complete them.
     */
    public static final String OKTA_VERIFY_CONTRACT_URL = ElectricApplication.OKTA_PIONET_ADDRESS + "/login/unlock/contract_validate.aspx/?xid=";
    public static final String OKTA_REGISTRATION_URL = ElectricApplication.OKTA_PIONET_ADDRESS + "/register/";
    public static final String OKTA_EDIT_USER = ElectricApplication.OKTA_PIONET_ADDRESS + "/mydetails/mycontacts/edit.aspx?id_token=";
    public static final String OKTA_REMOVE_USER = ElectricApplication.OKTA_PIONET_ADDRESS + "/mydetails/mycontacts/remove.aspx?id_token=";
    public static final String OKTA_ADD_USER = ElectricApplication.OKTA_PIONET_ADDRESS + "/mydetails/mycontacts/add.aspx?id_token=";
    public static final String OKTA_GET_CONTRACTS_FAIL = "השירות אינו זמין";
    public static final String OKTA_LOG_IN_END_POINT = "";
    public static final String faultslistUrl= "https://www.utility.example/pages/iecfaultslist.aspx";
    /**
     * Ends with "T=", so a value is appended to finish the chat link.
     */
    public static final String newChatUrl= "https://chat.support-vendor.example/chat/ICR/BOT.aspx?l=10&profile=1&ran=0.548370704912454&T=";


    // Logging is disabled in this build.
    public static void IECLog(String tag, String message) {
    }


    /**
     * Throwing here makes even a reflective call to this constructor fail, which keeps the class
     * from being instantiated.
     */
    private Consts() {
        throw new RuntimeException("Don't instanciate this class!");
    }
}
