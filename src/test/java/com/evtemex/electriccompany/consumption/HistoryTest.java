/*
 * Drives the payment-history screen from the contract sub-menu. It checks the overdue-debt
 * message, the three kinds of row (an offset, an unpaid bill and a paid bill) and the sum to pay
 * as rows are toggled. It then pays the selected bill through payment stages two to five and reads
 * the history back from the web service. Other tests change the data so that a bill is overpaid,
 * or is not yet due and is over ten thousand, and one opens a bill's PDF. Every test reaches the
 * list through history(), which waits for the list to appear.
 */
package com.evtemex.electriccompany.consumption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Payment;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.HistoryFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsFifthStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsFourStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsSecondStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsThirdStageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Payment history with debts, paying selected bills from it, and the PDF bill through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryTest {

    @Before
    public void start() throws Exception {
        StandIns.restart();
    }

    @Test
    public void historyShowsDebtsAndPaysTheSelectedBill() {
        App app = App.contractMenu(0);
        View history = history(app);
        // Both unpaid bills of 346512 are past their due date (bill date + 19 days): 556.97 + 35.50.
        assertEquals(app.string(R.string.bill_first_message) + " ₪592.47 " + app.string(R.string.bill_second_message), Ui.message());

        ListView list = history.findViewById(R.id.lvPaymentsList);
        // Contract 346512 has three rows: an offset, the unpaid bill and a paid bill.
        assertEquals(3, list.getAdapter().getCount());
        View offset = list.getAdapter().getView(0, null, list);
        // Row 0 is the 35.50 offset; it shows a note instead of a checkbox, so it cannot be chosen
        // for payment.
        assertEquals("35.50", Ui.text(offset, R.id.tvLeftAmount));
        assertEquals(app.string(R.string.payment_deleted_to_invoise), Ui.text(offset, R.id.lblPaymentMassage));
        assertEquals(View.GONE, offset.findViewById(R.id.checkBoxPaymentParent).getVisibility());
        View unpaid = list.getAdapter().getView(1, null, list);
        assertEquals("556.97", Ui.text(unpaid, R.id.tvLeftAmount));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.checkBoxPaymentParent).getVisibility());
        // The unpaid bill is overdue, so its date is drawn in red_payment.
        assertEquals(red(app), ((TextView) unpaid.findViewById(R.id.tvPaymentdDate)).getCurrentTextColor());
        assertEquals(app.string(R.string.payment_payed), Ui.text(list.getAdapter().getView(2, null, list), R.id.tvLeftAmount));

        String nis = " " + app.string(R.string.nis_short);
        // Only the unpaid bill's 556.97 is counted here, not the 35.50 offset that the debt
        // message adds in.
        assertEquals("556.97" + nis, Ui.text(history, R.id.lblAmountToPay));
        // Tapping the row unselects it, so the sum drops to 0 and Continue is disabled; a second
        // tap selects it again.
        Ui.click(unpaid, R.id.llContractRow);
        assertEquals("0" + nis, Ui.text(history, R.id.lblAmountToPay));
        assertFalse(history.findViewById(R.id.btnContinueForPayment).isEnabled());
        Ui.click(unpaid, R.id.llContractRow);
        assertEquals("556.97" + nis, Ui.text(history, R.id.lblAmountToPay));

        Ui.click(history, R.id.btnContinueForPayment);
        View card = app.screen(PaymentConfirmDetailsSecondStageFragment.class);
        // The card stage receives the selected sum.
        assertEquals("556.97 " + app.string(R.string.shekel_sign), Ui.text(card, R.id.tvPaymentAmount));
        Ui.type(card, R.id.etCreditCardNumber, "4580000000000000");
        Ui.pick(card, R.id.spExpirationYear, "2028");
        Ui.pick(card, R.id.spExpirationMonth, "04");
        Ui.type(card, R.id.etCvv, "123");
        Ui.type(card, R.id.etCardHolderId, "123456782");
        Ui.click(card, R.id.btnContinue);
        View contact = app.screen(PaymentConfirmDetailsThirdStageFragment.class);
        Ui.pick(contact, R.id.spPhonePrefix, "052");
        Ui.type(contact, R.id.etPhoneNumber, "1234567");
        Ui.type(contact, R.id.etEmailAddress, App.EMAIL);
        Ui.click(contact, R.id.btnContinue);
        Ui.click(app.screen(PaymentConfirmDetailsFourStageFragment.class), R.id.btnContinue);
        View receipt = app.screen(PaymentConfirmDetailsFifthStageFragment.class);
        // The receipt shows the number of the invoice that was paid.
        assertEquals("100200305678", Ui.text(receipt, R.id.tvBillNumber));

        // Reads the history again from the web service and checks that the invoice paid through
        // the stages now shows 556.97 paid, within 0.001.
        for (Payment p : WebServicesCalls.GetPaymentsHistoryNew("346512").getHistory()) {
            if (p.getInvoice().equals("100200305678")) assertEquals(556.97, p.getAmountPaid(), 0.001);
        }
    }

    /** An overpaid bill (582.58, paid 600.00) is no payable row and leaves the sum to pay alone. */
    @Test
    public void overpaidBillLeavesTheSumToPayAlone() throws Exception {
        // Sets paid to 600.00 on the first invoice in the JSON, which is the bill described above
        // as overpaid.
        StandIns.restartWith(data -> data.getJSONArray("invoices").getJSONObject(0).put("paid", 600.00));
        View history = history(App.contractMenu(0));
        // Reads the message the history shows on opening before looking at the sum.
        Ui.message();
        // The sum stays at the unpaid bill's 556.97; the overpaid bill adds nothing and takes
        // nothing away.
        assertEquals("556.97 ש״ח", Ui.text(history, R.id.lblAmountToPay));
    }

    /** The bill of 512300 is due in 18 days: not overdue (no dialog, black), and its 11,779.68 asks for approval. */
    @Test
    public void billNotYetDueIsNotOverdueAndLargeSumAsksApproval() {
        // Logs in as another customer, whose contract 512300 has one unpaid bill.
        App app = App.contractMenu("office@levi-systems.example", "Levi1234", 0);
        View history = history(app);
        ListView list = history.findViewById(R.id.lvPaymentsList);
        View unpaid = list.getAdapter().getView(0, null, list);
        assertEquals("11779.68", Ui.text(unpaid, R.id.tvLeftAmount));
        assertEquals(Color.BLACK, ((TextView) unpaid.findViewById(R.id.tvPaymentdDate)).getCurrentTextColor());
        Dialog shown = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was ever made, so both a null and a hidden dialog
        // mean no overdue message was shown.
        assertTrue(shown == null || !shown.isShowing());

        // Continue with 11,779.68 selected first shows an approval dialog because the sum is over
        // 10,000; pressing OK on it goes on to the card stage.
        Ui.click(history, R.id.btnContinueForPayment);
        Dialog approval = ShadowDialog.getLatestDialog();
        assertEquals(app.string(R.string.payment_over_10k_message), ((TextView) approval.findViewById(R.id.lblTitle)).getText().toString());
        approval.findViewById(R.id.btnOk).performClick();
        App.idle();
        View card = app.screen(PaymentConfirmDetailsSecondStageFragment.class);
        assertEquals("11779.68 " + app.string(R.string.shekel_sign), Ui.text(card, R.id.tvPaymentAmount));
    }

    @Test
    public void pdfBillIsWrittenAndOpenedThroughTheFileProvider() throws Exception {
        App app = App.contractMenu(0);
        View history = history(app);
        Ui.message();
        ListView list = history.findViewById(R.id.lvPaymentsList);
        // Row 1 is the unpaid bill 100200305678; its PDF button writes the bill to the cache
        // directory and starts a viewer.
        Ui.click(list.getAdapter().getView(1, null, list), R.id.btnPdf);
        // The viewer starts only after the bill has been fetched, so the test waits until a start
        // has been recorded.
        StandIns.waitUntil(() -> shadowOf(app.activity).peekNextStartedActivity() != null);

        Intent view = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The content URI's authority is the app's package name, which is the authority the
        // FileProvider answers to.
        assertEquals("com.evtemex.electriccompany", view.getData().getAuthority());
        // Without the read grant, the viewing app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File pdf = new File(app.activity.getCacheDir(), "100200305678.pdf");
        // ISO-8859-1 maps each byte to one character, so the file's first four bytes can be
        // compared with the PDF header "%PDF".
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertTrue(view.getData().getPath().endsWith("100200305678.pdf"));
    }

    /**
     * Taps account history and waits until the payments layout is visible, which marks the list as
     * loaded.
     */
    private static View history(App app) {
        Ui.click(app.screen(PersonalServiceSubMenuFragment.class), R.id.account_history);
        View history = app.screen(HistoryFragment.class);
        StandIns.waitUntil(() -> history.findViewById(R.id.llPaymentsHistory).getVisibility() == View.VISIBLE);
        return history;
    }

    /**
     * Resolves red_payment through the activity, so the value can be compared with a TextView's
     * current colour.
     */
    private static int red(App app) {
        return ContextCompat.getColor(app.activity, R.color.red_payment);
    }
}
