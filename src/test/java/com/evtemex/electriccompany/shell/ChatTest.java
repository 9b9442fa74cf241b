/*
 * Checks ChatWebViewActivity as reached from the dashboard's chat tile: the URL it loads with
 * JavaScript enabled, the error dialog and finish when no network is active, the close button, and
 * the two links in the served page that hand off to the payment and meter-reading screens. Every
 * test goes through open(), which clicks the tile, takes the intent the dashboard started and
 * builds the chat from that intent. ShadowFetchingWebView, registered in @Config, exposes the page
 * HTML and lets follow() fire a link by its href. StandIns.restart() runs before each test, so
 * every test starts from the same served data.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.ChatWebViewActivity;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.webview.ShadowFetchingWebView;

/** The chat screen, opened from the dashboard's chat tile, with its page from the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowFetchingWebView.class)
public class ChatTest {

    @Before
    public void servers() throws Exception {
        StandIns.restart();
    }

    @Test
    public void chatPageLoadsWithNetworkUp() {
        ChatWebViewActivity chat = open();
        WebView page = chat.findViewById(R.id.webview);

        // The last URL given to the WebView must be the chat_url resource exactly.
        assertEquals(chat.getString(R.string.chat_url), shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void offlineShowsErrorThenCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity check sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChatWebViewActivity chat = open();

        Dialog error = Ui.dialogWith(R.id.tvError);
        assertEquals(chat.getString(R.string.connection_error_message),
                ((TextView) error.findViewById(R.id.tvError)).getText().toString());
        // The chat stays open while the error is shown and finishes only after OK and an idle of
        // the looper.
        assertFalse(chat.isFinishing());
        error.findViewById(R.id.btnOk).performClick();
        Ui.idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void paymentAndMeterReadingLinksOpenTheirScreens() {
        ChatWebViewActivity chat = open();
        // Link 0 leads to payment: the chat finishes, and the intent it started names the payment
        // fragment as the host's selected tab.
        follow(chat, 0);
        assertTrue(chat.isFinishing());
        Intent payment = shadowOf(chat).getNextStartedActivity();
        assertEquals(PaymentEnterDetailsFirstStageFragment.class.getName(), payment.getStringExtra("selectedTab"));
        // Building a host from that intent checks that the extra really opens the payment screen,
        // not only that it is set.
        assertTrue(Shell.shown(Shell.main(payment)) instanceof PaymentEnterDetailsFirstStageFragment);

        // A new chat is opened because the first one has already finished.
        chat = open();
        follow(chat, 1);
        assertTrue(chat.isFinishing());
        Intent meter = shadowOf(chat).getNextStartedActivity();
        assertEquals(MoreFragment.class.getName(), meter.getStringExtra("selectedTab"));
        // The fallback of 0 means a missing args extra fails this check.
        assertEquals(5, meter.getIntExtra("args", 0));
        assertEquals(MainActivity.class.getName(), meter.getComponent().getClassName());
    }

    @Test
    public void closeButtonClosesTheChat() {
        ChatWebViewActivity chat = open();
        chat.findViewById(R.id.close).performClick();
        assertTrue(chat.isFinishing());
    }

    /** The chat as the dashboard's chat tile opens it. */
    private static ChatWebViewActivity open() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.imvChat).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChatWebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChatWebViewActivity.class, started).setup().get();
    }

    /** Follows the page's link at this place, once the page has loaded. */
    private static void follow(ChatWebViewActivity chat, int link) {
        // The shadow gives access to the HTML the page received and to link following.
        ShadowFetchingWebView page = Shadow.extract(chat.findViewById(R.id.webview));
        // The page arrives asynchronously, so the test waits until it holds at least one anchor
        // before parsing.
        StandIns.waitUntil(() -> page.getPageHtml().contains("<a "));
        Matcher href = Pattern.compile("<a href=\"([^\"]*)\"").matcher(page.getPageHtml());
        // find() runs link + 1 times, so group(1) is the href of the link-th anchor counting from
        // 0; for link 1 it runs twice and takes the second href, failing if the page has fewer
        // anchors.
        for (int i = 0; i <= link; i++) assertTrue(href.find());
        page.followLink(href.group(1));
        // Following a link hands off asynchronously, so the test waits for the chat to finish
        // before callers read its started intent.
        StandIns.waitUntil(chat::isFinishing);
    }
}
