/*
 * Drives the supply-level screen as a user reaches it, by opening MainActivity on MoreFragment
 * with code 2, and checks the readings, the battery icon, the explanation text, the city spinner
 * with its outage rows, the spokesman messages and whether a location listener is registered.
 * Every test first restarts the StandIns servers through Screen.restart, and all expected clock
 * times are built from the minute that call returns, so they match the relative dates in the
 * server data. The second test restarts with replaced "lacks", "supply" and "spokesman" entries to
 * reach lower levels. The last test swaps in a Geocoder shadow that records which thread asked it.
 */
package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.MiflasFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The grid's supply level ("Miflas"), opened as the dashboard's button opens it (More, code 2). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SupplyLevelTest {

    /**
     * Minute the server data's relative times count from; hours() builds every expected HH:mm from
     * it.
     */
    private LocalDateTime started;
    /**
     * Set only by open(); locationListeners() reads app.activity, so it must run after open().
     */
    private Screen app;

    @Before
    public void start() throws Exception {
        // The restart comes first, then the permission grant, and both happen before any test
        // calls open(), so the screen has fresh data and location access from its first frame; the
        // level-7 test counts on the listener being there.
        started = Screen.restart();
        // The user lets the app use the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Returns only once tvCurrentConsumption has text, meaning the supply data has arrived;
     * without this wait the tests' first assertions would race the server reply.
     */
    private View open() {
        app = Screen.open(MoreFragment.class.getName(), 2);
        View screen = app.shown(MiflasFragment.class);
        StandIns.waitUntil(() -> !Ui.text(screen, R.id.tvCurrentConsumption).isEmpty());
        return screen;
    }

    /**
     * Compares by the resource id the ImageView's drawable was created from, read through the
     * Robolectric shadow, so a test can assert R.drawable.battery10 and not pixels.
     */
    private static int battery(View screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.ivBattery)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts the listeners the screen registered with the shadowed LocationManager; 1 where the
     * cities list shows, 0 where it is hidden.
     */
    private int locationListeners() {
        LocationManager manager = (LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE);
        return shadowOf(manager).getLocationUpdateListeners().size();
    }

    /** The rows of the outage list: suburb, from, to, and whether the red (cut now) icon shows. */
    private static String rows(View screen) {
        // Each child of llFailureList is one outage row; a screen with no rows gives "".
        LinearLayout list = screen.findViewById(R.id.llFailureList);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Builds e.g. "suburb 09:30-11:30 red|suburb 11:30-13:30 blue"; only a failure_red
            // drawable is written as red, any other as blue.
            b.append(i == 0 ? "" : "|").append(Ui.text(row, R.id.tvNeighborhood)).append(' ')
                    .append(Ui.text(row, R.id.tvFrom)).append('-').append(Ui.text(row, R.id.tvTo))
                    .append(shadowOf(((ImageView) row.findViewById(R.id.ivIsActive)).getDrawable()).getCreatedFromResId()
                            == R.drawable.failure_red ? " red" : " blue");
        }
        return b.toString();
    }

    /**
     * With started at 10:30, hours(-1) gives "09:30" and hours(3) gives "13:30"; a negative offset
     * moves back past midnight just as plusHours does.
     */
    private String hours(long h) {
        return started.plusHours(h).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    @Test
    public void levelSevenShowsTheLevelCitiesSuburbsAndSpokesmanMessages() {
        View screen = open();
        // The unit is read from the string resource, so the expected text follows whatever the
        // app's resources say.
        String mw = " " + screen.getContext().getString(R.string.megawatt);
        assertEquals("13950" + mw, Ui.text(screen, R.id.tvCurrentConsumption));
        assertEquals("14900", Ui.text(screen, R.id.tvPeakHour));
        assertEquals("900" + mw, Ui.text(screen, R.id.tvEnergyReserves));
        assertEquals("1850", Ui.text(screen, R.id.tvElectricitySpareNow));
        // A rolling cut is under way: level 7.
        assertEquals(R.drawable.battery10, battery(screen));
        assertEquals(screen.getContext().getString(R.string.red_message), Ui.text(screen, R.id.tvExplenationMessage));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llCities).getVisibility());
        // One listener: at level 7 the cities section shows and the screen asks for location
        // updates.
        assertEquals(1, locationListeners());

        // The cities with cuts; the first one's suburbs load at once.
        Spinner cities = screen.findViewById(R.id.spCities);
        // The cities arrive from the server after the screen is up, so the test waits for both
        // entries before reading them.
        StandIns.waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
        assertEquals("חיפה", ((TextView) cities.getAdapter().getView(0, null, cities)).getText().toString());
        assertEquals("תל אביב - יפו", ((TextView) cities.getAdapter().getView(1, null, cities)).getText().toString());
        StandIns.waitUntil(() -> ((LinearLayout) screen.findViewById(R.id.llFailureList)).getChildCount() == 2);
        assertEquals("כרמל מערבי " + hours(-1) + "-" + hours(1) + " red|נווה שאנן " + hours(1) + "-" + hours(3) + " blue",
                rows(screen));
        // Picking the second city starts a fresh suburb request; the old rows stay until it
        // answers, hence the wait on the new first suburb.
        cities.setSelection(1);
        Ui.idle();
        StandIns.waitUntil(() -> rows(screen).startsWith("יפו ד"));
        assertEquals("יפו ד " + hours(2) + "-" + hours(4) + " blue", rows(screen));

        // The spokesman's three latest messages; a tap opens one.
        Ui.click(screen, R.id.ivSpokeMessage);
        LinearLayout messages = screen.findViewById(R.id.llSpokeMessages);
        // The message list appears only after the tap's request answers.
        StandIns.waitUntil(() -> messages.getVisibility() == View.VISIBLE);
        assertEquals(3, messages.getChildCount());
        assertEquals("הפסקות יזומות באזור חיפה", Ui.text(messages.getChildAt(0), R.id.tvMessage));
        assertEquals("עבודות תחזוקה מתוכננות", Ui.text(messages.getChildAt(2), R.id.tvMessage));
        messages.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMessageBox).getVisibility());
        assertEquals("שיא ביקוש צפוי הערב", Ui.text(screen, R.id.tvTitle));
        // The message's date is five hours before started, shown as time then date.
        assertEquals(started.minusHours(5).format(DateTimeFormatter.ofPattern("HH:mm yyyy-MM-dd")),
                Ui.text(screen, R.id.tvDateMessage));
        assertEquals("מומלץ לחסוך בשימוש במזגנים בין 17:00 ל-21:00.", Ui.text(screen.findViewById(R.id.llMessageBox), R.id.tvMessage).trim());
    }

    @Test
    public void lowerLevelsShowTheirMessageWithoutTheCutsList() throws Exception {
        // No rolling cut: the level follows the reserve, 1850 of 15800 MW (11.7%) is level 3.
        Screen.restart("lacks", "[]");
        View screen = open();
        assertEquals(R.drawable.battery4, battery(screen));
        assertEquals(screen.getContext().getString(R.string.yellow_message), Ui.text(screen, R.id.tvExplenationMessage));
        // At this level the spokesman button is hidden, and with no cities section no location
        // listener is registered.
        assertEquals(View.GONE, screen.findViewById(R.id.flSpokeMessage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llCities).getVisibility());
        assertEquals(0, locationListeners());

        // 800 MW left (5%): level 5, with the spokesman's messages offered (none published now).
        Screen.restart("lacks", "[]", "supply", "{\"capacity\":15800,\"consumption\":15000,\"peak\":15200}", "spokesman", "[]");
        screen = open();
        assertEquals(R.drawable.battery6, battery(screen));
        assertEquals(screen.getContext().getString(R.string.orange_message), Ui.text(screen, R.id.tvExplenationMessage));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flSpokeMessage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llCities).getVisibility());
        Ui.click(screen, R.id.ivSpokeMessage);
        // With an empty spokesman list the tap gives a no_message notice, and the list stays
        // hidden.
        assertEquals(screen.getContext().getString(R.string.no_message), Ui.message());
        assertEquals(View.GONE, screen.findViewById(R.id.llSpokeMessages).getVisibility());
    }

    /** A geocoder with no backend service, which answers null; it notes the thread that asked it. */
    @Implements(Geocoder.class)
    public static class NoBackendGeocoder {
        /**
         * Volatile because the geocoder thread writes it while the test thread polls it.
         */
        static volatile Thread askedOn;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOn = Thread.currentThread();
            // A null answer, as from a geocoder with no backend; the test checks the app survives
            // it.
            return null;
        }
    }

    @Test
    @Config(shadows = NoBackendGeocoder.class)
    public void aLocationIsLookedUpOffTheScreenThreadWithoutABackend() throws Exception {
        // A copy-on-write list, since the handler may add from any thread while the test thread
        // reads.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from threads without their own handler, so a crash on the
        // lookup thread fails this test instead of passing unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open();
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(32.79);
            here.setLongitude(34.99);
            // A GPS fix handed to the screen's registered listener, which starts the address
            // lookup.
            shadowOf((LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Ui.idle();
            StandIns.waitUntil(() -> NoBackendGeocoder.askedOn != null);
            // Lets the lookup thread finish, up to five seconds, so any crash after the null
            // answer lands in crashes before the check.
            NoBackendGeocoder.askedOn.join(5000);
            assertNotEquals(Looper.getMainLooper().getThread(), NoBackendGeocoder.askedOn);
            assertEquals(List.of(), crashes);
        } finally {
            // The previous handler is put back even when an assertion fails, so later tests keep
            // the usual crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
