/*
 * Shows one row per meter from the identification response passed in the fragment arguments, and
 * collects a reading for each meter. The readings are kept in mMeterReadings, indexed like the
 * meter list: each row's TextWatcher writes into it and each bind reads from it, so typed text
 * survives view recycling. The finish button runs three steps in a fixed order: it validates every
 * reading, builds the comma-joined device argument text, and then starts a background task that
 * posts it. The task's result decides the dialog shown, and dismissing the success dialog leaves
 * the screen with a back press.
 */
package com.evtemex.electriccompany.ui.fragments.customers_switch;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CSChangeOfTIdentificationResponse;
import com.evtemex.electriccompany.service.data.CSChangeOfTProcessResponse;
import com.evtemex.electriccompany.service.data.CSMeterDetails;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.GeneralMethods;

import java.util.Arrays;

public class CustomersSwitchStageTwoFragment extends BaseFragment {

    private RecyclerView mMeterDetailsRecycler;
    private CSChangeOfTIdentificationResponse mChangeOfTIdentificationResponse;
    private CustomProgressDialog mDialog;
    /**
     * Filled by initDeviceDetailsReadingsStringForRequest just before the task starts, and read by
     * doInBackground, so it must be built first.
     */
    private String mDeviceDetailsStringForRequest;
    /**
     * Holds one reading per meter, at the same index as csMeterDetailsList; an empty string means
     * nothing was entered.
     */
    private String[] mMeterReadings;

    public CustomersSwitchStageTwoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_customers_switch_stage_2, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        mDialog = getProgressDialog();
        mDialog.setMessage(getString(R.string.send_data_progress_message));
        mDialog.setCancelable(false);
        mMeterDetailsRecycler = (RecyclerView) v.findViewById(R.id.meterDetailsRecycler);
        mMeterDetailsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The previous stage is expected to put the response under this key; if it is null, the
        // list, the array and the adapter are all empty.
        mChangeOfTIdentificationResponse = (CSChangeOfTIdentificationResponse) getArguments().getSerializable("change-of-identification-obj");
        // The array is sized to the meter list, or to 0 when the response or its list is null, so
        // index i always matches adapter position i.
        mMeterReadings = new String[(mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.csMeterDetailsList != null)
                ? mChangeOfTIdentificationResponse.csMeterDetailsList.size() : 0];
        // Starting every slot as "" lets validation compare strings without null checks, and lets
        // the join write blanks rather than "null".
        Arrays.fill(mMeterReadings, "");
        MeterAdapter meterAdapter = new MeterAdapter();
        mMeterDetailsRecycler.setAdapter(meterAdapter);

        v.findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request text is built only after validation passes, and a new task is
                // created on each click because an AsyncTask instance can run only once.
                if(checkMeterReadingFromRecyclerView()){
                    initDeviceDetailsReadingsStringForRequest();
                    new CSChangeOfTProcessAsync().execute();
                }
            }
        });
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.SlideItem10);
    }

    /**
     * Sets an error on each empty or invalid reading field. Returns true when no row failed, and
     * also when the response or its list is null. Readings come from the stored values for each
     * item, and errors are set on the rows that are currently shown.
     */
    private boolean checkMeterReadingFromRecyclerView() {
        // Stays null only when no row fails, so it also serves as the return value; when rows fail
        // it ends up holding the message of the last failing row.
        String errorMessage = null;
        if (mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.csMeterDetailsList != null){
            int counter = 0;
            for(int i = 0 ; i < mChangeOfTIdentificationResponse.csMeterDetailsList.size(); i++){
                // Rows that are not laid out on screen give a null holder, so they get no inline
                // error, but their stored value is still checked and counted.
                RecyclerView.ViewHolder rowHolder = mMeterDetailsRecycler.findViewHolderForAdapterPosition(i);
                EditText editTextMeterReading = rowHolder != null ? ((MeterViewHolder) rowHolder).meterReadingNumberEdit : null;
                String meterReadingInput = mMeterReadings[i];
                // The empty check comes first, so meterValidator only sees non-empty input.
                if(meterReadingInput.equalsIgnoreCase("")){
                    errorMessage = getString(R.string.meter_reading_please);
                    if(editTextMeterReading != null) editTextMeterReading.setError(errorMessage);
                    counter++;
                } else if(!GeneralMethods.meterValidator(meterReadingInput)){
                    errorMessage = GeneralMethods.getStringTitle(R.string.meter_reading_not_valid);
                    if(editTextMeterReading != null) editTextMeterReading.setError(errorMessage);
                    counter++;
                }
            }
            // Example: if only one row fails, that row's own message is shown; if two are empty,
            // the combined multi-field message is shown instead.
            if(counter == 1){
                setErrorDialog(errorMessage, null, mMeterDetailsRecycler);
            }
            else if(counter > 1){
                setErrorDialog(getString(R.string.sadot_lo_tkinim), null, mMeterDetailsRecycler);
            }
        }
        return errorMessage == null;
    }

    private class MeterAdapter extends RecyclerView.Adapter<MeterViewHolder>{

        @Override
        public MeterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.customers_switch_recycler_view_item, parent, false);
            return new MeterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MeterViewHolder holder, int position) {
            CSMeterDetails csMeterDetails = mChangeOfTIdentificationResponse.csMeterDetailsList.get(position);
            // Concatenating with "" turns the value into a String, so setText treats it as text.
            holder.meterNumber.setText( "" + csMeterDetails.number);
            holder.meterCodeNumber.setText("" + csMeterDetails.code);
            // setText fires the row's TextWatcher. Clearing the position first stops that callback
            // from writing into the old slot: a holder moved from row 0 to row 3 would otherwise
            // copy row 3's reading into mMeterReadings[0].
            holder.boundPosition = RecyclerView.NO_POSITION;
            holder.meterReadingNumberEdit.setText(mMeterReadings[position]);
            holder.boundPosition = position;
        }

        @Override
        public int getItemCount() {
            if (mChangeOfTIdentificationResponse != null && mChangeOfTIdentificationResponse.csMeterDetailsList != null)
                return mChangeOfTIdentificationResponse.csMeterDetailsList.size();
            return 0;
        }
    }

    /**
     * Builds three parallel comma-separated lists in list order. Example: meters with codes A and
     * B and readings 10 and 20 give "A,B" and "10,20"; a single meter gives just its values, with
     * no comma.
     */
    private void initDeviceDetailsReadingsStringForRequest() {
        StringBuilder deviceCodes = new StringBuilder();
        StringBuilder deviceNumbers = new StringBuilder();
        StringBuilder deviceReadings = new StringBuilder();
        boolean moreThanOneMeter = false;
        if(mChangeOfTIdentificationResponse.csMeterDetailsList.size() > 1){
            moreThanOneMeter = true;
        }

        for(int i = 0; i < mChangeOfTIdentificationResponse.csMeterDetailsList.size(); i++){
            CSMeterDetails csMeterDetails = mChangeOfTIdentificationResponse.csMeterDetailsList.get(i);
            deviceCodes.append(csMeterDetails.code);
            deviceNumbers.append(csMeterDetails.number);

            // The reading is taken from the same index i, so the position of each entry lines up
            // across all three lists.
            deviceReadings.append(mMeterReadings[i]);

            // A comma follows every entry but the last one, so there is never a trailing
            // separator.
            if(moreThanOneMeter && i != mChangeOfTIdentificationResponse.csMeterDetailsList.size() - 1){
                deviceCodes.append(",");
                deviceNumbers.append(",");
                deviceReadings.append(",");
            }
        }
        // Each list goes between arg tags, with a tab before each line and a newline after it, and
        // is sent to the service together with the identification response.
        mDeviceDetailsStringForRequest = "\t<arg name=\"deviceCodes\">" + deviceCodes.toString() + "</arg>\n" +
                "\t<arg name=\"deviceNumbers\">" + deviceNumbers.toString() + "</arg>\n" +
                "\t<arg name=\"deviceReadings\">" + deviceReadings + "</arg>\n";

    }

    private class MeterViewHolder extends RecyclerView.ViewHolder {

        public TextView meterNumber;
        public TextView meterCodeNumber;
        public EditText meterReadingNumberEdit;
        /**
         * The adapter position this holder shows, or NO_POSITION while a bind is in progress; the
         * watcher writes only when it is set.
         */
        int boundPosition = RecyclerView.NO_POSITION;

        public MeterViewHolder(View itemView) {
            super(itemView);
            meterNumber = (TextView) itemView.findViewById(R.id.meterNumber);
            meterCodeNumber = (TextView) itemView.findViewById(R.id.meterCodeNumber);
            meterReadingNumberEdit = (EditText) itemView.findViewById(R.id.meterReadingNumberEdit);
            // The watcher is added once when the holder is created, not on each bind, so recycled
            // rows never pile up listeners.
            meterReadingNumberEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (boundPosition != RecyclerView.NO_POSITION) {
                        mMeterReadings[boundPosition] = s.toString();
                    }
                }
            });
        }
    }

    private class CSChangeOfTProcessAsync extends AsyncTask<Void, Void, Boolean> {

        private CSChangeOfTProcessResponse mCsChangeOfTProcessResponse;

        @Override
        protected void onPreExecute() {
            // Cleared before each run so that a failed call cannot show a stale response.
            mCsChangeOfTProcessResponse = null;
            super.onPreExecute();
            // The dialog was made non-cancelable in initViews, so it stays up until onPostExecute
            // dismisses it.
            mDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            mCsChangeOfTProcessResponse = WebServicesCalls.postCSChangeOfTProcess(mChangeOfTIdentificationResponse, mDeviceDetailsStringForRequest);
            // Success requires a non-null response whose rc equals "ok", ignoring case; a null
            // response counts as failure.
            return (mCsChangeOfTProcessResponse != null && mCsChangeOfTProcessResponse.rc.equalsIgnoreCase("ok"));
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            // If the fragment is no longer attached to an activity, stop here.
            if (getActivity() == null) {
                return;
            }
            // Stop showing the progress dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if (success) {

                // When rcText is null on success, no dialog is shown and the screen stays open.
                if(mCsChangeOfTProcessResponse.rcText != null){
                    String messageToUser;
                    // When businessAgreement is the literal text "null", a fixed message is shown;
                    // otherwise the message is rcText followed by the agreement number.
                    if(mCsChangeOfTProcessResponse.businessAgreement.equalsIgnoreCase("null")){
                        messageToUser = "פנייתך נקלטה בהצלחה\n" +
                                "והועברה לטיפול הצוות המתאים";
                    } else{
                        messageToUser = mCsChangeOfTProcessResponse.rcText + "\nמספר הסכם עיסקי: " + mCsChangeOfTProcessResponse.businessAgreement;

                    }
                    // Show success message
                    setErrorDialog(messageToUser,
                            new IErrorDialogListener() {
                                @Override
                                public void onDismiss() {
                                    // The callback can run after the fragment is detached, so the
                                    // activity is checked first; the flag is set on MainActivity
                                    // before the back press.
                                    if(getActivity() != null){
                                        ((MainActivity) getActivity()).mFinishActivity = true;
                                        getActivity().onBackPressed();
                                    }
                                }
                            }, null);
                }
            } else {
                // On failure the server's own text is preferred, and the general error message is
                // used when there is no response or no text.
                if(mCsChangeOfTProcessResponse != null && mCsChangeOfTProcessResponse.rcText != null){
                    setErrorDialog(mCsChangeOfTProcessResponse.rcText, null, null);
                } else{
                    setErrorDialog(getString(R.string.general_error_message), null, null);
                }
            }
        }

    }
}
