/*
 * Checks the future-consumption screen opened from the contract sub-menu. It waits for the
 * estimate to load, then compares the contract, meter, date range, usage and cost with values
 * worked out from the daily rate and the tariff. It then taps the end-date button, drives the
 * DateMeActivity picker that the tap starts and hands the picker's result back to the screen. The
 * second estimate must cover only the days from the last bill to the chosen end date. Each test
 * begins with StandIns.restart().
 */
package com.evtemex.electriccompany.consumption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.DateMeActivity;
import com.evtemex.electriccompany.ui.fragments.FutureConsumptionFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The consumption estimate since the last bill (64 days ago) of smart meter 23456789, which uses
 * 915/64 kWh a day at 0.6402 a kWh; choosing an end date asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FutureConsumptionTest {

    /**
     * Usage per day: 915 kWh spread over 64 days is 14.296875.
     */
    private static final double DAILY = 915 / 64.0;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Before
    public void start() throws Exception {
        StandIns.restart();
    }

    @Test
    public void estimateShowsItsDatesUsageAndCostAndAsksAgainForAnEndDate() {
        App app = App.contractMenu(0);
        Ui.click(app.screen(PersonalServiceSubMenuFragment.class), R.id.future_consumption);
        View screen = app.screen(FutureConsumptionFragment.class);
        LocalDate lastBill = LocalDate.now().minusDays(64);
        // Nothing is read until the usage field has text, so the assertions do not run against a
        // screen that is still loading.
        StandIns.waitUntil(() -> Ui.text(screen, R.id.tvFutureUsage).length() > 0);
        assertEquals("346512", Ui.text(screen, R.id.tvContractNumberr));
        assertEquals("23456789", Ui.text(screen, R.id.meterNumber));
        assertEquals(lastBill.format(DMY), Ui.text(screen, R.id.tvLastPaymentDate));
        assertEquals(LocalDate.now().format(DMY), Ui.text(screen, R.id.tvEndDate));
        // With the end date at today the estimate covers all 64 days, so usage is 915.00, and 915
        // × 0.6402 = 585.783 gives a cost of 585.78.
        assertEquals("915.00", Ui.text(screen, R.id.tvFutureUsage));
        assertEquals(money(915 * 0.6402), Ui.text(screen, R.id.tvFutureCost));
        assertEquals(app.string(R.string.consumption_last_date_heshbon), Ui.text(screen, R.id.tvLastDateFrom));

        Ui.click(screen, R.id.chooseEndDateBtn);
        // Takes the start that the button made for a result; its intent both names the picker and
        // carries the picker's bounds.
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(DateMeActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The picker is bounded by the last bill and the last data date.
        assertEquals(millis(lastBill), asked.intent.getLongExtra("MIN", 0));
        assertEquals(millis(LocalDate.now()), asked.intent.getLongExtra("MAX", 0));
        // The picker is built from the same intent, so it sees MIN and MAX; it shows a
        // DatePickerDialog at once, which the next line takes.
        Activity picker = Robolectric.buildActivity(DateMeActivity.class, asked.intent).setup().get();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate end = LocalDate.now().minusDays(30);
        // DatePicker counts months from zero, hence the minus one.
        dialog.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // Hands the picker's result code and intent back to the screen as if the picker had
        // returned.
        shadowOf(app.activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        App.idle();

        // From the last bill (64 days ago) to the end date (30 days ago) is 34 days: 34 ×
        // 14.296875 = 486.09375, shown as 486.09.
        String usage = String.format(Locale.ENGLISH, "%.2f", 34 * DAILY);
        // Waits for this exact value, because the field already holds 915.00 and a non-empty check
        // would pass at once.
        StandIns.waitUntil(() -> Ui.text(screen, R.id.tvFutureUsage).equals(usage));
        assertEquals(end.format(DMY), Ui.text(screen, R.id.tvEndDate));
        // 486.09375 × 0.6402 = 311.197…, which money() turns into 311.20.
        assertEquals(money(34 * DAILY * 0.6402), Ui.text(screen, R.id.tvFutureCost));
    }

    /**
     * Midnight of the day in the default time zone, as epoch milliseconds; this is the form in
     * which the picker's MIN and MAX extras are compared.
     */
    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Rounds half up to cents with Math.round before formatting, so 585.783 becomes 58578 cents
     * and then "585.78"; the English locale keeps a dot as the decimal sign.
     */
    private static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", Math.round(v * 100) / 100.0);
    }
}
