/*
 * Shows electricity consumption from the launching intent in one of three views: a graph, a table
 * of side-by-side columns, or a comparison of this customer against the area average. onCreate
 * reads the extras (per-slot usage and cost rows, titles, totals and an area response) and the
 * launch mode. It then draws the view stored under STATE, or a default that depends on whether TTS
 * is on. The three buttons switch views by rebuilding tableContainer or reconfiguring the shared
 * GraphView, and they write their choice back into the intent. Table columns hold their rows as
 * "kw,cost,date" strings, which the list adapter splits again, and a static handler lets list
 * callbacks resize the columns after layout.
 */
package com.evtemex.electriccompany.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CityConsumptionResponse;
import com.evtemex.electriccompany.ui.GraphView;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.objects.SeriesDataObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class GraphActivity extends Activity {

    private static final String TAG = "IEC.GraphActivity.";

    /**
     * View codes compared both with the launch mode from the MODE extra and with the current view
     * from the STATE extra, so the same value selects different things depending on which field it
     * is tested against.
     */
    private final int MODE_TABLE = 0;
    private final int MODE_GRAPH = 1;
    private final int MODE_ME_OTHERS = 2;
    /**
     * Area comparison data from the intent bundle; when it is null the comparison panel shows
     * empty strings.
     */
    private CityConsumptionResponse responseCityConsumption;
    private LinearLayout compareTitle1, compareTitle2, compareTitle3, tableContainer, graphLayout;
    private View txtGraphInformation, tableGraphLayout, chooseDataBtn;
    private TextView topTitle1, topTitle2, topTitle3, mytvkwh, topTitleMyConsuption;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private ListView list;
    private boolean bHideCostInTable = false;
    /**
     * Last graph height reported to the handler in a message whose what is not 100; it is -1 until
     * such a message arrives.
     */
    private int sizeOfGraphView = -1;
    private Button b_table, b_graph, b_me_others;
    private ArrayList<String> titleTopArr, titleButtomArr;
    private ArrayList<String> totalArr;
    private ArrayList<String> totalCostArr;
    private ArrayList<Integer> myColorArr;
    /**
     * Usage rows from GLOBALARR: each outer entry is one time slot and each inner entry one
     * compared series, so values are read as get(slot).get(series).
     */
    private ArrayList<ArrayList<Float>> myGlobalGraphArr;
    /**
     * Cost rows from COST, with the same shape as myGlobalGraphArr; the hourly table indexes both
     * arrays with the same slot and series.
     */
    private ArrayList<ArrayList<Float>> myGlobalCostArr;
    private ArrayList<Float> myQuarterHours;
    private ArrayList<String> arr;
    /**
     * Launch mode from the MODE extra, or -1 when the extra is absent; it decides how the data is
     * grouped, labelled and drawn.
     */
    private int choosenMode;
    private ArrayList<SeriesDataObject> pointsArr;
    /**
     * View currently on screen; onCreate restores it from the STATE extra.
     */
    private int currMode;
    /**
     * Unit currently chosen in the units popup; picking the same entry again is ignored.
     */
    private String lastTextSelected;
    /**
     * Static so that isSeriesBiggerThanScreenHeight can reach the graph without an instance; each
     * onCreate replaces it.
     */
    private static GraphView myGraph;
    private static boolean bShortDate = true;
    /**
     * Static entry point for layout callbacks: a message with what 100 carries a list height under
     * "data", and any other message carries a graph height under "height".
     */
    public static Handler handler;
    /**
     * Formats hourly kW totals with at most two decimals and a dot separator whatever the device
     * locale, e.g. 3.456 gives "3.46" and 2.0 gives "2".
     */
    private final DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Number of series in the last built view: 1 for the area comparison, and the entry count of
     * the first usage row for the table.
     */
    private int mNumberOfComperation = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        lastTextSelected = getString(R.string.kw);

        // Provisional choice only; it is replaced once the STATE extra is read further down.
        currMode = Utils.isTTSOn() ? MODE_TABLE : MODE_GRAPH;
        // One colour per compared series; series i in the table uses entry i, so only three series
        // have a colour.
        myColorArr = new ArrayList<Integer>();
        myColorArr.add(-98520);
        myColorArr.add(-16541701);
        myColorArr.add(-16757086);
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 100) {
                    try {
                        // Each child of tableContainer is one column; if any step throws, the
                        // exception is swallowed and the columns not yet reached keep their old
                        // height.
                        int childs = tableContainer.getChildCount();
                        int data = msg.getData().getInt("data");
                        // new row height: list height plus the top titles height
                        RelativeLayout rlTitles = (RelativeLayout) findViewById(R.id._relative_top_titles);
                        final int newHeight = data + rlTitles.getMeasuredHeight();
                        // All columns get the same height, so the side-by-side columns line up.
                        for (int i = 0; i < childs; i++) {
                            View ll = tableContainer.getChildAt(i);
                            View kw = ll.findViewById(R.id.relativContainer);
                            android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(
                                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                                    newHeight);
                            kw.setLayoutParams(p);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Any other message only records the reported graph height.
                    float h = msg.getData().getInt("height");
                    if (sizeOfGraphView != h) {
                        sizeOfGraphView = msg.getData().getInt("height");
                    }
                }
                return true;
            }
        });

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no MODE extra this is -1, which matches none of the mode cases below.
        choosenMode = getIntent().getIntExtra("MODE", -1);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        titleTopArr = getIntent().getExtras().getStringArrayList("titleTopArr");
        titleButtomArr = getIntent().getExtras().getStringArrayList("titleBUTTOMArr");
        totalArr = getIntent().getExtras().getStringArrayList("TOTALUSAGE");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            responseCityConsumption = (CityConsumptionResponse) bundle.getSerializable("CityConsumptionResponse");
        }
        bHideCostInTable = getIntent().getBooleanExtra("HIDECOST", false);
        tableContainer = (LinearLayout) findViewById(R.id._table_container);
        mytvkwh = (TextView) findViewById(R.id.txvKw);
        mytvkwh.setText(getString(R.string.kw));
        txtGraphInformation = (View) findViewById(R.id.txtGraphInformation);
        tableGraphLayout = (View) findViewById(R.id.tableGraphLayout);

        myGraph = (GraphView) findViewById(R.id.myGraph1);
        compareTitle1 = (LinearLayout) findViewById(R.id.linCompareTitle1);
        compareTitle2 = (LinearLayout) findViewById(R.id.linCompareTitle2);
        compareTitle3 = (LinearLayout) findViewById(R.id.linCompareTitle3);
        topTitleMyConsuption = (TextView) findViewById(R.id._textview_main);
        topTitle3 = (TextView) findViewById(R.id.compareTitle3);
        topTitle2 = (TextView) findViewById(R.id.compareTitle2);
        topTitle1 = (TextView) findViewById(R.id.compareTitle1);
        b_table = (Button) findViewById(R.id.button_table);
        b_me_others = (Button) findViewById(R.id.button_me_and_others);
        b_graph = (Button) findViewById(R.id.button_graph);
        graphLayout = (LinearLayout) findViewById(R.id.graphLayout);

        b_table.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                b_graph.setBackgroundResource(R.drawable.graph_off);
                b_table.setBackgroundResource(R.drawable.table_on);
                b_me_others.setBackgroundResource(R.drawable.compare_off);
                // Stores the choice under STATE in this activity's intent, which onCreate reads to
                // pick the view.
                getIntent().putExtra("STATE", MODE_TABLE);
                createTableCompare();
                // TalkBack descriptions: the button's label text followed by "selected" or "not
                // selected".
                b_table.setContentDescription(getString(R.string.talkback_my_consumption) + "selected");
                b_me_others.setContentDescription(getString(R.string.talkback_my_consumption_me_vs_area) + "not selected");

            }
        });

        b_graph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching to the graph resets the unit label to kW.
                lastTextSelected = getString(R.string.kw);
                mytvkwh.setText(lastTextSelected);
                b_graph.setBackgroundResource(R.drawable.graph_on);
                b_table.setBackgroundResource(R.drawable.table_off);
                b_me_others.setBackgroundResource(R.drawable.compare_off);
                // The active button is disabled so it can't be pressed again, and the other two
                // are re-enabled.
                b_table.setEnabled(true);
                b_me_others.setEnabled(true);
                b_graph.setEnabled(false);
                getIntent().putExtra("STATE", MODE_GRAPH);
                createGraphByGlobalArr();

            }
        });

        b_me_others.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                b_graph.setBackgroundResource(R.drawable.graph_off);
                b_table.setBackgroundResource(R.drawable.table_off);
                b_me_others.setBackgroundResource(R.drawable.compare_on);
                // The comparison is built only when the launch mode is comparison; in other modes
                // only the button images and descriptions change.
                if (choosenMode == MODE_ME_OTHERS) {
                    getIntent().putExtra("STATE", MODE_ME_OTHERS);
                    create_me_others_compare();
                }
                b_table.setContentDescription(getString(R.string.talkback_my_consumption) + "not selected");
                b_me_others.setContentDescription(getString(R.string.talkback_my_consumption_me_vs_area) + "selected");
            }
        });

        chooseDataBtn = findViewById(R.id.chooseDataBtn);
        chooseDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popupWindow = myGraph.showGraphUnitsPopup(v, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String value = (String) parent.getItemAtPosition(position);
                        // Only a different unit changes the graph: kW calls
                        // setLineGraphOnNis(false), and any other entry calls
                        // setLineGraphOnNis(true).
                        if (!value.equals(lastTextSelected)) {
                            if (value.equalsIgnoreCase(getString(R.string.kw)))
                                myGraph.setLineGraphOnNis(false);
                            else
                                myGraph.setLineGraphOnNis(true);

                            mytvkwh.setText(value);
                            lastTextSelected = value;
                        }
                        popupWindow.dismiss();
                    }

                });

            }
        });

        // Unchecked casts: these extras must hold lists of float lists, or the later get() calls
        // throw ClassCastException.
        myGlobalGraphArr = (ArrayList<ArrayList<Float>>) getIntent().getExtras().get("GLOBALARR");
        myGlobalCostArr = (ArrayList<ArrayList<Float>>) getIntent().getExtras().get("COST");

        totalCostArr = getIntent().getExtras().getStringArrayList("TOTALCOST");
        if (totalCostArr == null)
            Log.w(TAG, "get COST : null");
        else
            Consts.IECLog(TAG + "onCreate", "get COST size: " + totalCostArr.size());
        // The comparison button is visible only when the launch mode is comparison.
        if (choosenMode == MODE_ME_OTHERS)
            b_me_others.setVisibility(View.VISIBLE);
        else
            b_me_others.setVisibility(View.INVISIBLE);
        // A STATE value set by the buttons wins; without one, TTS users start in the table and
        // everyone else in the graph.
        currMode = getIntent().getIntExtra("STATE", Utils.isTTSOn() ? MODE_TABLE : MODE_GRAPH);
        if (currMode == MODE_GRAPH) {
            createGraphByGlobalArr();
        } else if (currMode == MODE_TABLE) {
            createTableCompare();
        } else if (currMode == MODE_ME_OTHERS) {
            create_me_others_compare();
        }
        // With TTS on, the graph button is removed and the table button is drawn as selected, to
        // match the table default.
        if (Utils.isTTSOn()) {
            b_graph.setVisibility(View.GONE);
            b_table.setBackgroundResource(R.drawable.table_on);
            b_table.setContentDescription(getString(R.string.talkback_my_consumption) + "selected");
        }


    }

    /**
     * Resets the kW labels (mytvkwh only for mode 0, and v's label when v is given) and puts one
     * of three consumption headings into main. The switch is on choosenMode, so the heading
     * follows the launch mode whatever view is shown.
     */
    private void setTopTitleGraphView(int mode, TextView main, View v) {
        TextView mKw = null;
        if (v != null)
            mKw = (TextView) v.findViewById(R.id.txvKw);
        switch (choosenMode) {
            case MODE_TABLE: {
                if (mKw != null)
                    mKw.setText(getString(R.string.kw));
                mytvkwh.setText(getString(R.string.kw));
                main.setText(R.string.my_consumption_day);
                break;
            }
            case MODE_GRAPH: {
                if (mKw != null)
                    mKw.setText(getString(R.string.kw));

                main.setText(R.string.my_consumption_weak);
                break;
            }
            case MODE_ME_OTHERS: {
                if (mKw != null)
                    mKw.setText(getString(R.string.kw));

                main.setText(R.string.my_consumption_month);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the table, shows the graph and configures it by launch mode: mode 0 draws a line graph
     * with cost data and the unit chooser, mode 1 a histogram, and mode 2 a monthly histogram
     * sized to the screen. createTheGraph runs first because it fills pointsArr and the comparison
     * titles that the graph setup reads.
     */
    private void createGraphByGlobalArr() {

        tableGraphLayout.setVisibility(View.GONE);
        graphLayout.setVisibility(View.VISIBLE);
        if (myGlobalGraphArr != null && myGlobalGraphArr.size() > 0) {
            createTheGraph(choosenMode, myGlobalGraphArr);
            switch (choosenMode) {
                case MODE_TABLE:
                    // Only line mode receives the cost rows, and it starts in kW; the units popup
                    // can then switch it.
                    myGraph.setMode(myGraph.M_LINE);
                    setTopTitleGraphView(MODE_TABLE, topTitleMyConsuption, null);
                    myGraph.setLineGraphOnNis(false);
                    myGraph.initGraph(pointsArr);
                    myGraph.initCostArray(myGlobalCostArr);
                    txtGraphInformation.setVisibility(View.VISIBLE);
                    chooseDataBtn.setVisibility(View.VISIBLE);
                    break;
                case MODE_GRAPH:
                    myGraph.setMode(myGraph.M_HISTOGRAM);
                    setTopTitleGraphView(MODE_GRAPH, topTitleMyConsuption, null);
                    myGraph.initGraph(pointsArr);
                    txtGraphInformation.setVisibility(View.GONE);
                    chooseDataBtn.setVisibility(View.GONE);
                    break;
                case MODE_ME_OTHERS:
                    myGraph.setMode(myGraph.M_HISTOGRAM);
                    setTopTitleGraphView(MODE_ME_OTHERS, topTitleMyConsuption, null);
                    myGraph.initMonthlyGraph(pointsArr, getScreenWidth());
                    txtGraphInformation.setVisibility(View.GONE);
                    chooseDataBtn.setVisibility(View.GONE);
                    break;
            }
            // The graph width is pinned to the full screen width in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getScreenWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            myGraph.setLayoutParams(params);
        } else {
            // When the usage data is missing or empty, only a toast is shown and no graph setup
            // runs.
            Toast.makeText(getBaseContext(), getString(R.string.the_requested_date),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces tableContainer's columns with one panel that sets this customer's total usage and
     * cost against the area average from responseCityConsumption. Only launch mode 2 builds the
     * panel; for the other modes the container is just cleared and the buttons are updated.
     */
    public void create_me_others_compare() {

        if (tableContainer.getChildCount() > 0)
            tableContainer.removeAllViews();

        b_table.setEnabled(true);
        b_me_others.setEnabled(false);
        b_graph.setEnabled(true);
        String dateToDisplay = "";
        String totalUsage = "";
        String totalCost = "";
        String avarageUsage = "";
        String avarageCost = "";
        TextView _title = (TextView) findViewById(R.id._title);
        // Called for its kW label resets; the heading it writes is overwritten on the next line.
        setTopTitleGraphView(currMode, _title, null);
        _title.setText(getString(R.string.consumption_compare_city));
        currMode = MODE_ME_OTHERS;
        switch (choosenMode) {
            case MODE_TABLE: {
                break;
            }
            case MODE_GRAPH: {
                break;
            }

            case MODE_ME_OTHERS: {

                if (responseCityConsumption != null) {
                    totalUsage = responseCityConsumption.TotalUsage;
                    totalCost = responseCityConsumption.TotalCost;
                    avarageUsage = responseCityConsumption.AvarageUsage;
                    avarageCost = responseCityConsumption.AvarageCost;
                    // Builds a from/to label out of StartDate and EndDate; with no response, every
                    // value stays an empty string.
                    dateToDisplay = "מ-" + responseCityConsumption.StartDate + " עד " + responseCityConsumption.EndDate;
                }
                mNumberOfComperation = 1;
                final View v = CreateOthersByMode(dateToDisplay, totalUsage, totalCost, avarageUsage, avarageCost,
                        myColorArr.get(0));
                tableContainer.addView(v);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds tableContainer with one column per compared series. In launch mode 0, every four
     * consecutive slots are summed into one row, for usage and cost alike, and each row takes
     * every fourth bottom title. In the other modes each slot is its own row, and in mode 1 the
     * rows are dated as consecutive days counted from the series title.
     */
    private void createTableCompare() {

        if (tableContainer.getChildCount() > 0)
            tableContainer.removeAllViews();

        tableGraphLayout.setVisibility(View.VISIBLE);
        graphLayout.setVisibility(View.GONE);
        myQuarterHours = new ArrayList<Float>();
        b_table.setEnabled(false);
        b_me_others.setEnabled(true);
        b_graph.setEnabled(true);
        TextView _title = (TextView) findViewById(R.id._title);
        setTopTitleGraphView(currMode, _title, null);
        currMode = MODE_TABLE;
        if (myGlobalGraphArr == null || myGlobalGraphArr.size() == 0) {
            Toast.makeText(getBaseContext(), getString(R.string.the_requested_date),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The series count comes from the first slot row, so every row must have at least that
        // many entries.
        mNumberOfComperation = myGlobalGraphArr.get(0).size();
        int comperationAmount = myGlobalGraphArr.get(0).size();
        // With 96 slots, numberOfquarters is 24, so the hourly table gets 24 rows per column.
        int numberOfquarters = 0, listsize = myGlobalGraphArr.size();
        numberOfquarters = listsize / 4; // get 96 quarters an turn them to 24 hours
        String[] listToPass, listDateToPass;
        for (int i = 0; i < comperationAmount; i++) {
            myQuarterHours = new ArrayList<Float>();
            ArrayList<Float> quarterCost = new ArrayList<Float>();
            if (choosenMode == MODE_TABLE)
                listToPass = new String[numberOfquarters];
            else
                listToPass = new String[myGlobalGraphArr.size()];
            // The column heading is the series title with a shortened year, as done by shortDate.
            String listTitleTemp = shortDate(titleTopArr.get(i));
            if (choosenMode == MODE_ME_OTHERS) {
                listDateToPass = new String[1];
                listDateToPass[0] = listTitleTemp;
            } else if (choosenMode == MODE_GRAPH) {
                listDateToPass = getArrOfStrings(listTitleTemp, listsize);
            } else {
                // Keeps bottom titles 0, 4, 8 and so on, so each hourly row is labelled with its
                // first quarter; 96 titles give 24 labels.
                listDateToPass = new String[titleButtomArr.size() / 4];
                for (int j = 0; j < titleButtomArr.size(); j++)
                    if (j % 4 == 0)
                        listDateToPass[j / 4] = titleButtomArr.get(j);

            }
            if (choosenMode != MODE_ME_OTHERS && choosenMode != MODE_GRAPH) {
                float n = 0.0f;
                float c = 0.0f; //local var for cost
                // Example: slots 4 to 7 with usage 0.5, 0.25, 0.25 and 1.0 for this series become
                // hour 1 with 2.0.
                for (int quarterHourIdx = 0; quarterHourIdx < myGlobalGraphArr.size(); quarterHourIdx++) {
                    if (quarterHourIdx % 4 == 0) { //4 blocks = hour
                        n = 0.0f;
                        c = 0.0f;
                        // get all quarter from hour (4 quarters form hour)
                        for (int j = 0; j < 4; j++) {
                            n += myGlobalGraphArr.get(quarterHourIdx + j).get(i);
                            c += myGlobalCostArr.get(quarterHourIdx + j).get(i);
                        }
                        myQuarterHours.add(n);
                        quarterCost.add(c);
                    }
                }
            }
            // Rows are encoded as "kw,cost,date"; for example, 2.0 kW and cost 0.75 give "2,0.75,"
            // followed by the date. The adapter splits on commas, so the fields must not contain
            // one.
            if (choosenMode == MODE_TABLE) {
                for (int x = 0; x < numberOfquarters; x++)
                    listToPass[x] = df.format(myQuarterHours.get(x)) + "," + quarterCost.get(x) + ","
                            + listDateToPass[x];
            } else {
                // Non-hourly rows keep the raw float text; the adapter formats both numbers to two
                // decimals.
                for (int x = 0; x < listsize; x++) {
                    float o = myGlobalGraphArr.get(x).get(i);
                    float k = myGlobalCostArr.get(x).get(i);
                    listToPass[x] = String.valueOf(myGlobalGraphArr.get(x).get(i)) + ","
                            + String.valueOf(myGlobalCostArr.get(x).get(i)) + "," + listDateToPass[x];

                }
            }
            Consts.IECLog(TAG + "createTableCompare", "_table_container.addView (CreateTableByMode)");
            // totalArr and totalCostArr need an entry for each series, and myColorArr holds three
            // colours, so this loop covers at most three series.
            final View v = CreateTableByMode(listTitleTemp, listToPass, totalArr.get(i), totalCostArr.get(i),
                    myColorArr.get(i), Color.rgb(210, 229, 243));
            tableContainer.addView(v);
        }

    }

    /**
     * Drops the two characters right after the last slash. For "12/03/2021", lastIndexOf gives 5
     * and 5 + 3 < 10, so "12/03/" is joined with "21" to give "12/03/21". A date with no slash, or
     * with two or fewer characters after it, comes back unchanged, as does every date when
     * bShortDate is false.
     */
    private String shortDate(String date) {
        if (!bShortDate)
            return date;
        try {

            int i = date.lastIndexOf("/");
            if (i != -1)
                if (i + 3 < date.length())
                    date = date.substring(0, i + 1) + date.substring(i + 3);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return date;
    }

    /**
     * Pads 1 to 9 with a leading zero, so 7 gives "07"; 0, negative numbers and numbers of two or
     * more digits are returned as they are.
     */
    private String fixDate(int d) {
        if (d > 0 && d < 10)
            return "0" + d;
        return "" + d;
    }

    /**
     * Builds lenght date strings starting at start, which must be "day/month/year" with numeric
     * parts. Entry 0 is start itself, and each later entry is one calendar day after the one
     * before. Calendar months are zero-based, hence the -1 when parsing and the +1 when
     * formatting. Example: "31/12/2020" with length 3 gives "31/12/2020", "01/01/2021" and
     * "02/01/2021".
     */
    private String[] getArrOfStrings(String start, int lenght) {

        String[] s = new String[lenght];
        String[] sSpl = start.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(sSpl[2]), Integer.parseInt(sSpl[1]) - 1, Integer.parseInt(sSpl[0]));
        s[0] = start;
        for (int i = 1; i < lenght; i++) {

            c.add(Calendar.DATE, 1);
            String v = fixDate(c.get(Calendar.DATE)) + "/"
                    + fixDate(c.get(Calendar.MONTH) + 1) + "/" + fixDate(c.get(Calendar.YEAR));

            s[i] = v;

        }

        return s;

    }

    /**
     * Inflates one table column, half the screen wide, with a heading strip for the date, a totals
     * strip for usage and cost, and a ListView of the encoded rows. main_value and total_cost are
     * shown with two decimals when they parse as numbers, and as given otherwise.
     */
    private View CreateTableByMode(final String date, final String[] inListValues, String main_value, String total_cost,
                                   int colorTop, int colorDown) {

        // create linear
        RelativeLayout linear = (RelativeLayout) inflater.inflate(R.layout.table_graph_linear, null);
        linear.setLayoutParams(new ViewGroup.LayoutParams(getScreenWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView t = (TextView) (linear.findViewById(R.id._top_title_others));
        t.setText(date);
        TextView sub = (TextView) linear.findViewById(R.id._textview_main);
        String my_text = "";
        if (choosenMode == MODE_TABLE) {
            my_text = getString(R.string.kw);
            sub.setText(my_text);
        }
        if (choosenMode == MODE_ME_OTHERS) {
            // In mode 2, the headline usage is taken from the kW field of the first row instead of
            // from the total passed in.
            String s[] = inListValues[0].split(",");
            main_value = s[0];
        }
        try {
            // Locale.ENGLISH keeps a dot separator. A non-numeric value throws and is logged, and
            // the raw text is kept; if main_value parses but total_cost does not, only main_value
            // is formatted.
            main_value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(main_value));
            total_cost = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(total_cost));
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        TextView t2 = (TextView) (linear.findViewById(R.id._buttom_title));
        t2.setText(main_value);
        t2 = (TextView) (linear.findViewById(R.id._buttom_cost_title));
        t2.setText(total_cost);
        final View tit = (View) linear.findViewById(R.id._relative_top_titles);
        tit.setBackgroundColor(colorTop);
        View stit = (View) linear.findViewById(R.id._relative_buttom_titles);

        stit.setBackgroundColor(colorDown);

        // The weekly layout gets right padding on the cost texts, a visible weekly subtitle and a
        // spoken week-start description.
        if (choosenMode == MODE_GRAPH) {
            t2 = (TextView) linear.findViewById(R.id._buttom_cost_title);
            t2.setPadding(0, 0, 50, 0);
            t2 = (TextView) linear.findViewById(R.id._textview_cost_title);
            t2.setPadding(0, 0, 50, 0);
            linear.findViewById(R.id._relative_top_weekly_subtitle).setVisibility(View.VISIBLE);
            TTSUtils.setContentDescription(linear.findViewById(R.id.weekStartsAt), getString(R.string.week_starts_at) + date);
        }
        final View r = linear.findViewById(R.id._relative_buttom_titles);

        // A new list is made for each column; the list field keeps only the most recent one.
        list = new ListView(getBaseContext());

        list.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewRemoved(View arg0, View arg1) {

            }

            // Only in mode 2, each row added to the list posts the list's current height to the
            // handler, so that every column is resized to match.
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (choosenMode == MODE_ME_OTHERS) {
                    Message msg = new Message();
                    Bundle extras = new Bundle();
                    extras.putInt("data", parent.getHeight());
                    msg.setData(extras);
                    msg.what = 100;
                    handler.sendMessage(msg);
                }

            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, inListValues) {
            String[] values = inListValues;
            RowHolder holder;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh holder is made on each call, but for a recycled row it is replaced by
                // the one stored in the row's tag, whose views were looked up when the row was
                // inflated.
                holder = new RowHolder(GraphActivity.this);
                View row = convertView;

                if (row == null) {
                    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.table_row, null);
                    holder.T_DATE = (TextView) row.findViewById(R.id._textview_date);
                    holder.T_KW = (TextView) row.findViewById(R.id._textview_main);
                    holder.T_COST = (TextView) row.findViewById(R.id._textview_cost);
                    holder.rowParent = row.findViewById(R.id.rowParent);
                    holder.T_KW.setTextColor(0xff2e4f97);
                    holder.T_COST.setTextColor(0xff2e4f97);
                    holder.T_DATE.setTextColor(0xff2e4f97);
                    if (choosenMode == MODE_GRAPH) {
                        holder.T_COST.setPadding(0, 0, 50, 0);
                    }
                    row.setTag(holder);
                } else {
                    holder = (RowHolder) row.getTag();
                }

                // Each value is split as "kw,cost,date", with index 2 the date, 1 the cost and 0
                // the usage, and both numbers are shown with two decimals; a value with fewer than
                // three fields throws.
                holder.T_DATE.setText(values[position].split(",")[2]);
                String costTXT = String.format(Locale.ENGLISH, "%.2f",
                        Double.valueOf(values[position].split(",")[1]));
                holder.T_COST.setText(costTXT);
                String kwTXT = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(values[position].split(",")[0]));
                holder.T_KW.setText(kwTXT);
                // Spoken row description combining the date, the cost with its currency string and
                // the usage with kW.
                TTSUtils.setContentDescription(holder.rowParent, getString(R.string.date) + holder.T_DATE.getText() + "." +
                        costTXT + getString(R.string.shah) + "." +
                        holder.T_KW.getText() + getString(R.string.kw));
                return row;
            }

        };

        list.setAdapter(adapter);
        list.setBackgroundColor(1717986918);
        RelativeLayout arl = (RelativeLayout) linear.findViewById(R.id._linear_list_container);
        arl.addView(list);
        // Spoken description of the totals strip: date, total cost and total usage.
        TTSUtils.setContentDescription(r, getString(R.string.date) + date + getString(R.string.total_short) +
                total_cost + getString(R.string.nis_short) + "." + main_value + getString(R.string.kw));

        return linear;
    }

    /**
     * Inflates the comparison panel: the date range title, the customer's total usage and cost,
     * and the area's average usage and cost. Each usage is followed by the kW label and each cost
     * is prefixed by the shah string. Only the total usage text takes the given colour, and both
     * groups get a spoken TalkBack description.
     */
    private View CreateOthersByMode(String date, String total_usage, String total_cost, String avarege_usage,
                                    String avarege_cost, int color) {
        LinearLayout linear = (LinearLayout) inflater.inflate(R.layout.other_comperation_table, null);
        TextView t = (TextView) (linear.findViewById(R.id._top_title_others));
        t.setText(date);

        TextView t2 = (TextView) (linear.findViewById(R.id._other_text1));

        t2.setText(total_usage + " " + getString(R.string.kw));
        t2.setTextColor(color);
        t2 = (TextView) (linear.findViewById(R.id._other_text2));
        t2.setText(getString(R.string.shah) + " " + total_cost);

        t2 = (TextView) (linear.findViewById(R.id._other_text3));
        t2.setText(avarege_usage + " " + getString(R.string.kw));

        t2 = (TextView) (linear.findViewById(R.id._other_text4));

        t2.setText(getString(R.string.shah) + " " + avarege_cost);
        final View tit = (View) linear.findViewById(R.id._relative_top_titles);
        TTSUtils.setContentDescription(linear.findViewById(R.id.totalYourConsumptionLayout),
                getString(R.string.total_your_consumption) + total_usage + " " + getString(R.string.kw)
                        + "." + total_cost + " " + getString(R.string.shah));
        TTSUtils.setContentDescription(linear.findViewById(R.id.totalAreaConsumptionLayout),
                getString(R.string.avarage_consumption) + avarege_usage + " " + getString(R.string.kw)
                        + "." + avarege_cost + " " + getString(R.string.shah));
        return linear;

    }

    /**
     * Returns the width of the default display in pixels; the graph uses all of it and table
     * columns use half.
     */
    private int getScreenWidth() {
        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Only logs the new orientation; nothing is rebuilt here.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.d("orientaion", "landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            Log.d("orientaion", "portrait");
        }
    }

    /**
     * Fills pointsArr with the series values for the graph, in linear or histogram mode (depend on givenMode)
     *
     * @param givenMode   (for comperison mode = 2)
     * @param myCommunArr is the global array of FLOAT arraylist
     */
    private void createTheGraph(final int givenMode, ArrayList<ArrayList<Float>> myCommunArr) {
        // pointsArr is rebuilt from scratch on each call, and the colour list is recreated with
        // the same three colours.
        pointsArr = new ArrayList<SeriesDataObject>();
        myColorArr = new ArrayList<Integer>();
        myColorArr.add(-98520);
        myColorArr.add(-16541701);
        myColorArr.add(-16757086);

        SeriesDataObject dataJ;

        // Comparison mode: one series object per slot, with no label.
        if (givenMode == MODE_ME_OTHERS) {
            for (int xx = 0; xx < myCommunArr.size(); xx++) {
                dataJ = new SeriesDataObject(myCommunArr.get(xx), myColorArr, "", MODE_ME_OTHERS);
                pointsArr.add(dataJ);
            }
        } else {
            if (givenMode == MODE_GRAPH) {
                // create arraylist of week days names.
                String[] dateToDisplayStringArr = getResources().getStringArray(R.array.week_arr);
                ArrayList<String> dateToDisplay = new ArrayList<String>(Arrays.asList(dateToDisplayStringArr));

                // Mode 1 needs at least seven slots and seven week_arr names; slot y gets name y,
                // and any slots after the seventh are not drawn.
                for (int y = 0; y < 7; y++) { // fill all days names according to days array
                    dataJ = new SeriesDataObject(myCommunArr.get(y), myColorArr, dateToDisplay.get(y),
                            MODE_GRAPH);
                    pointsArr.add(dataJ);
                }
            } else if (givenMode == MODE_TABLE) {

                // Mode 0 labels each slot with its bottom title, so titleButtomArr needs at least
                // as many entries as there are slots.
                for (int i = 0; i < myCommunArr.size(); i++) {
                    dataJ = new SeriesDataObject(myCommunArr.get(i), myColorArr, titleButtomArr.get(i),
                            MODE_TABLE);
                    pointsArr.add(dataJ);
                }
            }
        }
        // The value count of the first slot decides how many comparison titles are shown;
        // pointsArr is empty for any other mode, so get(0) requires one of the three modes.
        setGraphTopTitleComperation(pointsArr.get(0).getSeriesValues().size(), compareTitle1,
                compareTitle2, compareTitle3, topTitle1, topTitle2, topTitle3);
    }

    /**
     * Returns true when the value from myGraph.setPickYValue(), scaled by scaleFactor, exceeds the
     * graph view's height; it reads the static myGraph, so an onCreate must have run first.
     */
    public static boolean isSeriesBiggerThanScreenHeight(SeekBar v, float scaleFactor) {
        return (myGraph.setPickYValue() * scaleFactor > myGraph.getViewHeight());
    }

    /**
     * Shows one, two or three title blocks for that many series and fills them from the end: with
     * three titles, titleTopArr[0] goes to t3, [1] to t2 and [2] to t1. Text is set only when
     * titleTopArr has exactly typeAmount entries, and any other count leaves visibility unchanged.
     */
    private void setGraphTopTitleComperation(int typeAmount, LinearLayout compareTitle1, LinearLayout compareTitle2,
                                             LinearLayout compareTitle3, TextView t1, TextView t2, TextView t3) {

        if (typeAmount == 1) {
            if (titleTopArr != null && titleTopArr.size() == 1) {
                t3.setText(titleTopArr.get(0));
            }
            compareTitle3.setVisibility(View.VISIBLE);
            compareTitle2.setVisibility(View.GONE);
            compareTitle1.setVisibility(View.GONE);
        } else if (typeAmount == 2) {
            if (titleTopArr != null && titleTopArr.size() == 2) {
                t2.setText(titleTopArr.get(1));
                t3.setText(titleTopArr.get(0));
            }
            compareTitle3.setVisibility(View.VISIBLE);
            compareTitle2.setVisibility(View.VISIBLE);
            compareTitle1.setVisibility(View.GONE);
        } else if (typeAmount == 3) {
            if (titleTopArr != null && titleTopArr.size() == 3) {
                t1.setText(titleTopArr.get(2));
                t2.setText(titleTopArr.get(1));
                t3.setText(titleTopArr.get(0));
            }
            compareTitle3.setVisibility(View.VISIBLE);
            compareTitle2.setVisibility(View.VISIBLE);
            compareTitle1.setVisibility(View.VISIBLE);
        }

    }
}
