/*
 * Drives MainActivity under Robolectric to check the accessibility statement reached from the side
 * menu, its topic screens and sub-topics, and how the side-menu button and input fields behave for
 * TalkBack. Each navigation test starts from lobby(), which opens a fresh host and taps the
 * accessibility row. tap() clicks a button inside the fragment on screen and asserts the class of
 * the fragment that replaces it. back() clicks the side-menu button, which the topic screens use
 * as a back arrow, then idles. dial() reads the next started activity as a dial intent, and
 * assetLines() loads topic one's expected text from the app's assets.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityLobbyFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicFourFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicOneFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicThreeFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicFive;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicFour;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicOne;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicSeven;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicSix;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicThree;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityTopicTwoSubTopicTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The accessibility statement from the side menu (its four topics, topic 1's text, topic 2's sub-topics and numbers) and the TalkBack helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccessibilityTest {

    @Test
    public void lobbyOpensEachTopic() throws IOException {
        MainActivity main = lobby();

        tap(main, R.id.accessibilityTopicOneBtn, AccessibilityTopicOneFragment.class);
        // Its later groups are added 400 ms after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Idling past the 400 ms delay lets the later groups be laid out, so visibleTexts sees
        // every line; with less than 400 ms the later lines would be absent and the loop below
        // would fail.
        List<String> shown = Shell.visibleTexts(Shell.shown(main).getView());
        // The line itself is the failure message, so a failing run names the first asset line
        // missing from the screen.
        for (String line : assetLines()) assertTrue(line, shown.contains(line));
        back(main);

        tap(main, R.id.accessibilityTopicThreeBtn, AccessibilityTopicThreeFragment.class);
        // The a2z button should start a view intent; getNextStartedActivity takes the most
        // recently recorded started intent, here the one this click produced.
        Shell.shown(main).getView().findViewById(R.id.a2zBtn).performClick();
        assertEquals("https://a-2-z.co.il/", shadowOf(main).getNextStartedActivity().getDataString());
        back(main);

        tap(main, R.id.accessibilityTopicFourBtn, AccessibilityTopicFourFragment.class);
        back(main);
        // After topic four, one back returns to the lobby, showing that back pops a single level
        // rather than leaving the statement.
        assertEquals(AccessibilityLobbyFragment.class, Shell.shown(main).getClass());
    }

    @Test
    public void topicTwoOpensSubTopicsAndDials() {
        MainActivity main = lobby();
        tap(main, R.id.accessibilityTopicTwoBtn, AccessibilityTopicTwoFragment.class);
        // Each row pairs a sub-topic button id with the fragment class it must open; Object[][]
        // holds both types, hence the casts at the tap call.
        Object[][] subTopics = {
                {R.id.topic2SubTopic1, AccessibilityTopicTwoSubTopicOne.class},
                {R.id.topic2SubTopic2, AccessibilityTopicTwoSubTopicTwo.class},
                {R.id.topic2SubTopic3, AccessibilityTopicTwoSubTopicThree.class},
                {R.id.topic2SubTopic4, AccessibilityTopicTwoSubTopicFour.class},
                {R.id.topic2SubTopic5, AccessibilityTopicTwoSubTopicFive.class},
                {R.id.topic2SubTopic6, AccessibilityTopicTwoSubTopicSix.class},
                {R.id.topic2SubTopic7, AccessibilityTopicTwoSubTopicSeven.class},
        };
        for (Object[] subTopic : subTopics) {
            tap(main, (int) subTopic[0], (Class<?>) subTopic[1]);
            // Only sub-topics one and two have phone buttons to check; the others are just opened
            // and closed.
            if (subTopic[1] == AccessibilityTopicTwoSubTopicOne.class) {
                assertEquals("tel:103", dial(main, R.id.dummyPhone));
                // The second number comes from a string resource rather than a literal, so the
                // check follows whatever the resource holds.
                assertEquals("tel:" + main.getString(R.string.over_sea_phone), dial(main, R.id.dummyPhone2));
            } else if (subTopic[1] == AccessibilityTopicTwoSubTopicTwo.class) {
                assertEquals("tel:" + main.getString(R.string.accessibility_using_chat_text_phone_3), dial(main, R.id.dummyPhone));
            }
            // Going back after each sub-topic matters: the next row's button is looked up in the
            // shown fragment, which must be topic two again.
            back(main);
            assertEquals(AccessibilityTopicTwoFragment.class, Shell.shown(main).getClass());
        }
    }

    @Test
    public void talkBackFollowsTheSideMenuAndMovesInputFocus() {
        AccessibilityManager talkBack = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Enabling both accessibility and touch exploration on the shadow manager is how the app
        // under test sees TalkBack as running.
        shadowOf(talkBack).setEnabled(true);
        shadowOf(talkBack).setTouchExplorationEnabled(true);
        // The selectedTab extra opens the host on the failures screen, whose house-number field is
        // used below.
        MainActivity main = Shell.main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("selectedTab", FailuresInfoFragment.class.getName()));
        View button = main.findViewById(R.id.side_menu), content = main.findViewById(R.id.realtabcontent);

        // The first click opens the menu: the button's description changes and the content subtree
        // is hidden from accessibility with NO_HIDE_DESCENDANTS; the second click reverses both.
        button.performClick();
        assertEquals(main.getString(R.string.talkback_side_menu_open_text), button.getContentDescription());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, content.getImportantForAccessibility());
        button.performClick();
        assertEquals(main.getString(R.string.talkback_side_menu_closed_text), button.getContentDescription());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, content.getImportantForAccessibility());

        // A field TalkBack moves to also takes the input focus.
        EditText house = Shell.shown(main).getView().findViewById(R.id.etHomeNum);
        // Checking the field starts unfocused shows that the accessibility-focus event, and not an
        // earlier step, moved the input focus.
        assertFalse(house.isFocused());
        house.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        assertTrue(house.isFocused());
    }

    /** The side menu's accessibility row, the lobby's only way in. */
    private static MainActivity lobby() {
        // A host started with no extras; the accessibility row in its side menu must lead to the
        // lobby before any test continues.
        MainActivity main = Shell.main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.tapMenu(main, R.string.SlideItem1);
        assertEquals(AccessibilityLobbyFragment.class, Shell.shown(main).getClass());
        return main;
    }

    /**
     * The button is looked up in the view of the fragment currently shown, so it must belong to
     * that fragment; the class check is exact, so a subclass would fail.
     */
    private static void tap(MainActivity main, int button, Class<?> opens) {
        Shell.shown(main).getView().findViewById(button).performClick();
        Fragment shown = Shell.shown(main);
        assertEquals(opens, shown.getClass());
    }

    /**
     * Asserts the click started an ACTION_DIAL intent and returns its data, a tel: URI such as
     * "tel:103" for the callers to compare.
     */
    private static String dial(MainActivity main, int button) {
        Shell.shown(main).getView().findViewById(button).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    /** The toolbar's arrow, which the topics turn the menu button into. */
    private static void back(MainActivity main) {
        // The same side_menu view serves as the back arrow on topic screens; idling lets the
        // fragment transaction finish before the next lookup.
        main.findViewById(R.id.side_menu).performClick();
        Ui.idle();
    }

    /** The lines of the statement topic 1 shows, "*" lines only starting groups. */
    private static List<String> assetLines() throws IOException {
        // Reads the asset as UTF-8 line by line and keeps every line except those that are exactly
        // "*", which only separate groups and are not shown as text.
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("accessibility_file.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.equals("*")) lines.add(line);
            }
        }
        return lines;
    }
}
