/*
 * Shows the meter readings for one contract. onCreateView fills in the contract number and the
 * address, builds a spinner from the "moneString" argument array, and loads readings from the
 * meters list shared by PersonalServiceSubMenuFragment. The first meter shown is the one whose
 * number matches the "METERNUMBER" preference. When the spinner has more than one entry, choosing
 * an entry parses that meter's JSON readings again, into the same list the row adapter holds, and
 * refreshes the table. Each row expands its reading code into a call-type label, reorders an
 * eight-character date, and gets a spoken description for screen readers.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.networking.Meter;
import com.evtemex.electriccompany.service.networking.MeterReading;
import com.evtemex.electriccompany.ui.adapter.MeterAdapter;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeterFragment extends BaseFragment {

	private static final String TAG = "IEC.MeterFragment.";
	private TextView mTxvContractNumber;
	private TextView mTxvAddressNumber;
	private ListView mLsvMeterItems;
	/**
	 * This is the same list object as PersonalServiceSubMenuFragment.metersArr, not a copy. Each
	 * Meter carries its readings as a JSON string, which is parsed on demand.
	 */
	private ArrayList<Meter> mMetersArr;
	/**
	 * After onCreateView the row adapter holds this exact reference, so the selection listener
	 * only clears and refills it in place and never reassigns it.
	 */
	private ArrayList<MeterReading> mMeterReadingArr;
	private MeterListAdapter mMeterListAdapter;
	
	private Spinner mMeterSpinner;
	private String[] meterTypeOfCallArray;
	/**
	 * Holds the spinner entries, and the selected position indexes into it to get a meter number.
	 * It stays empty when no arguments arrive.
	 */
	private String[] moneString = {};

	private String mConsamptionTTSTitle;
	private String mCallTypeTTSTitle;
	private String mMeterTTSTitle;
	private String mDateTTSTitle;

	/**
	 * Attached only when the spinner has two or more entries, so a single-entry spinner never
	 * triggers a reload.
	 */
	private OnItemSelectedListener	IOnItemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Cleared first, so a missing meters list or a failed parse (null result) leaves an
			// empty table rather than the previous meter's rows.
			mMeterReadingArr.clear();
			ArrayList<MeterReading> readings = mMetersArr != null ? updateListOfMeterReading(moneString[position]) : null;
			if (readings != null) {
				mMeterReadingArr.addAll(readings);
			}
			mMeterListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_meter, container,
				false);

		mTxvContractNumber = (TextView) view
				.findViewById(R.id.tvContractNumberr);
		mTxvAddressNumber = (TextView) view
				.findViewById(R.id.tvAddressNumberr);
		// Each entry is matched by prefix against a reading code in getView, so the entries are
		// expected to begin with their code.
		meterTypeOfCallArray = getResources().getStringArray( R.array.meter_type_of_call);
		// get the placeholders for the TTS text
		mDateTTSTitle = getString(R.string.meter_table_title_first);
		mConsamptionTTSTitle = getString(R.string.meter_table_title_fourth);
		mCallTypeTTSTitle = getString(R.string.meter_table_title_third);
		mMeterTTSTitle = getString(R.string.meter_table_title_second);

		if(getArguments() != null) {
			mTxvContractNumber.setText(getArguments().getString("conNumber") != null ? getArguments().getString("conNumber") : "");
			moneString = getArguments().getStringArray("moneString") != null ? getArguments().getStringArray("moneString") : new String[0];
		}

		MeterAdapter myAdapter = new MeterAdapter(moneString, getActivity());
		mMeterSpinner = (Spinner) view.findViewById(R.id.spinner_meter);
		// Zero entries hides the spinner. One entry keeps it visible but with a non-selecting
		// background and no click. Only two or more entries get the selection listener.
		if(moneString == null || moneString.length == 0){
			mMeterSpinner.setVisibility(View.GONE);
		} else if(moneString.length == 1){
			mMeterSpinner.setBackground(getActivity().getResources().getDrawable(R.drawable.okta_spinner_bg_no_select));
			mMeterSpinner.setClickable(false);
		} else {
			mMeterSpinner.setOnItemSelectedListener(IOnItemSelectedListener);
		}
		mMeterSpinner.setAdapter(myAdapter);

		Contract contract = PreferencesUtils.getContract(getActivity());
		if (contract != null) {
			mTxvAddressNumber.setText(TextUtils.isEmpty(contract.getRealAddress()) ? "" : contract.getRealAddress());
		}

		// The readings are built only after this shared list is read, so the preference-selected
		// meter comes from whatever it holds at this moment.
		mMetersArr = PersonalServiceSubMenuFragment.metersArr;
		mMeterReadingArr = new ArrayList<MeterReading>();

		// Readings are built only when there are meters. A null result from a parse failure leaves
		// the list empty.
		if(mMetersArr != null && !(mMetersArr.size() == 0)) {
			ArrayList<MeterReading> readings = createListOfMeterReading();
			if (readings != null) {
				mMeterReadingArr = readings;
			}
		}
		mLsvMeterItems = (ListView) view.findViewById(R.id.lvMeterList);
		if(mMeterReadingArr != null){
			// The adapter receives the final mMeterReadingArr reference, which is either the
			// parsed list or the empty list created above.
			mMeterListAdapter = new MeterListAdapter(getActivity(), mMeterReadingArr);
			mLsvMeterItems.setAdapter(mMeterListAdapter);
		}

		// Read after both text views are set, so the spoken contract line contains the shown
		// number and address.
		String desc = getString(R.string.contract_num_space) +
				mTxvContractNumber.getText() + mTxvAddressNumber.getText();
		TTSUtils.setContentDescription(view.findViewById(R.id.meterDetails), desc);

		return view;

	}

	/**
	 * Finds the meter whose number, as a string, equals the saved "METERNUMBER" preference and
	 * turns its "MeterReading" JSON array into MeterReading objects. Returns null if any parse
	 * step throws.
	 */
	private ArrayList<MeterReading> createListOfMeterReading(){
		JSONObject jsonObject = null;
		MeterReading meterReading = null;
		Meter meter = null;
		String selectedMeterNumber = PreferencesUtils.getSharedPreferences(getActivity(), "METERNUMBER");
		// If no number matches, or the preference is absent, the loop ends with meter holding the
		// last list element, and that meter's readings are used.
		for (int i = 0; i < mMetersArr.size(); i++) {
			meter = mMetersArr.get(i);
			if(selectedMeterNumber != null && selectedMeterNumber.equals(String.valueOf(meter.getMeterNum()))){
				break;
			}
		}
		ArrayList<MeterReading> readings = new ArrayList<>();
		try {
			if (meter != null) jsonObject = new JSONObject(meter.getMeterReadingArray());
			JSONArray meterReadingJson = (jsonObject != null ? jsonObject.getJSONArray("MeterReading") : null);
			// A null meter or null JSON gives zero iterations, so the result is an empty list
			// rather than null.
			for (int j = 0; j < (meterReadingJson != null ? meterReadingJson.length() : 0); j++) {
				jsonObject = meterReadingJson.getJSONObject(j);
				// Each element needs the integer "Reading", the strings "ReadingCode" and
				// "ReadingDate", and the long "Usage". A missing key throws and discards every
				// reading parsed so far.
				meterReading = new MeterReading(jsonObject.getInt("Reading"),
						jsonObject.getString("ReadingCode"), jsonObject.getString("ReadingDate"), jsonObject.getLong("Usage"));
				readings.add(meterReading);
			}
		} catch (Exception e) {
			e.printStackTrace();
			readings = null;
		}

		return readings;
	}

	/**
	 * Parses the same way as createListOfMeterReading, but the meter number comes from the
	 * spinner. With no match the last meter is used again, and any exception gives null.
	 */
	private ArrayList<MeterReading> updateListOfMeterReading(String selectedMeterNumber){
		JSONObject jsonObject = null;
		MeterReading meterReading = null;
		Meter meter = null;
		for (int i = 0; i < mMetersArr.size(); i++) {
			meter = mMetersArr.get(i);
			if(selectedMeterNumber != null && selectedMeterNumber.equals(String.valueOf(meter.getMeterNum()))){
				break;
			}
		}
		ArrayList<MeterReading> readings = new ArrayList<>();
		try{
			jsonObject = new JSONObject(meter != null ? meter.getMeterReadingArray() : null);
			JSONArray meterReadingJson = jsonObject.getJSONArray("MeterReading");
			for (int j = 0; j < meterReadingJson.length(); j++) {
				jsonObject = meterReadingJson.getJSONObject(j);
				meterReading = new MeterReading(jsonObject.getInt("Reading"),
						jsonObject.getString("ReadingCode"), jsonObject.getString("ReadingDate"), jsonObject.getLong("Usage"));
				readings.add(meterReading);
			}
		} catch (Exception e) {
			e.printStackTrace();
			readings = null;
		}

		return readings;
	}

	@Override
	protected String setActionBarTitle() {

		return GeneralMethods.getStringTitle(R.string.fragment_meter);
	}

	/**
	 * Shows the fragment's reading list one row per reading, and reuses row views through a
	 * MeterHolder stored in each row's tag.
	 */
	public class MeterListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<MeterReading> metersReadingArr;

		public MeterListAdapter(Context context,
				ArrayList<MeterReading> metersReadingArr) {
			inflater = LayoutInflater.from(context);
			this.metersReadingArr = metersReadingArr;
		}

		@Override
		public int getCount() {
			if (metersReadingArr != null) {
				return metersReadingArr.size();
			} else
				return 0;
		}

		@Override
		public MeterReading getItem(int position) {
			if (metersReadingArr != null) {
				return metersReadingArr.get(position);
			} else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MeterHolder meterHolder;
			// A new row looks up its four text views once and stores them in the tag. A recycled
			// row gets them back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.meter_row, null);
				meterHolder = new MeterHolder();
				meterHolder.tvMeterUsage = (TextView) convertView
						.findViewById(R.id.tvMeterUsage);
				meterHolder.tvMeterType = (TextView) convertView
						.findViewById(R.id.tvMeterType);
				meterHolder.tvReadingMeter = (TextView) convertView
						.findViewById(R.id.tvReadingMeter);
				meterHolder.tvReadingDate = (TextView) convertView
						.findViewById(R.id.tvReadingDate);
				convertView.setTag(meterHolder);
			} else {
				meterHolder = (MeterHolder) convertView.getTag();
			}
			meterHolder.tvMeterUsage.setText(String.valueOf(metersReadingArr
					.get(position).getUsage()));
			String meterCode = metersReadingArr.get(position).getReadingCode();
			if(meterCode != null){
				// Replaces the code with the first call-type entry that starts with it. A code "2"
				// would match an entry beginning "21" as well as one beginning "2", so the order
				// of the resource array decides. With no match, the raw code is shown.
				for(String callType: meterTypeOfCallArray){
					if(callType.startsWith(meterCode)){
						meterCode = callType;
						break;
					}
				}
			}
			meterHolder.tvMeterType.setText(meterCode);
			meterHolder.tvReadingMeter.setText(String
					.valueOf(metersReadingArr.get(position).getReading()));
			String str = metersReadingArr.get(position).getReadingDate();
			// yyyyMMdd -> dd/MM/yyyy
			if(str != null && str.length() == 8){
				str = str.substring(6, 8) + "/" + str.substring(4, 6) + "/" + str.substring(0,4);
			}
			meterHolder.tvReadingDate.setText(str);
			// call the function which sets the element description for the TTS
			// reader
			setItemTTSText(convertView, meterHolder);
			return convertView;
		}

	}

	/**
	 * this function is for the TTS reader and sets the item description how to
	 * read it fill all title and values in the proper per field set the
	 * description
	 */
	private void setItemTTSText(View view, MeterHolder viewHolder) {

		// Reads the already formatted row texts, so the spoken date has the same day/month/year
		// form as the one on screen.
		String dateReading = "" + viewHolder.tvReadingDate.getText();
		String readingMeter = "" + viewHolder.tvReadingMeter.getText();
		String meterType = "" + viewHolder.tvMeterType.getText();
		String meterUsage = "" + viewHolder.tvMeterUsage.getText();
		// put all together
		view.setContentDescription(mDateTTSTitle + dateReading + " "
				+ mMeterTTSTitle + readingMeter + " " + mCallTypeTTSTitle
				+ meterType + " " + mConsamptionTTSTitle + meterUsage);

		// Runs for every row that is bound. When spoken feedback is on and the spinner has at most
		// one entry, the spinner is disabled.
		if(Utils.isTTSOn()) {
			if (mMeterSpinner.getAdapter().getCount() <= 1) {
				mMeterSpinner.setEnabled(false);
			}
		}
	}

	/**
	 * Caches a row's four text views, kept in the row's tag.
	 */
	private class MeterHolder {
		TextView tvReadingDate;
		TextView tvReadingMeter;
		TextView tvMeterType;
		TextView tvMeterUsage;
	}

}
