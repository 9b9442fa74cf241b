package com.evtemex.electriccompany.service;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.RapidServiceFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceLoginFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;

import org.robolectric.shadows.ShadowDialog;

/** Drives the service applications as a user does: the service tab, a menu button, the contract check, the forms. */
final class Service {

    static final String CONTRACT = "346512";
    static final String METER = "23456789";

    final MainActivity activity;

    private Service(MainActivity activity) {
        this.activity = activity;
    }

    /** MainActivity as the dashboard's service tile starts it: on the service menu. */
    static Service open() {
        return new Service(Ui.open(RapidServiceMenuFragment.class.getName(), 0).get());
    }

    /** Menu button, then the contract and meter check; returns the contract check's screen. */
    View login(int menuButton) {
        Ui.click(screen(RapidServiceMenuFragment.class), menuButton);
        return screen(RapidServiceLoginFragment.class);
    }

    /** The menu button and a contract check the server accepts; returns the applications screen once its purposes are in. */
    View form(int menuButton) {
        return form(menuButton, CONTRACT, METER);
    }

    View form(int menuButton, String contract, String meter) {
        View login = login(menuButton);
        Ui.type(login, R.id.edtContractNum, contract);
        Ui.type(login, R.id.edtMeterNum, meter);
        Ui.click(login, R.id.btnContinue);
        return applications();
    }

    /** The applications screen once its purposes are in. */
    View applications() {
        View form = screen(RapidServiceFragment.class);
        // The tab's title is set once the purposes are in.
        StandIns.waitUntil(() -> Ui.text(form, R.id.txvReceiptToMailTitle).length() > 0);
        idle();
        return form;
    }

    /** Waits until no progress dialog is showing. */
    static void idle() {
        StandIns.waitUntil(() -> showing(false) == null);
    }

    /** A showing dialog with (or without) the message view. */
    private static Dialog showing(boolean message) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (d.findViewById(R.id.tvError) != null) == message) found = d;
        }
        return found;
    }

    /** The view of the screen shown under the class's tag, once it is shown. */
    View screen(Class<? extends Fragment> type) {
        return Ui.screen(activity, type);
    }

    /** Text of the message dialog shown by the app once nothing is loading; OK closes it. */
    String message() {
        StandIns.waitUntil(() -> showing(true) != null && showing(false) == null);
        Dialog d = showing(true);
        String text = ((TextView) d.findViewById(R.id.tvError)).getText().toString();
        d.findViewById(R.id.btnOk).performClick();
        Ui.idle();
        idle();
        return text;
    }

    String string(int id) {
        return activity.getString(id);
    }
}
