/*
 * Holds process-wide state as the app's Application subclass. onCreate stores the singleton, reads
 * static endpoint and flag values from resources, installs the security provider and default font,
 * builds the shared service User and fills two lookup tables. Screens then read and write session
 * data (contract and meter numbers, Okta login details, payment attempts) through getInstance(),
 * and logOutAllParams resets most of it. The Hebrew Collator made in onCreate is shared by
 * getCollator and by the bank list sort, so it has to exist before initBankList runs. No field is
 * synchronized.
 */
package com.evtemex.electriccompany.utils.global;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.data.BankDetails;
import com.evtemex.electriccompany.okta.data.OktaAccountData;
import com.evtemex.electriccompany.okta.data.UserTypeData;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.User;
import com.evtemex.electriccompany.utils.CryptoUtils;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.google.android.gms.security.ProviderInstaller;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ElectricApplication extends Application {
	
	/**
	 * Set from the test_flag boolean resource in onCreate; before that it holds Java's default of
	 * false.
	 */
	public static boolean TEST;
	private Collator collator = null;
	/**
	 * Static and assigned once in onCreate, so getUser_2 returns null if it is called before
	 * onCreate has run.
	 */
	private static User user ; 
	/**
	 * Starts as an empty string, and setCreditCardNumber turns null into an empty string, so this
	 * field is never null.
	 */
	private String mcreditCardNum =""; 
	private String mMeterNumber = null;
	private String mContractNumber = null;
	private boolean isLoggedInFromOkta;
	public boolean isInvoicePayed;
	private boolean mLoggedInFromOktaWithNoContracts;
	private String mUserNameFromOkta = "";
	private int mWrongPaymentAttempts;
	/**
	 * Filled by initBankList; after sorting, index 0 is still the prompt row whose code is null.
	 */
	private ArrayList<BankDetails> mBankDetailsList;
	private String mJwtTokenFromOkta ;
	private boolean mIsFaultsListPublishedOnSite;
	private ArrayList<OktaAccountData> mOktaAccountDataArrayList;
    /**
     * Defaults to 0 and is never checked against the size of mOktaAccountDataArrayList.
     */
    private int mOktaAccountsIndexSelection;
	/**
	 * Public statics assigned only in onCreate (the first from CryptoUtils, the rest from string
	 * resources); until then each holds null.
	 */
	public static String OKTA_IEC_PASSWORD,
						OKTA_PIONET_ADDRESS,
						OKTA_PIONET_LOGIN_ADDRESS,
						PORT;
	private String mUserEmailFromOkta = "";
	private String[] mFullName;
	private String mPhoneNumber;
	private String mIdNumber;

    private String mIdType;
    /**
     * Lookup from a one-letter customer-type code to its display label; a code not in the map
     * gives null from get.
     */
    private HashMap<String, String> mOktaUserType;
	public UserTypeData userTypeDataOktaLogin;
	private String mCustType;
	private String mOktaIdForLogin;

	private static ElectricApplication mApplicationInstance;
	private List<Contract> contracts;


	@Override
	public void onCreate() {
		if (TEST)
			Log.w("IEC","Is starting..." );
		
		super.onCreate();
		// Stored right after super.onCreate so that getInstance and getContext already work for
		// every step below and for all later callers.
		mApplicationInstance = this;

		OKTA_IEC_PASSWORD=CryptoUtils.getOktaPassword();
		// Runs before any network setup that follows; a failure here does not stop startup.
		installSSlSecurity();
		TEST = this.getResources().getBoolean(R.bool.test_flag);
		PORT = this.getResources().getString(R.string.port);
		OKTA_PIONET_ADDRESS = this.getResources().getString(R.string.okta_pionet_address);
		OKTA_PIONET_LOGIN_ADDRESS = this.getResources().getString(R.string.okta_pionet_login_address);

		// Registers a Calligraphy interceptor so that views inflated through ViewPump get the
		// bundled Tipograf font unless a fontPath attribute sets another one.
		ViewPump.init(ViewPump.builder()
				.addInterceptor(new CalligraphyInterceptor(
						new CalligraphyConfig.Builder()
								.setDefaultFontPath("fonts/Tipograf-Regular.ttf")
								.setFontAttrId(R.attr.fontPath)
								.build()))
				.build());
		if(TEST){
			user = new User("TEST_USER_PLACEHOLDER", "TEST_PASSWORD_PLACEHOLDER");
		}else{
			// Expects an array of at least two elements, with the user name at index 0 and the
			// password at index 1.
			String[] userNameAndPassword = CryptoUtils.getUserNameAndPassword();
			user = new User(userNameAndPassword[0], userNameAndPassword[1]);
		}

		try {
			// If this throws, the stack trace is printed and collator stays null, which
			// getCollator then returns and the bank sort then hits.
			collator = Collator.getInstance(new Locale("he"));
			if(TEST)
				Log.d("IEC.ElectricApplication","Get hebrew Collator");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept after the Collator block because initBankList sorts with collator.
		initOktaUserType();
		initBankList();
	}

	private void installSSlSecurity(){
		try {
			// Asks Google Play services to update the platform security provider; any exception,
			// such as Play services being missing, is ignored and startup goes on.
			ProviderInstaller.installIfNeeded(getApplicationContext());
		} catch (Exception e) {


		}
	}


	public static ElectricApplication getInstance(){
		return mApplicationInstance;
	}

	public static Context getContext(){
		// Throws NullPointerException if it is called before onCreate has assigned
		// mApplicationInstance.
		return mApplicationInstance.getApplicationContext();
	}
	
	public void setContractsList(List<Contract> contracts){
		// Clears the old list in place before replacing it, so any other code that still holds
		// that same list object sees it empty.
		if (this.contracts != null && !this.contracts.isEmpty()) {
			this.contracts.clear();
		}
		this.contracts = contracts;
	}

	public List<Contract> getContractsList(){
		return contracts;
	}

	/**
	 * Replaces the meter array of each contract whose number, turned into a string, equals
	 * contractNumber; for example, contract number 12345 becomes "12345" and matches "12345". A
	 * null contractNumber matches nothing, and a null list makes this return at once.
	 */
	public void updateContractsList(String contractNumber, String[] metersNumbers) {
		if (contracts == null) {
			return;
		}
		
		String contNumAsString;
		// Any exception in the loop is swallowed, so contracts already visited keep their new
		// meters and the rest stay unchanged.
		try {
			for (Contract contract : contracts) {
				contNumAsString = String.valueOf(contract.getContractNumber());
				if (contNumAsString.equals(contractNumber)) {
					contract.setMeters(metersNumbers);
				}
			}
		} catch (Exception e) {}
	}

	
	public static User getUser_2(){
		return user;
	}
	
	public String getCreditCardNumber(){
		return this.mcreditCardNum;
	}
	
	public void setCreditCardNumber(String p_CreditCardNumber){
		if (p_CreditCardNumber == null) {
			this.mcreditCardNum = "";
		}else {
			this.mcreditCardNum = p_CreditCardNumber;
		}
	}
	
	public String getMeterNumber(){
		return this.mMeterNumber;
	}
	
	public void setMeterNumber(String p_MeterNumber){
		this.mMeterNumber = p_MeterNumber;
	}
	
	public String getContractNumber(){
		return this.mContractNumber;
	}
	
	public void setContractNumber(String p_contractNumber){
		this.mContractNumber = p_contractNumber;
	}
	
	public Collator getCollator(){
		return this.collator;
	}

	public boolean isLoggedInFromOkta() {
		return isLoggedInFromOkta;
	}

	public void setLoggedInFromOkta(boolean loggedInFromOkta) {
		isLoggedInFromOkta = loggedInFromOkta;
	}

	public String getUserNameFromOkta() {
		return mUserNameFromOkta;
	}

	public void setUserNameFromOkta(String mUserNameFromOkta) {
		this.mUserNameFromOkta = mUserNameFromOkta;
	}

	public String getJwtTokenFromOkta() {
		return mJwtTokenFromOkta;
	}

	public void setJwtTokenFromOkta(String mJwtTokenFromOkta) {
		this.mJwtTokenFromOkta = mJwtTokenFromOkta;
	}

	public int getWrongPaymentAttempts() {
		return mWrongPaymentAttempts;
	}

	public void setWrongPaymentAttempts(int pMwrongPaymentAttempts) {
		mWrongPaymentAttempts = pMwrongPaymentAttempts;
	}
	
	/**
	 * Adds one per failed payment; setWrongPaymentAttempts is the only way to lower it again.
	 */
	public void addWrongPaymentAttempts() {
		++this.mWrongPaymentAttempts;
	}

    public void setLoggedInFromOktaWithNoContracts(boolean mLoggedInFromOktaWithNoContracts) {
        this.mLoggedInFromOktaWithNoContracts = mLoggedInFromOktaWithNoContracts;
    }

	public ArrayList<BankDetails> getBankDetailsList() {
		return mBankDetailsList;
	}

	public boolean isLoggedInFromOktaWithNoContracts() {
        return mLoggedInFromOktaWithNoContracts;
    }

    /**
     * Resets session fields after first clearing stored preferences through PreferencesUtils. The
     * payment-attempt counter, the Okta email, the account index, isInvoicePayed, the faults flag,
     * the bank list and the static User are left as they are.
     */
    public void logOutAllParams(){
		PreferencesUtils.clearAll(getContext());
		setMeterNumber(null);
		setContractNumber(null);
		setCreditCardNumber("");
		// Goes through setContractsList, so the previous list object is also cleared in place.
		setContractsList(null);
        setUserNameFromOkta("");
        setLoggedInFromOkta(false);
        setLoggedInFromOktaWithNoContracts(false);
		setIdNumber(null);
		// The user name is first set to "" and then to null here, so it ends up null.
		setUserNameFromOkta(null);
		setPhoneNumber(null);
		setUserFullName(null);
		setOktaAccountDataArrayList(null);
		setOktaIdForLogin(null);
		setJwtTokenFromOkta(null);
		setIdType(null);
		setCustType(null);
    }

	public void seIsFaultsListPublishedOnSite(boolean pIsFaultsListPublishedOnSite) {
		mIsFaultsListPublishedOnSite = pIsFaultsListPublishedOnSite;
	}
	public  boolean getIsFaultsListPublishedOnSite() {
		return 	mIsFaultsListPublishedOnSite;
	}

	public void setOktaIdForLogin(String pOktaIdForLogin) {
		mOktaIdForLogin = pOktaIdForLogin;
	}

	public String getOktaIdForLogin() {
		return mOktaIdForLogin;
	}

	public int getOktaAccountsIndexSelection() {
		return mOktaAccountsIndexSelection;
	}

	public void setOktaAccountsIndexSelection(int mOktaAccountsIndexSelection) {
		this.mOktaAccountsIndexSelection = mOktaAccountsIndexSelection;
	}

	public void setUserEmailFromOkta(String pUserEmailFromOkta) {
		this.mUserEmailFromOkta = pUserEmailFromOkta;
	}

	public String getUserEmailFromOkta() {
		return mUserEmailFromOkta;
	}

	public ArrayList<OktaAccountData> getOktaAccountDataArrayList() {
		return mOktaAccountDataArrayList;
	}

	public void setOktaAccountDataArrayList(ArrayList<OktaAccountData> p_mOktaAccountDataArrayList) {
		this.mOktaAccountDataArrayList = p_mOktaAccountDataArrayList;
	}

	public void setUserFullName(String[] pFullName) {
		this.mFullName = pFullName;
	}

	public String[]  getUserFullName() {
		return mFullName;
	}


	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}

	public String getIdNumber() {
		return mIdNumber;
	}

	public void setIdNumber(String mIdNumber) {
		this.mIdNumber = mIdNumber;
	}

    public void setIdType(String pIdType) {
        this.mIdType = pIdType;
    }

    public String getIdType() {
        return mIdType;
    }

	public HashMap<String, String> getOktaUserType() {
		return mOktaUserType;
	}


	public void setCustType(String pCustType) {
		this.mCustType = pCustType;
	}

	public String getCustType() {
		return mCustType;
	}



	private void initOktaUserType(){

		// Built once in onCreate with fourteen entries; a new HashMap is made on each call.
		mOktaUserType = new HashMap<>();
		mOktaUserType.put("א","אגודה שיתופית");
		mOktaUserType.put("ב","בתי תפילה");
		mOktaUserType.put("ו","ועד בית");
		mOktaUserType.put("ח","חברה");
		mOktaUserType.put("ד","לקוח פרטי ,דרכון");
		mOktaUserType.put("ז","חברה זרה");
		mOktaUserType.put("פ","פנימי");
		mOktaUserType.put("מ","משרדי ממשלה");
		mOktaUserType.put("נ","נזק");
		mOktaUserType.put("ע","עמותה");
		mOktaUserType.put("צ","רשות ציבורית");
		mOktaUserType.put("ר","רשות מקומית");
		mOktaUserType.put("ש","שותפות");
		mOktaUserType.put("ת","לקוח פרטי");

	}


	private void initBankList(){

		// Uses an anonymous ArrayList subclass filled in its initializer block; the first row has
		// a null code and is the prompt entry that the sort below leaves out.
		mBankDetailsList = new ArrayList<BankDetails>(){{
			add(new BankDetails(null,"בחר"));
			add(new BankDetails("1","יורו טרייד"));
			add(new BankDetails("4","יהב"));
			add(new BankDetails("6","אדנים למשכנתאות"));
			add(new BankDetails("7","בנק לפתוח התעשיה"));
			add(new BankDetails("8","הספנות"));
			add(new BankDetails("9","הדואר"));
			add(new BankDetails("10","לאומי"));
			add(new BankDetails("11","דיסקונט"));
			add(new BankDetails("12","הפועלים"));
			add(new BankDetails("13","אגוד"));
			add(new BankDetails("14","אוצר החייל"));
			add(new BankDetails("17","מרכנתיל דיסקונט"));
			add(new BankDetails("19","החקלאות לישראל"));
			add(new BankDetails("20","המזרחי המאוחד"));
			add(new BankDetails("21","Standard Chartered"));
			add(new BankDetails("22","Citibank"));
			add(new BankDetails("23","HSBC Bank plc"));
			add(new BankDetails("26","אינווסטק (ישראל)"));
			add(new BankDetails("28","קונטיננטל לישראל"));
			add(new BankDetails("30","למסחר (בפירוק זמני)"));
			add(new BankDetails("31","הבינלאומי הראשון"));
			add(new BankDetails("34","ערבי ישראלי"));
			add(new BankDetails("35","פולסקא קאסא (פאקאו)"));
			add(new BankDetails("37","אלאורדון"));
			add(new BankDetails("38","אל תיג'ארי אלפלסטיני"));
			add(new BankDetails("40","אשנב"));
			add(new BankDetails("42","משאבים"));
			add(new BankDetails("43","בנק אלאהלי אלאורדוני"));
			add(new BankDetails("44","פועלים שוקי הון"));
			add(new BankDetails("46","מסד"));
			add(new BankDetails("47","בנק עולמי"));
			add(new BankDetails("48","קופת העובד הלאומי"));
			add(new BankDetails("49","אלבנק אלערבי"));
			add(new BankDetails("50","מ.ס.ב"));
			add(new BankDetails("52","פאג\"י"));
			add(new BankDetails("54","ירושלים"));
			add(new BankDetails("59","ש.ב.א"));
			add(new BankDetails("64","גחלת"));
			add(new BankDetails("65","חסך"));
			add(new BankDetails("66","בנק אלקהירה- עמאן"));
			add(new BankDetails("67","אלעקרי אלמצרי אלערבי"));
			add(new BankDetails("68","אוצר השלטון המקומי"));
			add(new BankDetails("71","בנק אלאורדון ואלחליג"));
			add(new BankDetails("73","אלאסלאמי אלערבי"));
			add(new BankDetails("74","HSBC בנק מזרח תיכון"));
			add(new BankDetails("75","לאומי חברה למימון"));
			add(new BankDetails("76","אלאסתת'מאר אלפלסטיני"));
			add(new BankDetails("77","לאומי למשכנתאות"));
			add(new BankDetails("78","אלראיסי ללתנמיה"));
			add(new BankDetails("79","סטנדרד צ'רטרד"));
			add(new BankDetails("80","טפחות"));
			add(new BankDetails("81","אלאסלאמי אלפלסטיני"));
			add(new BankDetails("82","אלקודס ללתנמיה וללסת"));
			add(new BankDetails("83","אל-אתיחאד ללדיכאר"));
			add(new BankDetails("84","אלאסכאן אלאורדוני"));
			add(new BankDetails("86","כרמל למשכנתאות"));
			add(new BankDetails("87","אלדאולי אלפלסטיני"));
			add(new BankDetails("89","בנק פלסטין"));
			add(new BankDetails("90","דיסקונט למשכנתאות"));
			add(new BankDetails("91","משכן"));
			add(new BankDetails("92","הבינלאומי למשכנתאות"));
			add(new BankDetails("93","אלאורדון ואלכווית"));
			add(new BankDetails("94","עצמאות למשכנתאות"));
			add(new BankDetails("99", "בנק ישראל"));
		}};

		// Orders banks by display name using the Hebrew collator, not by their numeric codes.
		// Codes are strings, so the order of "10" against "9" never decides anything here. The
		// "choose" row stays first.
		Collections.sort(mBankDetailsList.subList(1, mBankDetailsList.size()), new Comparator<BankDetails>() {
			@Override
			public int compare(BankDetails o1, BankDetails o2) {
				// Compares display names with the Hebrew-locale collator; if Collator.getInstance
				// failed in onCreate, collator is null and this throws a NullPointerException
				// during startup.
				return collator.compare(o1.name, o2.name);
			}
		});


	}


}
