/*
 * Stand-in for the WebView renderer under Robolectric, where a WebView loads nothing. loadUrl fetches
 * the page over HTTP(S) with HttpURLConnection (trust comes from the JVM trust store), follows
 * redirects and reports the URLs it reached to the WebViewClient: shouldOverrideUrlLoading for each
 * redirect or link a user follows, onLoadResource for each fetch, onPageStarted / onPageFinished for
 * the page it ends on. Non-http URLs are not fetched, only reported. Pages are not rendered and no
 * JavaScript runs. Everything happens in tasks posted to the main looper, so a test idles the main
 * looper to let a load finish. Use with @Config(shadows = ShadowFetchingWebView.class).
 */
package stubs.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowFetchingWebView extends ShadowWebView {

    private static final int MAX_REDIRECTS = 20;
    private static final Pattern FORM = Pattern.compile("<form[^>]*action=\"([^\"]*)\"");
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"([^\"]*)\"(?:[^>]*value=\"([^\"]*)\")?");

    @RealObject
    private WebView webView;
    private String pageHtml = "";

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        post(url, false);
    }

    /** A user following a link on the page shown: relative links are resolved against its URL. */
    public void followLink(String href) {
        try {
            post(new URL(new URL(getUrl()), href).toString(), true);
        } catch (IOException e) {
            post(href, true);
        }
    }

    /** A user filling the page's form with these values (its hidden fields kept) and submitting it. */
    public void submitForm(Map<String, String> values) {
        Matcher form = FORM.matcher(pageHtml);
        if (!form.find()) throw new IllegalStateException("No form on " + getUrl());
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(pageHtml.substring(form.end()));
        while (input.find()) fields.put(input.group(1), input.group(2) == null ? "" : input.group(2));
        fields.putAll(values);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        followLink(form.group(1).replace("&amp;", "&") + query);
    }

    /** The HTML of the page the last load ended on ("" for a non-http URL). */
    public String getPageHtml() {
        return pageHtml;
    }

    private void post(final String url, final boolean byUser) {
        new Handler(Looper.getMainLooper()).post(() -> navigate(url, byUser));
    }

    private void navigate(String url, boolean byUser) {
        if (byUser && overridden(url, false, true)) return;
        for (int redirects = 0; redirects <= MAX_REDIRECTS; redirects++) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                pageHtml = "";
                finish(url);
                return;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                int code = connection.getResponseCode();
                if (client() != null) client().onLoadResource(webView, url);
                String location = connection.getHeaderField("Location");
                if (code / 100 == 3 && location != null) {
                    url = new URL(new URL(url), location).toString();
                    if (overridden(url, true, false)) return;
                    continue;
                }
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                pageHtml = in == null ? "" : read(in);
            } catch (IOException e) {
                pageHtml = "";
            } finally {
                if (connection != null) connection.disconnect();
            }
            finish(url);
            return;
        }
        finish(url);
    }

    private void finish(String url) {
        pushEntryToHistory(url);
        if (client() == null) return;
        client().onPageStarted(webView, url, null);
        client().onPageFinished(webView, url);
    }

    private boolean overridden(final String url, final boolean redirect, final boolean gesture) {
        if (client() == null) return false;
        return client().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return redirect; }
            @Override public boolean hasGesture() { return gesture; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    private WebViewClient client() {
        return getWebViewClient();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
