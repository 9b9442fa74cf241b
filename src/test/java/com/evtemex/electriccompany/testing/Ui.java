package com.evtemex.electriccompany.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps the tests share, taken as a user takes them: opening a tab, typing, tapping, picking, reading. */
public final class Ui {

    private Ui() {
    }

    /** MainActivity as the dashboard starts it: on a tab, with the More sub-screen code when given. */
    public static ActivityController<MainActivity> open(String tab, int args) {
        Intent intent = new Intent().putExtra("selectedTab", tab);
        if (args != 0) intent.putExtra("args", args);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the screen of this class in the content area, once it is shown. */
    public static View shown(MainActivity activity, Class<? extends Fragment> type) {
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    /** The view of the screen shown under the class's tag, once it is shown. */
    public static View screen(MainActivity activity, Class<? extends Fragment> type) {
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static CharSequence error(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    public static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Picks the spinner entry with this text (the item's, or else its row's first text). */
    public static void pick(View screen, int id, String item) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            Object shown = spinner.getItemAtPosition(i) != null ? spinner.getItemAtPosition(i)
                    : firstText(spinner.getAdapter().getView(i, null, spinner));
            if (String.valueOf(shown).equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Text of the app's message dialog, once one shows; OK closes it. */
    public static String message() {
        StandIns.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvError) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.tvError)).getText().toString();
        d.findViewById(R.id.btnOk).performClick();
        idle();
        return text;
    }

    /** Types the e-mail and password into the personal zone's login form and taps "login". */
    public static void logIn(View zone, String email, String password, boolean rememberMe) {
        type(zone, R.id.etUserNamee, email);
        type(zone, R.id.etPasswordd, password);
        if (rememberMe) zone.findViewById(R.id.cbRememberMe).performClick();
        click(zone, R.id.button_login);
    }

    /** Opens the side menu and taps the row with this text. */
    public static void tapMenu(MainActivity activity, int text) {
        ListView list = activity.findViewById(R.id.listView1);
        activity.findViewById(R.id.side_menu).performClick();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tvSideMenu)).getText().toString().equals(activity.getString(text))) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + activity.getString(text));
    }

    /** The showing dialog that holds this view, once one shows. */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        StandIns.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types the Okta ID into the personal zone and taps "continue". */
    public static void oktaId(MainActivity activity, String id) {
        View zone = activity.getSupportFragmentManager().findFragmentByTag(PersonalZoneFragment.class.getName()).getView();
        type(zone, R.id.oktaIdNumberEditText, id);
        zone.findViewById(R.id.button_continue).performClick();
    }

    /** Types the ID, continues and returns the SMS code screen once it is shown. */
    public static View oktaSms(MainActivity activity, String id) {
        oktaId(activity, id);
        String tag = OktaSmsLoginFragment.class.getName();
        StandIns.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Okta sign-in: ID, SMS code, then the account in this row of the chooser; returns once the contracts are listed. */
    public static void oktaLogIn(MainActivity activity, String id, String code, int row) {
        View sms = oktaSms(activity, id);
        type(sms, R.id.oktaSmsEditText, code);
        sms.findViewById(R.id.button_continue).performClick();
        RecyclerView accounts = sms.findViewById(R.id.recyclerUserType);
        StandIns.waitUntil(() -> accounts.getChildCount() > 1);
        accounts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.oktaAccountItemBtn).performClick();
        sms.findViewById(R.id.button_chose_user_type).performClick();
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return f instanceof PersonalZoneFragment && f.getView() != null && f.getView().findViewById(R.id.llContracts).isShown();
        });
    }
}
