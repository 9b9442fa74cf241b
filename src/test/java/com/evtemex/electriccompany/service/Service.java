package com.evtemex.electriccompany.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.RapidServiceFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceLoginFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;

import org.robolectric.Robolectric;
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
        Intent intent = new Intent().putExtra("selectedTab", RapidServiceMenuFragment.class.getName());
        Service s = new Service(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** Menu button, then the contract and meter check; returns the contract check's screen. */
    View login(int menuButton) {
        click(screen(RapidServiceMenuFragment.class), menuButton);
        return screen(RapidServiceLoginFragment.class);
    }

    /** The menu button and a contract check the server accepts; returns the applications screen once its purposes are in. */
    View form(int menuButton) {
        return form(menuButton, CONTRACT, METER);
    }

    View form(int menuButton, String contract, String meter) {
        View login = login(menuButton);
        type(login, R.id.edtContractNum, contract);
        type(login, R.id.edtMeterNum, meter);
        click(login, R.id.btnContinue);
        return applications();
    }

    /** The applications screen once its purposes are in. */
    View applications() {
        View form = screen(RapidServiceFragment.class);
        // The tab's title is set once the purposes are in.
        StandIns.waitUntil(() -> text(form, R.id.txvReceiptToMailTitle).length() > 0);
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
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static CharSequence error(View screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    /** Picks the spinner entry with this text. */
    static void pick(View screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(item)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the message dialog shown by the app once nothing is loading; OK closes it. */
    String message() {
        StandIns.waitUntil(() -> showing(true) != null && showing(false) == null);
        Dialog d = showing(true);
        String text = ((TextView) d.findViewById(R.id.tvError)).getText().toString();
        d.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idle();
        return text;
    }

    String string(int id) {
        return activity.getString(id);
    }
}
