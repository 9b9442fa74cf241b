/*
 * Lets the user type a current reading for each meter device of a contract and send them all in
 * one request. onCreateView reads a GetDevicesResponse from the arguments, wraps each device in a
 * ReportMeterReading, and lists them with an editable field per row. Each field's text is copied
 * back into its item as it changes. The send button validates every reading, stamps the process
 * type and contract onto the first entry, and starts PersonalSrvReportMeterReading. That task
 * calls WebServicesCalls.ReportMeterReading in the background, stores the result in a fragment
 * field, shows a result dialog, and then blanks all readings.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.GetDevicesResponse;
import com.evtemex.electriccompany.service.data.MeterDevice;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.data.ReportMeterReading;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;

import java.util.ArrayList;

public class MeterReportFragment extends BaseFragment{

    private static final String TAG = "MeterReportFragment";
    /**
     * Holds one entry per device from the arguments. The adapter holds this same list, so typed
     * readings land here and cleanTheForm blanks them here.
     */
    private ArrayList<ReportMeterReading> mMeterReadingArr;
    private MeterReportListAdapter mMeterReportListAdapter;
    private ListView lvMetersReportList;
    private TextView mspChooseProcessTypes;
    private TextView mtv_meter_report_contractNumber;
    private Button mBtnSendReport;
    private String mStrImageInBase64;
    /**
     * Replaced by the response's MR type when the arguments carry a GetDevicesResponse.
     */
    private String mMrType = "00";
    /**
     * This process type is set on the first entry of each submitted list.
     */
    private String mProcces_type = "02";
    private boolean mIsPictureTaken;

	/**
	 * The background task writes this field with the web-service result, and onPostExecute reads
	 * it. Null means the call returned nothing.
	 */
	private Rc response = null;
	private View viewRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewRoot = inflater.inflate(R.layout.fragment_meter_report, container, false);
        mtv_meter_report_contractNumber = (TextView) viewRoot.findViewById(R.id.tv_meter_report_contractNumber);
        mspChooseProcessTypes = (TextView) viewRoot.findViewById(R.id.spChooseProcessTypes);
        mMeterReadingArr = new ArrayList<ReportMeterReading>();
        Bundle args = getArguments();
        String contractNum = "";
        if (args != null) {
            GetDevicesResponse getDevicesResponse = (GetDevicesResponse)args.getSerializable("GetDevicesResponse");
            if (getDevicesResponse != null) {
                // A contract number of 0 is shown as empty text, and that empty text is what gets
                // sent as the contract.
                contractNum = getDevicesResponse.getContractNum() == 0L ? "" : String.valueOf(getDevicesResponse.getContractNum());
                mMrType = getDevicesResponse.getMrType();
                ArrayList<MeterDevice> meterDeviceArr = getDevicesResponse.getDevices();
                for (int i = 0; i < meterDeviceArr.size(); i++) {
                    // Row order follows device order in the response.
                    mMeterReadingArr.add(new ReportMeterReading(meterDeviceArr.get(i)));
                }
            }
        }
        mtv_meter_report_contractNumber.setText(contractNum);
        mBtnSendReport = (Button) viewRoot.findViewById(R.id.btnReportMeterReading);

        // Must come after mBtnSendReport is looked up just above.
        setOnClickListeners();

        mMeterReportListAdapter = new MeterReportListAdapter(getActivity(), mMeterReadingArr);
        lvMetersReportList = (ListView) viewRoot.findViewById(R.id.lvMetersReportList);
        lvMetersReportList.setAdapter(mMeterReportListAdapter);
        // On press, the parent is told not to intercept, so a drag scrolls this list instead of an
        // enclosing scroller. On release, interception is allowed again. Every event is still
        // passed to the list itself and reported as consumed.
        lvMetersReportList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Runs after the list is filled, so the row count is known.
        initListViewHeight();

        return viewRoot;
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.meter_report_title);
    }

    private void setOnClickListeners() {

        mBtnSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();

                // A shallow copy: the ReportMeterReading objects are shared with the adapter, so
                // setting the process type and contract on the first one also changes the
                // adapter's item.
                ArrayList<ReportMeterReading> listOfDevices = new ArrayList<ReportMeterReading>(mMeterReportListAdapter.getMeterReadingList());
                // An empty string means every row passed.
                String error = checkTheForm(listOfDevices);


                // Sends only when validation passed and there is at least one device. An empty
                // device list with no error does nothing, and no dialog is shown.
                if ((error == null || error.isEmpty()) && !listOfDevices.isEmpty()) {
                    listOfDevices.get(0).setProcessType(mProcces_type);
					listOfDevices.get(0).setContract(mtv_meter_report_contractNumber.getText().toString());

					new PersonalSrvReportMeterReading().execute(listOfDevices);

                } else if (error != null && !error.isEmpty()) {
                    setErrorDialog(error, null, v);
                }
            }
        });
    }

    /**
     * Checks the rows in order and returns the prompt for the first row whose reading is empty or
     * rejected by GeneralMethods.isLong. Returns "" when all rows pass or the list is empty.
     */
    private String checkTheForm(ArrayList<ReportMeterReading> listOfDevices) {
        String error = "";
        for(ReportMeterReading rd: listOfDevices) {
            Log.w(TAG + "checkTheForm", "Device = " + rd.getMeterDevice() + " ;Reading  = " + rd.getReadingStr());

            String readStr = rd.getReadingStr();
            if(readStr == null || readStr.isEmpty()) {
                error = getActivity().getString(R.string.meter_report_reading_please);
                break;
            }
            if(!GeneralMethods.isLong(readStr)) {
                error = GeneralMethods.getStringTitle(R.string.meter_report_reading_please);
                break;
            }
        }
        return error;
    }

    /**
     * Blanks every reading and rebinds the rows, so each edit field shows empty text.
     */
    private void cleanTheForm() {
        try {
            for (ReportMeterReading rd : mMeterReadingArr) {
                rd.setReadingStr("");
            }
            mMeterReportListAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    private class DeviceReadingHolder {
        TextView tvMeterNumber;
        EditText etMeterReading;
        TextView tvLastMeter;
        /**
         * The row index the text watcher writes back to.
         */
        int position;
    }

    /**
     * Binds each ReportMeterReading to a row showing the device number, the last reading and an
     * editable field. Text typed into the field is stored back into the item.
     */
    public class MeterReportListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<ReportMeterReading> _metersReadingArr;

        /**
         * Guards getItem and setItem on the shared list.
         */
        final private Object lock = new Object();


        MeterReportListAdapter(Context context, ArrayList<ReportMeterReading> metersReadingArr) {
            inflater = LayoutInflater.from(context);
            _metersReadingArr = metersReadingArr;
        }

        @Override
        public int getCount() {
            if (_metersReadingArr != null) {
                return _metersReadingArr.size();
            } else
                return 0;
        }

        @Override
        public ReportMeterReading getItem(int position) {
            synchronized (lock) {
                if (_metersReadingArr != null) {
                    return _metersReadingArr.get(position);
                } else
                    return null;
            }
        }

        public void setItem(int position, ReportMeterReading item) {
            synchronized (lock) {
                if (_metersReadingArr != null) {
                    _metersReadingArr.set(position, item);
                } else
                    return;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        ArrayList<ReportMeterReading> getMeterReadingList() {
            Consts.IECLog("IEC.MeterReportListAdapter", "getMeterReadingList");
            return _metersReadingArr;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on every call, so each bound row
            // gets a new EditText with its own single watcher.
            convertView = inflater.inflate(R.layout.meter_report_row, null);
            DeviceReadingHolder holder = new DeviceReadingHolder();
            holder.tvMeterNumber = (TextView) convertView.findViewById(R.id.tvMeterNumber);
            holder.etMeterReading = (EditText) convertView.findViewById(R.id.etMeterReading);
            holder.tvLastMeter = (TextView) convertView.findViewById(R.id.tvLastMeter);

            // With more than one device, the keyboard's action key moves to the next field.
            if (_metersReadingArr != null &&_metersReadingArr.size()>1) // Multi devices
                holder.etMeterReading.setImeOptions(EditorInfo.IME_ACTION_NEXT);


            ReportMeterReading r = getItem(position);
            MeterDevice md = r.getMeterDevice();
            holder.tvMeterNumber.setText(String.valueOf(md.getDevice()));
            holder.tvLastMeter.setText(String.valueOf(md.getLastMeter()));
            holder.etMeterReading.setTag(Integer.valueOf(position));

            // Set before the watcher is attached, so filling in the stored text does not pass back
            // through afterTextChanged.
            holder.etMeterReading.setText(r.getReadingStr());
            final DeviceReadingHolder holderF = holder;
            holderF.position = position;
            holder.etMeterReading.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including clearing the field, is stored as the item's reading
                    // string. Errors are only logged.
                    try {
                        ReportMeterReading it = getItem(holderF.position);
                        it.setReadingStr(s.toString());
                        setItem(holderF.position, it);
                    }
                    catch (Exception ee) {
                        Log.w(TAG, ee);
                    }
                }
            });

            return convertView;
        }

    }

	/**
	 * Sends the readings off the main thread. A progress dialog shows before the call,
	 * WebServicesCalls.ReportMeterReading runs in the background, and a result dialog follows.
	 */
	public class PersonalSrvReportMeterReading extends AsyncTask<ArrayList<ReportMeterReading>, Void, Boolean> {
		private CustomProgressDialog dialog = getProgressDialog();

		PersonalSrvReportMeterReading() {
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Stops once the fragment is detached, before any getString call that needs an
			// activity.
			if (getActivity() == null)	return;

			// Shows the success message only when a response came back with the code "OK",
			// compared in any case. Otherwise it shows the server's text, or a general error when
			// no response came back.
			if (result && response != null) {
				String res;
				if (response.getRc().equalsIgnoreCase("OK")) {
					res = getString(R.string.meter_report_result_ok);
				} else {
					res = response.getRcText();
				}
				setErrorDialog(res, null, null);
			} else {
				setErrorDialog(getString(R.string.general_error_message), null, null);
			}
			// Readings are blanked whatever the outcome.
			cleanTheForm();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage(getString(R.string.send_data_progress_message));
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		@SafeVarargs
		protected final Boolean doInBackground(ArrayList<ReportMeterReading>... params) {
			boolean res = false;
			// The process type and contract travel on the first entry. The click handler sets them
			// and sends only non-empty lists, so get(0) exists there. The defaults "00" and ""
			// apply only when the list is null.
			ArrayList<ReportMeterReading> listOfDevices = params[0];
			String processType = "00";
			String contract = "" ;
			if (listOfDevices != null)
			{
				processType = listOfDevices.get(0).getProcessType();
				contract = listOfDevices.get(0).getContract();
			}

			// Stored in the fragment field so that onPostExecute can read the result code and
			// text.
			response = WebServicesCalls.ReportMeterReading(processType, contract, listOfDevices);
			if (response != null) {
				res = true;
			}
			return res;
		}
	}

    /**
     * Sizes the list to show at most three rows. With a row height of 60 px, two devices give 120
     * px, five give 180 px, and none give 0.
     */
    private void initListViewHeight() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lvMetersReportList.getLayoutParams();
        int itemInListHeight = getContext().getResources().getDimensionPixelSize(R.dimen.meter_report_row_item_height);
        if (mMeterReadingArr != null) {
            int dataItems = mMeterReadingArr.size();
            // show at most 3 rows
            params.height = (dataItems <= 3 ? (itemInListHeight * dataItems) : (itemInListHeight * 3));
            // The new layout params are applied in a Runnable posted to the root view rather than
            // immediately.
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    lvMetersReportList.setLayoutParams(params);
                }
            });
        }
    }
}
