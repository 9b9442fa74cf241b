/*
 * Sends the fault report form on the failures screen and checks the acknowledgement, the cleared
 * form and each validation message. It also checks that the reported address then shows a known
 * fault. The @Before step restarts the data through Screen, opens FailuresInfoFragment and moves
 * to the report tab. fillIn sets a valid report. Each validation check then breaks one field,
 * sends through send, which returns the message shown, and restores the field. The street can be
 * picked only after a city is picked and the street list has loaded, so that order is kept each
 * time.
 */
package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

/** Reporting a fault on the failures screen's report tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FaultReportTest {

    /**
     * Root view of the failures screen; the fields of both tabs are found on it.
     */
    private View screen;

    @Before
    public void start() throws Exception {
        Screen.restart();
        screen = Screen.open(FailuresInfoFragment.class.getName(), 0).shown(FailuresInfoFragment.class);
        Ui.click(screen, R.id.lilReportFailure);
    }

    /** Fills the report form with a valid fault: a transformer (type 3) at Yafo 8, Jerusalem. */
    private void fillIn() {
        ((Spinner) screen.findViewById(R.id.spChooseAppliance)).setSelection(3);
        AutoCompleteTextView city = screen.findViewById(R.id.etReportCity);
        AutoCompleteTextView street = screen.findViewById(R.id.etReportStreet);
        // Two letters are typed so the city field offers its matches, then the full name is picked
        // from them.
        Screen.type(city, "יר");
        Screen.pick(city, "ירושלים");
        // The street list loads only after a city is picked; picking before it has entries would
        // find no match.
        StandIns.waitUntil(() -> street.isEnabled() && street.getAdapter() != null && street.getAdapter().getCount() > 0);
        Screen.pick(street, "יפו");
        field(R.id.edtHomeNumberReport).setText("8");
        field(R.id.edtDescriptionOfHazard).setText("השנאי מעשן ליד הכניסה");
        field(R.id.edtPrivateAndSecondName).setText("דנה לוי");
        ((Spinner) screen.findViewById(R.id.spPhonePrefixReport)).setSelection(0);
        field(R.id.edtPhoneReport).setText("1234567");
        // Runs pending UI work so the form has settled before anything is sent.
        Ui.idle();
    }

    private TextView field(int id) {
        return screen.findViewById(id);
    }

    private String send() {
        Ui.click(screen, R.id.btnSendReport);
        // Returns the text of the message the send brought up.
        return Ui.message();
    }

    private String string(int id) {
        return screen.getContext().getString(id);
    }

    @Test
    public void aFaultReportIsAcknowledgedAndTheServerKeepsIt() {
        fillIn();
        // Taken just before sending, so the fault's due time is expected about three hours after
        // this.
        LocalDateTime sent = LocalDateTime.now();
        assertEquals(string(R.string.pniyatcha_hitkabla_behatz), send());
        // The form is cleared for the next report.
        assertEquals("", field(R.id.etReportCity).getText().toString());
        assertEquals("", field(R.id.edtPrivateAndSecondName).getText().toString());
        // Position 0 is the empty type, which validation rejects, as the next test shows.
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spChooseAppliance)).getSelectedItemPosition());

        // The address now has a known fault, due three hours after the report.
        Ui.click(screen, R.id.lilFailureInformation);
        AutoCompleteTextView city = screen.findViewById(R.id.etCity);
        AutoCompleteTextView street = screen.findViewById(R.id.etStreet);
        Screen.type(city, "יר");
        Screen.pick(city, "ירושלים");
        StandIns.waitUntil(street::isEnabled);
        Screen.pick(street, "יפו");
        field(R.id.etHomeNum).setText("8");
        Ui.click(screen, R.id.btnSend);
        // The status view starts empty, so the wait ends once the answer is shown.
        StandIns.waitUntil(() -> !Ui.text(screen, R.id.tvSupplyAddress).isEmpty());
        String shown = Ui.text(screen, R.id.tvSupplyAddress);
        // Screen.timeNear takes the shown text and the expected time. Its result is formatted into
        // KNOWN_UNTIL, so every other word of the status must match exactly.
        assertEquals(String.format(OutageStatusTest.KNOWN_UNTIL, Screen.timeNear(shown, sent.plusHours(3))), shown);
    }

    @Test
    public void eachInvalidFieldShowsItsMessage() {
        fillIn();
        Spinner type = screen.findViewById(R.id.spChooseAppliance);
        // Type 0 is the empty choice. Each field below is broken, sent and then restored, so each
        // send has one bad field until the two-field case.
        type.setSelection(0);
        assertEquals(string(R.string.please_insert_hazard), send());
        type.setSelection(3);

        // A single word is refused: the name field needs a first and a last name.
        field(R.id.edtPrivateAndSecondName).setText("דנה");
        assertEquals(string(R.string.please_insert_private_and_last_name), send());
        // The field also holds the same message as its error.
        assertEquals(string(R.string.please_insert_private_and_last_name), Ui.error(screen, R.id.edtPrivateAndSecondName));
        field(R.id.edtPrivateAndSecondName).setText("דנה לוי");

        // A number starting with 0 is called illegal, while an empty one gets its own message.
        field(R.id.edtPhoneReport).setText("0123456");
        assertEquals(string(R.string.illegal_phone), send());
        field(R.id.edtPhoneReport).setText("");
        assertEquals(string(R.string.please_insert_phone_number), send());
        field(R.id.edtPhoneReport).setText("1234567");

        field(R.id.edtDescriptionOfHazard).setText("");
        assertEquals(string(R.string.please_insert_failure_location), send());
        // Two invalid fields: one message for all.
        type.setSelection(0);
        // With both the type and the description invalid, one combined message replaces each
        // field's own.
        assertEquals(string(R.string.sadot_lo_tkinim), send());
        type.setSelection(3);
        field(R.id.edtDescriptionOfHazard).setText("השנאי מעשן");

        // A street typed rather than picked from the list is refused.
        field(R.id.etReportStreet).setText("הרצל");
        assertEquals(string(R.string.please_select_street_from_list), send());
        // Cleared first so the pick starts from an empty field.
        field(R.id.etReportStreet).setText("");
        Screen.pick(screen.findViewById(R.id.etReportStreet), "יפו");

        // The house number may stay empty.
        field(R.id.edtHomeNumberReport).setText("");
        // Sending without a house number is still acknowledged.
        assertEquals(string(R.string.pniyatcha_hitkabla_behatz), send());
    }
}
