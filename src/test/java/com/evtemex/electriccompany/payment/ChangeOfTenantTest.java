/*
 * Walks the change-of-tenant flow (meter number, then the tenant form, then readings) by opening
 * MainActivity on MoreFragment with code 7, and checks both the successful path and the messages
 * each stage shows. Each test restarts the StandIns servers before opening, so server state such
 * as the created agreement starts fresh. Screens finds each stage's view as it is shown, and
 * fillTenant fills the middle stage the same way for both tests. Messages are either resource
 * strings read through app.string or literal texts the servers send back.
 */
package com.evtemex.electriccompany.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchMeterFragment;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchStageOneFragment;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchStageTwoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Change of tenant, meter identification, tenant form and readings, against the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChangeOfTenantTest {

    /**
     * Replaced for each test by openChangeOfTenant.
     */
    private Screens app;

    @Before
    public void openChangeOfTenant() throws Exception {
        // The restart must come before the open, so that the activity's first requests see the
        // fresh data.
        StandIns.restart();
        app = Screens.open(MoreFragment.class.getName(), 7);
    }

    @Test
    public void meterChoiceFormAndReadingOpenTheNewAgreement() {
        View meter = app.screen(CustomersSwitchMeterFragment.class);
        Ui.type(meter, R.id.edtMeterNum, "7654321");
        Ui.click(meter, R.id.btnContinue);
        Spinner addresses = meter.findViewById(R.id.customerSwitchAddressSpinner);
        // The meter number matches three addresses; the spinner appears and fills only after the
        // server answers.
        StandIns.waitUntil(() -> addresses.getVisibility() == View.VISIBLE && addresses.getCount() == 3);
        // Picked by its shown text; the part after " | " is the meter code the readings stage
        // later shows.
        Ui.pick(meter, R.id.customerSwitchAddressSpinner, "דיזנגוף 7, תל אביב - יפו | 3");
        Ui.click(meter, R.id.btnContinue);

        View form = app.screen(CustomersSwitchStageOneFragment.class);
        // The form gets the chosen address without its " | 3" suffix.
        assertTrue(Ui.text(form, R.id.addersEditText).equals("דיזנגוף 7, תל אביב - יפו"));
        fillTenant(form, "000000018");
        Ui.click(form, R.id.btnContinue);

        View readings = app.screen(CustomersSwitchStageTwoFragment.class);
        RecyclerView rows = readings.findViewById(R.id.meterDetailsRecycler);
        // One row, for the single meter picked; its code "3" comes from the chosen spinner item.
        assertEquals(1, rows.getChildCount());
        assertEquals("3", Ui.text(rows.getChildAt(0), R.id.meterCodeNumber));
        Ui.type(rows.getChildAt(0), R.id.meterReadingNumberEdit, "1300");
        Ui.click(readings, R.id.btnFinish);

        // The new agreement number comes from the server in the success message; the activity then
        // finishes.
        assertEquals("בקשתך להחלפת מחזיק התקבלה. מספר חשבון החוזה החדש:\nמספר הסכם עיסקי: 700101", Ui.message());
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void meterFormAndReadingsShowTheirMessages() {
        View meter = app.screen(CustomersSwitchMeterFragment.class);
        Ui.type(meter, R.id.edtMeterNum, "12");
        Ui.click(meter, R.id.btnContinue);
        // A two-digit number gets the app's own meter_not_valid message, while "99999" is sent on
        // and gets the server's text.
        assertEquals(app.string(R.string.meter_not_valid), Ui.message());
        Ui.type(meter, R.id.edtMeterNum, "99999");
        Ui.click(meter, R.id.btnContinue);
        assertEquals("מספר המונה שהוזן אינו קיים במערכת", Ui.message());

        // One meter with this number: no choice to make.
        Ui.type(meter, R.id.edtMeterNum, "23456801");
        Ui.click(meter, R.id.btnContinue);
        View form = app.screen(CustomersSwitchStageOneFragment.class);
        // An untouched form gets sadot_lo_tkinim before any other check.
        Ui.click(form, R.id.btnContinue);
        assertEquals(app.string(R.string.sadot_lo_tkinim), Ui.message());
        fillTenant(form, "000000019");
        Ui.click(form, R.id.btnContinue);
        // fillTenant typed the rejected id; retyping the field with "000000018" replaces it.
        assertEquals(app.string(R.string.id_not_valid), Ui.message());
        Ui.type(form, R.id.idEditText, "000000018");
        // fillTenant already ticked the checkbox, so this click unticks it and continuing gets
        // switch_user_checkbox_message; the next click ticks it again.
        Ui.click(form, R.id.userCheckbox);
        Ui.click(form, R.id.btnContinue);
        assertEquals(app.string(R.string.switch_user_checkbox_message), Ui.message());
        Ui.click(form, R.id.userCheckbox);
        Ui.click(form, R.id.btnContinue);

        View readings = app.screen(CustomersSwitchStageTwoFragment.class);
        RecyclerView rows = readings.findViewById(R.id.meterDetailsRecycler);
        Ui.click(readings, R.id.btnFinish);
        // Finishing with the reading empty is refused before anything is sent.
        assertEquals(app.string(R.string.meter_reading_please), Ui.message());
        Ui.type(rows.getChildAt(0), R.id.meterReadingNumberEdit, "31000");
        Ui.click(readings, R.id.btnFinish);
        // A reading below the meter's previous one is refused with the server's message naming
        // both.
        assertEquals("הקריאה למונה 23456801 נמוכה מהקריאה הקודמת (31420)", Ui.message());
    }

    /** The tenant form filled as a user does, the move-in date picked in the date dialog (today). */
    private void fillTenant(View form, String id) {
        // Fields are typed key by key and the prefix is picked, as a user would; the checkbox is
        // ticked last, so a caller's next click on it unticks it.
        Ui.type(form, R.id.firstNameEditText, "נועה");
        Ui.type(form, R.id.lastNameEditText, "ברק");
        Ui.type(form, R.id.idEditText, id);
        Ui.pick(form, R.id.cellPhonePrefixSpinner, "052");
        Ui.type(form, R.id.cellPhoneEditText, "7654321");
        Ui.type(form, R.id.emailEditText, "noa.barak@mail.example");
        Ui.click(form, R.id.entryDateTextBtn);
        // The date button opens the dialog at once, so the latest dialog is the date picker; its
        // positive button accepts the date it opens with.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.click(form, R.id.userCheckbox);
    }
}
