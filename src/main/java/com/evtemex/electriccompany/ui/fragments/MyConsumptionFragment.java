/*
 * Lets the user pick one or two dates on a daily, weekly or monthly tab, then fetches that meter's
 * consumption and opens a graph screen with the results. Tab clicks set currentMode and clear the
 * chosen dates. The picker activities return dates through onActivityResult, and updateList shows
 * them with their Rc status. Pressing button2 runs buildDataForDates on a worker thread, which
 * calls one of returnDayArr, returnWeekArr or returnMonthArr and passes their lists to
 * GraphActivity as extras. Each fetch method resets the title, total and Rc lists, and the parse
 * methods append to them as a side effect.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CityConsumptionResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.networking.Meter;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.DateMeActivity;
import com.evtemex.electriccompany.ui.activity.GraphActivity;
import com.evtemex.electriccompany.ui.adapter.DateAdapter;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.dialogs.WeekChooserPopup;
import com.evtemex.electriccompany.ui.interfaces.IDateAdapterListener;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConsumptionFragment extends BaseFragment implements View.OnClickListener, IDateAdapterListener {

    private static final String TAG = "MyConsumptionFragment";
    /**
     * Extra keys for GraphActivity: COST carries the per-interval cost lists, and the others carry
     * the string lists of the same names.
     */
    public static final String COST = "COST";
    public static final String TOTALARR = "TOTALUSAGE";
    public static final String TOTALCOST = "TOTALCOST";
    public static final String TITLETOPARR = "titleTopArr";
    public static final String TITLEBUTTOMARR = "titleBUTTOMArr";
    private Button chooseDateBtn;
    private TextView titleDateChoose;
    private ListView list;
    private DateAdapter adapter;
    private Handler handler;
    private Intent intent;
    private LinearLayout tabBarMonthly, tabBarWeekly, tabBarDayly;
    private ImageView weekly_tab_orange, monthly_tab_orange, dayly_tab_orange;
    /**
     * Message code sent from the worker thread to the handler when a fetch yields no data or
     * fails.
     */
    private static final int TOAST = 0;
    private CustomProgressDialog dialog;

    /**
     * Chosen dates as the strings returned by the pickers or setOneDayBefore; updateList trims it
     * to two entries.
     */
    private ArrayList<String> mDatesArr;
    /**
     * One Rc per parsed service response, appended by the parse methods in request order and
     * removed by index in OnXClickListener.
     */
    private ArrayList<Rc> mTotalRcMessageArr;
    // 0 = daily, 1 = weekly, 2 = monthly
    private int currentMode = -1;

    /**
     * Usage values for the graph: in day and week mode one inner list per interval holding a value
     * per date, and in month mode a single inner list with one value per month.
     */
    private ArrayList<ArrayList<Float>> myGlobalGraphArr;
    /**
     * Cost values, laid out the same way as myGlobalGraphArr.
     */
    private ArrayList<ArrayList<Float>> myGlobalCostArr;

    /**
     * Totals taken from each parsed response: TotalUsage for day and week, and the month's
     * TotalCost in month mode.
     */
    private ArrayList<String> totalArr;
    private ArrayList<String> totalCostArr;

    /**
     * One "usage,month,cost" string per month that parsed; it is only appended to here, so onClick
     * recreates it before each fetch.
     */
    private ArrayList<String> monthArrFromTheUser;
    /**
     * Top labels: the chosen date strings in day and week mode, the service's Month field in month
     * mode.
     */
    private ArrayList<String> titlesTopArr;
    /**
     * Interval labels (DateOrTime), added only when an interval index is seen for the first time.
     */
    private ArrayList<String> titlesButtomArr;


    private static final String GLOBALARR = "GLOBALARR";

    private Contract myContract;
    /**
     * Meter number taken from the stored contract; sent to the consumption services with
     * choosenMoneCode.
     */
    private String choosenMone = "";
    /**
     * Stays "0" when no meter in PersonalServiceSubMenuFragment.metersArr matches choosenMone.
     */
    private String choosenMoneCode = "0";

    /**
     * Filled only in month mode and attached to the graph intent when not null.
     */
    CityConsumptionResponse responseCityConsumption;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the views, resolves the meter, starts on the daily tab with yesterday selected
        // and sets the TalkBack descriptions.
        super.onCreateView(inflater, container, savedInstanceState);

        Consts.isFromDashboard = false;
        View myView = inflater.inflate(R.layout.fragment_my_consumption, container, false);

        titlesTopArr = new ArrayList<>();
        titlesButtomArr = new ArrayList<>();
        totalArr = new ArrayList<>();
        totalCostArr = new ArrayList<>();

        mTotalRcMessageArr = new ArrayList<Rc>();
        mDatesArr = new ArrayList<String>();

        dialog = getProgressDialog();
        dialog.setCancelable(false);

        // Created here on the main thread, so the worker in buildDataForDates can post TOAST and
        // have the error dialog and list refresh run on the UI thread.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Any other message code is consumed without action.
                if (msg.what == TOAST) {
                    setErrorDialog(getString(R.string.wrong_date_input), null, null);
                    updateList();

                }
                return true;
            }
        });


        chooseDateBtn = (Button) myView.findViewById(R.id.btnDialog);

        Button doChooseBtn = (Button) myView.findViewById(R.id.button2);
        doChooseBtn.setOnClickListener(this);

        titleDateChoose = (TextView) myView.findViewById(R.id.textView1);

        list = (ListView) myView.findViewById(R.id.list_of_dates_linear);

        tabBarMonthly = (LinearLayout) myView.findViewById(R.id.linear_monthly);
        tabBarWeekly = (LinearLayout) myView.findViewById(R.id.linear_weekly);
        tabBarDayly = (LinearLayout) myView.findViewById(R.id.linear_dayly);


        tabBarMonthly.setOnClickListener(this);
        tabBarWeekly.setOnClickListener(this);
        tabBarDayly.setOnClickListener(this);

        chooseDateBtn.setOnClickListener(this);

        dayly_tab_orange = (ImageView) myView.findViewById(R.id.imvDaily);
        weekly_tab_orange = (ImageView) myView.findViewById(R.id.imvWeekly);
        monthly_tab_orange = (ImageView) myView.findViewById(R.id.imvMonthly);

        // If a contract is stored, its meter number is compared as a string with each meter's
        // number; when several match, the last one's code wins.
        myContract = PreferencesUtils.getContract(getActivity());
        if (myContract != null) {
            choosenMone = myContract.getMetersNumber();
            if (PersonalServiceSubMenuFragment.metersArr != null) {
                for (Meter meter : PersonalServiceSubMenuFragment.metersArr) {
                    if (String.valueOf(meter.getMeterNum()).equals(choosenMone)) {
                        choosenMoneCode = meter.getMeterCode();
                    }
                }
            }
        }


        // setTabByDate clears the date lists, so yesterday is added only after it runs.
        currentMode = 0;
        setTabByDate();

        updateTitles();

        String oneBefore = setOneDayBefore();
        mDatesArr.add(oneBefore);
        updateList();


        // TalkBack reads each tab's name followed by ".selected" or ".not selected"; the click
        // handlers rewrite all three so only one is ever marked selected.
        TTSUtils.setContentDescription(tabBarMonthly,
                getString(R.string.tackback_my_consumption_monthly_report) + ".not selected");
        TTSUtils.setContentDescription(tabBarWeekly,
                getString(R.string.tackback_my_consumption_weekly_report) + ".not selected");
        TTSUtils.setContentDescription(tabBarDayly,
                getString(R.string.tackback_my_consumption_daily_report) + ".selected");

        return myView;
    }


    /**
     * Sets the picker button text and the heading for the current tab; any other mode, such as the
     * initial -1, leaves both unchanged.
     */
    private void updateTitles() {
        switch (currentMode) {
            case 2:
                chooseDateBtn.setText(R.string.date_picker_month_button_title);
                titleDateChoose.setText(R.string.titleDateChooseMonth);
                break;
            case 1:
                chooseDateBtn.setText(R.string.date_picker_week_button_title);
                titleDateChoose.setText(R.string.titleDateChooseWeekly);
                break;
            case 0:
                chooseDateBtn.setText(R.string.date_picker_day_button_title);
                titleDateChoose.setText(R.string.titleDateChooseDaily);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The graph and title lists and a new GraphActivity intent are set up before
            // buildDataForDates starts, because the worker fills these exact fields.
            case R.id.button2:
                dialog.show();
                myGlobalGraphArr = new ArrayList<ArrayList<Float>>();
                myGlobalCostArr = new ArrayList<ArrayList<Float>>();
                monthArrFromTheUser = new ArrayList<String>();
                titlesButtomArr = new ArrayList<String>();
                intent = new Intent(getActivity(), GraphActivity.class);
                buildDataForDates();

                break;
            // Weekly mode uses WeekChooserPopup; the other modes use DateMeActivity with the mode
            // as the "MODE" extra. Both return their date through onActivityResult with request
            // code 0.
            case R.id.btnDialog:
                intent = new Intent(getActivity(), DateMeActivity.class);
                intent.putExtra("MODE", currentMode);
                if (currentMode != 1) {
                    startActivityForResult(intent, 0);
                } else {
                    intent = new Intent(getActivity(), WeekChooserPopup.class);
                    startActivityForResult(intent, 0);
                }

                break;
            case R.id.linear_monthly:
                currentMode = 2;
                setTabByDate();
                TTSUtils.setContentDescription(tabBarMonthly,
                        getString(R.string.tackback_my_consumption_monthly_report) + ".selected");
                TTSUtils.setContentDescription(tabBarWeekly,
                        getString(R.string.tackback_my_consumption_weekly_report) + ".not selected");
                TTSUtils.setContentDescription(tabBarDayly,
                        getString(R.string.tackback_my_consumption_daily_report) + ".not selected");

                break;
            case R.id.linear_weekly:
                currentMode = 1;
                setTabByDate();
                TTSUtils.setContentDescription(tabBarMonthly,
                        getString(R.string.tackback_my_consumption_monthly_report) + ".not selected");
                TTSUtils.setContentDescription(tabBarWeekly,
                        getString(R.string.tackback_my_consumption_weekly_report) + ".selected");
                TTSUtils.setContentDescription(tabBarDayly,
                        getString(R.string.tackback_my_consumption_daily_report) + ".not selected");

                break;
            // Unlike the other tabs, the daily tab puts yesterday back as the default date after
            // setTabByDate empties the list.
            case R.id.linear_dayly:
                currentMode = 0;
                setTabByDate();
                String oneDayBefore = setOneDayBefore();
                mDatesArr.add(oneDayBefore);
                adapter.notifyDataSetChanged();
                TTSUtils.setContentDescription(tabBarMonthly,
                        getString(R.string.tackback_my_consumption_monthly_report) + ".not selected");
                TTSUtils.setContentDescription(tabBarWeekly,
                        getString(R.string.tackback_my_consumption_weekly_report) + ".not selected");
                TTSUtils.setContentDescription(tabBarDayly,
                        getString(R.string.tackback_my_consumption_daily_report) + ".selected");

                break;
        }

    }

    /**
     * Highlights the indicator of the current tab, starts new date and Rc lists so dates from
     * another mode are dropped, refreshes the list and updates the titles.
     */
    private void setTabByDate() {
        switch (currentMode) {
            case 0:
                weekly_tab_orange.setVisibility(View.INVISIBLE);
                monthly_tab_orange.setVisibility(View.INVISIBLE);
                dayly_tab_orange.setVisibility(View.VISIBLE);
                currentMode = 0;
                mDatesArr = new ArrayList<String>();
                mTotalRcMessageArr = new ArrayList<Rc>();
                chooseDateBtn.setVisibility(View.VISIBLE);

                updateList();
                break;
            case 1:
                dayly_tab_orange.setVisibility(View.INVISIBLE);
                monthly_tab_orange.setVisibility(View.INVISIBLE);
                weekly_tab_orange.setVisibility(View.VISIBLE);
                currentMode = 1;
                mDatesArr = new ArrayList<String>();
                mTotalRcMessageArr = new ArrayList<Rc>();
                chooseDateBtn.setVisibility(View.VISIBLE);

                updateList();
                break;
            case 2:
                dayly_tab_orange.setVisibility(View.INVISIBLE);
                weekly_tab_orange.setVisibility(View.INVISIBLE);
                monthly_tab_orange.setVisibility(View.VISIBLE);
                mDatesArr = new ArrayList<String>();
                mTotalRcMessageArr = new ArrayList<Rc>();
                chooseDateBtn.setVisibility(View.VISIBLE);

                updateList();
                break;
        }
        updateTitles();
    }

    /**
     * Fetches on a new thread because the web service calls block. The mode chooses the fetch
     * method, and on success its lists go into the intent before GraphActivity starts. Empty or
     * null results post TOAST instead of opening the graph.
     */
    private void buildDataForDates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a result from an earlier press can never be sent with this one.
                myGlobalGraphArr = null;
                switch (currentMode) {
                    case 0:
                        // returnDayArr declares JSONException. Any exception here, including a
                        // null contract, leaves the graph unopened and shows the error; the dialog
                        // is still dismissed below.
                        try {
                            myGlobalGraphArr = returnDayArr();
                            if (myGlobalGraphArr == null || myGlobalGraphArr.size() <= 0) {
                                handler.sendEmptyMessage(TOAST);
                            } else {
                                intent.putExtra("MODE", currentMode);
                                intent.putExtra(GLOBALARR, myGlobalGraphArr);
                                intent.putStringArrayListExtra(TITLETOPARR, titlesTopArr);
                                intent.putStringArrayListExtra(TOTALARR, totalArr);
                                intent.putStringArrayListExtra(TITLEBUTTOMARR, titlesButtomArr);
                                intent.putExtra(COST, myGlobalCostArr);
                                intent.putStringArrayListExtra(TOTALCOST, totalCostArr);
                                updateList();
                                startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(TOAST);
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        // returnWeekArr catches its own exceptions and returns null, so the null
                        // check covers both failures and a missing contract.
                        myGlobalGraphArr = returnWeekArr();
                        if (myGlobalGraphArr == null || myGlobalGraphArr.size() <= 0) {
                            handler.sendEmptyMessage(TOAST);
                        } else {
                            intent.putExtra("MODE", currentMode);
                            intent.putExtra(GLOBALARR, myGlobalGraphArr);
                            intent.putStringArrayListExtra(TITLETOPARR, titlesTopArr);
                            intent.putStringArrayListExtra(TITLEBUTTOMARR, titlesButtomArr);
                            intent.putStringArrayListExtra(TOTALARR, totalArr);
                            intent.putExtra(COST, myGlobalCostArr);
                            intent.putStringArrayListExtra(TOTALCOST, totalCostArr);
                            updateList();
                            startActivityForResult(intent, 0);
                        }
                        dialog.dismiss();
                        break;
                    case 2:
                        myGlobalGraphArr = returnMonthArr();

                        // returnMonthArr returns either null or exactly one inner list, so get(0)
                        // reads the month usage values; an empty list means no month parsed.
                        if (myGlobalGraphArr == null || myGlobalGraphArr.get(0).size() <= 0) {
                            dialog.dismiss();
                            handler.sendEmptyMessage(TOAST);
                        } else {
                            intent.putExtra("MODE", currentMode);
                            intent.putExtra(GLOBALARR, myGlobalGraphArr);
                            intent.putStringArrayListExtra(TITLETOPARR, titlesTopArr);
                            intent.putStringArrayListExtra(TITLEBUTTOMARR, titlesButtomArr);
                            intent.putStringArrayListExtra(TOTALARR, totalArr);
                            intent.putExtra(COST, myGlobalCostArr);
                            intent.putStringArrayListExtra(TOTALCOST, totalArr);

                            // Month mode also sends the city comparison fetched by returnMonthArr
                            // as a serializable extra.
                            if (responseCityConsumption != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CityConsumptionResponse", responseCityConsumption);
                                intent.putExtras(bundle);
                            }

                            dialog.dismiss();
                            updateList();
                            startActivityForResult(intent, 0);
                        }
                        break;

                    // Reached when currentMode holds no known mode; the dialog shown in onClick is
                    // still closed.
                    default:
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        }).start();

    }


    /**
     * Makes one city comparison call when dates exist, then one month call per date, keeping the
     * "usage,month,cost" strings that parse. Each string adds a usage and a cost value, plus its
     * month to titlesTopArr and its cost to totalArr. For two dates where only the first parses,
     * both lists hold one value. Returns null without a contract, otherwise a list holding just
     * the usage list.
     */
    private ArrayList<ArrayList<Float>> returnMonthArr() {
        titlesTopArr = new ArrayList<String>();
        totalArr = new ArrayList<String>();
        totalCostArr = new ArrayList<String>();
        mTotalRcMessageArr = new ArrayList<Rc>();

        // Checked before any service call, so no request is made without a contract.
        if (myContract == null)
            return null;
        String moneContract = "" + myContract.getContractNumber();
        String moneCode = choosenMoneCode;
        String moneNum = choosenMone;

        ArrayList<ArrayList<Float>> myGraphList = new ArrayList<ArrayList<Float>>();

        myGlobalCostArr = new ArrayList<ArrayList<Float>>();
        ArrayList<Float> costList = new ArrayList<Float>();

        String responseFromService;
        if (mDatesArr.size() != 0) {
            responseFromService = WebServicesCalls.GetCompareCityConsumption(moneContract, moneCode, moneNum);
            responseCityConsumption = parseCityConsumptionResponse(responseFromService);
        }

        // Months whose response fails to parse are skipped, so their values and titles are missing
        // rather than null.
        for (int i = 0; i < mDatesArr.size(); i++) {
            responseFromService = WebServicesCalls.GetConsumptionForMonth(moneContract, moneCode,
                    moneNum, mDatesArr.get(i));
            String temp = parseConsumptionMonthResult(responseFromService);
            if (temp != null)
                monthArrFromTheUser.add(temp);
        }
        ArrayList<Float> usageList = new ArrayList<Float>();
        for (int i = 0; i < monthArrFromTheUser.size(); i++) {
            String currentData = monthArrFromTheUser.get(i);
            if (currentData == null) {
                usageList.add(null);
                costList.add(null);
                continue;
            }
            // A value that does not split into at least three parts throws on temp[2] and lands in
            // the catch below, which stores nulls.
            int arrayDetailsSize = currentData.split(",").length;
            if (arrayDetailsSize > 1) {
                // "usage,month,cost"
                String temp[] = currentData.split(",");
                try {
                    float usage = Float.parseFloat(temp[0]);
                    float cost = Float.parseFloat(temp[2]);
                    usageList.add(usage);
                    titlesTopArr.add(temp[1]);
                    totalArr.add(temp[2]);
                    costList.add(cost);
                } catch (Exception e) {
                    usageList.add(null);
                    costList.add(null);
                }
            } else {
                usageList.add(null);
                costList.add(null);
            }


        }

        myGraphList.add(usageList);
        myGlobalCostArr.add(costList);


        return myGraphList;
    }


    /**
     * Makes one day-interval call per date and turns the answers into one list per interval. For
     * two dates with three intervals each, the first date creates [u0], [u1], [u2] and three
     * bottom labels, and the second extends them to [u0, u0'], [u1, u1'], [u2, u2']. A date whose
     * response fails to parse is skipped with no top title; a bad number or missing key throws to
     * the caller.
     */
    private ArrayList<ArrayList<Float>> returnDayArr() throws JSONException {
        JSONArray jsonArray;

        totalArr = new ArrayList<String>();
        totalCostArr = new ArrayList<String>();
        titlesTopArr = new ArrayList<String>();
        mTotalRcMessageArr = new ArrayList<Rc>();

        ArrayList<ArrayList<Float>> myGraphList = new ArrayList<ArrayList<Float>>();
        myGlobalCostArr = new ArrayList<ArrayList<Float>>();

        String moneNum = choosenMone;
        String moneCode = choosenMoneCode;
        // There is no contract check here; a null contract throws, and the catch in
        // buildDataForDates handles it.
        String moneContract = "" + myContract.getContractNumber();

        String responseFromService;
        for (int a = 0; a < mDatesArr.size(); a++) {
            responseFromService = WebServicesCalls.GetIntervalsInDayConsumption(moneContract, moneCode,
                    moneNum, mDatesArr.get(a));

            jsonArray = parseConsumptionDayResult(responseFromService);
            if (jsonArray == null) {
                continue;
            }
            titlesTopArr.add(mDatesArr.get(a));

            // one list per interval, holding a value for each chosen date
            for (int i = 0; i < jsonArray.length(); i++) {
                String usageTextFromService = jsonArray.getJSONObject(i).getString("Usage");
                String costTextFromService = jsonArray.getJSONObject(i).getString("Cost");
                // An interval index already seen gets this date's values appended; a new index,
                // such as a fourth interval on the second date only, starts lists holding just
                // this date's value.
                if (myGraphList.size() > i) {
                    myGraphList.get(i).add(Float.parseFloat(usageTextFromService));
                    myGlobalCostArr.get(i).add(Float.parseFloat(costTextFromService));
                } else {
                    String titleButtomText = jsonArray.getJSONObject(i).getString("DateOrTime");
                    titlesButtomArr.add(titleButtomText);
                    ArrayList<Float> temp = new ArrayList<Float>();
                    temp.add(Float.parseFloat(usageTextFromService));
                    myGraphList.add(temp);
                    ArrayList<Float> temptCost = new ArrayList<Float>();
                    temptCost.add(Float.parseFloat(costTextFromService));
                    myGlobalCostArr.add(temptCost);
                }
            }
        }

        return myGraphList;
    }


    /**
     * Works like returnDayArr with the weekly service, with two differences: every date adds a top
     * title even when its response fails to parse, and any exception, including a bad number,
     * makes the whole result null.
     */
    private ArrayList<ArrayList<Float>> returnWeekArr() {

        totalArr = new ArrayList<String>();
        totalCostArr = new ArrayList<String>();
        titlesTopArr = new ArrayList<String>();
        mTotalRcMessageArr = new ArrayList<Rc>();

        ArrayList<ArrayList<Float>> myGraphList = new ArrayList<ArrayList<Float>>();
        myGlobalCostArr = new ArrayList<ArrayList<Float>>();

        String moneNum = choosenMone;
        String moneCode = choosenMoneCode;
        if (myContract == null)
            return null;
        String moneContract = "" + myContract.getContractNumber();

        JSONArray jsonArray;
        String responseFromService;
        try {
            for (int a = 0; a < mDatesArr.size(); a++) {
                responseFromService = WebServicesCalls.GetIntervalsInWeekConsumption(moneContract, moneCode, moneNum, mDatesArr.get(a));

                jsonArray = parseConsumptionWeekResult(responseFromService);

                titlesTopArr.add(mDatesArr.get(a));
                // A null array counts as zero intervals, so the date contributes its title and
                // nothing else.
                for (int i = 0; i < (jsonArray != null ? jsonArray.length() : 0); i++) {
                    String usageTextFromService = jsonArray.getJSONObject(i).getString("Usage");
                    String costTextFromService = jsonArray.getJSONObject(i).getString("Cost");
                    if (myGraphList.size() > i) {
                        myGraphList.get(i).add(Float.parseFloat(usageTextFromService));
                        myGlobalCostArr.get(i).add(Float.parseFloat(costTextFromService));
                    } else {
                        String titleButtomText = jsonArray.getJSONObject(i).getString("DateOrTime");
                        titlesButtomArr.add(titleButtomText);
                        ArrayList<Float> temp = new ArrayList<Float>();
                        temp.add(Float.parseFloat(usageTextFromService));
                        myGraphList.add(temp);
                        ArrayList<Float> tempCost = new ArrayList<Float>();
                        tempCost.add(Float.parseFloat(costTextFromService));
                        myGlobalCostArr.add(tempCost);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return myGraphList;
    }




    /**
     * Returns "usage,month,cost" from the month response, or null if the input is null, is not
     * JSON or lacks any field.
     */
    private String parseConsumptionMonthResult(String monthFromTheService) {
        if (monthFromTheService == null)
            return null;

        JSONObject rootResponse = null;
        try {
            // Bad JSON leaves rootResponse null; the null parsedResult then throws in the next
            // block and the method returns null.
            rootResponse = new JSONObject(monthFromTheService);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            JSONObject parsedResponse = (rootResponse != null) ? rootResponse.getJSONObject("GetConsumptionForMonthResponse") : null;
            JSONObject parsedResult = (parsedResponse != null) ? parsedResponse.getJSONObject("GetConsumptionForMonthResult") : null;
            // The Rc is recorded before the totals are read, so a response with Rc fields but no
            // TotalUsage still adds an Rc while returning null.
            Rc rc = new Rc(parsedResult.getString("Rc"), parsedResult.getString("RcText"));
            mTotalRcMessageArr.add(rc);
            String totalUsage = parsedResult.getString("TotalUsage");
            String month = parsedResult.getString("Month");
            String total_cost = parsedResult.getString("TotalCost");
            return totalUsage + "," + month + "," + total_cost;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Reads the city comparison fields into a CityConsumptionResponse; any parse failure or
     * missing field returns null.
     */
    public CityConsumptionResponse parseCityConsumptionResponse(String cityConsumptionString) {
        JSONObject rootResponse = null;
        try {
            rootResponse = new JSONObject(cityConsumptionString);

            JSONObject parsedResponse = (rootResponse != null) ? rootResponse.getJSONObject("GetCityConsumptionResponse") : null;

            JSONObject parsedResult = (parsedResponse != null) ? parsedResponse.getJSONObject("GetCityConsumptionResult") : null;

            String cityUsage = (parsedResult != null) ? parsedResult.getString("CityUsage") : null;
            String cityCost = (parsedResult != null) ? parsedResult.getString("CityCost") : null;
            String totalUsage = (parsedResult != null) ? parsedResult.getString("TotalUsage") : null;
            String totalCost = (parsedResult != null) ? parsedResult.getString("TotalCost") : null;
            String startDate = (parsedResult != null) ? parsedResult.getString("StartDate") : null;
            String endDate = (parsedResult != null) ? parsedResult.getString("EndDate") : null;
            return new CityConsumptionResponse(startDate, endDate, totalUsage, totalCost, cityUsage, cityCost);
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Records the weekly response's Rc and returns its Interval array. TotalUsage and TotalCost
     * are appended to totalArr and totalCostArr only after that array is read. Any failure returns
     * null, though an Rc already recorded stays.
     */
    private JSONArray parseConsumptionWeekResult(String weekFromTheService) {
        JSONObject rootResponse = null;
        try {
            rootResponse = new JSONObject(weekFromTheService);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            JSONObject parsedResponse = (rootResponse != null) ? rootResponse.getJSONObject("GetWeeklyConsumptionResponse") : null;
            JSONObject parsedResult = parsedResponse.getJSONObject("GetWeeklyConsumptionResult");
            Rc rc = new Rc(parsedResult.getString("Rc"), parsedResult.getString("RcText"));
            mTotalRcMessageArr.add(rc);
            JSONObject AllIntervalsArr = parsedResult.getJSONObject("ListOfIntervals");
            JSONArray jsonArr = AllIntervalsArr.getJSONArray("Interval");

            String totalUsage = parsedResult.getString("TotalUsage");
            totalArr.add(totalUsage);
            String totalCost = parsedResult.getString("TotalCost");
            totalCostArr.add(totalCost);


            return jsonArr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same steps as parseConsumptionWeekResult for the daily response keys.
     */
    private JSONArray parseConsumptionDayResult(String weekFromTheService) {
        JSONObject rootResponse = null;
        try {
            rootResponse = new JSONObject(weekFromTheService);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            JSONObject parsedResponse = (rootResponse != null) ? rootResponse.getJSONObject("GetIntervalsInDayConsumptionResponse") : null;
            JSONObject parsedResult = parsedResponse.getJSONObject("GetIntervalsInDayConsumptionResult");
            Rc rc = new Rc(parsedResult.getString("Rc"), parsedResult.getString("RcText"));
            mTotalRcMessageArr.add(rc);
            JSONObject AllIntervalsArr = parsedResult.getJSONObject("ListOfIntervals");
            JSONArray jsonArr = AllIntervalsArr.getJSONArray("Interval");

            String totalUsage = parsedResult.getString("TotalUsage");
            totalArr.add(totalUsage);
            String totalCost = parsedResult.getString("TotalCost");
            totalCostArr.add(totalCost);

            return jsonArr;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 is treated as a chosen date, read from the "DATE" extra; the request
        // code is not checked.
        if (resultCode == 10) {
            String date = data.getStringExtra("DATE");
            mDatesArr.add(date);
            updateList();

        }

    }

    /**
     * Always runs on the UI thread, even when called from the worker in buildDataForDates. The
     * first call builds the adapter from the current lists, and later calls pass it the lists
     * again.
     */
    private void updateList() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new DateAdapter(getActivity(), mDatesArr, mTotalRcMessageArr, MyConsumptionFragment.this);
                    list.setAdapter(adapter);
                } else {
                    // at most two dates are kept: a new third one replaces the second
                    if (mDatesArr.size() > 2) {
                        // remove by value drops the first equal string, which gives the same
                        // contents as removing index 1.
                        mDatesArr.remove(mDatesArr.get(1));
                        // Every stored Rc has its code set to null whenever a date is dropped.
                        for (Rc rc : mTotalRcMessageArr) {
                            rc.setRc(null);
                        }
                    }
                    adapter.updateDataAndNotify(mDatesArr, mTotalRcMessageArr);
                }
            }
        });
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String fixDate(int dateToCal) {
        return dateToCal < 10 ? ("0" + dateToCal) : String.valueOf(dateToCal);
    }

    /**
     * Same dd/MM/yyyy format as setOneDayBefore, two days back.
     */
    private String setTwoDaysBefore() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -2);
        String currnetDay = fixDate(cal.get(Calendar.DAY_OF_MONTH));
        String currnetMonth = fixDate(cal.get(Calendar.MONTH) + 1);
        String currnetYear = String.valueOf(cal.get(Calendar.YEAR));

        return currnetDay + "/" + currnetMonth + "/" + currnetYear;
    }

    /**
     * Yesterday as dd/MM/yyyy. Calendar.add rolls the month and year back when needed, and MONTH
     * is zero-based, hence the +1: the fifth day of the third month gives "05/03/" plus the year.
     */
    private String setOneDayBefore() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String currnetDay = fixDate(cal.get(Calendar.DAY_OF_MONTH));
        String currnetMonth = fixDate(cal.get(Calendar.MONTH) + 1);
        String currnetYear = String.valueOf(cal.get(Calendar.YEAR));

        return currnetDay + "/" + currnetMonth + "/" + currnetYear;
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_my_consumption);
    }

    /**
     * Called by DateAdapter when a row's remove control is pressed. Removes the date at that
     * position and, when one exists, the Rc at the same index; out-of-range positions are ignored.
     */
    @Override
    public void OnXClickListener(int postion) {
        if (postion >= 0 && postion < mDatesArr.size()) {
            mDatesArr.remove(postion);
            if (mTotalRcMessageArr.size() != 0 && mTotalRcMessageArr.size() > postion) {
                mTotalRcMessageArr.remove(postion);
            }
            updateList();
        }

    }
}
