/*
 * Starts each activity of the app's package under Robolectric on SDK 35. The launcher is found
 * through the package manager and opened first, then the rest by class name with the extras or
 * link intentFor adds. open drives each one through its lifecycle and the main looper and checks
 * what it leaves behind.
 */
package com.evtemex.electriccompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.DeepLinkActivity;
import com.evtemex.electriccompany.ui.activity.GraphActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every activity the manifest declares, the launcher first, starts with the app's resources: its
 * theme, layout, strings and drawables all resolve, so it opens without a missing resource.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ActivitiesStartTest {

    @BeforeClass
    public static void standIns() throws Exception {
        // Runs once, before the first activity of the class opens.
        StandIns.restart();
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = pm.getLaunchIntentForPackage(pkg);
        assertNotNull("no launcher activity", launcher);
        open(launcher);

        ActivityInfo[] declared = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        // Fixed count, so adding or removing an activity fails here until the number is changed
        // and the new screen is known to start.
        assertEquals(9, declared.length);
        for (ActivityInfo info : declared) {
            // The launcher was opened above, so it is skipped by class name here.
            if (!info.name.equals(launcher.getComponent().getClassName())) {
                open(intentFor(info.name));
            }
        }
    }

    /** What each screen needs to be started the way the app starts it. */
    private static Intent intentFor(String name) throws ClassNotFoundException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        if (name.equals(GraphActivity.class.getName())) {
            // GraphActivity is started with MODE 1; the other activities get a bare explicit
            // intent.
            intent.putExtra("MODE", 1);
        } else if (name.equals(DeepLinkActivity.class.getName())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("com.evtemex.electriccompany://pay?con=123456&inv=7890"));
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in turn, so a crash anywhere
        // in that path fails the test.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks posted during startup, so a start or finish that is posted rather than called
        // directly happens before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        if (type == DeepLinkActivity.class) {
            // It shows nothing: it hands the link to the dashboard and closes.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity gives null when nothing was started, so a deep link that goes
            // nowhere fails here with an exception.
            assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("payInvoiceFromDeepLink", false));
            return;
        }
        assertFalse(type.getSimpleName() + " closed at once", activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is the frame setContentView fills; no child means the activity set
        // no layout.
        assertTrue(type.getSimpleName() + " shows no layout", content.getChildCount() > 0);
    }
}
