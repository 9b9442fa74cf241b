/*
 * Covers the service applications reached from the service menu: the contract and meter check, the
 * e-mail invoice form, the general request form with purposes from the server, and the no-debt
 * approval. Each test restarts the server and opens the menu, and app.form types the default
 * contract and meter unless a test passes others. After every approve or continue click,
 * app.message() waits for the dialog, returns its text and presses OK. The helpers at the end fill
 * the contact and phone fields and read back the fields of the last application the server stored.
 */
package com.evtemex.electriccompany.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.RapidServiceLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Service login, e-mail invoice and general request / no-debt approval, against the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServiceApplicationsTest {

    /**
     * An address other than the one the default contract already gets its bill at, so the e-mail
     * invoice request counts as new.
     */
    private static final String WORK_MAIL = "dana@work.example";
    private Service app;

    @Before
    public void openServiceMenu() throws Exception {
        StandIns.restart();
        app = Service.open();
    }

    @Test
    public void serverChecksContractAndMeterBeforeTheFormOpens() {
        View login = app.login(R.id.serviceEmailBtn);
        Ui.type(login, R.id.edtContractNum, Service.CONTRACT);
        Ui.type(login, R.id.edtMeterNum, "7654321");
        Ui.click(login, R.id.btnContinue);
        // The server refuses a meter that does not match the contract and the login screen stays
        // open, so the next attempt retypes only the meter.
        assertEquals("מספר המונה אינו תואם את מספר חשבון החוזה", app.message());

        Ui.type(login, R.id.edtMeterNum, Service.METER);
        Ui.click(login, R.id.btnContinue);
        View form = app.applications();
        assertEquals(Service.CONTRACT, Ui.text(form, R.id.et_rapidService_contractNumber));
        assertEquals(Service.METER, Ui.text(form, R.id.etLast4DigitsOfCounter));
        assertEquals(app.string(R.string.join_with_mail), Ui.text(form, R.id.txvReceiptToMailTitle));
    }

    @Test
    public void emailInvoiceSendsAndShowsApplicationNumber() {
        View form = app.form(R.id.serviceEmailBtn);
        fillContact(form, WORK_MAIL);
        fillPhones(form);
        Ui.click(form, R.id.cbApprove);
        Ui.click(form, R.id.btnApprove);
        String shown = app.message();
        assertTrue(shown, shown.matches("החוזה צורף לשירות החשבון בדואר האלקטרוני\n"
                + app.string(R.string.mispar_pniya) + "\\d+"));
        assertPhonesSent();
        // Accepted: the form is cleared and a guest goes back.
        assertEquals("", Ui.text(form, R.id.etFirstName));
        // Returns only once the login screen is shown, which is what this line checks.
        app.screen(RapidServiceLoginFragment.class);
    }

    @Test
    public void emailInvoiceFieldChecksAndServerRefusal() {
        View form = app.form(R.id.serviceEmailBtn);
        Ui.click(form, R.id.btnApprove);
        assertEquals(app.string(R.string.sadot_lo_tkinim), app.message());
        // Besides the generic message, field errors appear on the name and on the supply phone.
        assertEquals(app.string(R.string.please_insert_private_and_last_name), Ui.error(form, R.id.etFirstName));
        assertEquals(app.string(R.string.please_insert_phone_number), Ui.error(form, R.id.etSupplayPhone));

        fillContact(form, WORK_MAIL);
        Ui.type(form, R.id.etEmailAddressConfirm, "dana@work.exampl");
        Ui.click(form, R.id.btnApprove);
        assertEquals(app.string(R.string.email_not_equal), app.message());

        Ui.type(form, R.id.etEmailAddressConfirm, WORK_MAIL);
        Ui.type(form, R.id.etCity, "קריית שמונה עילית מזרח");
        Ui.click(form, R.id.btnApprove);
        // The city typed above has 22 characters against a limit of 17; the expected text puts 17
        // in place of the 0 in the resource string.
        assertEquals(app.string(R.string.general_too_long).replace("0", "17"), app.message());

        Ui.type(form, R.id.etCity, "חיפה");
        Ui.click(form, R.id.btnApprove);
        assertEquals(app.string(R.string.please_accept_the_regulations), app.message());

        // The contract already gets its bill at this address.
        fillContact(form, "dana.levi@mail.example");
        // Ticked here for the first time, since fillContact does not touch it.
        Ui.click(form, R.id.cbApprove);
        Ui.click(form, R.id.btnApprove);
        assertEquals("החוזה כבר מצורף לשירות החשבון בדואר האלקטרוני", app.message());
    }

    @Test
    public void generalRequestSendsChosenPurposeFromServer() {
        View form = app.form(R.id.serviceAccountBtn);
        assertEquals(app.string(R.string.bills), Ui.text(form, R.id.txvReceiptToMailTitle));
        Spinner purposes = form.findViewById(R.id.sampleListView);
        // The purposes spinner is filled from the server: three entries, the first checked by its
        // text.
        assertEquals(3, purposes.getCount());
        assertEquals("בירור חשבון", purposes.getItemAtPosition(0));

        Ui.pick(form, R.id.sampleListView, "פריסת חוב לתשלומים");
        // Choosing a purpose changes the red note under the spinner to that purpose's text.
        assertEquals("הבקשה תיבדק ותשובה תישלח תוך 14 ימי עבודה", Ui.text(form, R.id.textView_red));
        fillContact(form, WORK_MAIL);
        Ui.type(form, R.id.etUserInfo, "");
        Ui.click(form, R.id.btnApprove);
        assertEquals(app.string(R.string.error_user_info), app.message());

        // 461 characters is one past the 460 limit that appears in the expected message.
        Ui.type(form, R.id.etUserInfo, "x".repeat(461));
        Ui.click(form, R.id.btnApprove);
        assertEquals(app.string(R.string.general_too_long).replace("0", "460"), app.message());

        // The ampersand checks that the request text reaches the server unchanged, as the last
        // assertion compares.
        String request = "אבקש לפרוס את החוב & הריבית לשלושה תשלומים";
        Ui.type(form, R.id.etUserInfo, request);
        fillPhones(form);
        Ui.click(form, R.id.btnApprove);
        String shown = app.message();
        assertTrue(shown, shown.matches("פנייתך התקבלה ותטופל בהקדם\n" + app.string(R.string.mispar_pniya) + "\\d+"));
        assertPhonesSent();
        assertEquals(request, lastApplication().get("text"));
    }

    @Test
    public void noDebtApprovalGoesToItsOwnService() {
        // A second contract and meter, because the default contract has unpaid bills and is
        // refused in the next test.
        View form = app.form(R.id.serviceApprovalsIecBtn, "346599", "23456801");
        assertEquals(app.string(R.string.approvals), Ui.text(form, R.id.txvReceiptToMailTitle));
        Ui.pick(form, R.id.sampleListView, "אישור צריכת חשמל שנתית");
        assertTrue(form.findViewById(R.id.etUserInfo).isShown());
        assertEquals("האישור יישלח לכתובת הדואר האלקטרוני שהוזנה", Ui.text(form, R.id.textView_red));

        Ui.pick(form, R.id.sampleListView, "אישור העדר חוב");
        // For the no-debt purpose the free-text field is hidden, and the application goes through
        // without it and without fillPhones.
        assertFalse(form.findViewById(R.id.etUserInfo).isShown());
        fillContact(form, WORK_MAIL);
        Ui.click(form, R.id.btnApprove);
        String shown = app.message();
        assertTrue(shown, shown.matches("אישור העדר חוב נשלח לדואר האלקטרוני\n" + app.string(R.string.mispar_pniya) + "\\d+"));
    }

    @Test
    public void noDebtApprovalRefusedWhileBillsAreUnpaid() {
        View form = app.form(R.id.serviceApprovalsIecBtn);
        Ui.pick(form, R.id.sampleListView, "אישור העדר חוב");
        fillContact(form, WORK_MAIL);
        Ui.click(form, R.id.btnApprove);
        assertEquals("קיים חוב בחוזה בסך 592.47 ש\"ח, לא ניתן להנפיק אישור העדר חוב", app.message());
        // A refused application leaves the form filled for another try.
        assertEquals("דנה", Ui.text(form, R.id.etFirstName));
    }

    /** A landline and a mobile number, each with its prefix. */
    private static void fillPhones(View form) {
        Ui.pick(form, R.id.spPhonePrefix, "02");
        // Must run after fillContact, which types 8123456 into this same field; in the other order
        // assertPhonesSent would not find 6789012.
        Ui.type(form, R.id.etSupplayPhone, "6789012");
        Ui.pick(form, R.id.spMobilePrefix, "054");
        Ui.type(form, R.id.etMobileNumber, "6543210");
    }

    /** The application the server got last has the mobile as its phone and the landline as its work phone. */
    private static void assertPhonesSent() {
        // The expected text joins the mobile pair first and the landline pair second, from the
        // prefixes and numbers fillPhones entered.
        Map<?, ?> sent = lastApplication();
        assertEquals("054 6543210, 02 6789012", sent.get("phonePrefix") + " " + sent.get("phone") + ", "
                + sent.get("workPhonePrefix") + " " + sent.get("workPhone"));
    }

    /** The fields of the application the server got last. */
    private static Map<?, ?> lastApplication() {
        // Takes the last element of the server's applications list; an empty list makes get(-1)
        // throw IndexOutOfBoundsException.
        List<?> applications = (List<?>) StandIns.services().data().get("applications");
        return (Map<?, ?>) ((Map<?, ?>) applications.get(applications.size() - 1)).get("fields");
    }

    /** The contact fields every application needs; the e-mail typed twice. */
    static void fillContact(View form, String email) {
        Ui.type(form, R.id.etFirstName, "דנה");
        Ui.type(form, R.id.etLastName, "לוי");
        Ui.type(form, R.id.etIdNumber, "123456782");
        Ui.type(form, R.id.etCity, "חיפה");
        // A supply phone with no prefix picked; fillPhones overwrites it in the tests that check
        // the phones sent.
        Ui.type(form, R.id.etSupplayPhone, "8123456");
        Ui.type(form, R.id.etEmailAddress, email);
        Ui.type(form, R.id.etEmailAddressConfirm, email);
    }
}
