package com.evtemex.electriccompany.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J24: the e-mail / SMS / fax notification services (EFSDisplay, EFSAction) of contract 346512. */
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
        assertEquals(app.string(R.string.efs_title), Service.text(form, R.id.txvReceiptToMailTitle));
        // The progress dialog is shared with the purposes download, which closes it early.
        StandIns.waitUntil(() -> shown(R.id.invoiceRegisteredIcon));
    }

    @Test
    public void showsSubscriptionsAndAddsOne() {
        assertTrue(shown(R.id.ElectricStopIcon));
        assertFalse(shown(R.id.failuresIcon));
        Service.click(form, R.id.efsNotifyOnInvoiceBtn);
        assertTrue(((CheckBox) form.findViewById(R.id.invoiceEmailCheckBox)).isChecked());
        assertEquals("dana.levi@mail.example", Service.text(form, R.id.invoiceEmailEditText));

        Service.click(form, R.id.buttonEFS);
        Service.click(form, R.id.efsNotifyOnFailuresBtn);
        Service.click(form, R.id.failuresSmsCheckBox);
        Service.type(form, R.id.failuresSmsEditText, "0521234567");
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals("ההרשמה לשירות בוצעה בהצלחה", app.message());

        assertTrue(shown(R.id.failuresIcon));
        assertTrue(((CheckBox) form.findViewById(R.id.failuresSmsCheckBox)).isChecked());
        assertEquals("0521234567", Service.text(form, R.id.failuresSmsEditText));
    }

    @Test
    public void changesAndRemovesSubscriptions() {
        Service.click(form, R.id.efsNotifyOneElectricStopBtn);
        assertEquals("0501234567", Service.text(form, R.id.electricStopSmsEditText));
        Service.click(form, R.id.electricStopEmailCheckBox);
        Service.type(form, R.id.electricStopEmailEditText, "dana@work.example");
        Service.click(form, R.id.electricStopApproveBtn);
        assertEquals("פרטי השירות עודכנו בהצלחה", app.message());
        assertEquals("dana@work.example", Service.text(form, R.id.electricStopEmailEditText));
        assertEquals("0501234567", Service.text(form, R.id.electricStopSmsEditText));

        Service.click(form, R.id.efsNotifyOnInvoiceBtn);
        Service.click(form, R.id.invoiceDeleteServiceCheckBox);
        Service.click(form, R.id.invoiceApproveBtn);
        assertEquals("ההרשמה לשירות בוטלה", app.message());
        assertFalse(shown(R.id.invoiceRegisteredIcon));
        assertTrue(shown(R.id.ElectricStopIcon));
    }

    @Test
    public void channelChecksAndServerRefusal() {
        Service.click(form, R.id.efsNotifyOnFailuresBtn);
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.efs_select_service_error), app.message());

        Service.click(form, R.id.failuresEmailCheckBox);
        Service.type(form, R.id.failuresEmailEditText, "dana@");
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.email_not_valid), app.message());

        Service.click(form, R.id.failuresEmailCheckBox);
        Service.click(form, R.id.failuresFaxCheckBox);
        Service.type(form, R.id.failuresFaxEditText, "04812345");
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.illegal_phone), app.message());

        Service.click(form, R.id.failuresSmsCheckBox);
        Service.type(form, R.id.failuresSmsEditText, "052123456");
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals(app.string(R.string.sadot_lo_tkinim), app.message());

        // Ten digits pass the app's check; the server wants a mobile number.
        Service.click(form, R.id.failuresFaxCheckBox);
        Service.type(form, R.id.failuresSmsEditText, "0481234567");
        Service.click(form, R.id.failuresApproveBtn);
        assertEquals("מספר הטלפון הנייד אינו תקין", app.message());
        assertFalse(shown(R.id.failuresIcon));
    }

    private boolean shown(int icon) {
        return form.findViewById(icon).getVisibility() == View.VISIBLE;
    }
}
