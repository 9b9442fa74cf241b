package com.evtemex.electriccompany.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The personal zone as a user drives it: its screens, fields, buttons and message dialogs. */
final class Screens {

    final MainActivity activity;

    /** Opens the app's main screen on the personal-zone tab, as the dashboard tile does. */
    Screens() {
        Intent intent = new Intent().putExtra("selectedTab", PersonalZoneFragment.class.getName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIns.waitUntil(() -> shown() instanceof PersonalZoneFragment);
    }

    /** The fragment shown in the tab content area. */
    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Waits until a fragment of this type is shown with its view, and returns that view. */
    View screen(Class<? extends Fragment> type) {
        StandIns.waitUntil(() -> type.isInstance(shown()) && shown().getView() != null);
        return shown().getView();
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

    /** Types the e-mail and password into the personal zone's login form and taps "login". */
    View logIn(String email, String password, boolean rememberMe) {
        View zone = screen(PersonalZoneFragment.class);
        type(zone, R.id.etUserNamee, email);
        type(zone, R.id.etPasswordd, password);
        if (rememberMe) zone.findViewById(R.id.cbRememberMe).performClick();
        zone.findViewById(R.id.button_login).performClick();
        return zone;
    }

    /** The text of the app's message dialog once one is showing; OK closes it. */
    String message() {
        StandIns.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvError) != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tvError)).getText().toString();
        dialog.findViewById(R.id.btnOk).performClick();
        StandIns.waitUntil(() -> !dialog.isShowing());
        return text;
    }
}
