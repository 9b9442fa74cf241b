/*
 * Covers sign-up from the personal zone's btnRegister. openForm opens SignUpFragment, and fill
 * types all seven fields with a fixed name, password, contract and meter; only the e-mail, the
 * phone and the ID vary. The first test registers and then logs in with fill's password, expecting
 * the sub-menu for fill's contract. The second test walks through the local checks one bad field
 * at a time, then shows the server's refusal of an e-mail already in use. StandIns.restart runs
 * before each test, so the user created by the first test does not exist in the other.
 */
package com.evtemex.electriccompany.account;

import static com.evtemex.electriccompany.testing.Ui.error;
import static com.evtemex.electriccompany.testing.Ui.text;
import static com.evtemex.electriccompany.testing.Ui.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.SignUpFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-up from the personal zone (CreateUser), then login as the new user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignUpTest {

    @Before
    public void servers() throws Exception {
        StandIns.restart();
    }

    @Test
    public void newUserSignsUpAndLogsIn() {
        Screens app = new Screens();
        View form = openForm(app);
        fill(form, "avi.mizrahi@mail.example", "0521234567", "039337423");
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals(app.activity.getString(R.string.registration_succedded), Ui.message());

        // After the success dialog the personal zone is shown again, and that is waited for before
        // logging in.
        app.screen(PersonalZoneFragment.class);
        // "Avi12345" is the password fill typed into et_password.
        app.logIn("avi.mizrahi@mail.example", "Avi12345", false);
        View menu = app.screen(PersonalServiceSubMenuFragment.class);
        // 346599 is fill's et_contract. The login lands straight on the sub-menu, with no contract
        // row tapped.
        StandIns.waitUntil(() -> text(menu, R.id.hoze).equals("346599"));
        assertEquals("אבי מזרחי", text(menu, R.id.txvCustomerName));
    }

    @Test
    public void eachInvalidFieldShowsItsMessage() {
        Screens app = new Screens();
        View form = openForm(app);
        // With every field empty, the summary dialog is shown and each field gets its own error.
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals(app.activity.getString(R.string.sadot_lo_tkinim), Ui.message());
        assertEquals(app.activity.getString(R.string.please_insert_private_and_last_name), error(form, R.id.etFirstName));
        assertEquals(app.activity.getString(R.string.email_please), error(form, R.id.et_email_address));
        // An empty password is reported as password_not_valid, not with a "please insert" message.
        assertEquals(app.activity.getString(R.string.password_not_valid), error(form, R.id.et_password));
        assertEquals(app.activity.getString(R.string.please_insert_phone_cell), error(form, R.id.etMobileNumber));
        assertEquals(app.activity.getString(R.string.contract_please), error(form, R.id.et_contract));
        assertEquals(app.activity.getString(R.string.meter_please), error(form, R.id.et_meter_number));
        assertEquals(app.activity.getString(R.string.please_insert_id), error(form, R.id.et_id));

        fill(form, "avi.mizrahi@mail.example", "0521234567", "039337423");
        // Typed after fill, this replaces the valid name with 36 characters, one over the 35
        // allowed.
        type(form, R.id.etFirstName, "א".repeat(36));
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals("ניתן להזין עד 35 תווים", Ui.message());

        // "052123456x" has ten characters but ends in a letter.
        fill(form, "avi.mizrahi@mail.example", "052123456x", "039337423");
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals(app.activity.getString(R.string.illegal_phone_cell), Ui.message());

        // "123456789" fails the ID check, while "039337423", used everywhere else, passes.
        fill(form, "avi.mizrahi@mail.example", "0521234567", "123456789");
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals(app.activity.getString(R.string.id_not_valid), Ui.message());

        // Valid fields the server refuses: its text is shown.
        fill(form, "dana.levi@mail.example", "0521234567", "039337423");
        form.findViewById(R.id.btnApprove).performClick();
        assertEquals("כתובת הדואר האלקטרוני כבר רשומה במערכת", Ui.message());
    }

    private static View openForm(Screens app) {
        app.screen(PersonalZoneFragment.class).findViewById(R.id.btnRegister).performClick();
        return app.screen(SignUpFragment.class);
    }

    /**
     * Every field except the e-mail, the phone and the ID gets the same value on each call, so one
     * test can reset the form between checks.
     */
    private static void fill(View form, String email, String phone, String id) {
        type(form, R.id.etFirstName, "אבי מזרחי");
        type(form, R.id.et_password, "Avi12345");
        type(form, R.id.et_email_address, email);
        type(form, R.id.etMobileNumber, phone);
        type(form, R.id.et_contract, "346599");
        type(form, R.id.et_meter_number, "23456801");
        type(form, R.id.et_id, id);
    }
}
