/*
 * Exercises the my-consumption screen in daily, weekly and monthly modes. Dates are chosen through
 * DateMeActivity or WeekChooserPopup, which the screen starts for a result and which answer()
 * replies to by hand. The show button then starts GraphActivity, which is built from that intent
 * and checked as a line graph, as a table with one column per date and, in monthly mode, as a
 * comparison with another meter in the city. Expected values come from the constant daily use and
 * the tariff, so a day is 14.30 kWh, a week 100.08 and a 30-day month 428.91. Every picker tap is
 * followed by asked(), which also clears that start from the queue graph() watches.
 */
package com.evtemex.electriccompany.consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.DateMeActivity;
import com.evtemex.electriccompany.ui.activity.GraphActivity;
import com.evtemex.electriccompany.ui.dialogs.WeekChooserPopup;
import com.evtemex.electriccompany.ui.fragments.MyConsumptionFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * My consumption by day, week and month from the contract sub-menu, shown in GraphActivity, and
 * the date pickers. The stand-in's smart meter 23456789 used 915 kWh over the last 64 days (14.296875
 * a day); the tariff is 0.6402.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyConsumptionTest {

    /**
     * 14.296875 kWh, the same every day, so the usage of any span is its day count times this
     * value.
     */
    private static final double DAILY = 915 / 64.0;
    /**
     * Price per kWh, used for every cost checked here.
     */
    private static final double TARIFF = 0.6402;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Before
    public void start() throws Exception {
        StandIns.restart();
    }

    @Test
    public void consumptionButtonsShowOnlyForASmartMeter() {
        View smart = App.contractMenu(0).screen(PersonalServiceSubMenuFragment.class);
        assertEquals(View.VISIBLE, smart.findViewById(R.id.my_concuption).getVisibility());
        assertEquals(View.VISIBLE, smart.findViewById(R.id.future_consumption).getVisibility());

        // Contract 1's meter, 7654321, is not smart, so both consumption buttons are hidden.
        View plain = App.contractMenu(1).screen(PersonalServiceSubMenuFragment.class);
        assertEquals("7654321", Ui.text(plain, R.id.mone));
        assertEquals(View.GONE, plain.findViewById(R.id.my_concuption).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.future_consumption).getVisibility());
    }

    @Test
    public void dailyConsumptionShowsGraphAndHourlyTable() {
        App app = App.contractMenu(0);
        View screen = consumption(app);
        LocalDate yesterday = LocalDate.now().minusDays(1), before = LocalDate.now().minusDays(2);
        // Daily mode starts with yesterday chosen; a picked day is added after it.
        assertEquals(List.of(yesterday.format(DMY)), dates(screen));
        pickDay(app, screen, before);
        assertEquals(List.of(yesterday.format(DMY), before.format(DMY)), dates(screen));

        GraphActivity graph = graph(app, screen);
        assertEquals(View.VISIBLE, graph.findViewById(R.id.graphLayout).getVisibility());
        assertEquals(yesterday.format(DMY), Ui.text(graph.getWindow().getDecorView(), R.id.compareTitle3));
        assertEquals(before.format(DMY), Ui.text(graph.getWindow().getDecorView(), R.id.compareTitle2));
        // In either unit every point of the line graph lies inside it.
        for (String unit : List.of(graph.getString(R.string.nis_short), graph.getString(R.string.kw))) {
            List<Float> ys = pointsDrawn(graph, unit);
            // Two dates, with 97 points drawn for each.
            assertEquals(2 * 97, ys.size());
            for (float y : ys) assertTrue(unit + " " + y, y >= 0 && y <= graph.findViewById(R.id.myGraph1).getHeight());
        }

        graph.findViewById(R.id.button_table).performClick();
        App.idle();
        ViewGroup columns = graph.findViewById(R.id._table_container);
        assertEquals(2, columns.getChildCount());
        View column = columns.getChildAt(0);
        // The first column is the first date, yesterday, with a short dd/MM/yy title.
        assertEquals(shortDate(yesterday), Ui.text(column, R.id._top_title_others));
        assertEquals(f2(DAILY), Ui.text(column, R.id._buttom_title));
        // 14.296875 × 0.6402 = 9.1528…, shown as 9.15.
        assertEquals(f2(DAILY * TARIFF), Ui.text(column, R.id._buttom_cost_title));
        List<String[]> rows = rows(column);
        // 24 hourly rows, from 00:00 to 23:00.
        assertEquals(24, rows.size());
        assertEquals("00:00", rows.get(0)[0]);
        assertEquals("23:00", rows.get(23)[0]);
        double sum = 0;
        for (String[] r : rows) sum += Double.parseDouble(r[1]);
        // The hours add up to the day's 14.296875 within 0.05, since each shown value is rounded
        // to cents.
        assertEquals(DAILY, sum, 0.05);
    }

    @Test
    public void weeklyConsumptionShowsSevenDaysAcrossAMonthEnd() {
        App app = App.contractMenu(0);
        View screen = consumption(app);
        Ui.click(screen, R.id.linear_weekly);
        // Switching to weekly clears the chosen dates.
        assertEquals(List.of(), dates(screen));
        // The latest week, Sunday to Saturday, that is over and runs into a new month.
        LocalDate sunday = LocalDate.now().minusDays(7);
        // Starting a week back keeps the Saturday no later than yesterday, so the week is over.
        // The loop then steps back a day at a time until it finds a Sunday whose Saturday falls in
        // the next month, such as a Sunday on day 29 of a 30-day month.
        while (sunday.getDayOfWeek() != DayOfWeek.SUNDAY || sunday.getMonth() == sunday.plusDays(6).getMonth())
            sunday = sunday.minusDays(1);
        Ui.click(screen, R.id.btnDialog);
        ShadowActivity.IntentForResult asked = asked(app);
        // The popup is built with the intent the screen started it with, and its own DatePicker is
        // then driven directly.
        Activity picker = Robolectric.buildActivity(WeekChooserPopup.class, asked.intent).setup().get();
        DatePicker datePicker = picker.findViewById(R.id.datePicker);
        // A Wednesday is moved back to its Sunday.
        LocalDate wednesday = sunday.plusDays(3);
        datePicker.updateDate(wednesday.getYear(), wednesday.getMonthValue() - 1, wednesday.getDayOfMonth());
        App.idle();
        // Wednesday is three days after the Sunday, and the picker moves it back to that Sunday.
        assertEquals(sunday.getDayOfMonth(), datePicker.getDayOfMonth());
        picker.findViewById(R.id.button1).performClick();
        App.idle();
        answer(app, asked, picker);
        assertEquals(List.of(sunday.format(DMY)), dates(screen));

        GraphActivity graph = graph(app, screen);
        graph.findViewById(R.id.button_table).performClick();
        App.idle();
        View column = ((ViewGroup) graph.findViewById(R.id._table_container)).getChildAt(0);
        List<String[]> rows = rows(column);
        // One row per day of the week, each holding the daily 14.30.
        assertEquals(7, rows.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(shortDate(sunday.plusDays(i)), rows.get(i)[0]);
            assertEquals(f2(DAILY), rows.get(i)[1]);
        }
        // 7 × 14.296875 = 100.078125, shown as 100.08; its cost, 100.078125 × 0.6402 = 64.070…, is
        // shown as 64.07.
        assertEquals(f2(7 * DAILY), Ui.text(column, R.id._buttom_title));
        assertEquals(f2(7 * DAILY * TARIFF), Ui.text(column, R.id._buttom_cost_title));
    }

    @Test
    public void monthlyConsumptionShowsUsageCostAndTheCityCompare() {
        App app = App.contractMenu(0);
        View screen = consumption(app);
        Ui.click(screen, R.id.linear_monthly);
        // The first day of last month, a month that is over.
        LocalDate month = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        Ui.click(screen, R.id.btnDialog);
        ShadowActivity.IntentForResult asked = asked(app);
        // In monthly mode the date button sends MODE 2.
        assertEquals(2, asked.intent.getIntExtra("MODE", -1));
        Activity picker = Robolectric.buildActivity(DateMeActivity.class, asked.intent).setup().get();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month index counts from zero, and day 1 is used; only the month and year appear in
        // the MM/yyyy result.
        dialog.updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        answer(app, asked, picker);
        String mmyyyy = month.format(DateTimeFormatter.ofPattern("MM/yyyy"));
        assertEquals(List.of(mmyyyy), dates(screen));

        GraphActivity graph = graph(app, screen);
        graph.findViewById(R.id.button_table).performClick();
        App.idle();
        View column = ((ViewGroup) graph.findViewById(R.id._table_container)).getChildAt(0);
        // For a 30-day month, 30 × 14.296875 = 428.90625 (shown as 428.91), with a cost of
        // 274.5858… (shown as 274.59).
        double usage = month.lengthOfMonth() * DAILY;
        assertEquals(month.format(DateTimeFormatter.ofPattern("MM/yy")), Ui.text(column, R.id._top_title_others));
        assertEquals(f2(usage), Ui.text(column, R.id._buttom_title));
        assertEquals(f2(usage * TARIFF), Ui.text(column, R.id._buttom_cost_title));

        // The city's other smart meter, 23456801, used 320 kWh over its last 35 days; both over the last 30 days.
        View compare = graph.findViewById(R.id.button_me_and_others);
        assertEquals(View.VISIBLE, compare.getVisibility());
        compare.performClick();
        App.idle();
        View card = graph.getWindow().getDecorView();
        // This meter's last 30 days: 428.91 kWh and a cost of 274.59.
        assertEquals(f2(30 * DAILY) + " " + graph.getString(R.string.kw), Ui.text(card, R.id._other_text1));
        assertEquals(graph.getString(R.string.shah) + " " + f2(30 * DAILY * TARIFF), Ui.text(card, R.id._other_text2));
        // The other meter's usage scaled to 30 days: 30 × 320 / 35 = 274.2857…, shown as 274.29.
        assertEquals(f2(30 * 320 / 35.0) + " " + graph.getString(R.string.kw), Ui.text(card, R.id._other_text3));
        // Counting both ends, the range from 29 days ago to today is 30 days.
        assertEquals("מ-" + LocalDate.now().minusDays(29).format(DMY) + " עד " + LocalDate.now().format(DMY),
                Ui.text(card, R.id._top_title_others));
    }

    @Test
    public void dateWithoutDataShowsTheServersMessage() {
        App app = App.contractMenu(0);
        View screen = consumption(app);
        ListView list = screen.findViewById(R.id.list_of_dates_linear);
        // The X on row 0 removes yesterday, so only the picked day remains.
        Ui.click(list.getAdapter().getView(0, null, list), R.id.tv_dateRow_X);
        LocalDate old = LocalDate.now().minusDays(300);
        pickDay(app, screen, old);
        assertEquals(List.of(old.format(DMY)), dates(screen));

        Ui.click(screen, R.id.button2);
        // Pressing show gives wrong_date_input and puts the server's no-data text, naming the
        // date, on the row.
        assertEquals(app.string(R.string.wrong_date_input), Ui.message());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lblNoDataParent).getVisibility());
        assertEquals("אין נתוני צריכה לתאריך המבוקש (" + old.format(DMY) + ")", Ui.text(row, R.id.lblNoData));
        // Neither GraphActivity nor any other activity is started.
        assertTrue(shadowOf(app.activity).peekNextStartedActivity() == null);
    }

    private static View consumption(App app) {
        Ui.click(app.screen(PersonalServiceSubMenuFragment.class), R.id.my_concuption);
        return app.screen(MyConsumptionFragment.class);
    }

    /** Picks a day in DateMeActivity, as the date button opens it in daily mode. */
    private static void pickDay(App app, View screen, LocalDate day) {
        // Checks that the date button starts DateMeActivity, then sets the chosen day on its
        // dialog and confirms it.
        Ui.click(screen, R.id.btnDialog);
        ShadowActivity.IntentForResult asked = asked(app);
        assertEquals(DateMeActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(DateMeActivity.class, asked.intent).setup().get();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        answer(app, asked, picker);
    }

    /** The picker the screen started for its result. */
    private static ShadowActivity.IntentForResult asked(App app) {
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        // Robolectric also records a start for a result as a plain start; popping it here keeps
        // graph()'s wait from seeing the picker's start instead of GraphActivity's.
        shadowOf(app.activity).getNextStartedActivity();
        return asked;
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private static void answer(App app, ShadowActivity.IntentForResult asked, Activity picker) {
        assertTrue(picker.isFinishing());
        // 10 is the result code the pickers set on confirming, and it is passed to the screen
        // unchanged.
        assertEquals(10, shadowOf(picker).getResultCode());
        shadowOf(app.activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.idle();
    }

    /** Taps the show button and opens the GraphActivity the app starts with the server's answers. */
    private static GraphActivity graph(App app, View screen) {
        Ui.click(screen, R.id.button2);
        StandIns.waitUntil(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the activity gets whatever the screen put in it.
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        App.idle();
        assertNotNull(graph);
        return graph;
    }

    /** The unit picked from the graph's units popup; the y of each point the graph then draws. */
    private static List<Float> pointsDrawn(GraphActivity graph, String unit) {
        graph.findViewById(R.id.chooseDataBtn).performClick();
        // The units list is the content of the last popup window opened, which is the one
        // chooseDataBtn has just shown.
        ListView units = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < units.getCount(); i++) {
            // Clicks the row whose text equals the unit, so the graph redraws in that unit.
            if (units.getItemAtPosition(i).equals(unit)) units.performItemClick(null, i, i);
        }
        View view = graph.findViewById(R.id.myGraph1);
        List<Float> ys = new ArrayList<>();
        // A Canvas that records the centre y of each circle instead of drawing it, so only points
        // drawn as circles are counted; the bitmap has the view's size so the canvas matches it.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                ys.add(cy);
            }
        });
        return ys;
    }

    private static List<String> dates(View screen) {
        ListView list = screen.findViewById(R.id.list_of_dates_linear);
        List<String> dates = new ArrayList<>();
        // String.valueOf on each adapter item gives the date as the list holds it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) dates.add(String.valueOf(list.getAdapter().getItem(i)));
        return dates;
    }

    /** The table column's rows as {date, kWh, cost}. */
    private static List<String[]> rows(View column) {
        // The column's list is the first child of its list container.
        ListView list = (ListView) ((ViewGroup) column.findViewById(R.id._linear_list_container)).getChildAt(0);
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            rows.add(new String[]{Ui.text(r, R.id._textview_date), Ui.text(r, R.id._textview_main), Ui.text(r, R.id._textview_cost)});
        }
        return rows;
    }

    private static String shortDate(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("dd/MM/yy"));
    }

    /**
     * Two decimals with a dot, rounded by the formatter, in the form the screen shows values.
     */
    private static String f2(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }
}
