package com.evtemex.electriccompany.outage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
        Intent intent = new Intent().putExtra("selectedTab", tab);
        if (args != 0) intent.putExtra("args", args);
        Screen screen = new Screen(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        idle();
        return screen;
    }

    /** The view of the screen of this class in the content area, once it is shown. */
    View shown(Class<? extends Fragment> type) {
        StandIns.waitUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            return type.isInstance(f) && f.isResumed() && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text key by key, as the keyboard does (each key is one change of one character). */
    static void type(TextView field, String text) {
        for (char c : text.toCharArray()) {
            ((android.text.Editable) field.getText()).append(c);
            idle();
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
        idle();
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

    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String error(View screen, int id) {
        CharSequence e = ((TextView) screen.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Text of the app's message dialog, once one shows; OK closes it. */
    static String message() {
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
                restartWith(keyAndList);
            }
            if (LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).equals(before.truncatedTo(ChronoUnit.MINUTES))) {
                return before;
            }
        }
    }

    private static void restartWith(String... keyAndList) throws Exception {
        Path shipped = Paths.get("stubs/host/data");
        Path dir = Files.createTempDirectory("outage-data");
        dir.toFile().deleteOnExit();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(shipped.resolve("webservices.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < keyAndList.length; i += 2) data.put(keyAndList[i], keyAndList[i + 1].startsWith("[")
                ? new JSONArray(keyAndList[i + 1]) : new JSONObject(keyAndList[i + 1]));
        Files.write(dir.resolve("webservices.json"), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.copy(shipped.resolve("localhost.p12"), dir.resolve("localhost.p12"));
        dir.resolve("webservices.json").toFile().deleteOnExit();
        dir.resolve("localhost.p12").toFile().deleteOnExit();
        System.setProperty("stubs.data", dir.toString());
        try {
            StandIns.restart();
        } finally {
            System.clearProperty("stubs.data");
        }
    }
}
