/*
 * Covers change password and the forgot password / forgot user name forms. StandIns.restart runs
 * before every test (@Before), because these tests change what the server holds.
 * changedPasswordLogsIn sets a new password, and the forgot-password request makes the old
 * password stop working. Without the restart, the "Rina1234" and "Dana1234" logins in later tests
 * could fail.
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
import com.evtemex.electriccompany.ui.fragments.ChangePasswordFragment;
import com.evtemex.electriccompany.ui.fragments.ForgotPasswordFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Forgot password / user name and change password, against the web-services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PasswordsTest {

    @Before
    public void servers() throws Exception {
        StandIns.restart();
    }

    @Test
    public void changedPasswordLogsIn() {
        Screens app = new Screens();
        // Logging in with this user opens ChangePasswordFragment, as EmailLoginTest also shows.
        app.logIn("rina.katz@mail.example", "Rina1234", false);
        View change = app.screen(ChangePasswordFragment.class);
        type(change, R.id.edtOldPassword, "Rina1234");
        type(change, R.id.edtNewPassword, "Rina5678");
        change.findViewById(R.id.button_login).performClick();
        assertEquals("הסיסמה שונתה בהצלחה!", Ui.message());
        // A successful change overwrites the saved password with the new one.
        assertEquals("Rina5678", PreferencesUtils.getSharedPreferences(app.activity, "ApplicationSettingsPassword"));

        ElectricApplication.getInstance().logOutAllParams();
        // The second login runs on a new Screens, and so on a new MainActivity, after
        // logOutAllParams.
        Screens again = new Screens();
        again.logIn("rina.katz@mail.example", "Rina5678", false);
        View menu = again.screen(PersonalServiceSubMenuFragment.class);
        StandIns.waitUntil(() -> text(menu, R.id.hoze).equals("498120"));
        // With the new password the user lands on the sub-menu for contract 498120 and is no
        // longer sent to change password.
        assertEquals(PersonalServiceSubMenuFragment.class, again.shown().getClass());
    }

    @Test
    public void invalidNewPasswordAndWrongOldPasswordAreRefused() {
        Screens app = new Screens();
        app.logIn("rina.katz@mail.example", "Rina1234", false);
        View change = app.screen(ChangePasswordFragment.class);
        type(change, R.id.edtOldPassword, "Rina1234");
        // "Ri56" is four characters and is refused with password_not_valid. The server's own text
        // appears only in the next step, for a wrong old password.
        type(change, R.id.edtNewPassword, "Ri56");
        change.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.password_not_valid), Ui.message());

        // Typing replaces both fields: a valid new password this time, but a wrong old one.
        type(change, R.id.edtOldPassword, "Wrong111");
        type(change, R.id.edtNewPassword, "Rina5678");
        change.findViewById(R.id.button_login).performClick();
        assertEquals("הסיסמה הנוכחית שגויה", Ui.message());
    }

    @Test
    public void forgotPasswordAndUserNameSendTheirRequests() {
        Screens app = new Screens();
        // The forgot forms are reached from the zone without logging in.
        View zone = app.screen(PersonalZoneFragment.class);
        zone.findViewById(R.id.btnForgetPassword).performClick();
        View form = app.screen(ForgotPasswordFragment.class);
        type(form, R.id.edtUserName, "dana.levi@mail.example");
        type(form, R.id.edtContractNum, "346512");
        type(form, R.id.edtMeterNum, "23456789");
        form.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.restoration_succed), Ui.message());

        // The server released the user with a temporary password: the old one no longer logs in.
        app.activity.onBackPressed();
        // The zone view fetched before is reused: back returns to the same PersonalZoneFragment.
        app.logIn("dana.levi@mail.example", "Dana1234", false);
        assertEquals("שם המשתמש או הסיסמה שגויים", Ui.message());

        // btnForgetUserName opens the same ForgotPasswordFragment, with edtUserName GONE, so only
        // the contract and the meter are sent.
        zone.findViewById(R.id.btnForgetUserName).performClick();
        View names = app.screen(ForgotPasswordFragment.class);
        assertEquals(View.GONE, names.findViewById(R.id.edtUserName).getVisibility());
        type(names, R.id.edtContractNum, "346512");
        type(names, R.id.edtMeterNum, "23456789");
        names.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.restoration_succed), Ui.message());

        // The server's own answer when the details match no user.
        type(names, R.id.edtContractNum, "346599");
        type(names, R.id.edtMeterNum, "23456801");
        names.findViewById(R.id.button_login).performClick();
        assertEquals("לא נמצא משתמש רשום לחוזה זה", Ui.message());
    }

    @Test
    public void forgotPasswordFieldChecks() {
        Screens app = new Screens();
        app.screen(PersonalZoneFragment.class).findViewById(R.id.btnForgetPassword).performClick();
        View form = app.screen(ForgotPasswordFragment.class);
        // Submitting empty fields gives the summary dialog and a separate error on each of the
        // three fields.
        form.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.sadot_lo_tkinim), Ui.message());
        assertEquals(app.activity.getString(R.string.email_please), error(form, R.id.edtUserName));
        assertEquals(app.activity.getString(R.string.contract_please), error(form, R.id.edtContractNum));
        assertEquals(app.activity.getString(R.string.meter_please), error(form, R.id.edtMeterNum));

        // Only the e-mail is bad here, so the dialog shows that field's own message rather than
        // the summary.
        type(form, R.id.edtUserName, "dana.levi@");
        type(form, R.id.edtContractNum, "346512");
        type(form, R.id.edtMeterNum, "23456789");
        form.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.email_not_valid), Ui.message());

        type(form, R.id.edtUserName, "dana.levi@mail.example");
        // The e-mail is corrected first, so "346" (three digits) is the only bad field and
        // contract_not_valid is shown.
        type(form, R.id.edtContractNum, "346");
        form.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.contract_not_valid), Ui.message());

        type(form, R.id.edtContractNum, "346512");
        // "12a" holds a letter and is refused with meter_not_valid.
        type(form, R.id.edtMeterNum, "12a");
        form.findViewById(R.id.button_login).performClick();
        assertEquals(app.activity.getString(R.string.meter_not_valid), Ui.message());
    }
}
