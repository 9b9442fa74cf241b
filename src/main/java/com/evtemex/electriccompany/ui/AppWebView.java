/*
 * Every constructor funnels into init, which enables JavaScript, wipes stored state, then installs
 * its own WebViewClient and key listener. Those handlers pass resource loads, URL-loading
 * decisions, page completion and Back presses at the start of history to an
 * OnWebViewClientListener the host sets. loadUrl shows a progress dialog before loading, and
 * onFinishedLoading is the host's hook to dismiss it.
 */
package com.evtemex.electriccompany.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.utils.Utils;

/**
 * WebView that starts with a cleared cache, history and cookies and reports
 * page events to an optional listener.
 */
public class AppWebView extends WebView {

    private Context mContext;

    private OnWebViewClientListener mListener;

    /**
     * May be set after construction; every handler checks for null, so with no listener the page
     * loads and Back works as in a plain WebView.
     */
    public void setWebViewClientListener(OnWebViewClientListener listener) {
        mListener = listener;
    }

    public interface OnWebViewClientListener {

        void onFinishedLoading(String url);
        void onLoadResource(WebView view, String url);

        /**
         * Returning true stops the WebView from loading that URL.
         */
        boolean onDisableUrlLoading(WebView view, String url);

        /**
         * Its return value becomes the key event's consumed flag when Back has no history left.
         */
        boolean returnedToOriginalUrl();
    }


    public AppWebView(Context context) {
        super(context);
        init(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        getSettings().setJavaScriptEnabled(true);

        clearCache(true);
        clearHistory();
        Utils.clearCookies(mContext);



        setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                if (mListener != null) mListener.onLoadResource(view, url);
                // The listener sees each resource before the default handling runs.
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener can only block a load; a false answer falls through to the default
                // decision.
                if(mListener != null && mListener.onDisableUrlLoading(view,url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (mListener != null) {
                    // Focus is taken only when a listener is set, so key events such as Back reach
                    // this view after each page.
                    setFocusableInTouchMode(true);
                    requestFocus();
                    mListener.onFinishedLoading(url);
                }

            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; key-up and other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back walks page history first; only at its start does the listener
                            // decide, and with no listener the press passes on.
                            if (canGoBack()) {
                                goBack();
                                return true;
                            } else if(mListener != null){
                                return mListener.returnedToOriginalUrl();
                            }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Lets a caller turn off the JavaScript that init enabled.
     */
    public void setJavaScriptEnabled(boolean enabled) {
        getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void loadUrl(String url) {
        // The dialog opens on every call, using the context saved by init.
        OktaDialogs.showProgressDialog(mContext);
        super.loadUrl(url);
    }
}
