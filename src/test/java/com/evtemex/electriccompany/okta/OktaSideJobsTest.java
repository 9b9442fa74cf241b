/*
 * Covers the Okta flows beside plain login: releasing a locked user, registering an unknown ID,
 * editing contacts, adding and removing accounts, and changing account. Web pages are driven
 * through the ShadowFetchingWebView shadow: a test waits until the page HTML holds a form, then
 * submits field values to it. contactPage runs the shared side-menu page sequence. It expects the
 * host to finish and the stored Okta token to be cleared, so later checks log in again in a new
 * host opened through OktaSteps or chooserAfterLogIn.
 */
package com.evtemex.electriccompany.okta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.OktaEditDeleteUserFragment;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.DecodeUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.webview.ShadowFetchingWebView;

/** The Okta side jobs (locked user, registration, contact edit/add/remove, change account) against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowFetchingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OktaSideJobsTest {

    /**
     * Text the message dialog must show after each contact-page submit in contactPage.
     */
    private static final String DONE = "הפעולה עברה בהצלחה!";

    /**
     * Host opened for each test; tests that use contactPage leave it finishing and open a second
     * one.
     */
    private MainActivity activity;

    @Before
    public void openPersonalZone() throws Exception {
        StandIns.restart();
        activity = OktaSteps.openPersonalZone();
    }

    @Test
    public void lockedUserIsReleasedWithTheSmsCodeAndCanLogIn() {
        // For this ID the zone shows a web page for releasing the lock instead of going on to the
        // SMS step.
        Ui.oktaId(activity, "345678908");
        View zone = zone();
        ShadowFetchingWebView page = pageOf(zone.findViewById(R.id.releaseUserLockedWebView));
        // Both conditions are needed: the layout can be shown before the page has loaded, and
        // submitForm is called only once the HTML holds a form.
        StandIns.waitUntil(() -> zone.findViewById(R.id.okta_web_view_layout).isShown() && page.getPageHtml().contains("<form"));

        // Once the code is accepted, the zone returns to the ID form and a toast confirms the
        // release.
        page.submitForm(Map.of("code", "111222"));
        StandIns.waitUntil(() -> zone.findViewById(R.id.okta_login_layout).isShown());
        assertEquals("המשתמש שוחרר בהצלחה", ShadowToast.getTextOfLatestToast());
        // After the release the same ID reaches the SMS step as usual.
        View sms = Ui.oktaSms(activity, "345678908");
        assertEquals("xxxxxx2233", ((TextView) sms.findViewById(R.id.oktaSmsLoginPhone)).getText().toString());
    }

    @Test
    public void unknownIdRegistersAndItsIdComesBackToTheForm() {
        Ui.oktaId(activity, "000000018");
        // Here the dialog's OK button is pressed, and the zone then shows the registration page
        // instead of only closing.
        Ui.dialogWith(R.id.lblTitle).findViewById(R.id.btnOk).performClick();
        View zone = zone();
        ShadowFetchingWebView page = pageOf(zone.findViewById(R.id.oktaRegistrationWebView));
        StandIns.waitUntil(() -> zone.findViewById(R.id.oktaRegistrationWebView).isShown() && page.getPageHtml().contains("<form"));

        // On success the zone returns to the login layout with the registered ID already filled
        // in.
        page.submitForm(Map.of("id", "200000008", "phone", "0521239876", "given_name", "Noa",
                "family_name", "Bar", "email", "noa.bar@mail.example"));
        StandIns.waitUntil(() -> zone.findViewById(R.id.okta_login_layout).isShown());
        assertEquals("200000008", ((EditText) zone.findViewById(R.id.oktaIdNumberEditText)).getText().toString());
        // Continuing with the filled-in ID shows the new user exists: the SMS step masks the
        // registered phone 0521239876 to xxxxxx9876.
        zone.findViewById(R.id.button_continue).performClick();
        StandIns.waitUntil(() -> OktaSteps.shown(activity, OktaSmsLoginFragment.class));
        View sms = OktaSteps.fragment(activity, OktaSmsLoginFragment.class).getView();
        assertEquals("xxxxxx9876", ((TextView) sms.findViewById(R.id.oktaSmsLoginPhone)).getText().toString());
    }

    @Test
    public void editContactChangesThePhoneTheCodeGoesTo() {
        // Ui.oktaLogIn runs the whole login with this code and picks the account at position 0.
        Ui.oktaLogIn(activity, "123456782", "123456", 0);
        // contactPage ends this host, so the check opens a new personal zone. The SMS step then
        // masks the edited phone 0509998877 to xxxxxx8877.
        contactPage(R.string.SlideItem16, Map.of("phone", "0509998877", "email", "dana@mail.example"));
        View sms = Ui.oktaSms(OktaSteps.openPersonalZone(), "123456782");
        assertEquals("xxxxxx8877", ((TextView) sms.findViewById(R.id.oktaSmsLoginPhone)).getText().toString());
    }

    @Test
    public void addAccountAddsItToTheChooser() throws Exception {
        Ui.oktaLogIn(activity, "123456782", "123456", 0);
        // Read before contactPage, which clears the stored token, so this is the first sign-in's
        // nonce.
        String firstNonce = nonce();
        contactPage(R.string.SlideItem17, Map.of("type", "ת", "account", "345678908"));
        // This ID has two accounts in OktaLoginTest's chooser; adding one leaves three.
        assertEquals(3, chooserAfterLogIn("123456782", "123456").getAdapter().getItemCount());
        // Each sign-in sends its own nonce, which comes back in its token.
        assertNotEquals(firstNonce, nonce());
    }

    private static String nonce() throws Exception {
        // The stored token is passed with an id_token= prefix, and the nonce claim is read from
        // the decoded JSON.
        return DecodeUtils.decodeJWTToJSONObject("id_token=" + ElectricApplication.getInstance().getJwtTokenFromOkta()).getString("nonce");
    }

    @Test
    public void removeAccountRemovesTheChosenOne() {
        Ui.oktaLogIn(activity, "123456782", "123456", 0);
        // Submitted with no field values.
        contactPage(R.string.SlideItem18, Map.of());
        // Only the business account (510000011) is left: it is chosen at once and sent to the business portal.
        chooserAfterLogIn("123456782", "123456");
        // With one account left no chooser list is checked; the business-customer dialog is
        // checked instead.
        assertEquals(activity.getString(R.string.okta_business_costumer_message), OktaSteps.dialogText());
    }

    @Test
    public void changeAccountLogsInToTheOtherAccount() {
        // Logs in with the account at position 0. Change account then reopens the chooser with
        // that account still marked, so confirming at once gives the already-chosen toast.
        Ui.oktaLogIn(activity, "456789015", "222333", 0);
        Ui.tapMenu(activity, R.string.SlideItem19);
        View chooser = OktaSteps.fragment(activity, OktaSmsLoginFragment.class).getView();
        chooser.findViewById(R.id.button_chose_user_type).performClick();
        assertEquals("חשבון זה כבר נבחר, אנא בחר חשבון אחר מהרשימה", ShadowToast.getTextOfLatestToast());

        RecyclerView accounts = chooser.findViewById(R.id.recyclerUserType);
        // Both rows must exist before taking position 1's holder, which is null until laid out.
        StandIns.waitUntil(() -> accounts.getChildCount() == 2);
        accounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.oktaAccountItemBtn).performClick();
        chooser.findViewById(R.id.button_chose_user_type).performClick();
        // Back in the personal zone with the other customer: its one contract opens straight away.
        StandIns.waitUntil(() -> OktaSteps.shown(activity, PersonalServiceSubMenuFragment.class));
        assertEquals("345678908", ElectricApplication.getInstance().getIdNumber());
        // The application now holds the second customer's ID and its single contract.
        assertEquals(498120, ElectricApplication.getInstance().getContractsList().get(0).getContractNumber());
    }

    /** Opens a contact page from the side menu, submits it and closes the success message. */
    private void contactPage(int menuItem, Map<String, String> values) {
        // Ui.tapMenu opens the menu item; each item used here shows OktaEditDeleteUserFragment.
        Ui.tapMenu(activity, menuItem);
        View screen = OktaSteps.fragment(activity, OktaEditDeleteUserFragment.class).getView();
        ShadowFetchingWebView page = pageOf(screen.findViewById(R.id.oktaEditDeleteWebView));
        // submitForm is called only once the loaded HTML holds a form.
        StandIns.waitUntil(() -> page.getPageHtml().contains("<form"));
        page.submitForm(values);
        assertEquals(DONE, OktaSteps.dialogText());
        // Closing the success dialog finishes the activity and leaves no token, so callers must
        // open a new host and log in again.
        Ui.dialogWith(R.id.lblTitle).findViewById(R.id.btnClose).performClick();
        StandIns.waitUntil(activity::isFinishing);
        assertNull(ElectricApplication.getInstance().getJwtTokenFromOkta());
    }

    /** Logs in again in a fresh host up to the account step and returns the chooser list. */
    private RecyclerView chooserAfterLogIn(String id, String code) {
        // A new host is opened because contactPage finished the old one.
        View sms = Ui.oktaSms(OktaSteps.openPersonalZone(), id);
        ((EditText) sms.findViewById(R.id.oktaSmsEditText)).setText(code);
        sms.findViewById(R.id.button_continue).performClick();
        RecyclerView accounts = sms.findViewById(R.id.recyclerUserType);
        // Either condition ends the wait. It therefore also ends when the chooser gets no adapter,
        // as in removeAccountRemovesTheChosenOne, where the one account left is chosen at once.
        StandIns.waitUntil(() -> accounts.getAdapter() != null || ElectricApplication.getInstance().getOktaAccountDataArrayList() != null);
        return accounts;
    }

    private View zone() {
        // The personal zone's view, found by its class-name tag.
        return OktaSteps.fragment(activity, PersonalZoneFragment.class).getView();
    }

    private static ShadowFetchingWebView pageOf(WebView webView) {
        // Shadow.extract gives the ShadowFetchingWebView the Config installs, which exposes the
        // page HTML and form submission.
        return Shadow.extract(webView);
    }
}
