package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.activity.SplashActivity;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps the shell tests share: starting screens the way the app starts them and reading what they show. */
final class Shell {

    private Shell() {
    }

    /** Starts the app as the launcher does and returns the dashboard the splash opens. */
    static DashboardActivity launch() {
        return launch(true);
    }

    /**
     * As launch(), optionally without waiting for the version check's flag (a failed remembered login
     * clears all preferences, so the flag may be cleared after it was stored).
     */
    static DashboardActivity launch(boolean awaitVersionCheck) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launcher);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash stays its minimum time and waits for the login round trip.
        StandIns.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        // The version check runs on its own thread; the dashboard reads what it stored.
        if (awaitVersionCheck) StandIns.waitUntil(() -> stored("versionUpgrade"));
        return (DashboardActivity) start(shadowOf(splash).getNextStartedActivity(), DashboardActivity.class);
    }

    static boolean stored(String key) {
        return PreferencesUtils.getSharedPreferencesBoolean(RuntimeEnvironment.getApplication(), key, true)
                == PreferencesUtils.getSharedPreferencesBoolean(RuntimeEnvironment.getApplication(), key, false);
    }

    /** Starts the activity an intent the app sent names, checking it is the expected one. */
    static Activity start(Intent intent, Class<? extends Activity> expected) {
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        Ui.idle();
        return activity;
    }

    static MainActivity main(Intent intent) {
        return (MainActivity) start(intent, MainActivity.class);
    }

    /** The screen in the host's content area. */
    static Fragment shown(FragmentActivity activity) {
        Ui.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    static List<String> menuTexts(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView1);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvSideMenu)).getText().toString());
        }
        return texts;
    }

    /** The texts of the side menu rows shown as selected, as the open menu lays them out (all on a tall screen). */
    static List<String> selectedMenuRows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView1);
        boolean closed = !list.isShown();
        if (closed) activity.findViewById(R.id.side_menu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvSideMenu);
            if (row.isSelected()) texts.add(row.getText().toString());
        }
        if (closed) activity.findViewById(R.id.side_menu).performClick();
        return texts;
    }

    /** The texts of the views shown in a view tree. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
