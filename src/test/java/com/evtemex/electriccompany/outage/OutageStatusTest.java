package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;

/** The outage status at an address, on the failures screen's information tab. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OutageStatusTest {

    static final String NONE = "לא ידוע על תקלה באזורך.\nבמידה והתקלה הינה רק בדירתך, אנו ממליצים לפנות לשירות 103";
    static final String PLANNED = "קיימת הפסקה מתוכננת באזורך.";
    static final String PLANNED_UNTIL = "קיימת הפסקה מתוכננת באזורך.\n\nצפי לסיום עבודות: %s";
    static final String KNOWN_UNTIL = "ידוע על תקלה באיזורך, התקלה בטיפול.\n\nצפי משוער לסיום התקלה: %s.\n\nיתכנו עיכובים בשל עומסי תקלות.";

    private LocalDateTime started;
    private View screen;

    @Before
    public void start() throws Exception {
        started = Screen.restart();
    }

    private void open() {
        screen = Screen.open(FailuresInfoFragment.class.getName(), 0).shown(FailuresInfoFragment.class);
    }

    /** Chooses city and street from their lists, types the house number and asks; returns the status shown. */
    private String ask(String city, String street, String house) {
        AutoCompleteTextView cityField = screen.findViewById(R.id.etCity);
        AutoCompleteTextView streetField = screen.findViewById(R.id.etStreet);
        if (!cityField.getText().toString().equals(city)) {
            cityField.setText("");
            Screen.type(cityField, city.substring(0, 2));
            Screen.pick(cityField, city);
            StandIns.waitUntil(streetField::isEnabled);
        }
        streetField.setText("");
        Screen.pick(streetField, street);
        ((TextView) screen.findViewById(R.id.etHomeNum)).setText(house);
        String before = status();
        Ui.click(screen, R.id.btnSend);
        StandIns.waitUntil(() -> !status().equals(before));
        return status();
    }

    private String status() {
        return Ui.text(screen, R.id.tvSupplyAddress);
    }

    @Test
    public void statusAtAnAddressShowsThePlannedOutageUntilItsEstimate() {
        open();
        AutoCompleteTextView city = screen.findViewById(R.id.etCity);
        AutoCompleteTextView street = screen.findViewById(R.id.etStreet);
        assertFalse(street.isEnabled());
        // The first key loads the server's cities; from the second one they are offered.
        Screen.type(city, "ח");
        StandIns.waitUntil(() -> city.getAdapter() != null);
        Screen.type(city, "י");
        StandIns.waitUntil(() -> Screen.offered(city).equals("חיפה"));
        Screen.pick(city, "חיפה");
        StandIns.waitUntil(() -> street.isEnabled() && street.getAdapter() != null && street.getAdapter().getCount() > 0);
        assertEquals("הרצל|הנביאים|מוריה", Screen.offered(street));

        String shown = ask("חיפה", "הנביאים", "5");
        String until = Screen.timeNear(shown, started.plusHours(3));
        assertEquals(String.format(PLANNED_UNTIL, until), shown);
    }

    @Test
    public void restoreTimeFollowsTheKindOfOutage() throws Exception {
        started = Screen.restart("incidents", "["
                + "{\"id\":1,\"city\":3000,\"street\":301,\"houses\":[],\"planned\":false,\"start\":\"-5h\",\"est\":null},"
                + "{\"id\":2,\"city\":3000,\"street\":302,\"houses\":[],\"planned\":true,\"start\":\"-1h\",\"est\":null},"
                + "{\"id\":3,\"city\":5000,\"street\":203,\"houses\":[],\"planned\":false,\"start\":\"-1h\",\"est\":null},"
                + "{\"id\":4,\"city\":5000,\"street\":201,\"houses\":[],\"planned\":false,\"start\":\"-1h\",\"est\":\"+4h\"}]");
        open();

        // A fault without an estimate, started more than three hours ago: an hour from now.
        String shown = ask("ירושלים", "יפו", "1");
        assertEquals(String.format(KNOWN_UNTIL, Screen.timeNear(shown, LocalDateTime.now().plusHours(1))), shown);
        // A planned outage without an estimate: no time.
        assertEquals(PLANNED, ask("ירושלים", "עמק רפאים", "1"));
        // A fault without an estimate, started within three hours: three hours after its start.
        shown = ask("תל אביב - יפו", "אלנבי", "1");
        assertEquals(String.format(KNOWN_UNTIL, Screen.timeNear(shown, started.plusHours(2))), shown);
        // A fault with the server's estimate: that estimate.
        shown = ask("תל אביב - יפו", "דיזנגוף", "1");
        assertEquals(String.format(KNOWN_UNTIL, Screen.timeNear(shown, started.plusHours(4))), shown);
        // No outage at the address.
        assertEquals(NONE, ask("חיפה", "הרצל", "1"));
    }

    @Test
    public void missingOrInvalidFieldsShowTheirMessages() {
        open();
        AutoCompleteTextView city = screen.findViewById(R.id.etCity);
        AutoCompleteTextView street = screen.findViewById(R.id.etStreet);
        TextView house = screen.findViewById(R.id.etHomeNum);
        String manyFields = screen.getContext().getString(R.string.sadot_lo_tkinim);

        // Nothing filled in: every field is marked, one message for all.
        Ui.click(screen, R.id.btnSend);
        assertEquals(manyFields, Ui.message());
        assertEquals(string(R.string.please_insert_city), Ui.error(screen, R.id.etCity));
        assertEquals(string(R.string.please_insert_street), Ui.error(screen, R.id.etStreet));
        assertEquals(string(R.string.please_insert_street_number), Ui.error(screen, R.id.etHomeNum));

        // A city that is not in the list.
        Screen.type(city, "באר שבע");
        house.setText("4");
        Ui.click(screen, R.id.btnSend);
        assertEquals(manyFields, Ui.message());
        assertEquals(string(R.string.city_not_valid), Ui.error(screen, R.id.etCity));

        // Only the house number missing: its own message.
        city.setText("");
        Screen.type(city, "ירו");
        Screen.pick(city, "ירושלים");
        StandIns.waitUntil(street::isEnabled);
        Screen.pick(street, "יפו");
        Ui.click(screen, R.id.btnSend);
        assertEquals(string(R.string.please_insert_street_number), Ui.message());

        // A street typed rather than chosen from the list.
        street.setText("הרצל");
        house.setText("4");
        Ui.click(screen, R.id.btnSend);
        assertEquals(string(R.string.please_select_street_from_list), Ui.message());
        assertTrue(status().isEmpty());
    }

    private String string(int id) {
        return screen.getContext().getString(id);
    }
}
