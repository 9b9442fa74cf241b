package com.evtemex.electriccompany.consumption;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;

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
        App app = new App(Ui.open(tab, args).get());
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
        Ui.logIn(zone, email, password, false);
        ListView contracts = zone.findViewById(R.id.lvContractsList);
        StandIns.waitUntil(() -> app.current() instanceof PersonalServiceSubMenuFragment
                || contracts.getAdapter() != null && contracts.getAdapter().getCount() > row + 1);
        if (!(app.current() instanceof PersonalServiceSubMenuFragment)) {
            contracts.getAdapter().getView(row, null, contracts).findViewById(R.id.llContractRow).performClick();
            idle();
        }
        View menu = app.screen(PersonalServiceSubMenuFragment.class);
        StandIns.waitUntil(() -> PersonalServiceSubMenuFragment.metersArr != null
                && ((TextView) menu.findViewById(R.id.mone)).getText().length() > 0
                && menu.findViewById(R.id.progressBar2).getVisibility() != View.VISIBLE);
        return app;
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** The view of the screen of this class in the content area, once it is shown. */
    View screen(Class<? extends Fragment> type) {
        return Ui.shown(activity, type);
    }

    /** Runs what the main looper has queued, and the next frame, so views are laid out as on a device. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
