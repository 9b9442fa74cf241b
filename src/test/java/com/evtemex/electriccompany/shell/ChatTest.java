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
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.ChatWebViewActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J7: the chat screen. Its page lives on the chat vendor's host, which this machine can't reach, so
 * the WebView here is Robolectric's own, which records the load without fetching; the links the page
 * would load are handed to the WebViewClient the screen set, as a renderer would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatTest {

    private static final String CHAT = "https://chat.power-utility.example/rchat.aspx?profile=8";

    @Test
    public void chatPageLoadsWithNetworkUp() {
        ChatWebViewActivity chat = open();
        WebView page = chat.findViewById(R.id.webview);

        assertEquals(CHAT, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void offlineShowsErrorThenCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChatWebViewActivity chat = open();

        Dialog error = Ui.dialogWith(R.id.tvError);
        assertEquals(chat.getString(R.string.connection_error_message),
                ((TextView) error.findViewById(R.id.tvError)).getText().toString());
        assertFalse(chat.isFinishing());
        error.findViewById(R.id.btnOk).performClick();
        Ui.idle();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void paymentAndMeterReadingLinksOpenTheirScreens() {
        ChatWebViewActivity chat = open();
        WebView page = chat.findViewById(R.id.webview);
        client(page).onLoadResource(page, "https://chat.power-utility.example/scripts/chat.js");
        assertFalse(chat.isFinishing());

        client(page).onLoadResource(page, "https://www.power-utility.example/mobilebillspayment?src=chat");
        assertTrue(chat.isFinishing());
        Intent payment = shadowOf(chat).getNextStartedActivity();
        assertEquals(PaymentEnterDetailsFirstStageFragment.class.getName(), payment.getStringExtra("selectedTab"));
        assertTrue(Shell.shown(Shell.main(payment)) instanceof PaymentEnterDetailsFirstStageFragment);

        chat = open();
        page = chat.findViewById(R.id.webview);
        client(page).onLoadResource(page, "https://www.power-utility.example/mobilemeterreading?src=chat");
        assertTrue(chat.isFinishing());
        Intent meter = shadowOf(chat).getNextStartedActivity();
        assertEquals(MoreFragment.class.getName(), meter.getStringExtra("selectedTab"));
        assertEquals(5, meter.getIntExtra("args", 0));
        assertEquals(MainActivity.class.getName(), meter.getComponent().getClassName());
    }

    @Test
    public void closeButtonClosesTheChat() {
        ChatWebViewActivity chat = open();
        chat.findViewById(R.id.close).performClick();
        assertTrue(chat.isFinishing());
    }

    private static ChatWebViewActivity open() {
        return Robolectric.buildActivity(ChatWebViewActivity.class).setup().get();
    }

    private static WebViewClient client(WebView page) {
        return shadowOf(page).getWebViewClient();
    }
}
