/*
 * Covers e-mail login in the personal zone through Screens: a known user with remember-me, a wrong
 * password, the form's own field checks, and a user sent to change password. Dialog texts are read
 * with Ui.message, field errors with Ui.error, and saved state with PreferencesUtils. List rows
 * come from row, which asks the list's adapter for a freshly built view; ContractSubMenuTest
 * reuses that helper.
 */
package com.evtemex.electriccompany.account;

import static com.evtemex.electriccompany.testing.Ui.error;
import static com.evtemex.electriccompany.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.ChangePasswordFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** E-mail login in the personal zone against the web-services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmailLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.restart();
    }

    @Test
    public void knownUserSeesContractsWithDebtsAndIsRemembered() {
        Screens app = new Screens();
        View zone = app.logIn("dana.levi@mail.example", "Dana1234", true);
        StandIns.waitUntil(() -> zone.findViewById(R.id.llContracts).getVisibility() == View.VISIBLE);
        ListView list = zone.findViewById(R.id.lvContractsList);
        // 3 = two contract rows plus the footer row, which is why the footer is read at position
        // 2.
        assertEquals(3, list.getAdapter().getCount());

        // The active contract first, each row with its own debt, then the footer with the total.
        assertEquals("346512", text(row(list, 0), R.id.tvContractNumber));
        assertEquals("יתרה לתשלום לחוזה: 592.47 ש\"ח", text(row(list, 0), R.id.tvAccountTotalDebts));
        assertEquals("346577", text(row(list, 1), R.id.tvContractNumber));
        assertEquals("יתרה לתשלום לחוזה: 0.00 ש\"ח", text(row(list, 1), R.id.tvAccountTotalDebts));
        // The footer total 592.47 is the sum of the two rows: 592.47 + 0.00.
        assertEquals("סה\"כ יתרה לתשלום ללקוח: 592.47 ש\"ח", text(row(list, 2), R.id.tvAccountTotalDebtsFooter));
        assertEquals("(נמצאו שניים חוזים)", text(zone, R.id.tvContractsNumberFound));
        assertEquals("דנה לוי", text(zone, R.id.tvUserName));

        // What the splash reads to log in again by itself.
        Context c = app.activity;
        // These four values are set only because logIn was called with rememberMe true.
        assertTrue(PreferencesUtils.getSharedPreferencesBoolean(c, "login_is_remember_me", false));
        assertEquals("dana.levi@mail.example", PreferencesUtils.getSharedPreferences(c, "ApplicationSettingsUserEmail"));
        assertEquals("Dana1234", PreferencesUtils.getSharedPreferences(c, "ApplicationSettingsPassword"));
        assertTrue(PreferencesUtils.isUserLogin(c));
    }

    /** A row as the list's adapter builds it for the screen. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row each call, so a row is never a
        // recycled view.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void wrongPasswordShowsTheServerText() {
        Screens app = new Screens();
        app.logIn("dana.levi@mail.example", "Wrong999", false);
        assertEquals("שם המשתמש או הסיסמה שגויים", Ui.message());
        // A refused login leaves isUserLogin false.
        assertTrue(!PreferencesUtils.isUserLogin(app.activity));
    }

    @Test
    public void fieldChecksShowTheirMessagesAndTwoMakeTheSummary() {
        Screens app = new Screens();
        // An empty e-mail shows email_please both in the dialog and as the field's error.
        View zone = app.logIn("", "Dana1234", false);
        assertEquals(app.activity.getString(R.string.email_please), Ui.message());
        assertEquals(app.activity.getString(R.string.email_please), error(zone, R.id.etUserNamee));

        // "12345" is five characters and is refused with password_not_valid, while the e-mail is
        // valid.
        app.logIn("dana.levi@mail.example", "12345", false);
        assertEquals(app.activity.getString(R.string.password_not_valid), Ui.message());
        assertEquals(app.activity.getString(R.string.password_not_valid), error(zone, R.id.etPasswordd));

        // With both fields bad, the dialog switches to the sadot_lo_tkinim summary. Each field
        // still carries its own error, so the e-mail field shows email_not_valid.
        app.logIn("dana.levi@mail", "12345", false);
        assertEquals(app.activity.getString(R.string.sadot_lo_tkinim), Ui.message());
        assertEquals(app.activity.getString(R.string.email_not_valid), error(zone, R.id.etUserNamee));
    }

    @Test
    public void passwordToChangeOpensChangePassword() {
        Screens app = new Screens();
        // This user's login leads to ChangePasswordFragment rather than the contracts list, yet
        // the e-mail is still saved.
        app.logIn("rina.katz@mail.example", "Rina1234", false);
        View change = app.screen(ChangePasswordFragment.class);
        assertTrue(change.findViewById(R.id.edtNewPassword).isShown());
        assertEquals("rina.katz@mail.example",
                PreferencesUtils.getSharedPreferences(app.activity, "ApplicationSettingsUserEmail"));
    }
}
