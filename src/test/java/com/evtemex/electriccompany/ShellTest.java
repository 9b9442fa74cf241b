/*
 * Checks with Robolectric that both entry points, MainActivity and the launcher's SplashActivity,
 * run on MainApplication. The first test turns right-to-left on, builds MainActivity, and then
 * checks three things: both right-to-left flags are off again, the theme is SplashScreen, and the
 * shared OkHttp client has a 30000 ms connect timeout. The second test resolves the package's
 * launch intent and checks that it targets SplashActivity. It then checks that the activity's
 * Application is the very object ElectricApplication.getInstance returns.
 */
package com.evtemex.electriccompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evtemex.electriccompany.ui.activity.SplashActivity;
import com.evtemex.electriccompany.utils.global.ElectricApplication;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.react.modules.network.OkHttpClientProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native launcher and the React Native shell start on the one Application. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void reactShellStartsOnMainApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // Both flags are set on first, so the two assertFalse checks below pass only if the
        // activity's start-up switches them off again.
        I18nUtil.getInstance().allowRTL(app, true);
        I18nUtil.getInstance().forceRTL(app, true);

        // setup() drives the activity through create, start and resume, so all start-up code has
        // run before anything is asserted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        // ActivityStartup.register gave the activity the splash theme before it was created.
        assertEquals(R.style.SplashScreen, activity.getThemeResId());
        assertFalse(I18nUtil.getInstance().isRTLAllowed(activity));
        assertFalse(I18nUtil.getInstance().isRTLForced(activity));
        // HttpClientFactory's 30 s timeout, not OkHttp's 10 s default.
        assertEquals(30000, OkHttpClientProvider.getOkHttpClient().connectTimeoutMillis());
    }

    @Test
    public void nativeLauncherStartsOnTheSameApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // Building with the resolved launch intent gives SplashActivity the same Intent a launcher
        // tap would deliver.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertTrue(splash.getApplication() instanceof MainApplication);
        // assertSame checks identity, not just type: the launcher path and the singleton must
        // share one Application object.
        assertSame(splash.getApplication(), ElectricApplication.getInstance());
    }
}
