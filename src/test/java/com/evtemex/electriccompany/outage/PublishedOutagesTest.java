/*
 * Shows the published outages list by swapping InterruptAllCitiesListFragment into MainActivity
 * over the failures screen. It then checks the city groups, the update time, two streets' detail
 * screens and the empty-table message. Shown times are parsed with the HH:mm dd-MM-yy pattern and
 * compared with hour offsets from the time Screen.restart returned, within two minutes. openStreet
 * expands a group and clicks the row whose text matches, at its flat position as a tap would, then
 * returns the street screen.
 */
package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.InterruptAllCitiesListFragment;
import com.evtemex.electriccompany.ui.fragments.InterruptAllStreetInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The published outages list. Nothing in the app opens it, so the test shows it the way a caller
 * would: in MainActivity, through the activity's FragmentSwapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishedOutagesTest {

    /**
     * Format of every time the list and street screens show; assertNear parses with it, so text in
     * any other format throws DateTimeParseException.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("HH:mm dd-MM-yy");

    /**
     * Base for expected times: each check adds hours to it or takes hours from it.
     */
    private LocalDateTime started;
    private Screen app;

    @Before
    public void start() throws Exception {
        started = Screen.restart();
    }

    private View showList() {
        app = Screen.open(FailuresInfoFragment.class.getName(), 0);
        // The failures screen is waited for before the swap, so the host is up when the list goes
        // into realtabcontent.
        app.shown(FailuresInfoFragment.class);
        app.activity.getFragmentSwapper().swapToFragment(InterruptAllCitiesListFragment.class, null, R.id.realtabcontent, true);
        return app.shown(InterruptAllCitiesListFragment.class);
    }

    /** Expands the city's group and taps the street's row; returns the street screen. */
    private View openStreet(ExpandableListView list, int group, String street) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        list.expandGroup(group);
        // Runs the work queued by expanding so the rows are in place before the click.
        Ui.idle();
        for (int child = 0; child < adapter.getChildrenCount(group); child++) {
            // Each row is inflated from the adapter with no convertView, so every child can be
            // matched even when it is not on screen.
            View row = adapter.getChildView(group, child, false, null, list);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(street)) {
                // performItemClick takes a flat position, which counts group and child rows
                // together, so the packed child position is converted to one.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                list.performItemClick(row, flat, adapter.getChildId(group, child));
                Ui.idle();
                return app.shown(InterruptAllStreetInfoFragment.class);
            }
        }
        // Reached only when no child's text equals the street.
        throw new AssertionError("no street " + street);
    }

    private static void assertNear(LocalDateTime expected, String shown) {
        LocalDateTime t = LocalDateTime.parse(shown, SHOWN);
        // Allows up to two minutes either way, since shown times have only minute precision and
        // the run itself takes time.
        assertTrue(shown + " is not near " + expected, Math.abs(Duration.between(t, expected).toMinutes()) <= 2);
    }

    @Test
    public void outagesAreListedByCityAndAStreetOpensItsTimesAndBuildings() {
        View list = showList();
        ExpandableListView shown = list.findViewById(R.id.lvCitiesExpandableListView);
        // The adapter is set only once the data has arrived; reading it earlier gives null.
        StandIns.waitUntil(() -> shown.getExpandableListAdapter() != null);
        ExpandableListView cities = shown;
        ExpandableListAdapter adapter = cities.getExpandableListAdapter();
        StringBuilder groups = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group titles are joined with | so their order is checked in one assertion.
            groups.append(g == 0 ? "" : "|").append(((TextView) adapter.getGroupView(g, false, null, cities)
                    .findViewById(R.id.group_name)).getText());
        }
        // Sorted by the Hebrew collator.
        assertEquals("חיפה|ירושלים|תל אביב - יפו", groups.toString());
        // Updated: the latest outage that has begun (Haifa's, an hour before the data's start).
        String updated = Ui.text(list, R.id.tvInterruptCitiesUpdateTime);
        // The update line is the resource text, a space and then the time.
        String prefix = list.getContext().getString(R.string.interrupt_update_time) + " ";
        assertTrue(updated, updated.startsWith(prefix));
        assertNear(started.minusHours(1), updated.substring(prefix.length()));

        // Group 1 is the second city in the sorted order checked above.
        View street = openStreet(cities, 1, "עמק רפאים");
        assertEquals("ירושלים", Ui.text(street, R.id.tvInterruptCity));
        assertEquals("עמק רפאים", Ui.text(street, R.id.tvInterruptStreet));
        // The street screen shows a start 20 hours and an estimate 26 hours after the data's
        // start, with its buildings joined by a comma and a space.
        assertNear(started.plusHours(20), Ui.text(street, R.id.tvInterruptDateTime));
        assertNear(started.plusHours(26), Ui.text(street, R.id.tvEstimationDateTime));
        assertEquals("12, 14", Ui.text(street, R.id.tvBuildNumbers));

        // Back to the list, then a street whose outage has no estimate and no building list.
        app.activity.getSupportFragmentManager().popBackStack();
        list = app.shown(InterruptAllCitiesListFragment.class);
        cities = list.findViewById(R.id.lvCitiesExpandableListView);
        street = openStreet(cities, 2, "אלנבי");
        assertNear(started.minusHours(2), Ui.text(street, R.id.tvInterruptDateTime));
        assertEquals(street.getContext().getString(R.string.interrupt_no_estimation_time),
                Ui.text(street, R.id.tvEstimationDateTime));
        // With no building list the field is hidden entirely, not shown empty.
        assertEquals(View.GONE, street.findViewById(R.id.tvBuildNumbers).getVisibility());
    }

    @Test
    public void anEmptyTableShowsTheServersText() throws Exception {
        // An empty incidents array.
        Screen.restart("incidents", "[]");
        View list = showList();
        TextView error = list.findViewById(R.id.tvInterruptAllCitiesError);
        StandIns.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        // The server's text is shown in orange, and no adapter is set on the list.
        assertEquals("אין כרגע הפסקות חשמל מדווחות", error.getText().toString());
        assertEquals(list.getContext().getColor(R.color.orange), error.getCurrentTextColor());
        assertEquals(null, ((ExpandableListView) list.findViewById(R.id.lvCitiesExpandableListView)).getExpandableListAdapter());
    }
}
