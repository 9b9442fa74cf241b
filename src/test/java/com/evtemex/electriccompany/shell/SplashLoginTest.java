package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The splash logs a remembered user in again (LoginUtil: ValidateUser, GetContractsForCustomer), or clears a login the server refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashLoginTest {

    @BeforeClass
    public static void standIns() throws Exception {
        // Restarting with the shipped data makes the server's answers match the constants in
        // Users.
        StandIns.restart();
    }

    @Test
    public void rememberedUserIsLoggedInAgain() {
        Users.rememberOnDevice();

        // Returns only after the splash finishes and the version-check flag is stored, so the
        // login round trip is over here.
        DashboardActivity dashboard = Shell.launch();

        assertTrue(PreferencesUtils.isUserLogin(dashboard));
        assertEquals(Users.CONTRACTS, ElectricApplication.getInstance().getContractsList().size());
        assertEquals(Users.NAME, PreferencesUtils.getSharedPreferences(dashboard, "PREFERENCES_USER_PERSONAL_NAME"));
        // The session shows as logged in: the host's side menu offers logout.
        dashboard.findViewById(R.id.ivPaymentsInfo).performClick();
        // Shell.main asserts the click started MainActivity and builds it from that intent.
        MainActivity main = Shell.main(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(Shell.shown(main) instanceof PersonalZoneFragment);
        assertTrue(Shell.menuTexts(main).contains(main.getString(R.string.SlideItem15)));
    }

    @Test
    public void wrongStoredPasswordShowsServerTextClearsPrefsAndStillOpensDashboard() {
        Users.remember(Users.EMAIL, "not-the-password");

        // Passing false skips waiting for the version-check flag, since the failed login clears
        // all preferences and that wait could time out.
        DashboardActivity dashboard = Shell.launch(false);

        assertEquals(Users.WRONG_PASSWORD_TEXT, ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUtils.isUserLogin(dashboard));
        assertNull(PreferencesUtils.getSharedPreferences(dashboard, "ApplicationSettingsUserEmail"));
        assertFalse(PreferencesUtils.getSharedPreferencesBoolean(dashboard, "login_is_remember_me", false));
        // Even after a refused login, the dashboard opens and stays open.
        assertFalse(dashboard.isFinishing());
    }
}
