/*
 * Pays a bill by opening MainActivity directly on the first payment stage: stage 1 takes contract
 * and bill digits, stage 2 the card, stage 3 the contact details, stage 4 the confirmation and
 * stage 5 the receipt. Each test restarts the StandIns servers first, so the payment lock, the
 * recorded payments and the bill's paid amount start fresh. cardStage and fillCard carry the
 * shared steps, and fillCard and CARD are also used by MatamPurchaseTest. Beyond the plain
 * payment, tests cover paying while logged in, paying after oktaSignIn, the stage-1 and card-form
 * messages, the approval dialog for large debts and the lock after repeated refusals.
 */
package com.evtemex.electriccompany.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Payment;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsFifthStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsFourStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsSecondStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsThirdStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubs.webview.ShadowFetchingWebView;

/** Pay a bill through stages 1-5 against the web services stand-in; the card checks and the payment lock. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayBillTest {

    /**
     * A card number the servers accept; its last four digits "0000" are what the masked and
     * receipt fields show.
     */
    static final String CARD = "4580000000000000";
    private Screens app;

    /**
     * Replaced per test; tests that log in first reopen it after logging in.
     */
    @Before
    public void openPayment() throws Exception {
        // The restart must come before the open, so no lock or earlier payment is left over.
        StandIns.restart();
        app = Screens.open(PaymentEnterDetailsFirstStageFragment.class.getName(), 0);
    }

    @Test
    public void paysBillAndShowsReceipt() {
        // The last four digits of bill 100200305678 with contract 346512 lead to its 556.97 debt.
        View card = cardStage("346512", "5678");
        assertEquals("556.97 " + app.string(R.string.shekel_sign), Ui.text(card, R.id.tvPaymentAmount));
        fillCard(card, CARD, "2028", "04", "123456782");
        // Over 75 and at least 3 payments of 25: instalments are offered.
        Ui.pick(card, R.id.spPaymentMethod, "תשלומים");
        // Six instalments, later checked both on the receipt and in the payment the server
        // recorded.
        Ui.pick(card, R.id.spPaymentNumber, "6");
        Ui.click(card, R.id.btnContinue);

        View contact = app.screen(PaymentConfirmDetailsThirdStageFragment.class);
        Ui.pick(contact, R.id.spPhonePrefix, "052");
        Ui.type(contact, R.id.etPhoneNumber, "1234567");
        Ui.type(contact, R.id.etEmailAddress, "dana.levi@mail.example");
        Ui.click(contact, R.id.btnContinue);

        View confirm = app.screen(PaymentConfirmDetailsFourStageFragment.class);
        // Only the last four digits show, after four asterisks.
        assertEquals("****0000", Ui.text(confirm, R.id.tvCreditCardNumber));
        Ui.click(confirm, R.id.btnContinue);

        View receipt = app.screen(PaymentConfirmDetailsFifthStageFragment.class);
        assertEquals("346512", Ui.text(receipt, R.id.tvContractNumber));
        assertEquals("100200305678", Ui.text(receipt, R.id.tvBillNumber));
        assertTrue(Ui.text(receipt, R.id.tvPaymentAmount).startsWith("556.97"));
        assertTrue(Ui.text(receipt, R.id.tvMainTitle).contains("556.97"));
        assertTrue(Ui.text(receipt, R.id.tvCreditCardNumberFull).endsWith("0000"));
        assertEquals("6", Ui.text(receipt, R.id.tvNumbersOfPayments));
        // The server keeps the instalment count as text: "6" here, "0" for a regular payment.
        assertEquals("6", lastPayment().get("payments"));
        assertEquals("תשלומים", Ui.text(receipt, R.id.tvPaymentType));
        assertTrue(Ui.text(receipt, R.id.tvConfirmationTrackingNumber).matches("\\d+"));
        assertTrue(Ui.text(receipt, R.id.tvCreditCardConfirmationNumber).matches("\\d{7}"));

        // The payments history now shows the bill paid.
        double paid = -1;
        // Read straight from the service call on the test thread; paid stays -1 if the bill isn't
        // in the history, which fails the check below.
        for (Payment p : WebServicesCalls.GetPaymentsHistoryNew("346512").getHistory()) {
            if (p.getInvoice().equals("100200305678")) paid = p.getAmountPaid();
        }
        assertEquals(556.97, paid, 0.001);
    }

    @Test
    public void loggedInCustomerPaysWithHisDetailsFilledIn() {
        // Logging in through the personal zone stores the customer, so the payment screen opened
        // next fills in the contract.
        Screens zone = Screens.open(PersonalZoneFragment.class.getName(), 0);
        View login = zone.screen(PersonalZoneFragment.class);
        Ui.logIn(login, "dana.levi@mail.example", "Dana1234", false);
        // The contracts list appears only once login has finished; reopening before that would
        // show an empty contract field.
        StandIns.waitUntil(() -> login.findViewById(R.id.llContracts).getVisibility() == View.VISIBLE);

        app = Screens.open(PaymentEnterDetailsFirstStageFragment.class.getName(), 0);
        View first = app.screen(PaymentEnterDetailsFirstStageFragment.class);
        assertEquals("346512", Ui.text(first, R.id.et_paymentEnterDetailsFirst_contractNumber));
        Ui.type(first, R.id.etLast4Digits, "5678");
        Ui.click(first, R.id.btnContinue);
        View card = app.screen(PaymentConfirmDetailsSecondStageFragment.class);
        fillCard(card, CARD, "2028", "04", "123456782");
        Ui.click(card, R.id.btnContinue);
        View contact = app.screen(PaymentConfirmDetailsThirdStageFragment.class);
        // The email comes from the logged-in customer; the phone number is still typed.
        assertEquals("dana.levi@mail.example", Ui.text(contact, R.id.etEmailAddress));
        Ui.type(contact, R.id.etPhoneNumber, "1234567");
        Ui.click(contact, R.id.btnContinue);
        Ui.click(app.screen(PaymentConfirmDetailsFourStageFragment.class), R.id.btnContinue);

        // After the payment the app logs the customer in again, then shows the receipt.
        View receipt = app.screen(PaymentConfirmDetailsFifthStageFragment.class);
        assertEquals("100200305678", Ui.text(receipt, R.id.tvBillNumber));
        assertTrue(Ui.text(receipt, R.id.tvConfirmationTrackingNumber).matches("\\d+"));
        // A regular payment: no installments sent or shown.
        assertEquals("0", lastPayment().get("payments"));
        assertEquals(View.GONE, receipt.findViewById(R.id.linearNumbersOfPayments).getVisibility());
    }

    /** The payment the server recorded last. */
    private static Map<?, ?> lastPayment() {
        // The servers' own record of payments, in arrival order; an empty list makes get(-1)
        // throw.
        List<?> payments = (List<?>) StandIns.services().data().get("payments");
        return (Map<?, ?>) payments.get(payments.size() - 1);
    }

    @Test
    @Config(shadows = ShadowFetchingWebView.class)
    public void oktaCustomerPaysAndIsSignedInAgain() {
        // Signs in first, then opens a new payment screen for the flow.
        Screens.oktaSignIn("123456782");
        app = Screens.open(PaymentEnterDetailsFirstStageFragment.class.getName(), 0);
        View card = cardStage("346512", "5678");
        fillCard(card, CARD, "2028", "04", "123456782");
        Ui.click(card, R.id.btnContinue);
        View contact = app.screen(PaymentConfirmDetailsThirdStageFragment.class);
        Ui.type(contact, R.id.etPhoneNumber, "1234567");
        Ui.type(contact, R.id.etEmailAddress, "dana.levi@mail.example");
        Ui.click(contact, R.id.btnContinue);
        Ui.click(app.screen(PaymentConfirmDetailsFourStageFragment.class), R.id.btnContinue);

        View receipt = app.screen(PaymentConfirmDetailsFifthStageFragment.class);
        assertEquals("100200305678", Ui.text(receipt, R.id.tvBillNumber));
        // The flow ends still signed in through oktaSignIn.
        assertTrue(ElectricApplication.getInstance().isLoggedInFromOkta());
    }

    @Test
    public void debtCheckShowsFieldAndServerMessages() {
        View first = app.screen(PaymentEnterDetailsFirstStageFragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "12");
        Ui.type(first, R.id.etLast4Digits, "5678");
        Ui.click(first, R.id.btnContinue);
        // A two-digit contract is refused with contract_not_valid.
        assertEquals(app.string(R.string.contract_not_valid), Ui.message());

        Ui.type(first, R.id.etLast4Digits, "567");
        // The contract field still holds "12", yet three digits give sadot_lo_tkinim: the
        // incomplete field is reported before the contract.
        Ui.click(first, R.id.btnContinue);
        assertEquals(app.string(R.string.sadot_lo_tkinim), Ui.message());

        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "346512");
        Ui.type(first, R.id.etLast4Digits, "4321");
        Ui.click(first, R.id.btnContinue);
        // Both fields valid, but the digits match no bill of this contract, so the server's text
        // is shown.
        assertEquals("לא נמצא חשבון עם הספרות שהוזנו בחוזה זה", Ui.message());
    }

    @Test
    public void debtOverTenThousandAsksForApprovalFirst() {
        View first = app.screen(PaymentEnterDetailsFirstStageFragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "512300");
        Ui.type(first, R.id.etLast4Digits, "2468");
        Ui.click(first, R.id.btnContinue);
        // This contract's debt is over ten thousand, so an approval dialog comes before the card
        // stage.
        Dialog approval = Ui.dialogWith(R.id.lblTitle);
        assertEquals(app.string(R.string.payment_over_10k_message), Ui.text(approval.getWindow().getDecorView(), R.id.lblTitle));
        Ui.click(approval.getWindow().getDecorView(), R.id.btnOk);
        View card = app.screen(PaymentConfirmDetailsSecondStageFragment.class);
        // The larger amount is shown with a thousands separator.
        assertEquals("11,779.68 " + app.string(R.string.shekel_sign), Ui.text(card, R.id.tvPaymentAmount));
    }

    @Test
    public void cardFormShowsExpiryIdAndEmptyFieldMessages() {
        View card = cardStage("346512", "5678");
        fillCard(card, CARD, "2026", "11", "123456782");
        // Month 11 of year 2026 is refused as not valid by the card form.
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.error_messege_cradit_card_not_valid), Ui.message());

        fillCard(card, CARD, "2028", "04", "123456789");
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.id_not_valid), Ui.message());

        fillCard(card, CARD, "2028", "04", "123456782");
        // Typing "" empties the field, leaving the rest valid, so only the cvv message shows.
        Ui.type(card, R.id.etCvv, "");
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.cvv_not_valid), Ui.message());

        Ui.type(card, R.id.etCreditCardNumber, "");
        // With card number and cvv both empty the general missing-fields message wins over
        // cvv_not_valid.
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.sadot_lo_tkinim), Ui.message());
    }

    @Test
    public void fifthFailureAfterFourInvalidCardsLocksPaymentForAnHour() {
        View card = cardStage("346512", "5678");
        // Unlike the prepaid flow, the refused card passes stages 2 and 3; the server refuses it
        // only at confirmation.
        fillCard(card, "4580000000000001", "2028", "04", "123456782");
        Ui.click(card, R.id.btnContinue);
        View contact = app.screen(PaymentConfirmDetailsThirdStageFragment.class);
        Ui.type(contact, R.id.etPhoneNumber, "1234567");
        Ui.type(contact, R.id.etEmailAddress, "dana.levi@mail.example");
        Ui.click(contact, R.id.btnContinue);
        View confirm = app.screen(PaymentConfirmDetailsFourStageFragment.class);
        for (int i = 0; i < 4; i++) {
            Ui.click(confirm, R.id.btnContinue);
            assertEquals("פרטי כרטיס האשראי שגויים, נא לבדוק ולנסות שוב", Ui.message());
        }
        // Four refusals are allowed; the fifth gets the lock message instead.
        Ui.click(confirm, R.id.btnContinue);
        assertEquals(app.string(R.string.locked_payment_message), Ui.message());

        // Back at the start of the payment, the next try meets the lock.
        View first = app.screen(PaymentEnterDetailsFirstStageFragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "346512");
        Ui.type(first, R.id.etLast4Digits, "5678");
        Ui.click(first, R.id.btnContinue);
        assertEquals(app.string(R.string.locked_payment_message), Ui.message());

        // The lock was set an hour and a minute ago: it has run out.
        PreferencesUtils.setSharedPreferenceUserPaymentLock(app.activity, System.currentTimeMillis() - 61 * 60 * 1000);
        Ui.click(first, R.id.btnContinue);
        app.screen(PaymentConfirmDetailsSecondStageFragment.class);
    }

    /** Stage 1 typed and continued; returns stage 2 (the card form). */
    private View cardStage(String contract, String digits) {
        View first = app.screen(PaymentEnterDetailsFirstStageFragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, contract);
        Ui.type(first, R.id.etLast4Digits, digits);
        // Continue sends the debt check; stage 2 is waited for on the next line.
        Ui.click(first, R.id.btnContinue);
        return app.screen(PaymentConfirmDetailsSecondStageFragment.class);
    }

    /**
     * Year is picked before month, both from the card form's spinners; the cvv is always "123".
     */
    static void fillCard(View card, String number, String year, String month, String id) {
        Ui.type(card, R.id.etCreditCardNumber, number);
        Ui.pick(card, R.id.spExpirationYear, year);
        Ui.pick(card, R.id.spExpirationMonth, month);
        Ui.type(card, R.id.etCvv, "123");
        Ui.type(card, R.id.etCardHolderId, id);
    }
}
