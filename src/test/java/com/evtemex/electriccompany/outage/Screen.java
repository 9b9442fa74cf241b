package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the outage tests share: the host screen as the app opens it, typing, picking, reading. */
final class Screen {

    private static final Pattern SHOWN_TIME = Pattern.compile("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d");

    final MainActivity activity;

    private Screen(MainActivity activity) {
        this.activity = activity;
    }

    /** MainActivity as the dashboard starts it: on a tab, with the More redirect code when given. */
    static Screen open(String tab, int args) {
        return new Screen(Ui.open(tab, args).get());
    }

    /** The view of the screen of this class in the content area, once it is shown. */
    View shown(Class<? extends Fragment> type) {
        return Ui.shown(activity, type);
    }

    /** Types the text key by key, as the keyboard does (each key is one change of one character). */
    static void type(TextView field, String text) {
        for (char c : text.toCharArray()) {
            ((android.text.Editable) field.getText()).append(c);
            Ui.idle();
        }
    }

    /** Taps the suggestion with this text once the field offers it. */
    static void pick(AutoCompleteTextView field, String item) {
        StandIns.waitUntil(() -> field.getAdapter() != null && position(field.getAdapter(), item) >= 0);
        int position = position(field.getAdapter(), item);
        View row = field.getAdapter().getView(position, null, (android.view.ViewGroup) field.getParent());
        field.setText(item);
        if (field.getOnItemClickListener() != null) {
            field.getOnItemClickListener().onItemClick(null, row, position, position);
        }
        Ui.idle();
    }

    static int position(ListAdapter adapter, String item) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).equals(item)) return i;
        }
        return -1;
    }

    /** The items a suggestion field offers now. */
    static String offered(AutoCompleteTextView field) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            b.append(i == 0 ? "" : "|").append(field.getAdapter().getItem(i));
        }
        return b.toString();
    }

    /** The one dd/MM/yyyy HH:mm time in a text, checked to be within two minutes of the expected time. */
    static String timeNear(String text, LocalDateTime expected) {
        Matcher m = SHOWN_TIME.matcher(text);
        assertTrue("no time in: " + text, m.find());
        LocalDateTime shown = LocalDateTime.parse(m.group(), DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
        assertTrue(m.group() + " is not near " + expected, Math.abs(Duration.between(shown, expected).toMinutes()) <= 2);
        return m.group();
    }

    /**
     * Restarts the stand-in servers with fresh data and returns the time their relative dates ("+3h")
     * count from, to the minute. With (key, JSON text, ...) the shipped data's top-level entries are
     * replaced: a state the shipped data doesn't have.
     */
    static LocalDateTime restart(String... keyAndList) throws Exception {
        while (true) {
            LocalDateTime before = LocalDateTime.now();
            if (keyAndList.length == 0) {
                StandIns.restart();
            } else {
                StandIns.restartWith(data -> {
                    for (int i = 0; i < keyAndList.length; i += 2) data.put(keyAndList[i], keyAndList[i + 1].startsWith("[")
                            ? new JSONArray(keyAndList[i + 1]) : new JSONObject(keyAndList[i + 1]));
                });
            }
            if (LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).equals(before.truncatedTo(ChronoUnit.MINUTES))) {
                return before;
            }
        }
    }
}
