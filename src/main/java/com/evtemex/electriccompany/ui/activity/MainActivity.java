package com.evtemex.electriccompany.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.RowItem;
import com.evtemex.electriccompany.ui.LinearLayoutThatDetectsSoftKeyboard;
import com.evtemex.electriccompany.ui.adapter.SideMenuAdapter;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.MiflasFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityLobbyFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.DataBaseHelper;
import com.evtemex.electriccompany.utils.FragmentSwapper;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the bottom tab bar and the sliding side menu and keeps their selection in step: a tab
 * click selects a side menu item, and a side menu click selects the matching tab. The location and
 * consumption fields are static, so they are shared by every instance.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements
		OnMenuItemClickListener, LinearLayoutThatDetectsSoftKeyboard.Listener {
	/**
	 * Also used as the prefix of the log tag in the location listener.
	 */
	private static final String TAG = "MainActivity";
	// Tab indices
	public static final int MORE_TAB_INDEX = 0;
	/**
	 * Tab indices are positions in mTabArray, so they must follow the insertion order in
	 * initTabsLayout.
	 */
	public static final int PERSONAL_SERVICE_TAB_INDEX = 1;
	public static final int FAILURE_TAB_INDEX = 2;
	public static final int CUSTOMER_SERVICE_TAB_INDEX = 3;
	public static final int PAYMENT_TAB_INDEX = 4;

	// Menu list indices
	public static final int ACCESSIBILITY_SIDE_MENU_INDEX = 1;
	/**
	 * Side menu indices are positions in the adapter list; onMenuClickedPosition maps them back to
	 * tabs.
	 */
	public static final int PAYMENT_SIDE_MENU_INDEX = 4;
	public static final int CUSTOMER_SERVICE_SIDE_MENU_INDEX = 7;
	public static final int PERSONAL_SERVICE_SIDE_MENU_INDEX = 6;
	public static final int FAILURE_SIDE_MENU_INDEX = 8;
	public static final int MATAM_MENU_INDEX = 5;
	public static final int METER_REPORT_MENU_INDEX = 9;
	public static final int MIFLAS_MENU_INDEX = 10;
	public static final int CUSTOMERS_SWITCH_MENU_INDEX = 11;
	public static final int CALCULATOR_MENU_INDEX = 13;

	/**
	 * Created once in initDBHandler and must be open before fillConsumptionList reads from it.
	 */
	private DataBaseHelper dbHelper = null;
	// consumption list
	private static ArrayList<RowItem> consumptionList;
	// Tab functionality
	private FragmentSwapper mFragmentSwapper;
	// is menu on back button
	private boolean mIsMenuOnBackButton;
	// disable back button
	private boolean mDisableBackPressed = false;
	// disable back button from personal zone fragment
	private boolean mDisableBackPressedFromPersonalZoneFragment = false;
	// progress dialog
	private CustomProgressDialog mProgressDialog;
	// menu view
	private SlidingMenu menu;
	// menu adapter
	private SideMenuAdapter mSideMenuAdapter;
	// finish activity
	public boolean mFinishActivity;
	// menu button
	private ImageButton mToolBarSideMenuBtn;
	private ListView mSideMenuListView;
	/**
	 * Static, so the manager, listener and last fix outlive this activity instance;
	 * currentLocation is null after the provider is disabled.
	 */
	private static LocationManager locationManager;
	private static LocationListener locationListener;
	private static Location currentLocation;
	private static List<Address> addresses;
	// tabs
	private ArrayList<View> mTabArray;
	/**
	 * Its children are disabled for accessibility while the side menu is open.
	 */
	private View mTabContainer;
	// tab layout, hidden while the soft keyboard is shown
	private View tabLayout;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump intercept every view inflated in this activity.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initialize location manager
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// initialize tabs swap
		mFragmentSwapper = new FragmentSwapper(getSupportFragmentManager());
		mTabContainer = findViewById(R.id.realtabcontent);
		// initialize progress dialog
		mProgressDialog = new CustomProgressDialog(this);
		// initialize tabs layout
		initTabsLayout();
		// initialize sliding menu
		menu = new SlidingMenu(this);
		// Must run before the intent extras are handled below, since tab clicks and
		// selectAndClickItem go through the adapter created here.
		initSlidingMenu();
		// initialize data base
		initDBHandler();
		// initialize the consumption data base
		fillConsumptionList();
		// initialize app toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		mToolBarSideMenuBtn = findViewById(R.id.side_menu);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}

		// initialize toolbar menu button click listener
		mToolBarSideMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same toolbar button acts as back after setHomeButtonAsReturn(true).
				if (mIsMenuOnBackButton) {
					MainActivity.this.onBackPressed();
				} else {
					menu.toggle();
				}
			}
		});
		// set side menu and back button behaviour for TTS accessibility
		setSideMenuBehaviourForTTS();
		// set tab and selected fragment from intent extras
		String tabFromBundle = null;
		String fragmentFromBundle = null;
		// "selectedTab" takes precedence; "selectedNoTab" is read only when no tab was given, and
		// only the accessibility lobby is handled.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			tabFromBundle = b.getString("selectedTab");
		}
		if (tabFromBundle != null) {
			setPositionOnTabLayout(tabFromBundle);
		} else {
			if (b != null) {
				fragmentFromBundle = b.getString("selectedNoTab");
			}
			if (fragmentFromBundle != null
					&& fragmentFromBundle
							.equals(AccessibilityLobbyFragment.class.getName())) {
				// 1 is ACCESSIBILITY_SIDE_MENU_INDEX.
				mSideMenuAdapter.selectAndClickItem(1);
			}
		}
		// Assigned before the keyboard listener is registered on the next lines, since
		// onSoftKeyboardShown uses it.
		tabLayout = findViewById(R.id.tabLayout);
		LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.contentView);
		mainLayout.setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dismiss progress dialog
		mProgressDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		// Only the first matching state handles a press. mFinishActivity and mDisableBackPressed
		// are one-shot and are cleared when consumed.
		if (mFinishActivity) {
			mFinishActivity = false;
			this.finish();
		} else if (menu.isMenuShowing()) {// If menu open,close it
			menu.toggle();// Close
		} else if (isInsideEfsLayout()) {
			setOutsideEfsLayout();
		} else if (mIsMenuOnBackButton) {
			// Menu is on back button so act as back button
			super.onBackPressed();
		} else if (mDisableBackPressedFromPersonalZoneFragment) {
			// Also clears the personal-zone flag, so the following press falls through.
			showOktaLoginLayoutOnPersonalZoneFragment();
		} else if (mDisableBackPressed) {
			// Back button disabled
			mDisableBackPressed = false;
		} else {
			// Otherwise, ensure back operation when it needed
			super.onBackPressed();
		}
	}

	/**
	 * Returns two thirds of the screen width as the SlidingMenu behind offset, so that much
	 * content stays visible and the open menu covers the remaining third. Example: 1080 px gives
	 * 1080 / 3 = 360 and returns 720.
	 */
	private int calcMenuWidth() {
		int oneThird = getResources().getDisplayMetrics().widthPixels / 3;
		return getResources().getDisplayMetrics().widthPixels - oneThird;
	}

	private void initSlidingMenu() {
		// initialize menu for "slide" motion
		// Mode decides whether menu slides from left or right
		menu.setMode(SlidingMenu.LEFT);
		// A swipe anywhere on the content can open the menu.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindOffset(calcMenuWidth());
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set before listView1 is looked up below, because the list lives
		// in custom_menu.
		menu.setMenu(R.layout.custom_menu);
		// initialize side menu list
		boolean isUserLogin = PreferencesUtils.isUserLogin(this);
		mSideMenuListView = (ListView) findViewById(R.id.listView1);
		SideMenuAdapter sideMenuAdapter = new SideMenuAdapter(this, menu,
				isUserLogin, this, mSideMenuListView);
		mSideMenuAdapter = sideMenuAdapter;
		mSideMenuListView.setAdapter(sideMenuAdapter);
	}

	/*
	* consumption list filled from the data base*/
	public static ArrayList<RowItem> getConsumptionList() {
		// Null until some instance has run onCreate; replaced on each fill.
		return consumptionList;
	}

	/*
	* fill consumption list*/
	private void fillConsumptionList() {
		// Columns are read by position 0 to 5, so the cursor query must keep that order. The
		// remaining RowItem arguments are the same for every row.
		Cursor c = dbHelper.createCursor();
		// Ties the cursor to the activity lifecycle; this API is deprecated, hence the class-level
		// suppression.
		startManagingCursor(c);
		// A new list on every call; an empty cursor leaves an empty list.
		consumptionList = new ArrayList<RowItem>();
		if (c.moveToFirst()) {
			do {
				RowItem r;
				int MonthNo;
				String MonthName;
				float Monthlyconsumption;
				float MonthlyConsumptionTariff5;
				int House_Status;
				int Dual_Slip;

				MonthNo = c.getInt(0);
				MonthName = c.getString(1);
				Monthlyconsumption = c.getFloat(2);
				MonthlyConsumptionTariff5 = c.getFloat(3);
				House_Status = c.getInt(4);
				Dual_Slip = c.getInt(5);
				r = new RowItem(MonthNo, MonthName, 0.0f, 0.0f,
						Monthlyconsumption, MonthlyConsumptionTariff5,
						House_Status, Dual_Slip,
						0.13f, 0.23f, 0.2f, 0.3f, 0.25f, 0.45f, 0.35f,
						0.5f, 0.47f, 0.69f, 0.6f, 0.75f, 0.67f, 0.8f);
				consumptionList.add(r);

			} while (c.moveToNext());
		}
	}

	private void initDBHandler() {
		if (dbHelper == null) {
			dbHelper = new DataBaseHelper(this);
		}
		// createDataBase runs before openDataBase.
		dbHelper.createDataBase();
		dbHelper.openDataBase();
	}

	/* ****************************  start GPS  **************************** */
	public void startGPSReceiver() {
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {

			// ---called when the location is changed---
			@Override
			public void onLocationChanged(final Location loc) {
				currentLocation = loc;
				Consts.IECLog(TAG + "GPS",
						"locationListener:location was set!!!");
				// getFromLocation is synchronous, so it runs on its own thread and the fragment is
				// notified on the UI thread. It throws IOException when no geocoder backend is
				// reachable; addresses then keeps its previous value and the fragment is not
				// notified. It may also return null.
				final Geocoder coder = new Geocoder(getApplicationContext(),
						Locale.ENGLISH);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							addresses = coder.getFromLocation(
									loc.getLatitude(),
									loc.getLongitude(), 1);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MiflasFragment miflasFragment = (MiflasFragment) getSupportFragmentManager()
											.findFragmentByTag("miflas");
									if (miflasFragment != null) miflasFragment.UpdateLocation();
								}
							});
							if (addresses != null && addresses.size()>0) System.out.println(((addresses.get(0)).getLocality()));

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			@Override
			public void onProviderDisabled(String arg0) {
				// ---when the provider is disabled---
				currentLocation = null;
				Consts.IECLog(TAG + "GPS",
						"locationListener:location was gone!!!");
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {

				// ---called when the provider status changes---
				if (status == GpsStatus.GPS_EVENT_STARTED) {
					Consts.IECLog(TAG + "GPS",
							"locationListener:Gps Event :GPS_EVENT_STARTED ");
				}
				if (status == GpsStatus.GPS_EVENT_STOPPED) {
					Consts.IECLog(TAG + "GPS",
							"locationListener:Gps Event :GPS_EVENT_STOPPED ");
				}

			}
		};
		request_updates();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Updates are removed on every pause; startGPSReceiver must be called again to resume
		// them.
		stopGPSReceiver();
	}

	private void stopGPSReceiver() {
		// The listener exists only after startGPSReceiver has run.
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	private void request_updates() {

		// Asks only when neither fine nor coarse is granted; a coarse-only grant goes on. Request
		// code 4 comes back through onRequestPermissionsResult, which retries this method.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					4);
			return;
		}
		// GPS is preferred when enabled, otherwise the network provider. A zero interval and zero
		// distance deliver every update.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					0L, 0.0f, locationListener);
		else
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					0L, 0.0f, locationListener);
	}


	/*
	* set logout slide menu*/
	public void setLogoutSlideMenu(){
		mSideMenuAdapter.setSlideMenuLogOutObjects();
	}

	public void getSlideMenuLoginObjects(){
		mSideMenuAdapter.getSlideMenuLoginObjects();

	}
	/*
	 * set logOut menu for a user with no contracts*/
	public void setOktaSlideMenuLogOutForNoContracts(){
		mSideMenuAdapter.setOktaSlideMenuLogOutOnlyForNoContracts();
	}

	public FragmentSwapper getFragmentSwapper() {
		return mFragmentSwapper;
	}

	// ---------------------------- Accessibility TalkBack ----------------------------
	private void setSideMenuBehaviourForTTS() {
		// when side menu closed action
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				// change side menu button content description
				TTSUtils.setContentDescription(mToolBarSideMenuBtn,
						getString(R.string.talkback_side_menu_closed_text));
				// enable tab content for accessibility
				TTSUtils.enableViewChildren(mTabContainer);
			}
		});

		// when side menu open action
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				// change side menu button content description
				TTSUtils.setContentDescription(mToolBarSideMenuBtn,
						getString(R.string.talkback_side_menu_open_text));
				// disable tab content for accessibility
				TTSUtils.disableViewChildren(mTabContainer);
				// set focus on first item
				TTSUtils.setFocusOnViewWithDelay(
						mSideMenuListView.getChildAt(0), 250);
			}
		});
	}

	public CustomProgressDialog getProgressDialog() {
		return mProgressDialog;
	}

	/*
	 * Callback method which handle permission responses (was given or not)
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Only the first grant result is checked. Code 4 matches request_updates; code 2 opens the
		// failures report screen if that fragment is attached.
		switch (requestCode) {
		case 4:
			// check if request was given
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				request_updates();
			}
			break;
		case 2:
			// check if request was given
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				FailuresInfoFragment findByTag = (FailuresInfoFragment) getSupportFragmentManager()
						.findFragmentByTag(FailuresInfoFragment.class.getName());
				if (findByTag != null) {
					// open report screen
					findByTag.openReportScreen(false);
				}
			}
			break;
		case 3:
			// check if request was given
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				FailuresInfoFragment findByTag = (FailuresInfoFragment) getSupportFragmentManager()
						.findFragmentByTag(FailuresInfoFragment.class.getName());
			}
			break;
		default:
			break;
		}
	}

	/*
	 * initialize tabs layout by initialize tabs array and tab button listeners
	 * which change tabs and select side menu items
	 */
	private void initTabsLayout() {
		// create tabs array
		mTabArray = new ArrayList<View>();
		// Order is important
		(mTabArray).add(findViewById(R.id.btnTabMore));
		(mTabArray).add(findViewById(R.id.btnTabPersonalService));
		(mTabArray).add(findViewById(R.id.btnTabFailures));
		(mTabArray).add(findViewById(R.id.btnTabCostumerService));
		(mTabArray).add(findViewById(R.id.btnTabPayment));

		// initialize tabs click listener
		for (View tab : mTabArray) {
			// Deselects all tabs, then routes through the side menu adapter so the menu drives the
			// fragment change.
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					for (View tab : mTabArray) {
						tab.setSelected(false);
					}
					view.setSelected(true);

					// perform sub transition
					switch (view.getId()) {
					case R.id.btnTabCostumerService:
						mSideMenuAdapter
								.selectAndClickItem(CUSTOMER_SERVICE_SIDE_MENU_INDEX);
						break;
					case R.id.btnTabFailures:
						mSideMenuAdapter
								.selectAndClickItem(FAILURE_SIDE_MENU_INDEX);
						break;
					case R.id.btnTabMore:
						// More swaps its fragment directly and then clears the side menu
						// selection.
						FragmentsUtils.swapFragments(getSupportFragmentManager(), R.id.realtabcontent,
								new MoreFragment(), MoreFragment.class.getName(),
								false, null);
						mSideMenuAdapter.initMenuForNoSelection();
						break;
					case R.id.btnTabPayment:
						mSideMenuAdapter
								.selectAndClickItem(PAYMENT_SIDE_MENU_INDEX);
						break;
					case R.id.btnTabPersonalService:
						mSideMenuAdapter
								.selectAndClickItem(PERSONAL_SERVICE_SIDE_MENU_INDEX);
						break;
					default:
						break;
					}
				}
			});
		}
	}

	/*
	 * on side menu click event (when user select on specific item) we
	 * unselected all tab elements then, according to tab transitions (maker
	 * sure that tab is selected)
	 */
	@Override
	public void onMenuClickedPosition(int pos) {
		// Positions with no case, such as the accessibility item, leave every tab unselected.
		for (View tab : mTabArray) {
			tab.setSelected(false);
		}

		switch (pos) {
		case PAYMENT_SIDE_MENU_INDEX:
			mTabArray.get(PAYMENT_TAB_INDEX).setSelected(true);
			break;

		case CUSTOMER_SERVICE_SIDE_MENU_INDEX:
			mTabArray.get(CUSTOMER_SERVICE_TAB_INDEX).setSelected(true);
			break;

		case FAILURE_SIDE_MENU_INDEX:
			mTabArray.get(FAILURE_TAB_INDEX).setSelected(true);
			break;

		case PERSONAL_SERVICE_SIDE_MENU_INDEX:
			mTabArray.get(PERSONAL_SERVICE_TAB_INDEX).setSelected(true);
			break;

		case MATAM_MENU_INDEX:
		case METER_REPORT_MENU_INDEX:
		case MIFLAS_MENU_INDEX:
		case CUSTOMERS_SWITCH_MENU_INDEX:
		case CALCULATOR_MENU_INDEX:
			mTabArray.get(MORE_TAB_INDEX).setSelected(true);
			break;
		default:
			break;
		}
	}

	/*
	 * set position on tab layout by fragment name. when calling fragment from
	 * other fragment we need to change tab selection accordingly (action
	 * initiate by tab button)
	 */
	private void setPositionOnTabLayout(String fragmentName) {

		// performClick runs the tab listener, so the side menu selection and the fragment swap
		// follow too. Unknown names change nothing.
		if (fragmentName.equals(RapidServiceMenuFragment.class.getName())) {
			mTabArray.get(CUSTOMER_SERVICE_TAB_INDEX).performClick();
		} else if (fragmentName.equals(PaymentEnterDetailsFirstStageFragment.class.getName())) {
			mTabArray.get(PAYMENT_TAB_INDEX).performClick();
		} else if (fragmentName.equals(MoreFragment.class.getName())) {
			mTabArray.get(MORE_TAB_INDEX).performClick();
		} else if (fragmentName.equals(FailuresInfoFragment.class.getName())) {
			mTabArray.get(FAILURE_TAB_INDEX).performClick();
		} else if (fragmentName.equals(PersonalZoneFragment.class.getName())) {
			mTabArray.get(PERSONAL_SERVICE_TAB_INDEX).performClick();
		}
	}

	/*
	 * side menu select specific fragment item by index (this method will
	 * simulate click on side menu item)
	 */
	public void selectFragmentFromMenu(int index) {
		mSideMenuAdapter.selectAndClickItem(index);
	}

	/*
	 * set home button as return button
	 */
	public void setHomeButtonAsReturn(boolean isReturnHomeButton) {
		// No-op when the mode is unchanged.
		if (mIsMenuOnBackButton == isReturnHomeButton)
			return;
		if (isReturnHomeButton) { // Home button as return button
			mIsMenuOnBackButton = true;
			mToolBarSideMenuBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_menu_back));
			TTSUtils.setContentDescription(mToolBarSideMenuBtn,
					getString(R.string.talkback_side_menu_as_arrow_text));
		} else {
			mIsMenuOnBackButton = false;
			mToolBarSideMenuBtn.setImageDrawable(getResources().getDrawable(
					R.drawable.menu));
			TTSUtils.setContentDescription(mToolBarSideMenuBtn,
					getString(R.string.talkback_side_menu_closed_text));
		}
	}

	/**
	 * False when RapidServiceFragment is not attached under its class-name tag.
	 */
	private boolean isInsideEfsLayout() {
		RapidServiceFragment rapidServiceFragment = (RapidServiceFragment) getSupportFragmentManager()
				.findFragmentByTag(RapidServiceFragment.class.getName());
		if (rapidServiceFragment != null) {
			return rapidServiceFragment.getIsInsideEfsLayout();
		}

		return false;
	}

	private void setOutsideEfsLayout() {
		RapidServiceFragment rapidServiceFragment = (RapidServiceFragment) getSupportFragmentManager()
				.findFragmentByTag(RapidServiceFragment.class.getName());
		if (rapidServiceFragment != null) {
			rapidServiceFragment.initEfs();
		}
	}

	/*
	 * disable personal zone fragment back button
	 */
	public void disableBackPressedFromPersonalZoneFragment(
			boolean isDisablePersonalZoneBack) {
		mDisableBackPressedFromPersonalZoneFragment = isDisablePersonalZoneBack;
	}

	/*
	 * disable back button
	 */
	public void disableBackPressed(boolean isDisable) {
		mDisableBackPressed = isDisable;
	}

	/*
	 * show okta layout on personal zone fragment
	 */
	public void showOktaLoginLayoutOnPersonalZoneFragment() {
		// Reached from onBackPressed only while the personal-zone flag is set; the fragment is
		// looked up by its class-name tag.
		PersonalZoneFragment personalZoneFragment = (PersonalZoneFragment) getSupportFragmentManager()
				.findFragmentByTag(PersonalZoneFragment.class.getName());
		personalZoneFragment.changeToView(PersonalZoneFragment.LAYOUT_INDEX_OKTA_LOGIN);
		disableBackPressedFromPersonalZoneFragment(false);
	}

	@Override
	public void onSoftKeyboardShown(boolean visible) {
		// Hides the tab bar while the soft keyboard is visible.
		tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

}
