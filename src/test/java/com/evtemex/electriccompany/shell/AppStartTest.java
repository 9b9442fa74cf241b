/*
 * Starts the app through Shell.launch() and checks where it ends up: a live dashboard showing the
 * payment row text, no upgrade flag, a logged-out session and no contracts held by the
 * application. The launch test also prints the dashboard's visible texts and its login and upgrade
 * state to standard output. StandIns.restart() runs once before the class's tests. The second test
 * backs out of the splash, tears it down and then advances the clock, checking that nothing is
 * started afterwards.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.SplashActivity;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The start of the app, and the program's start command: the launcher's splash, its version
 * check, then the dashboard, whose texts it prints. SplashLoginTest covers the splash's login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStartTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.restart();
    }

    @Test
    public void launcherShowsSplashThenDashboard() {
        // Shell.launch returns the dashboard that the launcher's splash led to.
        DashboardActivity dashboard = Shell.launch();

        List<String> shown = Shell.visibleTexts(dashboard.getWindow().getDecorView());
        System.out.println("The app started. Its first screen, the dashboard, shows:");
        for (String text : shown) System.out.println("  " + text);
        // The state is printed before the assertions, so the output appears even when one of them
        // fails.
        System.out.println("Logged in: " + (PreferencesUtils.isUserLogin(dashboard) ? "yes" : "no")
                + "; upgrade offered: " + (PreferencesUtils.getSharedPreferencesBoolean(dashboard, "versionUpgrade", false) ? "yes" : "no"));

        assertFalse(dashboard.isFinishing());
        assertTrue(shown.contains(dashboard.getString(R.string.SlideItem3)));
        // The server's version (8.6) is not newer than the app's.
        assertFalse(PreferencesUtils.getSharedPreferencesBoolean(dashboard, "versionUpgrade", true));
        // Nobody was remembered: the session starts logged out.
        assertFalse(PreferencesUtils.isUserLogin(dashboard));
        assertNull(ElectricApplication.getInstance().getContractsList());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        // setup() takes the splash through create, start and resume, so any delayed navigation it
        // schedules is already pending.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Destroying before idling means any navigation posted earlier would run only after the
        // splash is gone, which is what this test rules out.
        splash.pause().stop().destroy();
        // Three seconds of main-looper time run any delayed posts; a null next intent then shows
        // none of them started an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
