package com.evtemex.electriccompany.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens as a user does: opens MainActivity, types, picks and clicks, reads what is shown. */
final class Screens {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private Screens(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** MainActivity as the dashboard starts it: on a tab, with the More sub-screen code when given. */
    static Screens open(String tab, int args) {
        Intent intent = new Intent().putExtra("selectedTab", tab);
        if (args != 0) intent.putExtra("args", args);
        Screens s = new Screens(Robolectric.buildActivity(MainActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** Signs in with Okta from the personal zone (ID, SMS code, first account) and waits for the contracts list. */
    static Screens oktaSignIn(String id) {
        Screens zone = open(PersonalZoneFragment.class.getName(), 0);
        type(zone.screen(PersonalZoneFragment.class), R.id.oktaIdNumberEditText, id);
        click(zone.screen(PersonalZoneFragment.class), R.id.button_continue);
        View sms = zone.screen(OktaSmsLoginFragment.class);
        type(sms, R.id.oktaSmsEditText, "123456");
        click(sms, R.id.button_continue);
        RecyclerView accounts = sms.findViewById(R.id.recyclerUserType);
        StandIns.waitUntil(() -> accounts.getChildCount() > 0);
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.oktaAccountItemBtn).performClick();
        click(sms, R.id.button_chose_user_type);
        StandIns.waitUntil(() -> {
            Fragment z = zone.activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return z instanceof PersonalZoneFragment && z.getView() != null
                    && z.getView().findViewById(R.id.llContracts).getVisibility() == View.VISIBLE;
        });
        return zone;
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

    /** Picks the spinner entry with this text. */
    static void pick(View screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object shown = spinner.getItemAtPosition(i);
            if (shown == null) shown = ((TextView) spinner.getAdapter().getView(i, null, spinner).findViewById(R.id.tvSpinner)).getText();
            if (String.valueOf(shown).equals(item)) {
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

    /** Text of the message dialog shown by the app; OK closes it. */
    String message() {
        StandIns.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvError) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tvError)).getText().toString();
        d.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    String string(int id) {
        return activity.getString(id);
    }
}
