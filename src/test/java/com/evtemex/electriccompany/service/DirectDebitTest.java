/*
 * Exercises the direct debit form reached from the service menu, by card and by bank, from the
 * app's own field checks to the server's answers. Each test starts with a restarted server, the
 * form opened with the default contract and meter, and the payer's details filled. Each approve
 * click is followed by one app.message() call, which waits for the message dialog, returns its
 * text and presses OK, so the form is free for the next attempt.
 */
package com.evtemex.electriccompany.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.data.BankDetails;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Direct debit by card and by bank from the service menu, against the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DirectDebitTest {

    /**
     * Labels passed to Ui.pick on directDebitSpinner to choose the card route or the bank route.
     */
    private static final String CARD = "הוראת קבע בכרטיס אשראי";
    private static final String BANK = "הוראת קבע בחשבון בנק";
    private Service app;
    private View form;

    @Before
    public void openDirectDebit() throws Exception {
        StandIns.restart();
        app = Service.open();
        form = app.form(R.id.serviceDirectDebitBtn);
        // The shared title view shows the direct debit title, which confirms this menu button
        // opened this form and not another service.
        assertEquals(app.string(R.string.service_by_direct_debit), Ui.text(form, R.id.txvReceiptToMailTitle));
        // Filled once here for all three tests, so each test fills only its own route's fields.
        fillPayer();
    }

    @Test
    public void cardStandingOrderSendsAndShowsApplicationNumber() {
        Ui.pick(form, R.id.directDebitSpinner, CARD);
        assertTrue(form.findViewById(R.id.creditCardLayout).isShown());
        fillCard("4580000000000000");
        Ui.click(form, R.id.btnApproveDirectDebit);
        String shown = app.message();
        assertTrue(shown, shown.matches("הבקשה להצטרפות להוראת קבע בכרטיס אשראי התקבלה\n"
                + app.string(R.string.mispar_pniya) + "\\d+"));
    }

    @Test
    public void cardFieldChecksAndServerRefusal() {
        Ui.pick(form, R.id.directDebitSpinner, CARD);
        // With no card fields typed, the app gives the generic invalid-fields message and marks
        // the card number field itself.
        Ui.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.sadot_lo_tkinim), app.message());
        assertEquals(app.string(R.string.please_insert_credit_card_number), Ui.error(form, R.id.directCreditCardNumber));

        fillCard("4580000000000000");
        // Picking the year and month prompt entries undoes the 2028/04 that fillCard just chose,
        // so only the expiry is wrong.
        Ui.pick(form, R.id.spExpirationYear, "שנה");
        Ui.pick(form, R.id.spExpirationMonth, "חודש");
        Ui.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.card_month_year_not_valid), app.message());

        // fillCard picks 2028/04 again, so this attempt passes the app's checks and reaches the
        // server, which refuses this number but accepted the one ending in 0.
        fillCard("4580000000000001");
        Ui.click(form, R.id.btnApproveDirectDebit);
        assertEquals("פרטי כרטיס האשראי שגויים, נא לבדוק ולנסות שוב", app.message());
    }

    @Test
    public void bankStandingOrderNeedsAChosenBank() {
        Spinner banks = form.findViewById(R.id.spBank);
        List<BankDetails> list = ElectricApplication.getInstance().getBankDetailsList();
        // The spinner holds exactly the application's bank list, with the prompt as its first
        // entry, so typing the other bank fields still leaves no bank chosen.
        assertEquals(list.size(), banks.getCount());
        assertEquals("בחר", String.valueOf(banks.getItemAtPosition(0)));

        Ui.pick(form, R.id.directDebitSpinner, BANK);
        assertTrue(form.findViewById(R.id.bankLayout).isShown());
        Ui.type(form, R.id.idBankOwner, "123456782");
        Ui.type(form, R.id.etBankBranchNumber, "912");
        Ui.type(form, R.id.etBankAccountNumber, "123456");
        Ui.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.bank_not_selected), app.message());

        // This ID differs from the accepted 123456782 only in its last digit; with a bank now
        // picked, the app refuses the ID instead.
        Ui.type(form, R.id.idBankOwner, "123456789");
        Ui.pick(form, R.id.spBank, "לאומי");
        Ui.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.id_not_valid), app.message());

        Ui.type(form, R.id.idBankOwner, "123456782");
        Ui.click(form, R.id.btnApproveDirectDebit);
        String shown = app.message();
        assertTrue(shown, shown.matches("הבקשה להצטרפות להוראת קבע בבנק התקבלה\n"
                + app.string(R.string.mispar_pniya) + "\\d+"));
    }

    /** The payer's details both routes send. */
    private void fillPayer() {
        Ui.type(form, R.id.etCardFirstName, "דנה");
        Ui.type(form, R.id.etCardLastName, "לוי");
        Ui.type(form, R.id.etCardCity, "חיפה");
        Ui.type(form, R.id.etCardIdNumber, "123456782");
        Ui.pick(form, R.id.spCardMobilePrefix, "052");
        Ui.type(form, R.id.etCardMobileNumber, "1234567");
        Ui.type(form, R.id.etCardEmailAddress, "dana.levi@mail.example");
    }

    /**
     * Only the card number varies between calls; calling it again also resets any expiry spinner
     * changed in between.
     */
    private void fillCard(String number) {
        Ui.type(form, R.id.directCreditCardNumber, number);
        Ui.type(form, R.id.idDirectCreditCardNumber, "123456782");
        Ui.type(form, R.id.etCardHolderFirstName, "דנה");
        Ui.type(form, R.id.etCardHolderLastName, "לוי");
        Ui.pick(form, R.id.spExpirationYear, "2028");
        Ui.pick(form, R.id.spExpirationMonth, "04");
        Ui.type(form, R.id.etCvvCardHolder, "123");
    }
}
