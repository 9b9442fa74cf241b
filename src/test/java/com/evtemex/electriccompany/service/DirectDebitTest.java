package com.evtemex.electriccompany.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.data.BankDetails;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J23: direct debit by card and by bank from the service menu, against the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DirectDebitTest {

    private static final String CARD = "הוראת קבע בכרטיס אשראי";
    private static final String BANK = "הוראת קבע בחשבון בנק";
    private Service app;
    private View form;

    @Before
    public void openDirectDebit() throws Exception {
        StandIns.restart();
        app = Service.open();
        form = app.form(R.id.serviceDirectDebitBtn);
        assertEquals(app.string(R.string.service_by_direct_debit), Service.text(form, R.id.txvReceiptToMailTitle));
        fillPayer();
    }

    @Test
    public void cardStandingOrderSendsAndShowsApplicationNumber() {
        Service.pick(form, R.id.directDebitSpinner, CARD);
        assertTrue(form.findViewById(R.id.creditCardLayout).isShown());
        fillCard("4580000000000000");
        Service.click(form, R.id.btnApproveDirectDebit);
        String shown = app.message();
        assertTrue(shown, shown.matches("הבקשה להצטרפות להוראת קבע בכרטיס אשראי התקבלה\n"
                + app.string(R.string.mispar_pniya) + "\\d+"));
    }

    @Test
    public void cardFieldChecksAndServerRefusal() {
        Service.pick(form, R.id.directDebitSpinner, CARD);
        Service.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.sadot_lo_tkinim), app.message());
        assertEquals(app.string(R.string.please_insert_credit_card_number), Service.error(form, R.id.directCreditCardNumber));

        fillCard("4580000000000000");
        Service.pick(form, R.id.spExpirationYear, "שנה");
        Service.pick(form, R.id.spExpirationMonth, "חודש");
        Service.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.card_month_year_not_valid), app.message());

        fillCard("4580000000000001");
        Service.click(form, R.id.btnApproveDirectDebit);
        assertEquals("פרטי כרטיס האשראי שגויים, נא לבדוק ולנסות שוב", app.message());
    }

    @Test
    public void bankStandingOrderNeedsAChosenBank() {
        Spinner banks = form.findViewById(R.id.spBank);
        List<BankDetails> list = ElectricApplication.getInstance().getBankDetailsList();
        assertEquals(list.size(), banks.getCount());
        assertEquals("בחר", String.valueOf(banks.getItemAtPosition(0)));

        Service.pick(form, R.id.directDebitSpinner, BANK);
        assertTrue(form.findViewById(R.id.bankLayout).isShown());
        Service.type(form, R.id.idBankOwner, "123456782");
        Service.type(form, R.id.etBankBranchNumber, "912");
        Service.type(form, R.id.etBankAccountNumber, "123456");
        Service.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.bank_not_selected), app.message());

        Service.type(form, R.id.idBankOwner, "123456789");
        Service.pick(form, R.id.spBank, "לאומי");
        Service.click(form, R.id.btnApproveDirectDebit);
        assertEquals(app.string(R.string.id_not_valid), app.message());

        Service.type(form, R.id.idBankOwner, "123456782");
        Service.click(form, R.id.btnApproveDirectDebit);
        String shown = app.message();
        assertTrue(shown, shown.matches("הבקשה להצטרפות להוראת קבע בבנק התקבלה\n"
                + app.string(R.string.mispar_pniya) + "\\d+"));
    }

    /** The payer's details both routes send. */
    private void fillPayer() {
        Service.type(form, R.id.etCardFirstName, "דנה");
        Service.type(form, R.id.etCardLastName, "לוי");
        Service.type(form, R.id.etCardCity, "חיפה");
        Service.type(form, R.id.etCardIdNumber, "123456782");
        Service.pick(form, R.id.spCardMobilePrefix, "052");
        Service.type(form, R.id.etCardMobileNumber, "1234567");
        Service.type(form, R.id.etCardEmailAddress, "dana.levi@mail.example");
    }

    private void fillCard(String number) {
        Service.type(form, R.id.directCreditCardNumber, number);
        Service.type(form, R.id.idDirectCreditCardNumber, "123456782");
        Service.type(form, R.id.etCardHolderFirstName, "דנה");
        Service.type(form, R.id.etCardHolderLastName, "לוי");
        Service.pick(form, R.id.spExpirationYear, "2028");
        Service.pick(form, R.id.spExpirationMonth, "04");
        Service.type(form, R.id.etCvvCardHolder, "123");
    }
}
