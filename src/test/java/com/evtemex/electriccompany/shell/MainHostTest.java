/*
 * Checks MainActivity's bottom tabs and side menu against each other and against the login state:
 * which fragment, tab and menu row are selected together, the guest menu's rows and what each
 * opens, the extra rows after an e-mail login, and the Okta rows, which depend on how many
 * accounts the session holds. Logout is checked for both kinds of login through the session state
 * it clears and the host finishing. The class runs with the h1000dp qualifier, and
 * StandIns.restart() runs once before all tests. Several tests change shared state in
 * ElectricApplication or preferences, so tapAndCheck opens a fresh host for every row.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.data.OktaAccountData;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.ChatWebViewActivity;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.CalculatorFragment;
import com.evtemex.electriccompany.ui.fragments.ChangePasswordFragment;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.MeterReportLoginFragment;
import com.evtemex.electriccompany.ui.fragments.MiflasFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityLobbyFragment;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchMeterFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage1Fragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Tabs and side menu of the main host, for guests, e-mail and Okta users, and logout from the side menu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "h1000dp")
public class MainHostTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.restart();
    }

    @Test
    public void tabsAndSideMenuSelectEachOther() {
        // The selectedTab extra picks the fragment the host opens on.
        MainActivity main = Shell.main(host().putExtra("selectedTab", PaymentEnterDetailsFirstStageFragment.class.getName()));
        assertScreen(main, PaymentEnterDetailsFirstStageFragment.class, R.id.btnTabPayment, R.string.SlideItem3);

        main.findViewById(R.id.btnTabFailures).performClick();
        assertScreen(main, FailuresInfoFragment.class, R.id.btnTabFailures, R.string.SlideItem7);
        // Selecting the failures tab deselects payment, so only one tab is selected at a time.
        assertFalse(main.findViewById(R.id.btnTabPayment).isSelected());

        Ui.tapMenu(main, R.string.SlideItem6);
        assertScreen(main, RapidServiceMenuFragment.class, R.id.btnTabCostumerService, R.string.SlideItem6);

        Ui.tapMenu(main, R.string.SlideItem8);
        // The meter-report row has no tab of its own and selects the More tab.
        assertScreen(main, MeterReportLoginFragment.class, R.id.btnTabMore, R.string.SlideItem8);

        main.findViewById(R.id.btnTabMore).performClick();
        assertEquals(MoreFragment.class, Shell.shown(main).getClass());
        // The More tab shows its own fragment with no menu row selected.
        assertEquals(Collections.emptyList(), Shell.selectedMenuRows(main));
    }

    @Test
    public void guestMenuRowsDoWhatTheyName() {
        // Rows follow the menu's order; the second column is a fragment class, an activity class,
        // a URL string, or null for a row that only closes the host. SlideItem5 and SlideItem14
        // both open the personal-zone screen.
        Object[][] rows = {
                {R.string.SlideItem0, null},
                {R.string.SlideItem1, AccessibilityLobbyFragment.class},
                {R.string.SlideItem20, "https://portal.example/register/PrivacyPolicy.pdf"},
                {R.string.SlideItem2, ChatWebViewActivity.class},
                {R.string.SlideItem3, PaymentEnterDetailsFirstStageFragment.class},
                {R.string.SlideItem4, MatamPaymentDetailsStage1Fragment.class},
                {R.string.SlideItem5, PersonalZoneFragment.class},
                {R.string.SlideItem6, RapidServiceMenuFragment.class},
                {R.string.SlideItem7, FailuresInfoFragment.class},
                {R.string.SlideItem8, MeterReportLoginFragment.class},
                {R.string.SlideItem9, MiflasFragment.class},
                {R.string.SlideItem10, CustomersSwitchMeterFragment.class},
                {R.string.SlideItem11, "myvisit://#/app/questionnaire//89"},
                {R.string.SlideItem12, CalculatorFragment.class},
                {R.string.SlideItem14, PersonalZoneFragment.class},
        };
        // The host's menu must list exactly these rows in this order.
        assertEquals(texts(rows), Shell.menuTexts(Shell.main(host())));
        for (Object[] row : rows) tapAndCheck(row);
    }

    @Test
    public void loggedInMenuChangesPasswordAndLogsOut() {
        // The user is remembered before launch, so the app starts logged in.
        Users.rememberOnDevice();
        DashboardActivity dashboard = Shell.launch();
        dashboard.findViewById(R.id.ivPayBill).performClick();
        MainActivity main = Shell.main(shadowOf(dashboard).getNextStartedActivity());
        List<String> loggedIn = new ArrayList<>(guestTexts(main));
        // The logged-in menu is the 15 guest rows with the last one replaced by logout, plus
        // change password at the end: 16 rows.
        loggedIn.set(loggedIn.size() - 1, main.getString(R.string.SlideItem15));
        loggedIn.add(main.getString(R.string.SlideItem13));
        assertEquals(loggedIn, Shell.menuTexts(main));

        Ui.tapMenu(main, R.string.SlideItem13);
        assertEquals(ChangePasswordFragment.class, Shell.shown(main).getClass());

        // Logout clears the session and the host goes back to the dashboard.
        Ui.tapMenu(main, R.string.SlideItem15);
        assertTrue(main.isFinishing());
        assertFalse(PreferencesUtils.isUserLogin(main));
        // Logout also removes the stored password, not only the login flag.
        assertNull(PreferencesUtils.getSharedPreferences(main, "ApplicationSettingsPassword"));
        assertNull(ElectricApplication.getInstance().getContractsList());
        // The finishing host's own menu already shows the guest rows again.
        assertEquals(guestTexts(main), Shell.menuTexts(main));
        dashboard.findViewById(R.id.ivPayBill).performClick();
        // A new host opened from the same dashboard also starts with the guest menu.
        assertEquals(guestTexts(main), Shell.menuTexts(Shell.main(shadowOf(dashboard).getNextStartedActivity())));
    }

    @Test
    public void oktaMenuOffersChangeOfAccountOnlyWithSeveralAndLogsOut() {
        // The session an Okta login leaves (OktaSideJobsTest drives the Okta rows themselves).
        ElectricApplication app = ElectricApplication.getInstance();
        PreferencesUtils.setSharedPreference(app, "isUserLogin", true);
        // One contract and, below, one Okta account give the smallest Okta session.
        app.setContractsList(new ArrayList<>(Collections.singletonList(new Contract(Users.CONTRACT, null, 0, "", "", "", ""))));
        app.setLoggedInFromOkta(true);
        app.setOktaAccountDataArrayList(new ArrayList<>(Collections.singletonList(new OktaAccountData("a", true))));
        List<String> oktaRows = Arrays.asList(app.getString(R.string.SlideItem16), app.getString(R.string.SlideItem17),
                app.getString(R.string.SlideItem18), app.getString(R.string.SlideItem15));
        MainActivity one = Shell.main(host());
        // With one account the four Okta rows sit at indices 14 to 17, and a size of 18 means
        // nothing follows them.
        assertEquals(oktaRows, Shell.menuTexts(one).subList(14, 18));
        assertEquals(18, Shell.menuTexts(one).size());

        app.getOktaAccountDataArrayList().add(new OktaAccountData("b", false));
        MainActivity two = Shell.main(host());
        // A second account inserts the change-of-account row at index 14, shifting the four Okta
        // rows to 15 to 18.
        assertEquals(app.getString(R.string.SlideItem19), Shell.menuTexts(two).get(14));
        assertEquals(oktaRows, Shell.menuTexts(two).subList(15, 19));

        Ui.tapMenu(two, R.string.SlideItem15);
        assertTrue(two.isFinishing());
        // Okta logout clears the Okta flag and drops the account list, as well as the login flag.
        assertFalse(app.isLoggedInFromOkta());
        assertNull(app.getOktaAccountDataArrayList());
        assertFalse(PreferencesUtils.isUserLogin(two));
    }

    /** Opens a fresh host, taps the row and checks what it opened: a screen, an activity or a link (null: back to the dashboard). */
    private static void tapAndCheck(Object[] row) {
        // A fresh host per row keeps one row's navigation from affecting the next.
        MainActivity main = Shell.main(host());
        String text = main.getString((int) row[0]);
        // What an earlier row's screen started once its load came back (the red supply level asks
        // for the location permission) is not this row's doing.
        shadowOf(main).clearNextStartedActivities();
        Ui.tapMenu(main, (int) row[0]);
        Object expected = row[1];
        // A fragment-class row must show that fragment with the host still open; any other kind of
        // row must close the host.
        if (expected instanceof Class && Fragment.class.isAssignableFrom((Class<?>) expected)) {
            Fragment shown = Shell.shown(main);
            assertEquals(text, expected, shown == null ? null : shown.getClass());
            assertFalse(text, main.isFinishing());
            return;
        }
        assertTrue(text, main.isFinishing());
        Intent started = shadowOf(main).getNextStartedActivity();
        // A null row starts nothing, so finishing the host is its whole effect.
        if (expected == null) {
            assertNull(text, started);
        } else if (expected instanceof Class) {
            // Activity rows are compared by the started component's class name, link rows by the
            // intent's data.
            assertEquals(text, ((Class<?>) expected).getName(), started.getComponent().getClassName());
        } else {
            assertEquals(text, expected, started.getDataString());
        }
    }

    /**
     * A screen is right when three things agree: the fragment's class, the selected tab, and a
     * single selected menu row with the given text.
     */
    private static void assertScreen(MainActivity main, Class<? extends Fragment> screen, int tab, int row) {
        assertEquals(screen, Shell.shown(main).getClass());
        assertTrue(main.findViewById(tab).isSelected());
        assertEquals(Collections.singletonList(main.getString(row)), Shell.selectedMenuRows(main));
    }

    private static Intent host() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static List<String> texts(Object[][] rows) {
        List<String> texts = new ArrayList<>();
        for (Object[] row : rows) texts.add(RuntimeEnvironment.getApplication().getString((int) row[0]));
        return texts;
    }

    private static List<String> guestTexts(MainActivity main) {
        // The 15 guest rows in menu order, the same as the table in guestMenuRowsDoWhatTheyName.
        int[] ids = {R.string.SlideItem0, R.string.SlideItem1, R.string.SlideItem20, R.string.SlideItem2, R.string.SlideItem3,
                R.string.SlideItem4, R.string.SlideItem5, R.string.SlideItem6, R.string.SlideItem7, R.string.SlideItem8,
                R.string.SlideItem9, R.string.SlideItem10, R.string.SlideItem11, R.string.SlideItem12, R.string.SlideItem14};
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(main.getString(id));
        return texts;
    }
}
