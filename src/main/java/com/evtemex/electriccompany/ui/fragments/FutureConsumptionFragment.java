/*
 * Shows a forecast of usage and cost up to an end date, for one contract and one meter.
 * onCreateView reads the contract number and meter string from the arguments and looks up the
 * matching meter code in PersonalServiceSubMenuFragment.metersArr. It then requests the forecast
 * right away with no end date. An AsyncTask stores the result in the shared response field and,
 * back on the UI thread, fills in the dates, the formatted usage and cost, and the source label.
 * The last payment and last billing dates kept from that result bound the date picker behind the
 * end-date button, and a date returned with result code 10 runs the request again.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.FutureConsumption;
import com.evtemex.electriccompany.service.networking.Meter;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.DateMeActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment for Future Consumption.
 */

public class FutureConsumptionFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "FutureConsumptionFragment";
	private TextView tv_dateEnd, tvLastPaymentDate, tvFutureUsage, tvFutureCost, tvLastDateFrom;
	private View chooseEndDateBtn;
	private TextView mTxvContractNumber, mMeterNumber;
	private String moneString;
	private ArrayList<Meter> mMetersArr;
	/**
	 * The meter string from the arguments, kept as given; runService needs it to be non-null.
	 */
	private String moneShortCurrent = null; 	// For WS
	/**
	 * The code matched in metersArr for moneShortCurrent, or "0" when no meter matches.
	 */
	private String moneCodeCurrent = null;

	/**
	 * Both values are 0 until a response with Rc "OK" arrives, so a picker opened before then gets
	 * 0 for MIN and MAX.
	 */
	private long lLastBillingDate = 0;
	private long lLastPaymentDate = 0;
	/**
	 * Written by doInBackground and read by onPostExecute. Each request replaces it, including
	 * with null.
	 */
	private FutureConsumption response = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_future_consumption, container, false);

		mTxvContractNumber = (TextView) view.findViewById(R.id.tvContractNumberr);
		TextView tvAddressNumber = (TextView) view.findViewById(R.id.tvAddressNumberr);
		tv_dateEnd = (TextView) view.findViewById(R.id.tvEndDate);
		tvLastPaymentDate = (TextView) view.findViewById(R.id.tvLastPaymentDate);
		tvFutureUsage = (TextView) view.findViewById(R.id.tvFutureUsage);
		tvFutureCost = (TextView) view.findViewById(R.id.tvFutureCost);
		tvLastDateFrom = (TextView) view.findViewById(R.id.tvLastDateFrom);
		mMeterNumber = (TextView) view.findViewById(R.id.meterNumber);
		chooseEndDateBtn = view.findViewById(R.id.chooseEndDateBtn);
		chooseEndDateBtn.setOnClickListener(this);

		if (getArguments() != null) {
			// A missing argument becomes an empty string, which still passes runService's null
			// check.
			mTxvContractNumber.setText(getArguments().getString("conNumber") != null ? getArguments().getString("conNumber") : "");

			Contract contract = PreferencesUtils.getContract(getActivity());
			if (contract != null) {
				tvAddressNumber.setText(!TextUtils.isEmpty(contract.getRealAddress()) ? contract.getRealAddress() : "");
			}

			// Without moneString the meter fields stay null, so runService only logs a warning and
			// no request is made.
			if (getArguments().getString("moneString") != null) {
				moneString = getArguments().getString("moneString");
				mMeterNumber.setText(moneString);
				setCurrentMone(moneString);
			}
		}

		// The first request passes a null end date. The end date carried in the response is then
		// shown in tv_dateEnd.
		runService(mTxvContractNumber.getText().toString(), moneShortCurrent, moneCodeCurrent, null);

		return view;
	}

	/**
	 * ********************************************************************************************
	 *
	 * Web - Services
	 *
	 * ********************************************************************************************
	 */
	private void runService(String contractNum, String moneShort, String moneCode, String endDate) {

		// Contract, meter string and meter code are all required; endDate may be null.
		if (contractNum != null && moneShort != null && moneCode != null) {

			new FutureConsumptionService().execute(contractNum, moneShort, moneCode, endDate);

		} else {
			Log.w(TAG + "runService", "Invalid param!");
		}
	}


	private class FutureConsumptionService extends AsyncTask<String, Void, Boolean> {

		/**
		 * Each task takes its own dialog from getProgressDialog when the task object is
		 * constructed.
		 */
		private CustomProgressDialog dialog = getProgressDialog();

		public FutureConsumptionService() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setCancelable(false);
			dialog.show();
		}



		@Override
		protected Boolean doInBackground(String... params) {

			String contractNum = params[0];
			String moneShort = params[1];
			String moneCode = params[2];
			String endDate = params[3];

			Consts.IECLog(TAG +  "FutureConsumptionService.do", "WS.FutureConsumption : endDate = " + ((endDate != null) ? endDate : "null"));

			// The service takes the meter code before the meter string, the reverse of the params
			// order.
			response = WebServicesCalls.GetFutureConsumption(contractNum, moneCode, moneShort, endDate);

			// Always true; a failed call shows up as a null response instead.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			if(dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

			// The fragment may have been detached while the request ran; in that case no views are
			// touched.
			if (getActivity() == null) return;

			if (success && response != null) {
				if (response.getRc().equals("OK")) {

					lLastPaymentDate = GeneralMethods.dateConverterDateTimeToLong(response.getLastPaymentDate());
					tvLastPaymentDate.setText(GeneralMethods.dateConverterLongToString(lLastPaymentDate));

					lLastBillingDate = GeneralMethods.dateConverterDateTimeToLong(response.getLastBillingDataDate());
					long endDate = GeneralMethods.dateConverterDateTimeToLong(response.getEndDate());
					tv_dateEnd.setText(GeneralMethods.dateConverterLongToString(endDate));

					// If the end date or the last billing date is earlier than the last payment
					// date, the end-date row is hidden and no_consumption_message is shown. The
					// values below are still filled in.
					if (endDate < lLastPaymentDate || lLastBillingDate < lLastPaymentDate ) {
						getView().findViewById(R.id.endOrTodayDate).setVisibility(View.GONE);
						TextView tv = (TextView) getView().findViewById(R.id.tvMessage);
						tv.setText(getString(R.string.no_consumption_message));
					}

					try {
						// Two decimals with Locale.ENGLISH, so the separator is always '.'; for
						// example "12.5" becomes "12.50". A non-numeric value throws and clears
						// the three fields.
						String futureUsage = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(response.getFutureUsage()));
						tvFutureUsage.setText(futureUsage);
						String futureCost = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(response.getFutureCost()));
						tvFutureCost.setText(futureCost);

						// The label depends on whether the response reports an existing invoice.
						if (response.getIsInvoceExist()) {
							tvLastDateFrom.setText(getString(R.string.consumption_last_date_heshbon));
						} else {
							tvLastDateFrom.setText(getString(R.string.consumption_last_date_mone));
						}
					} catch (Exception e) {
						Log.w(TAG, e.getMessage(), e);
						tvFutureUsage.setText("");
						tvFutureCost.setText("");
						tvLastDateFrom.setText("");
						setErrorDialog(getString(R.string.general_error_message), null, null);
					}

				} else {
					// For a non-OK Rc, the server's RcText is shown, and the form is cleared when
					// that dialog is dismissed.
					setErrorDialog(response.getRcText(), new IErrorDialogListener() {
						@Override
						public void onDismiss() {
							clearForm();
						}
					}, null);
				}
			} else {
				// Reached when the response is null, which is the only failure doInBackground can
				// produce.
				setErrorDialog(getString(R.string.general_error_message), null, null);
			}
		}

	}

	/**
	 * ********************************************************************************************
	 *
	 * OnClick
	 *
	 * ********************************************************************************************
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chooseEndDateBtn: {
				// The picker is bounded from the last payment date to the last billing date, both
				// taken from the latest successful response.
				final long minValue = lLastPaymentDate;
				final long maxValue = lLastBillingDate;
				Intent dateP = new Intent(getActivity(), DateMeActivity.class);
				dateP.putExtra("MODE", 3);
				dateP.putExtra("MIN", minValue);
				dateP.putExtra("MAX", maxValue);

				// The chosen date comes back through onActivityResult, which switches on the
				// result code.
				startActivityForResult(dateP, 0);
				break;
			}
		}
	}

	private void setCurrentMone(String moneMIS) {

		String data = moneMIS;
		moneShortCurrent = data;
		moneCodeCurrent = "0";

		// The loop does not stop at a match, so with duplicate meter numbers the last one wins.
		// The comparison is by string: meter number 1234 matches "1234" but not "01234".
		for (Meter meter : PersonalServiceSubMenuFragment.metersArr) {
			if (String.valueOf(meter.getMeterNum()).equals(moneShortCurrent)) {
				moneCodeCurrent = meter.getMeterCode();
			}
		}
	}

	/**
	 * ********************************************************************************************
	 *
	 * Date Picker
	 *
	 * ********************************************************************************************
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 is handled, whatever the request code; any other result leaves the
		// screen unchanged.
		switch (resultCode) {
			// end date chosen in DateMeActivity
			case 10: {
				String date =  data.getStringExtra("DATE");
				tv_dateEnd.setText(date);
				tv_dateEnd.setVisibility(View.VISIBLE);

				// A null or empty date shows a prompt instead of a new request, though tv_dateEnd
				// is made visible either way.
				if (date != null && !date.isEmpty()) {
					runService(mTxvContractNumber.getText().toString(), moneShortCurrent, moneCodeCurrent, date);
				} else {
					setErrorDialog(getString(R.string.please_consumption_choose_calc_date), null, tv_dateEnd);
				}
				break;
			}
		}
	}

	/**
	 * ********************************************************************************************
	 * Regular Methods
	 * ********************************************************************************************
	 */
	private void clearForm() {
		// Empties the date, usage and cost fields only. The contract and meter texts stay, so a
		// new request can reuse them.
		Consts.IECLog(TAG, "clearForm");

		tvLastPaymentDate.setText("");
		tv_dateEnd.setText("");
		tvFutureUsage.setText("");
		tvFutureCost.setText("");
	}

	@Override
	protected String setActionBarTitle() {
		// Title text comes from the fragment_future_consumption string resource.
		return GeneralMethods.getStringTitle(R.string.fragment_future_consumption);
	}

}
