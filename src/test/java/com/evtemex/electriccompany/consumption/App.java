package com.evtemex.electriccompany.consumption;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the app as its user does: MainActivity on a tab, typing, tapping, reading what shows. */
final class App {

    static final String EMAIL = "dana.levi@mail.example";
    static final String PASSWORD = "Dana1234";

    final MainActivity activity;

    private App(MainActivity activity) {
        this.activity = activity;
    }

    /** MainActivity as the dashboard starts it: on a tab, with the More sub-screen code when given. */
    static App open(String tab, int args) {
        Intent intent = new Intent().putExtra("selectedTab", tab);
        if (args != 0) intent.putExtra("args", args);
        App app = new App(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        idle();
        return app;
    }

    /** Logs in by e-mail in the personal zone and opens the contract sub-menu of the contract at this row. */
    static App contractMenu(int row) {
        return contractMenu(EMAIL, PASSWORD, row);
    }

    /** The same for another user; a user with one contract is taken to its sub-menu by the app itself. */
    static App contractMenu(String email, String password, int row) {
        App app = open(PersonalZoneFragment.class.getName(), 0);
        View zone = app.screen(PersonalZoneFragment.class);
        type(zone, R.id.etUserNamee, email);
        type(zone, R.id.etPasswordd, password);
        click(zone, R.id.button_login);
        ListView contracts = zone.findViewById(R.id.lvContractsList);
        StandIns.waitUntil(() -> app.current() instanceof PersonalServiceSubMenuFragment
                || contracts.getAdapter() != null && contracts.getAdapter().getCount() > row + 1);
        if (!(app.current() instanceof PersonalServiceSubMenuFragment)) {
            contracts.getAdapter().getView(row, null, contracts).findViewById(R.id.llContractRow).performClick();
            idle();
        }
        View menu = app.shown(PersonalServiceSubMenuFragment.class);
        StandIns.waitUntil(() -> PersonalServiceSubMenuFragment.metersArr != null
                && ((TextView) menu.findViewById(R.id.mone)).getText().length() > 0
                && menu.findViewById(R.id.progressBar2).getVisibility() != View.VISIBLE);
        return app;
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The view of the screen of this class in the content area, once it is shown. */
    View shown(Class<? extends Fragment> type) {
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    View screen(Class<? extends Fragment> type) {
        return shown(type);
    }

    /** Runs what the main looper has queued, and the next frame, so views are laid out as on a device. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the spinner entry with this text. */
    static void pick(View screen, int id, String item) {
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
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Text of the app's message dialog, once one shows; OK closes it. */
    String message() {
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

    /** The activity the app started last, created as the system would. */
    <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getName() + " but got " + next);
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    String string(int id) {
        return activity.getString(id);
    }
}
