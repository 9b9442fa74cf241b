/*
 * Drives the Okta sign-in from the personal zone under Robolectric. Before each test, StandIns is
 * restarted and a fresh personal zone is opened through OktaSteps. The Ui helpers then enter an
 * ID, an SMS code and an account choice, as a user would. The main test waits for the account list
 * and then the contracts before checking the customer's name, contract count and debt-total
 * footer. It also checks that returning from a contract's sub-menu rebuilds the list with a single
 * footer. The other two tests stop at the message dialog for an unknown ID and for a wrong code.
 */
package com.evtemex.electriccompany.okta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import stubs.webview.ShadowFetchingWebView;

/** The Okta login from the personal zone, against the sign-in and web-services stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowFetchingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OktaLoginTest {

    /**
     * Host activity, opened anew for each test; the helpers find its fragments by their class-name
     * tags.
     */
    private MainActivity activity;

    @Before
    public void openPersonalZone() throws Exception {
        // Restarted before the host opens, so the activity's first requests reach freshly
        // restarted StandIns.
        StandIns.restart();
        activity = OktaSteps.openPersonalZone();
    }

    @Test
    public void idSmsCodeAndAccountLogIn() throws Exception {
        // Debts of 592.47 and 0.20, whose sum as a double is 592.6700000000001.
        StandIns.restartWith(data -> data.getJSONArray("invoices").getJSONObject(3).put("paid", 243.08));
        // Ui.oktaSms enters the ID and returns the SMS step's view, whose phone is masked down to
        // its last four digits.
        View sms = Ui.oktaSms(activity, "123456782");
        assertEquals("xxxxxx4567", ((TextView) sms.findViewById(R.id.oktaSmsLoginPhone)).getText().toString());

        ((EditText) sms.findViewById(R.id.oktaSmsEditText)).setText("123456");
        // The account rows fill in asynchronously. The wait for two children must come first,
        // because findViewHolderForAdapterPosition returns null for a row that is not laid out.
        sms.findViewById(R.id.button_continue).performClick();
        RecyclerView accounts = sms.findViewById(R.id.recyclerUserType);
        StandIns.waitUntil(() -> accounts.getChildCount() == 2);
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.oktaAccountItemBtn).performClick();
        // Tapping the row only marks the account; this button submits the choice and leads on to
        // the personal zone.
        sms.findViewById(R.id.button_chose_user_type).performClick();

        // Each clause guards the next: the fragment may not exist yet and its view may still be
        // null. llContracts is checked last, so the wait ends only once it is visible.
        StandIns.waitUntil(() -> OktaSteps.fragment(activity, PersonalZoneFragment.class) != null && OktaSteps.fragment(activity, PersonalZoneFragment.class).getView() != null
                && OktaSteps.fragment(activity, PersonalZoneFragment.class).getView().findViewById(R.id.llContracts).getVisibility() == View.VISIBLE);
        View zone = OktaSteps.fragment(activity, PersonalZoneFragment.class).getView();
        // Customer 123456782 / "ת" in the web-services stand-in's data: its name and its two contracts.
        assertTrue(((TextView) zone.findViewById(R.id.txvCustomerId)).getText().toString().endsWith("123456782"));
        assertEquals("דנה לוי", ((TextView) zone.findViewById(R.id.tvUserName)).getText().toString());
        ListView contracts = zone.findViewById(R.id.lvContractsList);
        // The footer is counted by the adapter, so it is subtracted to leave only the contract
        // rows.
        assertEquals(2, contracts.getAdapter().getCount() - contracts.getFooterViewsCount());
        // The expected text holds the two-decimal total, so this fails if the raw double sum
        // reaches the footer.
        assertEquals("סה\"כ יתרה לתשלום ללקוח: 592.67 ש\"ח", footer(contracts));

        // Back from a contract's sub-menu rebuilds the zone, with its total once.
        contracts.getAdapter().getView(0, null, contracts).findViewById(R.id.llContractRow).performClick();
        // The sub-menu must be showing before back is pressed, or the press would leave the zone
        // itself.
        StandIns.waitUntil(() -> OktaSteps.shown(activity, PersonalServiceSubMenuFragment.class));
        activity.onBackPressed();
        StandIns.waitUntil(() -> OktaSteps.shown(activity, PersonalZoneFragment.class));
        // Looked up again after the wait, because the zone shown after back may have a new view.
        ListView again = OktaSteps.fragment(activity, PersonalZoneFragment.class).getView().findViewById(R.id.lvContractsList);
        // Exactly one footer: a rebuild that added the total a second time would give two.
        assertEquals(1, again.getFooterViewsCount());
        assertEquals("סה\"כ יתרה לתשלום ללקוח: 592.67 ש\"ח", footer(again));
    }

    private static String footer(ListView contracts) {
        // The footer sits at the adapter's last position, count - 1. Inflating it with a null
        // convertView gives a new row to read the total from.
        return Ui.text(contracts.getAdapter().getView(contracts.getAdapter().getCount() - 1, null, contracts), R.id.tvAccountTotalDebtsFooter);
    }

    @Test
    public void unknownIdShowsWrongIdMessage() {
        // An ID with no account in the data gives the wrong-ID dialog at once, without an SMS
        // step.
        Ui.oktaId(activity, "000000018");
        assertEquals(activity.getString(R.string.okta_wrong_id), OktaSteps.dialogText());
    }

    @Test
    public void wrongSmsCodeShowsWrongCodeMessage() {
        View sms = Ui.oktaSms(activity, "123456782");
        ((EditText) sms.findViewById(R.id.oktaSmsEditText)).setText("654321");
        sms.findViewById(R.id.button_continue).performClick();
        // Compared with the resource string rather than literal text, so the check follows
        // okta_wrong_sms_code.
        assertEquals(activity.getString(R.string.okta_wrong_sms_code), OktaSteps.dialogText());
    }
}
