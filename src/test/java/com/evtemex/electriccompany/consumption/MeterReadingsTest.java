/*
 * Covers reporting a reading through the meter-report login (contract and meter number) and the
 * report screen, then reading the contract's readings back from the sub-menu. rows() flattens each
 * readings row into "date reading type usage". Usage is the reading less the one before it, and
 * the oldest row shows 0. The error tests check that a missing or non-numeric reading is stopped
 * with a local message. A reading below the last one, or a meter of another contract, shows text
 * sent by the server.
 */
package com.evtemex.electriccompany.consumption;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.MeterFragment;
import com.evtemex.electriccompany.ui.fragments.MeterReportFragment;
import com.evtemex.electriccompany.ui.fragments.MeterReportLoginFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Reporting a meter reading (GetDevices, ReportMeterReading) and the contract's readings list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MeterReadingsTest {

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Before
    public void start() throws Exception {
        StandIns.restart();
    }

    @Test
    public void reportedReadingIsAcceptedAndListedFirst() {
        App app = App.open(MoreFragment.class.getName(), 5);
        View report = devices(app, "346512", "23456789");
        ListView rows = report.findViewById(R.id.lvMetersReportList);
        // Contract 346512 has one meter, so the list has one row, showing that meter's last
        // reading, 22805.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("23456789", Ui.text(row, R.id.tvMeterNumber));
        assertEquals("22805", Ui.text(row, R.id.tvLastMeter));

        ((EditText) row.findViewById(R.id.etMeterReading)).setText("23010");
        Ui.click(report, R.id.btnReportMeterReading);
        assertEquals(app.string(R.string.meter_report_result_ok), Ui.message());

        List<String> list = readings(App.contractMenu(0));
        // The new reading comes first with usage 23010 − 22805 = 205, and the previous reading
        // moves to second place.
        assertEquals(today() + " 23010 02 - דיווח לקוח 205", list.get(0));
        assertEquals(today() + " 22805 04 - קריאה מרחוק 915", list.get(1));
    }

    @Test
    public void readingsListShowsDateReadingTypeAndUsage() {
        List<String> expected = new ArrayList<>();
        // Newest first: 22805 − 21890 = 915, 21890 − 21020 = 870 and 21020 − 20110 = 910; the
        // oldest has no earlier reading, so it shows 0.
        expected.add(today() + " 22805 04 - קריאה מרחוק 915");
        expected.add(day(-64) + " 21890 04 - קריאה מרחוק 870");
        expected.add(day(-125) + " 21020 04 - קריאה מרחוק 910");
        expected.add(day(-186) + " 20110 04 - קריאה מרחוק 0");
        assertEquals(expected, readings(App.contractMenu(0)));
    }

    @Test
    public void readingsListSwitchesBetweenTheContractsMeters() throws Exception {
        // Adds a second, non-smart meter, 24681357, to contract 346512 with two readings, from 90
        // and 30 days ago; "-90d" is an offset in days from today, as the expected dates show.
        StandIns.restartWith(data -> data.getJSONArray("meters").put(new JSONObject().put("num", 24681357).put("code", 2)
                .put("contract", 346512).put("smart", false).put("scaleId", 2).put("scaleType", 1).put("readings", new JSONArray()
                        .put(new JSONObject().put("date", "-90d").put("reading", 4020).put("code", "01"))
                        .put(new JSONObject().put("date", "-30d").put("reading", 4410).put("code", "01")))));
        View screen = readingsScreen(App.contractMenu(0));
        Spinner meters = screen.findViewById(R.id.spinner_meter);
        // The meter spinner appears once the contract has two meters, and the first meter's rows
        // are listed first.
        assertEquals(View.VISIBLE, meters.getVisibility());
        assertEquals(2, meters.getCount());
        assertEquals(today() + " 22805 04 - קריאה מרחוק 915", rows(screen).get(0));

        Ui.pick(screen, R.id.spinner_meter, "24681357");
        // The newer reading has usage 4410 − 4020 = 390 and the oldest has 0, newest first.
        assertEquals(List.of(day(-30) + " 4410 01 - קריאה על ידי קורא 390", day(-90) + " 4020 01 - קריאה על ידי קורא 0"), rows(screen));
    }

    @Test
    public void emptyOrNonNumericReadingAsksForTheReading() {
        App app = App.open(MoreFragment.class.getName(), 5);
        View report = devices(app, "346512", "23456789");
        // With no reading typed at all, the please-enter message is shown.
        Ui.click(report, R.id.btnReportMeterReading);
        assertEquals(app.string(R.string.meter_report_reading_please), Ui.message());

        ListView rows = report.findViewById(R.id.lvMetersReportList);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.etMeterReading)).setText("23O10");
        Ui.click(report, R.id.btnReportMeterReading);
        assertEquals(app.string(R.string.meter_report_reading_please), Ui.message());
    }

    @Test
    public void readingBelowTheLastShowsTheServersText() {
        App app = App.open(MoreFragment.class.getName(), 5);
        View report = devices(app, "346512", "23456789");
        ListView rows = report.findViewById(R.id.lvMetersReportList);
        ((EditText) rows.getAdapter().getView(0, null, rows).findViewById(R.id.etMeterReading)).setText("22000");
        Ui.click(report, R.id.btnReportMeterReading);
        // 22000 is below the last reading, 22805; the server's message names the meter and that
        // reading.
        assertEquals("הקריאה למונה 23456789 נמוכה מהקריאה הקודמת (22805)", Ui.message());
        // After the refusal, the reading field is emptied.
        assertEquals("", Ui.text(rows.getAdapter().getView(0, null, rows), R.id.etMeterReading));
    }

    @Test
    public void meterOfAnotherContractShowsTheServersText() {
        App app = App.open(MoreFragment.class.getName(), 5);
        View login = app.screen(MeterReportLoginFragment.class);
        Ui.type(login, R.id.edtContractNum, "346512");
        // 7654321 is the meter shown for the second contract, so it does not match contract
        // 346512.
        Ui.type(login, R.id.edtMeterNum, "7654321");
        Ui.click(login, R.id.btnContinue);
        assertEquals("מספר המונה אינו תואם את מספר חשבון החוזה", Ui.message());
    }

    /** The meter report login typed and continued; returns the report screen with the devices found. */
    private static View devices(App app, String contract, String meter) {
        View login = app.screen(MeterReportLoginFragment.class);
        Ui.type(login, R.id.edtContractNum, contract);
        Ui.type(login, R.id.edtMeterNum, meter);
        Ui.click(login, R.id.btnContinue);
        return app.screen(MeterReportFragment.class);
    }

    /** The readings list opened from the contract sub-menu, one "date reading type usage" line a row. */
    private static List<String> readings(App app) {
        return rows(readingsScreen(app));
    }

    private static View readingsScreen(App app) {
        Ui.click(app.screen(com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment.class), R.id.readings);
        View screen = app.screen(MeterFragment.class);
        // Asserting the contract number here makes every readings test check that it reached
        // contract 346512.
        assertEquals("346512", Ui.text(screen, R.id.tvContractNumberr));
        return screen;
    }

    /**
     * Builds each row's view from the adapter and joins its date, reading, type and usage with
     * single spaces.
     */
    private static List<String> rows(View screen) {
        ListView list = screen.findViewById(R.id.lvMeterList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View r = list.getAdapter().getView(i, null, list);
            rows.add(Ui.text(r, R.id.tvReadingDate) + " " + Ui.text(r, R.id.tvReadingMeter) + " "
                    + Ui.text(r, R.id.tvMeterType) + " " + Ui.text(r, R.id.tvMeterUsage));
        }
        return rows;
    }

    private static String today() {
        return day(0);
    }

    /**
     * Today moved by offset days, in the dd/MM/yyyy form the screen uses.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DMY);
    }
}
