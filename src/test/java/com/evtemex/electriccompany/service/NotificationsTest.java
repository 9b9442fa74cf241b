/*
 * Tests the notification services screen of the default contract: its subscription icons, opening
 * a service's panel, and adding, changing or cancelling channels by e-mail, SMS or fax.
 * openNotifications restarts the server, opens the form from the service menu and waits for the
 * invoice icon. Each test therefore starts from the same subscriptions: invoice and ElectricStop
 * on, failures off. Every approve click is paired with one app.message() call, which closes the
 * dialog before the next step.
 */
package com.evtemex.electriccompany.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The e-mail / SMS / fax notification services (EFSDisplay, EFSAction) of contract 346512. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationsTest {

    private Service app;
    private View form;

    @Before
    public void openNotifications() throws Exception {
        StandIns.restart();
        app = Service.open();
        form = app.form(R.id.serviceComIecBtn);
        assertEquals(app.string(R.string.efs_title), Ui.text(form, R.id.txvReceiptToMailTitle));
        // The progress dialog is shared with the purposes download, which closes it early.
        StandIns.waitUntil(() -> shown(R.id.invoiceRegisteredIcon));
    }

    @Test
    public void showsSubscriptionsAndAddsOne() {
        assertTrue(shown(R.id.ElectricStopIcon));
        assertFalse(shown(R.id.failuresIcon));
        // Opening the invoice panel loads the existing subscription, so its e-mail box is ticked
        // and the address comes from the server.
        Ui.click(form, R.id.efsNotifyOnInvoiceBtn);
        assertTrue(((CheckBox) form.findViewById(R.id.invoiceEmailCheckBox)).isChecked());
        assertEquals("dana.levi@mail.example", Ui.text(form, R.id.invoiceEmailEditText));

        Ui.click(form, R.id.buttonEFS);
        Ui.click(form, R.id.efsNotifyOnFailuresBtn);
        Ui.click(form, R.id.failuresSmsCheckBox);
        Ui.type(form, R.id.failuresSmsEditText, "0521234567");
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals("ההרשמה לשירות בוצעה בהצלחה", app.message());

        // After the success message the screen shows the new subscription: the failures icon
        // appears and the panel keeps the channel and number just sent.
        assertTrue(shown(R.id.failuresIcon));
        assertTrue(((CheckBox) form.findViewById(R.id.failuresSmsCheckBox)).isChecked());
        assertEquals("0521234567", Ui.text(form, R.id.failuresSmsEditText));
    }

    @Test
    public void changesAndRemovesSubscriptions() {
        Ui.click(form, R.id.efsNotifyOneElectricStopBtn);
        // The SMS number is prefilled from the existing subscription; ticking e-mail adds a second
        // channel and keeps it.
        assertEquals("0501234567", Ui.text(form, R.id.electricStopSmsEditText));
        Ui.click(form, R.id.electricStopEmailCheckBox);
        Ui.type(form, R.id.electricStopEmailEditText, "dana@work.example");
        Ui.click(form, R.id.electricStopApproveBtn);
        assertEquals("פרטי השירות עודכנו בהצלחה", app.message());
        assertEquals("dana@work.example", Ui.text(form, R.id.electricStopEmailEditText));
        assertEquals("0501234567", Ui.text(form, R.id.electricStopSmsEditText));

        Ui.click(form, R.id.efsNotifyOnInvoiceBtn);
        Ui.click(form, R.id.invoiceDeleteServiceCheckBox);
        Ui.click(form, R.id.invoiceApproveBtn);
        assertEquals("ההרשמה לשירות בוטלה", app.message());
        // Cancelling the invoice service hides only its own icon; the ElectricStop subscription
        // changed above still shows.
        assertFalse(shown(R.id.invoiceRegisteredIcon));
        assertTrue(shown(R.id.ElectricStopIcon));
    }

    @Test
    public void channelChecksAndServerRefusal() {
        Ui.click(form, R.id.efsNotifyOnFailuresBtn);
        // No channel is ticked yet, so the app refuses before any request is sent.
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.efs_select_service_error), app.message());

        Ui.click(form, R.id.failuresEmailCheckBox);
        Ui.type(form, R.id.failuresEmailEditText, "dana@");
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.email_not_valid), app.message());

        // This second click unticks e-mail, leaving fax as the only ticked channel, with an
        // eight-digit number.
        Ui.click(form, R.id.failuresEmailCheckBox);
        Ui.click(form, R.id.failuresFaxCheckBox);
        Ui.type(form, R.id.failuresFaxEditText, "04812345");
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.illegal_phone), app.message());

        // The fax box stays ticked with its short number; adding a nine-digit SMS number now
        // brings the generic invalid-fields message.
        Ui.click(form, R.id.failuresSmsCheckBox);
        Ui.type(form, R.id.failuresSmsEditText, "052123456");
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.sadot_lo_tkinim), app.message());

        // Ten digits pass the app's check; the server wants a mobile number.
        Ui.click(form, R.id.failuresFaxCheckBox);
        // Unticking fax just above leaves SMS as the only channel.
        Ui.type(form, R.id.failuresSmsEditText, "0481234567");
        Ui.click(form, R.id.failuresApproveBtn);
        assertEquals("מספר הטלפון הנייד אינו תקין", app.message());
        assertFalse(shown(R.id.failuresIcon));
    }

    /**
     * Reads the view's own visibility flag, unlike View.isShown, which also needs every parent to
     * be visible.
     */
    private boolean shown(int icon) {
        return form.findViewById(icon).getVisibility() == View.VISIBLE;
    }
}
