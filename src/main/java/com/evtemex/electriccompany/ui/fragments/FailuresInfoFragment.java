/*
 * Runs a two-tab outage screen: one form looks up known power failures at an address, and the
 * other files a hazard report. Both forms share one cities list, fetched once when the first
 * character is typed. They also share one streets list, refetched each time a city is chosen.
 * Typed names are matched against these lists to get numeric codes, and AsyncTasks then call
 * WebServicesCalls with them. Opening the report tab reads the last known device location and
 * geocodes it to prefill city and street. isFailureOrReport and mScreenState record the active tab
 * and decide which form the shared listeners and tasks update; mScreenState is also saved across
 * view recreation.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CityForFailure;
import com.evtemex.electriccompany.service.data.GetIncidentDetailsShovalResult;
import com.evtemex.electriccompany.service.data.MyAutoCompleteTextView;
import com.evtemex.electriccompany.service.data.StreetForFailure;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Failures info fragment.
 */
public class FailuresInfoFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener {

	private static final String TAG = FailuresInfoFragment.class.getSimpleName();
	/**
	 * Bundle key under which mScreenState is saved in onSaveInstanceState and read back in
	 * onCreateView.
	 */
	private static final String SCREEN_STATE = "SCREEN_STATE";
	private static final String PHOTO_DATA = "PHOTO_DATA";
	private View mView = null;
	private MyAutoCompleteTextView mEtCity, mEtStreet, mEtReportCity, mEtReportStreet;
	private View mImvFailureInformation, mImvReportFailure;
	private EditText mEtHomeNum, mEdtHomeNumberReport, mEdtDescriptionOfHazard,
			mEdtPrivateAndSecondName, mEdtPhoneReport;
	private Button mBtnSend, mBtnSendReport;
	private Context mContext;
	/**
	 * Read by onTextChanged, CitiesListService and GetFailuresInfoServiceStreet to pick which
	 * form's views they touch, so it must be set before those callbacks run.
	 */
	private int isFailureOrReport = 0; // 0 - failure information, 1 - report failure
	/**
	 * Filled once by CitiesListService and shared by both forms; while it is null no city name can
	 * be turned into a code, so every city lookup loop is skipped or fails.
	 */
	private ArrayList<CityForFailure> arrCities;
	/**
	 * Replaced on each street fetch for whichever city was chosen last, so it belongs to one city
	 * at a time and both forms read the same list.
	 */
	private ArrayList<StreetForFailure> arrStreetForFailure;
	private ProgressBar pbCity, pbStreet, pbReportStreet;
	private GetFailuresInfoService getFailuresInfoService;
	private GetFailuresInfoServiceStreet getFailuresInfoServiceStreet;
	private GetIncidentDetailsShovalResult mIncidentDetailsShovalResult;
	private LinearLayout mLilFailureInformation, mLilReportFailure;
	private ViewSwitcher mVisMainSwitcher;
	private TextView forError;
	/**
	 * Tab that is showing: 0 for information, 1 for report. Unlike isFailureOrReport it is
	 * persisted, so the report tab can be reopened after recreation.
	 */
	private int mScreenState = 0;
	private ScrollView reportScrollView;
	private Spinner spChooseAppliance, spPhonePrefixReport;
	/**
	 * Set by executeFailuresInfoServiceStreet; when true, a successful street fetch clicks
	 * mBtnSend again so the send runs with streets loaded.
	 */
	private boolean mClickSendButtonAfterSuccesses;
	/**
	 * Tracks which fields already carry the clear-error watcher, so it is added at most once per
	 * field; weak keys let discarded views be collected.
	 */
	private final WeakHashMap<EditText, Boolean> mClearErrorFields = new WeakHashMap<>();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds both forms, wires every listener and restores the active tab; the views are all
		// looked up from the same inflated layout kept in mView.
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.fragment_failures_info, container, false);
		// The application context is used for permission and connectivity checks, so those do not
		// depend on the fragment being attached.
		mContext = ElectricApplication.getContext();

		if (savedInstanceState != null) {
			mScreenState = savedInstanceState.getInt(SCREEN_STATE);
		}
		ElectricApplication.getInstance().getIsFaultsListPublishedOnSite();

		reportScrollView = mView.findViewById(R.id.scrollView1);

		mEtCity = mView.findViewById(R.id.etCity);
		forError = mView.findViewById(R.id.forError);
		mEtCity.addTextChangedListener(this);
		// Tag is the view's own hash code; nothing shown here reads it back.
		mEtCity.setTag(mEtCity.hashCode());
		mEtCity.setOnEditorActionListener(this);
		mEtCity.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The city field is disabled until the street fetch finishes;
						// GetFailuresInfoServiceStreet re-enables it in onPostExecute or
						// onCancelled.
						mEtCity.setEnabled(false);
						TextView textView = (TextView) view;
						executeFailuresInfoServiceStreet(textView.getText().toString(), false);
					}
				});

		mEtStreet = mView.findViewById(R.id.etStreet);
		// Street stays disabled until a city is picked and its streets arrive, so no street can be
		// typed without a list to match it against.
		mEtStreet.setEnabled(false);
		mEtStreet.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mEtStreet.setOnEditorActionListener(this);
		mEtStreet.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touching the street field opens the full suggestion list at once instead
						// of waiting for typed characters.
						mEtStreet.showDropDown();
						return false;
					}
				});
		pbCity = mView.findViewById(R.id.pbCity);
		pbCity.setVisibility(View.INVISIBLE);

		pbStreet = mView.findViewById(R.id.pbStreet);
		pbStreet.setVisibility(View.INVISIBLE);

		mEtHomeNum = mView.findViewById(R.id.etHomeNum);
		mEtHomeNum.setOnEditorActionListener(this);
		mBtnSend = mView.findViewById(R.id.btnSend);
		mBtnSend.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marks empty fields first; the checks below then overwrite these marks
						// with more specific errors and count them.
						checkReportMalfunctionError();

						String city = mEtCity.getText().toString();
						// The typed city is swapped for the R.string.tel_aviv_yafo spelling before
						// it is matched against arrCities.
						if (city.equals(getString(R.string.tel_aviv))) {
							city = getString(R.string.tel_aviv_yafo);
						}

						String error = "";
						String cityText = "";
						String areaCode = "0";
						int counterError = 0;
						// Each failed check adds to counterError and sets error. Exactly one
						// failure shows its own message; two or more show one generic message.
						if (city.equals("")) { //if city is empty
							counterError++;
							error = getString(R.string.please_insert_city);
							mEtCity.setError(error);
						} else {
							if (arrCities != null) { //if arraycities not empty
								for (CityForFailure e : arrCities) {
									if (e.getCity().equals(city)) {
										cityText = String.valueOf(e.getCityCode());
										areaCode = String.valueOf(e.getAreaCode());
										break;
									}
								}
							}
							// No match yields an empty cityText. Example: with "Haifa" typed but
							// arrCities still null, cityText stays empty and this counts as an
							// error.
							if (cityText.equals("")) {
								counterError++;
								error = city.length() > 0 ?
										getString(R.string.city_not_valid_tts)
										: getString(R.string.please_insert_city);

								mEtCity.setError(
										Utils.isTTSOn() ? getString(R.string.city_not_valid_tts)
												: getString(R.string.city_not_valid));
							}
						}

						String street = "";
						String homeNum = mEtHomeNum.getText().toString();

						if (mEtStreet.getText().toString().isEmpty()) {
							error = getString(R.string.please_insert_street);
							mEtStreet.setError(error);
							counterError++;
						} else {
							// A typed street is found by exact name only; with no match, street
							// stays empty and fails the integer check further down.
							if (arrStreetForFailure != null) {
								for (StreetForFailure e : arrStreetForFailure) {
									if (e.getStreet().equals(mEtStreet.getText().toString())) {
										street = String.valueOf(e.getStreetCode());
										break;
									}
								}
							}
						}

						if (homeNum.isEmpty()) {
							error = getString(R.string.please_insert_street_number);
							mEtHomeNum.setError(error);
							counterError++;
						}

						// With TalkBack on and no streets loaded, the send is deferred: streets
						// for the typed city are fetched, and a successful fetch clicks this
						// button again. No errors are shown on this pass.
						if (Utils.isTTSOn() && arrStreetForFailure == null) {
							executeFailuresInfoServiceStreet(city, true);
						} else { //Talkback is Off
							// A non-empty street whose code could not be found is reported as not
							// chosen from the list.
							if (!mEtStreet.getText().toString().isEmpty() && !GeneralMethods.isInteger(street)) {
								error = getString(R.string.please_select_street_from_list);
								mEtStreet.setError(error);
								counterError++;
							}

							if (counterError > 1) {
								error = getString(R.string.sadot_lo_tkinim); //"שדות לא תקינים"
							}

							if (!error.isEmpty()) { // if there is errors
								displayErrorDialog(error, mBtnSend);
							} else {
								getFailuresInfoService = new GetFailuresInfoService();
								// Argument order must match the indices read in
								// GetFailuresInfoService.doInBackground: city code, street code,
								// house number, area code.
								getFailuresInfoService.execute(
										new String[]{ cityText, street, mEtHomeNum.getText().toString(), areaCode });
							}
						}
					}
				});

		mVisMainSwitcher = mView.findViewById(R.id.visMainSwitcher);

		mImvFailureInformation = mView.findViewById(R.id.imvFailureInformation);
		mImvReportFailure = mView.findViewById(R.id.imvReportFailure);

		mLilFailureInformation = mView.findViewById(R.id.lilFailureInformation);
		mLilFailureInformation.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { //Simple
						clearErrorsInfo();
						// Tapping the information tab while it is already active and shown does
						// nothing, so the switcher does not flip to the other child.
						if (isFailureOrReport == 0 && mScreenState == 0) return;
						clearErrorsInfo();
						isFailureOrReport = 0;
						mImvFailureInformation.setVisibility(View.VISIBLE);
						mImvReportFailure.setVisibility(View.INVISIBLE);
						mLilFailureInformation.setClickable(false);
						mLilReportFailure.setClickable(true);
						// The switcher has two children, so showNext toggles between the forms;
						// this only works while the tab flags stay in step with the child shown.
						mVisMainSwitcher.showNext();
						mScreenState = 0;
						TTSUtils.setContentDescription(mLilFailureInformation,
								getString(R.string.talkback_information_about_failure) + ".selected");
						TTSUtils.setContentDescription(mLilReportFailure,
								getString(R.string.talkback_report_failure_title) + ".not selected");
					}
				});

		mLilReportFailure = mView.findViewById(R.id.lilReportFailure);
		mLilReportFailure.setClickable(false);
		mLilReportFailure.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) { //Report
						clearErrorsReport();
						// Passing true flips the switcher as well as reading location to prefill
						// the address.
						openReportScreen(true);
						TTSUtils.setContentDescription(mLilFailureInformation,
								getString(R.string.talkback_information_about_failure) + ".not selected");
						TTSUtils.setContentDescription(mLilReportFailure,
								getString(R.string.talkback_report_failure_title) + ".selected");
					}
				});
		mEtReportCity = mView.findViewById(R.id.etReportCity);
		mEtReportCity.addTextChangedListener(this);
		mEtReportCity.setOnEditorActionListener(this);
		mEtReportCity.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						TextView textView = (TextView) view;
						// Each city whose name matches the tapped text starts its own street
						// fetch; a NullPointerException is thrown if arrCities is null here.
						for (CityForFailure e : arrCities) {
							if (e.getCity().equals(textView.getText())) {
								getFailuresInfoServiceStreet = new GetFailuresInfoServiceStreet();
								getFailuresInfoServiceStreet.execute(new String[]{String.valueOf(e.getCityCode()) });
							}
						}
					}
				});

		mEtReportStreet = mView.findViewById(R.id.etReportStreet);
		mEtReportStreet.setEnabled(false);
		mEtReportStreet.setOnEditorActionListener(this);
		mEtReportStreet.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						mEtReportStreet.showDropDown();
						return false;
					}
				});

		pbReportStreet = mView.findViewById(R.id.pbReportStreet);
		pbReportStreet.setVisibility(View.INVISIBLE);

		mEdtHomeNumberReport = mView.findViewById(R.id.edtHomeNumberReport);
		mEdtHomeNumberReport.setOnEditorActionListener(this);
		mEdtDescriptionOfHazard = mView.findViewById(R.id.edtDescriptionOfHazard);
		mEdtDescriptionOfHazard.setOnEditorActionListener(this);
		mEdtDescriptionOfHazard.setMovementMethod(new ScrollingMovementMethod());
		mEdtDescriptionOfHazard.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// While a finger is down on the description, the parent scroll
								// view is told not to steal the gesture, so the text field scrolls
								// its own content; the block is released on lift.
								v.getParent().requestDisallowInterceptTouchEvent(true);
								break;
							case MotionEvent.ACTION_UP:
								v.getParent().requestDisallowInterceptTouchEvent(false);
								break;
						}

						// The event is passed to the field by hand and true is returned, so normal
						// text handling still runs while this listener consumes the touch.
						v.onTouchEvent(event);
						return true;
					}
				});

		spChooseAppliance = mView.findViewById(R.id.spChooseAppliance);
		spChooseAppliance.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						String desc = getString(R.string.talkback_hazard_must_type_of_damage)
								+ adapterView.getSelectedItem();
						TTSUtils.setContentDescription(spChooseAppliance, desc);
						TTSUtils.setFocusOnViewWithDelay(spChooseAppliance, 400);

						// Any selection, including position 0, hides and clears the hazard-type
						// error shown by checkMalfunctionError.
						if (i > -1) {
							// clean out the error value
							forError.setVisibility(View.GONE);
							forError.setError(null);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						TTSUtils.setFocusOnViewWithDelay(spChooseAppliance, 400);

					}
				});

		spPhonePrefixReport = mView.findViewById(R.id.spPhonePrefixReport);
		spPhonePrefixReport.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						String desc = getString(R.string.talkback_hazard_prefix_phone_number)
								+ adapterView.getSelectedItem();
						TTSUtils.setContentDescription(spPhonePrefixReport, desc);
						TTSUtils.setFocusOnViewWithDelay(spPhonePrefixReport, 400);

					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						TTSUtils.setFocusOnViewWithDelay(spPhonePrefixReport, 400);
					}
				});
		spPhonePrefixReport = mView.findViewById(R.id.spPhonePrefixReport);

		mEdtPrivateAndSecondName = mView.findViewById(R.id.edtPrivateAndSecondName);
		mEdtPhoneReport = mView.findViewById(R.id.edtPhoneReport);
		mEdtPhoneReport.setOnEditorActionListener(this);

		Button btnClear = mView.findViewById(R.id.btnClearReport);
		btnClear.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the hazard type to the first item, which the send handler treats
						// as no type selected.
						spChooseAppliance.setSelection(0); //the first item
						clearErrorsReport();
						mEtReportCity.setText("");
						mEtReportStreet.setText("");
						mEdtHomeNumberReport.setText("");
						mEdtDescriptionOfHazard.setText("");
						mEdtPrivateAndSecondName.setText("");
						mEdtPhoneReport.setText("");
					}
				});

		mBtnSendReport = mView.findViewById(R.id.btnSendReport);
		mBtnSendReport.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marks empty report fields up front; the checks below count the errors
						// that decide which dialog to show.
						checkMalfunctionError();

						String fullName = mEdtPrivateAndSecondName.getText().toString();
						String error = "";
						String section = "";
						int counterError = 0;
						// Maps the spinner position to the section code sent to the service.
						// Example: position 2 sends "22". Position 0 means nothing chosen and
						// counts as an error.
						switch (spChooseAppliance.getSelectedItemPosition()) {
							case 0:
								section = "0"; // no type selected
								counterError += 1;
								break;
							case 1:
								section = "4";
								break;
							case 2:
								section = "22";
								break;
							case 3:
								section = "5";
								break;
							case 4:
								section = "30";
								break;
							case 5:
								section = "17";
								break;
							case 6:
								section = "18";
								break;
							case 7:
								section = "9";
								break;
						}

						String city = mEtReportCity.getText().toString();
						if (city.equals("")) {
							counterError++;
							error = getString(R.string.please_insert_city);
							mEtReportCity.setError(error);
						}

						String street = mEtReportStreet.getText().toString();
						String homeNum = mEdtHomeNumberReport.getText().toString();
						if (street.equals("")) {
							counterError++;
							error = getString(R.string.please_insert_street);
							mEtReportStreet.setError(error);
						}

						if (street.equals("")) {
							// An empty street becomes "0", which passes the integer check; the
							// empty street was already counted as an error above.
							street = "0";
						}

						// An empty house number is sent as "0" and is not treated as an error.
						if (homeNum.equals("")) {
							homeNum = "0";
						}

						// without a match the typed name stays and fails the number check below
						String cityCode = city;
						String areaCode = "0";
						String houseAreaCode = "0";
						// A matched city supplies its city code and also its area code, which is
						// sent twice, as area code and as house area code.
						if (arrCities != null) {
							for (CityForFailure e : arrCities) {
								if (e.getCity().equals(city)) {
									cityCode = String.valueOf(e.getCityCode());
									areaCode = String.valueOf(e.getAreaCode());
									houseAreaCode = String.valueOf(e.getAreaCode());
									break;
								}
							}
						}

						// As with the city, an unmatched street keeps its typed name, so the
						// integer check below rejects it.
						String streetCode = street;
						if (arrStreetForFailure != null) {
							for (StreetForFailure e : arrStreetForFailure) {
								if (e.getStreet().equals(street)) {
									streetCode = String.valueOf(e.getStreetCode());
									break;
								}
							}
						}

						if (!city.equals("") && !GeneralMethods.isInteger(cityCode)) {
							counterError++;
							error = getString(R.string.please_insert_city);
							mEtReportCity.setError(error);
						}

						if (!GeneralMethods.isInteger(streetCode)) {
							counterError++;
							error = getString(R.string.please_select_street_from_list);
							mEtReportStreet.setError(error);
						}

						String fausrnamelast = mEdtPrivateAndSecondName.getText().toString().trim();
						String firstName = "";
						String lastName = "";

						// The trimmed name is split at its first space. Example: "Dana Levi" gives
						// firstName "Dana" and lastName " Levi", which keeps the leading space. A
						// single word counts as an error.
						if (fausrnamelast.contains(" ")) {
							firstName = fausrnamelast.substring(0, fausrnamelast.indexOf(" ")); //take the first string
							lastName = fausrnamelast.substring(fausrnamelast.indexOf(" "));

							if (firstName.equals("") || lastName.equals("")) {
								counterError++;
								error = getString(R.string.please_insert_private_and_last_name);
								mEdtPrivateAndSecondName.setError(error);
							}
						} else {
							counterError++; // the user has to type at least two words
							error = getString(R.string.please_insert_private_and_last_name);
							mEdtPrivateAndSecondName.setError(error);
						}

						// The chosen prefix is later joined directly in front of the typed number
						// into one phone string.
						String itemPositionPrefixPhone = (String) spPhonePrefixReport.getSelectedItem();
						String phone = mEdtPhoneReport.getText().toString();

						if (phone.equals("")) {
							counterError++;
							error = getString(R.string.please_insert_phone_number);
							mEdtPhoneReport.setError(error);
						} else {
							if (!GeneralMethods.phoneValidator(phone)) {
								counterError++;
								error = getString(R.string.illegal_phone);
								mEdtPhoneReport.setError(error);
							}
						}

						String descreption = mEdtDescriptionOfHazard.getText().toString();
						if (descreption.isEmpty()) {
							counterError++;
							error = getString(R.string.please_insert_failure_location);
							mEdtDescriptionOfHazard.setError(error);
						}
						// With no hazard type, this message replaces any earlier one. Example: if
						// only the type is missing, counterError is 1 and this message is shown
						// alone.
						if (section.equals("0")) {
							error = getString(R.string.please_insert_hazard);
						}
						if (counterError > 1) { // more than one invalid field
							displayErrorDialog(getString(R.string.sadot_lo_tkinim), mBtnSendReport);
						} else if (error.length() != 0) {
							displayErrorDialog(error, mBtnSendReport);
						} else {
							String cityEditText = mEtReportCity.getText().toString();
							String streetEditText = mEtReportStreet.getText().toString();
							GeneralMethods.hideKeyboard(getActivity(), mView);
							ReportFaultInfoService reportFaultInfoService = new ReportFaultInfoService();
							// Argument order must match the indices read in
							// ReportFaultInfoService.doInBackground; the typed city and street
							// names are sent alongside their codes.
							reportFaultInfoService.execute(
									new String[]{
											cityEditText, cityCode, streetEditText, section, itemPositionPrefixPhone + phone,
											fullName, descreption, homeNum, houseAreaCode, areaCode
									});
						}
					}
				});

		// restore the report screen after the view is recreated
		if (mScreenState == 1) {
			// Restores the report tab after recreation, or opens it when the arguments ask for it
			// through the "tab_report" flag.
			openReportScreen(true);
		} else if (getArguments() != null && getArguments().getBoolean("tab_report")) {
			openReportScreen(true);
		}

		TTSUtils.setContentDescription(mLilFailureInformation,
				getString(R.string.talkback_information_about_failure) + ".selected");
		TTSUtils.setContentDescription(mLilReportFailure,
				getString(R.string.talkback_report_failure_title) + ".not selected");
		// Moves accessibility focus to the information tab after a short delay.
		TTSUtils.setFocusOnViewWithDelay(mLilFailureInformation, 800);

		return mView;
	}

	@Override
	protected String setActionBarTitle() {
		return GeneralMethods.getStringTitle(R.string.malfunctions);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the active tab is saved; typed field values are not stored in the bundle here.
		outState.putInt(SCREEN_STATE, mScreenState);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Listener shared by both city fields. Any edit clears the street and house number of the
	 * active form and disables the street until a new city is picked.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//Initialization of inner table.
		if (start == 0 && before == 0 && count == 1) {
			if (arrCities == null) {
				CitiesListService citiesListService = new CitiesListService();
				citiesListService.execute();
			}
		}

		//Clear streets data when field is changed
		if (Utils.isTTSOn()) { //TalkBack On
			// With TalkBack on, the dependent fields keep their text, so typed addresses are not
			// wiped while navigating.
			return;
		}

		if (isFailureOrReport == 0) { //Simple
			mEtStreet.setText("");
			mEtHomeNum.setText("");
			mEtStreet.setEnabled(false);
		} else { //Report
			mEtReportStreet.setText("");
			mEdtHomeNumberReport.setText("");
			mEtReportStreet.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Switches the state to the report tab and then tries to prefill the address from the device
	 * location. The location part is skipped when the fragment is detached or permission is
	 * missing.
	 */
	public void openReportScreen(boolean isChangeViewSwitcher) {
		isFailureOrReport = 1;

		mImvReportFailure.setVisibility(View.VISIBLE);
		mImvFailureInformation.setVisibility(View.INVISIBLE);

		mLilReportFailure.setClickable(false);
		mLilFailureInformation.setClickable(true);

		if (isChangeViewSwitcher) {
			mVisMainSwitcher.showNext();
		}
		mScreenState = 1;

		if (getActivity() == null) return;

		LocationManager locationManager =
				(LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		// GPS is used when enabled, otherwise the network provider. Below, a null GPS fix falls
		// back to the network provider again.
		String locationProvider = LocationManager.GPS_PROVIDER;
		double lat = 0.0;
		double lang = 0.0;

		boolean flag = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!flag) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
		}

		// ask for the location permission when neither location permission is granted
		if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Requests fine location with request code 2 and returns at once; no location is read
			// on this call.
			ActivityCompat.requestPermissions(
					getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 2);
			return;
		}

		Location location = locationManager.getLastKnownLocation(locationProvider);

		if (location != null) {
			lat = location.getLatitude();
			lang = location.getLongitude();
		} else {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				lat = location.getLatitude();
				lang = location.getLongitude();
			}
		}

		if (location != null) {
			// Starts an asynchronous geocoder lookup and also runs getAddress directly. Both may
			// prefill the city and start a street fetch.
			new GetCitiesFromGoogleWebservice().execute(lat, lang);
			getAddress(lat, lang);
		}
	}

	/**
	 * Loads the cities list once, then binds it as the suggestion source of both city fields.
	 */
	public class CitiesListService extends AsyncTask<String, Void, Boolean> {

		CitiesListService() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the information form has a city progress bar, so the report form shows no
			// progress here.
			if (isFailureOrReport == 0) {
				pbCity.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Boolean doInBackground(String... params) { // Get all cities
			// Skips the network call if another run already filled the list.
			if (arrCities == null) {
				arrCities = WebServicesCalls.GetAllCities();
			}
			return arrCities != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// on service return callback, activity may no longer be valid.
			if (getActivity() == null) return; //in case the user has pressed back

			if (isFailureOrReport == 0) {
				pbCity.setVisibility(View.INVISIBLE);

				mEtCity.setEnabled(true);
				mEtCity.setSelected(true);
				InputMethodManager imm =
						(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Once the list arrives, the soft keyboard is shown so the user can keep typing
				// the city.
				if (imm != null) imm.showSoftInput(mEtCity, InputMethodManager.SHOW_IMPLICIT);
			} else { // isFailureOrReport == 1
				mEtReportCity.setEnabled(true);
				mEtReportCity.setSelected(true);
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
						mEtReportCity, InputMethodManager.SHOW_IMPLICIT);
			}

			// On failure the message depends on whether the device is offline, and the information
			// result text is cleared.
			if (!result) {
				if (!ApplicationUtils.isInternetConnection(mContext)) {
					displayErrorDialog(getString(R.string.general_error_message), null);
				} else {
					displayErrorDialog(getString(R.string.error_message_one_or_more_worng_details),
							null);
				}
				cleanParameters();
			} else {
				//auto complete text view.
				mEtCity.setAdapter(
						new ArrayAdapter<CityForFailure>(getActivity(),
								android.R.layout.simple_dropdown_item_1line,
								arrCities));
				// Suggestions appear only after two typed characters.
				mEtCity.setThreshold(2);
				mEtReportCity.setAdapter(
						new ArrayAdapter<CityForFailure>(getActivity(),
								android.R.layout.simple_dropdown_item_1line,
								arrCities));
				mEtReportCity.setThreshold(2);

			}
		}
	}

	/**
	 * Passes a null second argument to setErrorDialog; anchor is the view the dialog is tied to,
	 * and null ties it to no view.
	 */
	private void displayErrorDialog(String error, View anchor) {
		setErrorDialog(error, null, anchor);
	}

	/**
	 * Writes the result message into the information form's result text, hiding the keyboard
	 * first.
	 */
	private void updateResponse(String arrivalTimeToThePlace) {
		if (getActivity() == null) return;

		GeneralMethods.hideKeyboard(getActivity(), mView);
		TextView supplyDetails = mView.findViewById(R.id.tvSupplyAddress);

		supplyDetails.setText(arrivalTimeToThePlace);
	}

	private void cleanParameters() {
		TextView supplyDetails = mView.findViewById(R.id.tvSupplyAddress);
		supplyDetails.setText("");
	}

	/**
	 * Resets every report field and both spinners after a successful report; errors are not
	 * cleared here.
	 */
	private void clearFields() {
		spChooseAppliance.setSelection(0);
		mEdtDescriptionOfHazard.setText("");

		mEtReportCity.setText("");
		mEtReportStreet.setText("");
		mEdtHomeNumberReport.setText("");

		mEdtPrivateAndSecondName.setText("");

		spPhonePrefixReport.setSelection(0);
		mEdtPhoneReport.setText("");
	}

	/**
	 * GetCitiesFromGoogleWebservice async task
	 * Resolves the street and city of a location with the geocoder.
	 */
	public class GetCitiesFromGoogleWebservice extends AsyncTask<Double,Void,Boolean> {
		/**
		 * Filled in doInBackground and read in onPostExecute; they are not shared with other
		 * tasks.
		 */
		private String street = "";
		private String city = "";

		/**
		 * The dialog is obtained when the task is constructed, so the task must be created while
		 * the fragment can supply a progress dialog.
		 */
		private CustomProgressDialog dialog = getProgressDialog();

		GetCitiesFromGoogleWebservice() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Double... params) {
			// The geocoder is asked for Hebrew results so the names can match those in the cities
			// and streets lists.
			Locale loc = new Locale("he"); //Hebrew
			double lat = params[0];
			double log = params[1];

			Geocoder geocoder = new Geocoder(getActivity(), loc);
			try {
				List<Address> addresses = geocoder.getFromLocation(lat, log, 1);
				if (addresses == null || addresses.isEmpty()) {
					return false;
				}

				// The first address line is split on commas. The first part is taken as the street
				// and the second, if present, as the city.
				String []splited = addresses.get(0).getAddressLine(0).split(",");
				street = splited[0].trim();
				if (splited.length > 1) {
					city = splited[1].trim();
				}

				// prefer the locality reported by the geocoder
				city = addresses.get(0).getLocality();
				
				if (city == null) {
					// When no locality is reported, the city falls back to the second address
					// line, if there is one.
					if (addresses.get(0).getMaxAddressLineIndex() > 0) {
						city = addresses.get(0).getAddressLine(1);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				return false; //Failed to get the address
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (dialog != null) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch(Exception ignored) {}
				}
			}
			// Prefill happens only when a non-empty city was found; matching the city against
			// arrCities is left to the callee.
			if (result && city != null && !city.equals("")) {
				getTheCityIdAfterAutomaticIdentification(city, street);
			}
		}
	}

	/**
	 * Geocodes synchronously on the calling thread and takes the city only from the second comma
	 * part of the first address line. When that part is missing it gives up.
	 */
	private void getAddress(double lat, double lang) {
		Locale loc = new Locale("he"); //Hebrew
		Geocoder geocoder = new Geocoder(getActivity(), loc);
		String street, city;
		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);
			if (addresses == null || addresses.isEmpty()) return;
			String main = addresses.get(0).getAddressLine(0);

			String []a = main.split(",");
			if (a.length < 2) return;
			street = a[0].trim();
			city = a[1].trim();

			getTheCityIdAfterAutomaticIdentification(city, street);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefills the report city when the name matches arrCities exactly, then fetches that city's
	 * streets. The street is passed along so it can be prefilled too. Nothing happens while the
	 * cities list is still null.
	 */
	private void getTheCityIdAfterAutomaticIdentification(String city, String street) {
		if (getActivity() == null) return;
		if (arrCities == null) return;

		for (CityForFailure e : arrCities) {
			if (e.getCity().equals(city)) {
				String cityCode = String.valueOf(e.getCityCode());

				mEtReportCity.setText(city);
				mEtReportCity.requestFocus();
				TTSUtils.setFocusOnViewWithDelay(mEtReportCity, 500);

				getFailuresInfoServiceStreet = new GetFailuresInfoServiceStreet();
				getFailuresInfoServiceStreet.execute(new String[]{ cityCode, street });
			}
		}
	}

	public class GetFailuresInfoServiceStreet extends AsyncTask<String, Void, Boolean> {
		private String testingStreet = "";

		/**
		 * The progress bar for the active form is shown when the task is constructed, before
		 * execute is called.
		 */
		GetFailuresInfoServiceStreet() {
			if (isFailureOrReport == 0) {
				pbStreet.setVisibility(View.VISIBLE);
			} else {
				pbReportStreet.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Re-enables the city field that the information form's item click disabled.
			mEtCity.setEnabled(true);
		}

		@Override
		protected void onPreExecute() {
			if (Utils.isTTSOn()) { // keep the typed street while TalkBack is on
				super.onPreExecute();
				return;
			}

			// Clears the street of the active form so text from the previous city does not linger.
			if (isFailureOrReport == 0) {
				mEtStreet.setText("");
			} else {
				mEtReportStreet.setText("");
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) { // Get all street by city ID
			// A second argument is the street to prefill once the list arrives; only the location
			// prefill path passes it.
			if (params.length > 1) {
				testingStreet = params[1];
			}
			// Overwrites the shared streets list; a null result leaves both forms without street
			// codes until a later fetch succeeds.
			arrStreetForFailure = WebServicesCalls.GetAllStreetForCityId(params[0]);
			return arrStreetForFailure != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// on service return callback, activity may no longer be valid.
			if (getActivity() == null) return;

			if (isFailureOrReport == 0) { //easy
				pbStreet.setVisibility(View.INVISIBLE);

				// The street field is enabled and focused even on failure, but then it gets an
				// empty suggestion list.
				mEtStreet.setEnabled(true);

				mEtStreet.requestFocus();

				mEtCity.setEnabled(true);

				if (result) {
					mEtStreet.setAdapter(
							new ArrayAdapter<>(getActivity(),
									android.R.layout.simple_dropdown_item_1line,
									arrStreetForFailure));
				} else {
					mEtStreet.setAdapter(
							new ArrayAdapter<>(getActivity(),
									android.R.layout.simple_dropdown_item_1line,
									new ArrayList<CityForFailure>()));
				}
			} else {
				pbReportStreet.setVisibility(View.INVISIBLE);

				mEtReportStreet.setEnabled(true);
				mEtReportStreet.requestFocus();

				if (result) {
					mEtReportStreet.setAdapter(
							new ArrayAdapter<>(getActivity(),
									android.R.layout.simple_dropdown_item_1line,
									arrStreetForFailure));
				} else {
					mEtReportStreet.setAdapter(
							new ArrayAdapter<>(getActivity(),
									android.R.layout.simple_dropdown_item_1line,
									new ArrayList<CityForFailure>()));
				}
			}

			// When the prefill street is in the new list, it is written into the report street
			// field.
			if (!testingStreet.equals("") && arrStreetForFailure != null) {
				for (StreetForFailure e : arrStreetForFailure) {
					if (e.getStreet().equals(testingStreet)) {
						mEtReportStreet.setText(testingStreet);
						mEtReportStreet.requestFocus();
						TTSUtils.setFocusOnViewWithDelay(mEtReportStreet, 500);
						break;
					}
				}
			}

			// If execution is a result from clicking SendButton during TTS - RUN THE CODE AGAIN
			if (result && mClickSendButtonAfterSuccesses) {
				// The flag is reset before clicking, so the deferred send runs only once; on a
				// failed fetch it stays set for the next successful fetch.
				mClickSendButtonAfterSuccesses = false;
				mBtnSend.performClick();
			}
		}
	}

	/**
	 * Starts a street fetch for each city matching the given name. The flag decides whether a
	 * successful fetch resends the information form.
	 */
	private void executeFailuresInfoServiceStreet(String city, boolean isClickSendButtonAfterSuccesses) {
		mClickSendButtonAfterSuccesses = isClickSendButtonAfterSuccesses;
		try { //Trying to connect to the web service for get all street for this city id.
			for (CityForFailure e : arrCities) {
				if (e.getCity().equals(city)) {
					getFailuresInfoServiceStreet = new GetFailuresInfoServiceStreet();
					getFailuresInfoServiceStreet.execute(new String[]{ String.valueOf(e.getCityCode()) });
				}
			}
		} catch (Exception e) {
			// Any exception, including a null arrCities, lands here; an error is shown only when
			// the device is offline.
			if (!ApplicationUtils.isInternetConnection(mContext)) {
				displayErrorDialog(getString(R.string.general_error_message), mEtCity);
				cleanParameters();
			}
		}
	}

	/**
	 * Get failures info service.
	 */
	public class GetFailuresInfoService extends AsyncTask<String, Void, Boolean> {

		private CustomProgressDialog dialog = getProgressDialog();

		GetFailuresInfoService() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String city = params[0];
			String street = params[1];
			String homeNum = params[2];
			String areaCode = params[3];

			// Stores the result in a field so onPostExecute can read it after the background call.
			mIncidentDetailsShovalResult = WebServicesCalls.getFailuresInfo(city, street, homeNum, areaCode);

			return mIncidentDetailsShovalResult != null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			// on service return callback, activity may no longer be valid.
			if (getActivity() == null) return; //in case the user has pressed back

			if (!result) {
				displayErrorDialog(getString(R.string.failure_error_time_out), null);
				cleanParameters();
			} else { //result == true (no time out)
				String arrivalTimeToThePlace ="";
				// Return code 2 shows a fixed message. Code 1 branches on planned outage and on
				// whether an estimate exists. Any other code leaves the message empty.
				if (mIncidentDetailsShovalResult.getReturnCode() == 2) {
					arrivalTimeToThePlace = "לא ידוע על תקלה באזורך.\nבמידה והתקלה הינה רק בדירתך, אנו ממליצים לפנות לשירות 103";
				} else if (mIncidentDetailsShovalResult.getReturnCode() == 1) {

					if (mIncidentDetailsShovalResult.getIsPlannedOutage()) {
						// The estimate is compared with a fixed timestamp string; any other value
						// is formatted and shown as the expected end.
						if (!mIncidentDetailsShovalResult.getTimeRestoredEst().equals("0001-01-01T00:00:00")) {
							arrivalTimeToThePlace = String.format(
									"קיימת הפסקה מתוכננת באזורך.\n\nצפי לסיום עבודות: %s",
									Utils.getFormattedDate(mIncidentDetailsShovalResult.getTimeRestoredEst()));
						} else {
							arrivalTimeToThePlace = "קיימת הפסקה מתוכננת באזורך.";
						}
					} else { //== false
						if (!mIncidentDetailsShovalResult.getTimeRestoredEst().equals("0001-01-01T00:00:00")) {
							arrivalTimeToThePlace = String.format(
									"ידוע על תקלה באיזורך, התקלה בטיפול.\n\nצפי משוער לסיום התקלה: %s.\n\nיתכנו עיכובים בשל עומסי תקלות.",
									Utils.getFormattedDate(mIncidentDetailsShovalResult.getTimeRestoredEst()));
						} else {
							arrivalTimeToThePlace = "ידוע על תקלה באיזורך, התקלה בטיפול.\nתקלה בקבלת צפי תיקון.";

							// getTime gives epoch milliseconds, the same in any time zone, so the
							// GMT calendar only sets where "now" is read.
							Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
							Date currenTimeZone = cal.getTime();
							long currentTime = currenTimeZone.getTime(); //now

							try {
								SimpleDateFormat formatToParse =
										new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
								Date outageDate =
										formatToParse.parse(mIncidentDetailsShovalResult.getTimeOutage());
								long outageTime = outageDate.getTime(); //outage_starts

								// estimate three hours after the outage start, or an hour from now if that time has passed
								outageTime = outageTime + (3*60*60*1000);
								// Example: outage at 10:00 gives 13:00. At 11:00 the estimate is
								// 13:00; at 14:00, after that time, it becomes 15:00.
								if (currentTime > outageTime) {
									currentTime = currentTime + (1*60*60*1000);
								} else {
									currentTime = outageTime;
								}

								SimpleDateFormat formatToPrint =
										new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

								arrivalTimeToThePlace = String.format(
										"ידוע על תקלה באיזורך, התקלה בטיפול.\n\nצפי משוער לסיום התקלה: %s.\n\nיתכנו עיכובים בשל עומסי תקלות.",
										Utils.getFormattedDate(formatToPrint.format(new Date(currentTime))));
							} catch (ParseException p) {
								// keep the message without an estimate
							}
						}
					}
				}

				// Called for every successful call, so an unknown return code clears the result
				// text.
				updateResponse(arrivalTimeToThePlace);
			}

			// Scrolls the information form to the top so the result message is visible.
			ScrollView scrollView = mView.findViewById(R.id.scrollView2);
			scrollView.smoothScrollTo(0, 0); //scroll to the top
			mEtCity.requestFocus(); //set focus on the first box for talkback
		}
	}

	public class ReportFaultInfoService extends AsyncTask<String, Void, String> {

		private CustomProgressDialog dialog = getProgressDialog();

		ReportFaultInfoService() {}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String cityEditText = params[0];
			String cityCode = params[1];
			String streetEditText = params[2];
			String section = params[3];
			String phone = params[4];
			String first_and_last_Name = params[5];
			String descreption = params[6];
			String homeNum = params[7];
			String areaHouseCode = params[8];
			String areaCode = params[9];

			String timeStamp = GeneralMethods.getFormattedDate(System.currentTimeMillis());

			// Timestamps the report at send time and passes every field to the service; the raw
			// response string is parsed on the UI thread.
			return WebServicesCalls.ReportFault(areaCode, areaHouseCode, streetEditText, cityEditText, cityCode,
					timeStamp, section, phone, first_and_last_Name, descreption, homeNum);
		}

		@Override
		protected void onPostExecute(String objectFromService) {
			super.onPostExecute(objectFromService);

			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			// on service return callback, activity may no longer be valid.
			if (getActivity() == null) return;

			// A null response is treated as a failed send and shows a generic error.
			if (objectFromService == null) {
				displayErrorDialog(getString(R.string.failure_error_2),
						null);
			} else {
				try {
					JSONObject mainObject = new JSONObject(objectFromService);
					JSONObject jsonUserInfo1 =
							mainObject.getJSONObject("CreateResponderCallShovalResponse");

					JSONObject jsonObject =
							jsonUserInfo1.getJSONObject("CreateResponderCallShovalResult");
					// A ReturnCode of "0" inside the nested response objects means success;
					// otherwise the service's RCDesc text is shown. A missing key raises
					// JSONException, which shows the generic error.
					if (jsonObject.getString("ReturnCode").equals("0")) {
						displayErrorDialog(getString(R.string.pniyatcha_hitkabla_behatz),
								mBtnSendReport);

						// Fields are cleared only on success, so a rejected report keeps what the
						// user typed.
						clearFields(); //Success
					} else {
						displayErrorDialog(jsonObject.getString("RCDesc"), null);
					}

				} catch (JSONException e) {
					displayErrorDialog(getString(R.string.failure_error_2), null);
				}
			}
			// Scrolls back to the top and focuses the first field whatever the outcome.
			reportScrollView.smoothScrollTo(0, 0);
			mEtReportCity.requestFocus(); //set focus on the first box for talkback
		}
	}

	/**
	 * Clears the error marks on the information form's address fields.
	 */
	private void clearErrorsInfo () {
		mEtCity.setError(null);
		mEtStreet.setError(null);
		mEtHomeNum.setError(null);
	}

	/**
	 * Clears error marks on the report fields, including the hidden view that carries the
	 * hazard-type error; the description field is not cleared here.
	 */
	private void clearErrorsReport () {
		mEtReportCity.setError(null);
		mEdtHomeNumberReport.setError(null);
		mEtReportStreet.setError(null);
		mEdtPrivateAndSecondName.setError(null);
		mEdtPhoneReport.setError(null);
		forError.setError(null);
	}

	// Marks the empty fields of the failure information form
	private void checkReportMalfunctionError () {
		// Each empty field gets an error mark; this only marks and does not count or block
		// sending.
		if (mEtCity.getText().toString().equalsIgnoreCase("")) {
			mEtCity.setError(getActivity().getString(R.string.please_insert_city));
		}

		if (mEtStreet.getText().toString().equalsIgnoreCase("")) {
			mEtStreet.setError(getActivity().getString(R.string.please_insert_street));
		}

		if (mEtHomeNum.getText().toString().equalsIgnoreCase("")) {
			mEtHomeNum.setError(getActivity().getString(R.string.please_insert_street));
		}

		// Only the city and street fields get the watcher that clears their mark once text is
		// typed.
		setClearErrorListener(mEtCity);
		setClearErrorListener(mEtStreet);
	}

	// Marks the empty fields of the report failure form
	private void checkMalfunctionError () {
		if (mEtReportCity.getText().toString().equalsIgnoreCase("")) {
			mEtReportCity.setError(getActivity().getString(R.string.please_insert_city));
		}

		if (mEtReportStreet.getText().toString().equalsIgnoreCase("")) {
			mEtReportStreet.setError(getActivity().getString(R.string.please_insert_street));
		}

		if (mEdtPrivateAndSecondName.getText().toString().equalsIgnoreCase("")) {
			mEdtPrivateAndSecondName.setError(getActivity().getString(R.string.please_insert_private_and_last_name));
		}

		if (mEdtPhoneReport.getText().toString().equalsIgnoreCase("")) {
			mEdtPhoneReport.setError(getActivity().getString(R.string.please_insert_phone_number));
		}

		// Spinners cannot show setError, so the hazard-type error goes on the separate forError
		// view, which is made visible first.
		if (spChooseAppliance.getSelectedItemPosition() == 0) {
			forError.setVisibility(View.VISIBLE);
			forError.setError("אנא בחר סוג מפגע");
		}

		setClearErrorListener(mEtReportCity);
		setClearErrorListener(mEdtPrivateAndSecondName);
		setClearErrorListener(mEtReportStreet);
	}

	// Clears the field's error once text is entered
	private void setClearErrorListener(final EditText editText){
		// put returns the previous value, so a non-null result means the watcher was already added
		// and a second one is skipped.
		if (mClearErrorFields.put(editText, Boolean.TRUE) != null) return;
		editText.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable s) {
						// The mark is cleared only when the field holds text, so deleting
						// everything leaves any existing error in place.
						if (editText.getText().length() > 0) {
							editText.setError(null);
						}
					}
				});
	}

	// Moves the focus to the next field or sends the form
	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

		// Routes each IME action by the field's id; unhandled actions return false so the default
		// behaviour runs.
		switch (textView.getId()) {
			case R.id.etCity: //For simple - move to street
				if (i == EditorInfo.IME_ACTION_NEXT) {
					// Focus moves to the street only when it is enabled or TalkBack is on; the
					// action is consumed either way.
					if (mEtStreet.isEnabled() || Utils.isTTSOn()) {
						mEtStreet.requestFocus();
						TTSUtils.setFocusOnViewWithDelay(mEtStreet, 200);
					}
					return true;
				}
				break;

			case R.id.etStreet: //For simple - move to home number
				if (i == EditorInfo.IME_ACTION_NEXT) {
					mEtHomeNum.requestFocus();
					TTSUtils.setFocusOnViewWithDelay(mEtHomeNum, 200);
					return true;
				}
				break;

			case R.id.etHomeNum: //For simple - perform click on the send button
				if (i == EditorInfo.IME_ACTION_DONE) { //User pressed "done" on keyboard.
					// Done on the house number field sends the information form, with the same
					// validation as tapping the button.
					mBtnSend.performClick();
					return true;
				}
				break;

			//report view
			case R.id.etReportCity:  //For report - move to street
				if (i == EditorInfo.IME_ACTION_NEXT) {
					if (mEtReportStreet.isEnabled() || Utils.isTTSOn()) {
						mEtReportStreet.requestFocus();
						TTSUtils.setFocusOnViewWithDelay(mEtReportStreet, 200);
					}
					return true;
				}
				break;

			case R.id.etReportStreet: //For report - move to home number
				if (i == EditorInfo.IME_ACTION_NEXT) {
					mEdtHomeNumberReport.requestFocus();
					TTSUtils.setFocusOnViewWithDelay(mEdtHomeNumberReport, 200);
					return true;
				}
				break;

			case R.id.edtHomeNumberReport: //For report - move to Description Of Hazard
				if (i == EditorInfo.IME_ACTION_NEXT) {
					mEdtDescriptionOfHazard.requestFocus();
					TTSUtils.setFocusOnViewWithDelay(mEdtDescriptionOfHazard, 200);
					return true;
				}
				break;

			case R.id.edtDescriptionOfHazard: //For report - move to spChooseAppliance
				if (i == EditorInfo.IME_ACTION_NEXT) {
					// Only accessibility focus is moved to the spinner; the editor focus stays
					// where it is.
					TTSUtils.setFocusOnViewWithDelay(spChooseAppliance, 200);
					return true;
				}
				break;

			case R.id.edtPhoneReport: //For report - move to spPhonePrefixReport
				if (i == EditorInfo.IME_ACTION_NEXT) {
					TTSUtils.setFocusOnViewWithDelay(spPhonePrefixReport, 200);
					return true;
				}
				break;
		}

		return false;
	}
}
