/*
 * Buys prepaid meter credit by opening MainActivity on MoreFragment with code 6: stage 1 takes
 * contract and amount, stage 2 shows the simulation, stage 3 the card form and stage 4 the
 * receipt. Each test restarts the StandIns servers first, so the payment lock and recorded
 * purchases start clear. simulate and fillCard carry the shared steps; fillCard reuses
 * PayBillTest.fillCard and adds the phone and email this flow asks for. Other tests check the
 * amount and contract messages, the expired-card message, the lock after repeated refusals, and
 * that oktaSignIn still works after a purchase.
 */
package com.evtemex.electriccompany.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage1Fragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage2Fragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage3Fragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage4Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.webview.ShadowFetchingWebView;

/** Prepaid meter credit, simulation then purchase, against the web services stand-in; amount checks and the payment lock. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MatamPurchaseTest {

    /**
     * Replaced for each test by openMatam.
     */
    private Screens app;

    @Before
    public void openMatam() throws Exception {
        // The restart must come before the open, so the lock set by an earlier test's refusals is
        // gone.
        StandIns.restart();
        app = Screens.open(MoreFragment.class.getName(), 6);
    }

    @Test
    public void simulatesThenBuysAndShowsTheIssuedCode() {
        View sim = simulate("498120", "200");
        // 200 less the 50 (a quarter) offset against the meter's debt buys 150 / 0.6402 kWh.
        assertEquals("234.3 " + app.string(R.string.kw), Ui.text(sim, R.id.tvMatamKwhDetails));
        assertEquals("150 " + app.string(R.string.nis_short), Ui.text(sim, R.id.tvMatamNetPaymentDetails));
        assertEquals("50 " + app.string(R.string.nis_short), Ui.text(sim, R.id.tvMatamOffsetPaymentDetails));
        assertEquals("200 " + app.string(R.string.nis_short), Ui.text(sim, R.id.tvMatamPurchaseAmountDetails));
        // Continue from the simulation leads to the card form (stage 3).
        Ui.click(sim, R.id.btnContinue);

        View card = app.screen(MatamPaymentDetailsStage3Fragment.class);
        fillCard(card, PayBillTest.CARD, "2028");
        Ui.click(card, R.id.btnContinue);

        View receipt = app.screen(MatamPaymentDetailsStage4Fragment.class);
        // The code and invoice number are issued by the server per purchase, so only their form is
        // checked.
        assertTrue(Ui.text(receipt, R.id.tvMatamCode).matches("\\d{20}"));
        assertTrue(Ui.text(receipt, R.id.tvMatamInvoiceNumberDetails).matches("\\d+"));
        // Shown without a unit here, unlike stage 2.
        assertEquals("234.3", Ui.text(receipt, R.id.tvMatamKwhDetails));
        assertTrue(Ui.text(receipt, R.id.tvMatamCreditCardNumberDetailsFull).endsWith(" 0000"));
        // The row's accessibility text is the label followed by the card's last four digits.
        assertEquals(app.string(R.string.matam_credit_card_number_details) + "0000",
                receipt.findViewById(R.id.dummyLayout9).getContentDescription().toString());
        // Month and year as fillCard picked them.
        assertEquals("04/2028", Ui.text(receipt, R.id.tvMatamCreditCardDateDetails));
        // Only seven digits are typed; the shown number also carries a prefix that fillCard does
        // not pick.
        assertEquals("0501234567", Ui.text(receipt, R.id.tvMatamPhoneNumberDetails));

        // Leaving the app on the receipt: its state is saved and handed to the system.
        Bundle state = new Bundle();
        // Pausing and saving into a Bundle, then writing it to a Parcel, throws if the receipt's
        // saved state holds anything that cannot be parcelled.
        app.controller.pause().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.recycle();
    }

    @Test
    @Config(shadows = ShadowFetchingWebView.class)
    public void oktaSignInStillWorksAfterAPurchase() {
        // The same purchase as the first test, run only to reach the receipt before signing in.
        Ui.click(simulate("498120", "200"), R.id.btnContinue);
        View card = app.screen(MatamPaymentDetailsStage3Fragment.class);
        fillCard(card, PayBillTest.CARD, "2028");
        Ui.click(card, R.id.btnContinue);
        app.screen(MatamPaymentDetailsStage4Fragment.class);

        Screens.oktaSignIn("123456782");
    }

    @Test
    public void amountAndContractAreChecked() {
        View first = app.screen(MatamPaymentDetailsStage1Fragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "498120");
        Ui.type(first, R.id.etPaymentAmount, "5");
        Ui.click(first, R.id.btnContinue);
        // Five is refused with the app's own message; ten gets the server's range message.
        assertEquals(app.string(R.string.matam_payment_amount_error_message), Ui.message());

        Ui.type(first, R.id.etPaymentAmount, "10");
        Ui.click(first, R.id.btnContinue);
        assertEquals("סכום הרכישה חייב להיות בין 20 ל-5000 ש\"ח", Ui.message());

        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, "346512");
        Ui.type(first, R.id.etPaymentAmount, "100");
        Ui.click(first, R.id.btnContinue);
        // Contract 346512 exists (PayBillTest pays its bill) but is not a prepaid-meter contract.
        assertEquals("החוזה אינו חוזה של מונה בתשלום מראש", Ui.message());
    }

    @Test
    public void expiredCardIsRefusedAndInvalidCardsLockPurchases() {
        Ui.click(simulate("498120", "200"), R.id.btnContinue);
        View card = app.screen(MatamPaymentDetailsStage3Fragment.class);
        fillCard(card, PayBillTest.CARD, "2026");
        // The month re-picked after fillCard makes the card expired, and the card form refuses it.
        Ui.pick(card, R.id.spExpirationMonth, "11");
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.error_messege_cradit_card_not_valid), Ui.message());

        // A number differing only in its last digit, which the server refuses as wrong card
        // details.
        fillCard(card, "4580000000000001", "2028");
        for (int i = 0; i < 4; i++) {
            Ui.click(card, R.id.btnContinue);
            assertEquals("פרטי כרטיס האשראי שגויים, נא לבדוק ולנסות שוב", Ui.message());
        }
        // The fifth attempt is answered with the lock message instead.
        Ui.click(card, R.id.btnContinue);
        assertEquals(app.string(R.string.locked_payment_message), Ui.message());

        // The lock outlives the flow: stage 1 is blocked too.
        View first = app.screen(MatamPaymentDetailsStage1Fragment.class);
        Ui.click(first, R.id.btnContinue);
        assertEquals(app.string(R.string.locked_payment_message), Ui.message());
    }

    /** Stage 1 typed and continued; returns stage 2 (the simulation). */
    private View simulate(String contract, String amount) {
        View first = app.screen(MatamPaymentDetailsStage1Fragment.class);
        Ui.type(first, R.id.et_paymentEnterDetailsFirst_contractNumber, contract);
        Ui.type(first, R.id.etPaymentAmount, amount);
        Ui.click(first, R.id.btnContinue);
        return app.screen(MatamPaymentDetailsStage2Fragment.class);
    }

    /**
     * Month "04" and holder id "345678908" are fixed; only number and year vary per test.
     */
    private static void fillCard(View card, String number, String year) {
        PayBillTest.fillCard(card, number, year, "04", "345678908");
        Ui.type(card, R.id.etPhoneNumber, "1234567");
        Ui.type(card, R.id.etEmailAddress, "rina.katz@mail.example");
    }
}
