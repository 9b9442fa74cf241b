/*
 * Shows the current electricity supply state and refreshes it from the server. It fetches figures
 * when the view is created and again every two minutes while started, then fills four figures,
 * picks a battery image and shows an explanation message chosen by the electricity level. At level
 * 7 it reveals the failure sections, loads the city spinner once, and fetches each chosen city's
 * suburbs to list outage rows. It also starts the host activity's GPS receiver at that level. An
 * icon toggles a list of spokesman messages; tapping one swaps the scroll view for a message box,
 * which the back key closes. Each AsyncTask writes its result into a fragment field, and the
 * main-thread UI methods read that field.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.City;
import com.evtemex.electriccompany.service.data.SpokeMessage;
import com.evtemex.electriccompany.service.data.Suburb;
import com.evtemex.electriccompany.service.data.Supply;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MiflasFragment extends BaseFragment {

    private static final String TAG = MiflasFragment.class.getSimpleName();

    /**
     * Refresh period in milliseconds. 120000 ms is two minutes, used both as the first delay and
     * as the repeat interval.
     */
    private static final long TWO_MINUTES = 120000;

    private View view = null;
    /**
     * Static, so all instances of this fragment share the last fetched supply and it outlives view
     * recreation. GetSupplyService overwrites it, with null when a fetch fails.
     */
    private static Supply supply;

    /**
     * Written by GetSuburbsService on a background thread and read by setFailuresIntoLinearLayout
     * on the main thread. Null leaves the failure list empty.
     */
    private ArrayList<Suburb> suburbs = null;
    /**
     * Written by GetCitiesService. The spinner's adapter holds this same list reference.
     */
    private ArrayList<City> cities = null;

    /**
     * Starts as an empty list in onCreateView and is replaced by each spokesman fetch. It is null
     * after a failed fetch.
     */
    private ArrayList<SpokeMessage> spokeMessagList;
    private LinearLayout llSpokeMessages;

    private Spinner spCities = null;
    /**
     * llTwo, llFour, llFive and llSix are failure-section containers. Level 7 shows them together
     * with llCities, and levels 1 to 6 hide them.
     */
    private LinearLayout llTwo;
    private LinearLayout llFour;
    private LinearLayout llFive;
    private LinearLayout llSix;

    private ScrollView mSvMainScroll;

    private LinearLayout llMessageBox;
    private LinearLayout llCities;

    private LinearLayout llFailureList;

    private TextView spokeTitle;
    private TextView spokeDateMessage;
    private TextView spokeMessage;

    /**
     * Non-null only between onStart and onStop.
     */
    private Timer mTimer;

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_electricity_level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Kept in a field because UpdateResponse and updateBattery look up their views through it
        // after this method returns.
        view = inflater.inflate(R.layout.fragment_miflas, container, false);

        //Load data from server
        GetSupplyService service = new GetSupplyService();
        // Started before the views below are looked up. This works because onPostExecute runs on
        // the main thread and cannot run until this method has returned and every field is
        // assigned.
        service.execute();


        mSvMainScroll = (ScrollView)  view.findViewById(R.id.svMainScroll);
        //scroll to the end of the scrollview
        mSvMainScroll.post(new Runnable() {
            @Override
            public void run() {
                mSvMainScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        final ImageView ivSpokeMessage = (ImageView) view.findViewById(R.id.ivSpokeMessage);
        llSpokeMessages = (LinearLayout) view.findViewById(R.id.llSpokeMessages);
        ivSpokeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden list: fetch the messages, and setSpokeMessagesIntoLinearLayout makes the
                // list visible. Visible list: hide it without fetching.
                if (llSpokeMessages.getVisibility() == View.GONE) {
                    new GetSpokesManMessageService().execute();
                } else {
                    llSpokeMessages.setVisibility(View.GONE);
                }
            }
        });


        spokeMessagList = new ArrayList<>();
        llMessageBox = (LinearLayout) view.findViewById(R.id.llMessageBox);
        spokeTitle = (TextView) view.findViewById(R.id.tvTitle);
        spokeDateMessage = (TextView) view.findViewById(R.id.tvDateMessage);
        spokeMessage = (TextView) view.findViewById(R.id.tvMessage);

        llCities = (LinearLayout) view.findViewById(R.id.llCities);//For Problem Section
        spCities = (Spinner) view.findViewById(R.id.spCities);
        // Each selection starts a new suburb fetch for that city's code. Its result replaces the
        // failure rows.
        spCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int pos, long id) {
                City city = (City) parent.getItemAtPosition(pos);
                GetSuburbsService suburbsService = new GetSuburbsService();
                suburbsService.execute(city.getCityCode());
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
                // Do nothing.
            }
        });
        llFailureList = (LinearLayout)view.findViewById(R.id.llFailureList);

        llTwo = (LinearLayout) view.findViewById(R.id.llTwo);
        llFour = (LinearLayout) view.findViewById(R.id.llFour);
        llFive = (LinearLayout) view.findViewById(R.id.llFive);
        llSix = (LinearLayout) view.findViewById(R.id.llSix);

        return view;
    }

    /**
     * Level 2 through 7 each pick their own drawable; level 1 and any other value fall back to
     * battery1. For example, level 4 selects battery5 and level 9 selects battery1.
     */
    private void updateBattery (int ink_num){
        ImageView ivBattary = (ImageView) view.findViewById(R.id.ivBattery);

        int resId;
        switch (ink_num){
            case 2: resId = R.drawable.battery3; break;
            case 3: resId = R.drawable.battery4; break;
            case 4: resId = R.drawable.battery5; break;
            case 5: resId = R.drawable.battery6; break;
            case 6: resId = R.drawable.battery7; break;
            case 7: resId = R.drawable.battery10; break;
            default: resId = R.drawable.battery1; break;
        }
        ivBattary.setImageResource(resId);


    }

    /**
     * Fills the four figures from the static supply, or puts "---" in each when supply is null.
     * Only current consumption and max reserve get the megawatt suffix.
     */
    private void UpdateResponse(){

        TextView tvAdditional = (TextView) view.findViewById(R.id.tvElectricitySpareNow);
        TextView tvCurrentReserves= (TextView) view.findViewById(R.id.tvCurrentConsumption);
        TextView tvPeakHour = (TextView) view.findViewById(R.id.tvPeakHour);
        TextView tvTotalDistRiver = (TextView) view.findViewById(R.id.tvEnergyReserves);

        boolean isTTSOn = Utils.isTTSOn();
        // With TTS on, all four texts are forced to opaque black (ARGB 0xff000000).
        if (isTTSOn){
            tvAdditional.setTextColor(0xff000000);
            tvCurrentReserves.setTextColor(0xff000000);
            tvPeakHour.setTextColor(0xff000000);
            tvTotalDistRiver.setTextColor(0xff000000);
        }

        if (supply != null) {
            tvAdditional.setText(supply.getCurReserve());
            tvCurrentReserves.setText(supply.getCurConsumption() + " " + getString(R.string.megawatt));
            tvPeakHour.setText(supply.getEstimatedPeak());
            tvTotalDistRiver.setText(supply.getMaxReserve() + " " + getString(R.string.megawatt));
            // The level is parsed once and drives both the battery image and the explanation
            // message.
            int level =Integer.valueOf(supply.getElectricityLevel());
            updateBattery(level);
            setExplanationMessage(level);
        }else{
            tvAdditional.setText("---");
            tvCurrentReserves.setText("---");
            tvPeakHour.setText("---");
            tvTotalDistRiver.setText("---");
        }

        // set content description and set accessibility focus
        View parent = view.findViewById(R.id.consumptionParent);
        // Accessibility focus moves to the consumption block after 500 ms. The descriptions below
        // are built from the texts already set, so without data they read "---".
        TTSUtils.setFocusOnViewWithDelay(parent, 500);
        View child1 = view.findViewById(R.id.consumptionLayout1);
        TTSUtils.setContentDescription(child1, getString(R.string.consumption_right_now) + tvCurrentReserves.getText());
        View child2 = view.findViewById(R.id.consumptionLayout2);
        TTSUtils.setContentDescription(child2, getString(R.string.rush_hour) + tvPeakHour.getText());
        View child3 = view.findViewById(R.id.consumptionLayout3);
        TTSUtils.setContentDescription(child3, getString(R.string.extra_electricity_at_peak) + tvTotalDistRiver.getText());
    }

    /**
     * Maps the level to a colour band: 1 to 2 green, 3 yellow, 4 to 6 orange, 7 red. Any other
     * level changes nothing here.
     */
    private void setExplanationMessage(int level) {
        // Looked up through the activity rather than this fragment's view, so both views must be
        // in the activity's current hierarchy.
        TextView tvExplMessage = (TextView) getActivity().findViewById(R.id.tvExplenationMessage);
        FrameLayout flSpokeMessage = (FrameLayout) getActivity().findViewById(R.id.flSpokeMessage);
        switch (level) {
            case 1:
            case 2:
                flSpokeMessage.setVisibility(View.GONE);
                setFailureSectionsVisibility(View.GONE);
                tvExplMessage.setText(getString(R.string.green_message));
                break;
            case 3:
                flSpokeMessage.setVisibility(View.GONE);
                setFailureSectionsVisibility(View.GONE);
                tvExplMessage.setText(getString(R.string.yellow_message));
                break;
            // In the orange band the spokesman frame is shown while the failure sections stay
            // hidden.
            case 4:
            case 5:
            case 6:
                setFailureSectionsVisibility(View.GONE);
                flSpokeMessage.setVisibility(View.VISIBLE);
                tvExplMessage.setText(getString(R.string.orange_message));
                break;
            case 7:
                // Shows the same five sections that setFailureSectionsVisibility hides, plus the
                // spokesman frame.
                flSpokeMessage.setVisibility(View.VISIBLE);
                llCities.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
                llFour.setVisibility(View.VISIBLE);
                llFive.setVisibility(View.VISIBLE);
                llSix.setVisibility(View.VISIBLE);
                tvExplMessage.setText(getString(R.string.red_message));
                // Cities load only while the spinner has no list, so a refresh keeps the chosen
                // city and its suburbs.
                if (spCities.getAdapter() == null) {
                    GetCitiesService getCitiesService = new GetCitiesService();
                    getCitiesService.execute();
                }
                // The cast requires the host to be MainActivity. Every refresh at level 7 runs
                // this again, so the receiver is started on each two-minute tick while the level
                // stays 7.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.startGPSReceiver();
                break;
        }
    }

    private void setFailureSectionsVisibility(int visibility) {
        llCities.setVisibility(visibility);
        llTwo.setVisibility(visibility);
        llFour.setVisibility(visibility);
        llFive.setVisibility(visibility);
        llSix.setVisibility(visibility);
    }

    public void UpdateLocation() {

    }

    /**
     * removeAllViews runs before the loop, so repeated fetches replace the rows instead of adding
     * duplicates.
     */
    private void setSpokeMessagesIntoLinearLayout () {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        llSpokeMessages.setVisibility(View.VISIBLE);
        llSpokeMessages.removeAllViews();

        for (int i=0; i<spokeMessagList.size(); i++) {
            View view = inflater.inflate(R.layout.spoke_message_row, null);
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            tvMessage.setText(spokeMessagList.get(i).getTitle());
            // The tag carries the row's message, so the one click handler knows which message to
            // open.
            view.setTag(spokeMessagList.get(i));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpokeMessage selected = (SpokeMessage) v.getTag();

                    llMessageBox.setVisibility(View.VISIBLE);
                    // The message box takes the scroll view's place. onKeyDown reverses this on
                    // back.
                    mSvMainScroll.setVisibility(View.GONE);

                    spokeTitle.setText(selected.getTitle());
                    spokeDateMessage.setText(selected.getTime() + " " + selected.getDate());
                    spokeMessage.setText(selected.getTheMessage());
                }
            });

            llSpokeMessages.addView(view);
        }
    }

    /**
     * Cleared before the null check, so a failed suburb fetch shows an empty list instead of stale
     * rows from the previous city.
     */
    private void setFailuresIntoLinearLayout () {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        llFailureList.removeAllViews();

        if (suburbs == null) return;

        int size = suburbs.size();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.failure_row, null);
            TextView tvNeighborhood = (TextView) view.findViewById(R.id.tvNeighborhood);
            TextView tvFrom = (TextView) view.findViewById(R.id.tvFrom);
            TextView tvTo = (TextView) view.findViewById(R.id.tvTo);
            ImageView ivIsActive = (ImageView) view.findViewById(R.id.ivIsActive);

            Suburb suburb = suburbs.get(i);
            tvNeighborhood.setText(suburb.getSuburbName());
            tvFrom.setText(suburb.getStart());
            tvTo.setText(suburb.getFinish());

            // The red icon is shown only when the status equals the localized stop_in_production
            // text, and blue otherwise. The match therefore depends on the server sending that
            // exact wording.
            ivIsActive.setImageResource((suburb.getStatus().equals(getString(R.string.stop_in_production)) ? R.drawable.failure_red : R.drawable.failure_blue));

            llFailureList.addView(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llMessageBox.getVisibility() == View.GONE) {
                // False lets the host handle back normally when no message is open. True below
                // consumes back to close the message box.
                return false;
            } else {
                llMessageBox.setVisibility(View.GONE);
                mSvMainScroll.setVisibility(View.VISIBLE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void UpdateSuburbs() {
        setFailuresIntoLinearLayout();
    }

    /**
     * A new adapter is set on every call. MyAdapter ignores data-set observers, so replacing the
     * adapter is how the spinner shows a new list.
     */
    private void fillCitiesSpinner() {
        MyAdapter adapter = new MyAdapter(cities);
        spCities.setAdapter(adapter);
    }

    /**
     * Minimal SpinnerAdapter over the city list. City names are parsed as HTML for both the
     * collapsed and the drop-down views.
     */
    private class MyAdapter implements SpinnerAdapter {
        ArrayList<City> data;

        public MyAdapter (ArrayList<City> data) {
            this.data = data;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows reuse convertView and inflate the platform item layout only when
            // there is nothing to reuse.
            if (convertView == null) {
                LayoutInflater infalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalter.inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(Html.fromHtml(data.get(position).getCityName()));

            return convertView;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even for an empty list. fillCitiesSpinner is only reached when the
            // list has at least one city.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. hasStableIds returns false to match.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return android.R.layout.simple_spinner_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed view ignores convertView and builds a new black TextView on each call.
            TextView tv = new TextView(getActivity());
            tv.setTextColor(Color.BLACK);
            tv.setText(Html.fromHtml(data.get(position).getCityName()));
            return tv;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

    }

    /**
     * Runs once from onCreateView and again on each timer tick.
     */
    public class GetSupplyService extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            supply = WebServicesCalls.getSupply();
            // Success means the call returned a supply. The static field is overwritten either
            // way.
            return supply != null;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            super.onPostExecute(bSuccess);
            // Dismissed before the attachment check so the dialog never outlives the fragment.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null) {
                return; //Don't run this code when the fragment not attached
            }

            if (!bSuccess) {
                // something went wrong
                setErrorDialog(getString(R.string.general_error_message), null, null);
            } else {
                UpdateResponse();
            }
        }
    }

    public class GetCitiesService extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            cities = WebServicesCalls.getCities();
            return cities != null;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null) {
                return; //Don't run this code when the fragment not attached
            }

            if (bSuccess != null && bSuccess) {
                // An empty or missing list leaves the spinner without an adapter, so the next
                // level-7 refresh tries to load cities again.
                if (cities != null && cities.size() > 0)
                    fillCitiesSpinner();
            }

            super.onPostExecute(bSuccess);
        }
    }

    public class GetSuburbsService extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage(getString(R.string.import_data));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String cityCode = params[0];
            // The result is kept only in the field. This task always returns null, and
            // onPostExecute redraws the list without looking at it.
            suburbs = WebServicesCalls.getSuburbs(cityCode);

            return null;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            super.onPostExecute(bSuccess);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null) {
                return; //Don't run this code when the fragment not attached
            }

            UpdateSuburbs();
        }
    }

    public class GetSpokesManMessageService extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setMessage(getString(R.string.meyabe_meyda));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Replaces the list, with null when the fetch fails.
            spokeMessagList = WebServicesCalls.getSpokesManMessages();
            return spokeMessagList != null;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null) {
                return; //Don't run this code when the fragment not attached
            }

            // Tests the list itself, which is the same condition that doInBackground returns as
            // bSuccess.
            if (spokeMessagList == null) {
                setErrorDialog(getString(R.string.no_message), null, null);
            } else {
                setSpokeMessagesIntoLinearLayout();
            }

            super.onPostExecute(bSuccess);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Prevents a second timer if onStart runs again without an onStop in between.
        if (null == mTimer) {
            //To refresh data each time interval
            final Handler handler = new Handler();
            mTimer = new Timer();
            TimerTask doAsyncTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on its own thread, and an AsyncTask has to be started from the
                    // main thread. This handler was created there in onStart.
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                //Load data from server
                                GetSupplyService service = new GetSupplyService();
                                // A new task is built on every tick because an AsyncTask instance
                                // can be executed only once.
                                service.execute();
                            } catch (Exception e) {
                                // ignored; the next tick retries
                            }
                        }
                    });
                }
            };
            // Refreshes at 2, 4, 6 … minutes after each start. Cancelled in onStop, so a restart
            // schedules a new timer.
            mTimer.schedule(doAsyncTask, TWO_MINUTES, TWO_MINUTES);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Timer cannot be scheduled again. Refreshing resumes when onStart
        // creates a new one.
        if (null != mTimer) { mTimer.cancel(); mTimer = null; }
    }
}
