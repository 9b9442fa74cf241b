/*
 * Follows a payment deep link end to end: the link carries the contract and the bill's last digits
 * as URL-safe Base64 without padding, and the tests check that the app decodes them, looks up the
 * bill and lands on the matching payment stage. follow() resolves the browsable intent to
 * DeepLinkActivity, runs it, then builds each following activity from the intent the previous one
 * started, ending at MainActivity. A code matching a bill leads to the confirm stage carrying that
 * bill. A code matching none shows the server's error text over the first payment stage.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.DeepLinkActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsSecondStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** A payment link with the bill's contract and last four digits, each encoded as the QR code carries them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeepLinkTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.restart();
    }

    @Test
    public void linkOpensPaymentFilledFromTheDecodedBill() {
        MainActivity main = follow(link("346512", "5678"));

        // The bill lookup completes asynchronously, so the test waits until the confirm stage
        // replaces the first stage.
        StandIns.waitUntil(() -> Shell.shown(main) instanceof PaymentConfirmDetailsSecondStageFragment);
        Fragment card = Shell.shown(main);
        // The confirm stage receives the looked-up bill as a serializable argument under the key
        // OBJECT.
        CheckDebitResponse debit = (CheckDebitResponse) card.getArguments().getSerializable("OBJECT");
        assertEquals(346512, debit.getContractNum());
        assertEquals("100200305678", debit.getInvoice());
        // The amount is a double, so it is compared within a 0.001 tolerance.
        assertEquals(556.97, debit.getAmountToPay(), 0.001);
        // The last digits reach the confirm stage decoded, as plain text.
        assertEquals("5678", card.getArguments().getString("contractLastDigits"));
    }

    @Test
    public void codeOfNoBillShowsTheServerText() {
        // Digits that match no bill; the test expects the server's message in the error dialog.
        MainActivity main = follow(link("346512", "9999"));

        Dialog error = Ui.dialogWith(R.id.tvError);
        assertEquals("לא נמצא חשבון התואם לקוד", ((TextView) error.findViewById(R.id.tvError)).getText().toString());
        // After the error, the host stays on the first payment stage where the details can be
        // entered by hand.
        assertTrue(Shell.shown(main) instanceof PaymentEnterDetailsFirstStageFragment);
    }

    private static Uri link(String contract, String lastDigits) {
        // Both query values are encoded, and neither needs percent-escaping in the URI, since the
        // URL-safe alphabet has no reserved characters.
        return Uri.parse("com.evtemex.electriccompany://pay?con=" + encode(contract) + "&inv=" + encode(lastDigits));
    }

    private static String encode(String value) {
        // The URL encoder uses - and _ in place of + and / and drops the = padding; four bytes
        // such as "5678" give 6 characters instead of 8.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the link as a browser does; DeepLinkActivity passes it through the dashboard to the payment tab. */
    private static MainActivity follow(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's intent filter routes
        // the link to DeepLinkActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // DeepLinkActivity hands the link on and finishes during setup.
        assertTrue(deepLink.isFinishing());
        // Idling runs any work DeepLinkActivity posted before its started intent is read.
        Ui.idle();
        // The dashboard is built from the intent DeepLinkActivity started, and the host from the
        // one the dashboard then started.
        DashboardActivity dashboard = (DashboardActivity) Shell.start(shadowOf(deepLink).getNextStartedActivity(), DashboardActivity.class);
        return Shell.main(shadowOf(dashboard).getNextStartedActivity());
    }
}
