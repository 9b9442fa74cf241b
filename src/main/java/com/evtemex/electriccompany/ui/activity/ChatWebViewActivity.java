/*
 * Shows a chat page in an AppWebView, or, with no connection, an error dialog whose dismissal
 * finishes the activity. Resources the page loads act as navigation signals: a URL holding one of
 * two markers finishes this activity and opens MainActivity with extras naming a fragment class.
 * The progress dialog that AppWebView.loadUrl shows is dismissed when the page finishes, and the
 * close view finishes the activity.
 */
package com.evtemex.electriccompany.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.ui.AppWebView;
import com.evtemex.electriccompany.ui.dialogs.ErrorDialog;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.utils.ApplicationUtils;

public class ChatWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        // Checked before the webview is touched, so no load starts offline and the return leaves
        // it without a listener.
        if (!ApplicationUtils.isInternetConnection(this)) {
            ErrorDialog dialog = new ErrorDialog(this, getString(R.string.connection_error_message));
            dialog.show();
            // Set after show, which still works since dismissal comes later.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }

        AppWebView webview = (AppWebView) findViewById(R.id.webview);

        webview.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
            @Override
            public void onFinishedLoading(String url) {

                // Pairs with the dialog shown by AppWebView.loadUrl.
                OktaDialogs.dismissProgressDialog(ChatWebViewActivity.this);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Matches any substring of any resource URL, scripts and images included; the
                // payment marker is tested first, so it wins if both appear.
                if(url.contains("mobilebillspayment")) {
                    finish();
                    Intent paymentIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // The extra carries the target fragment's class name under the key
                    // "selectedTab".
                    paymentIntent.putExtra("selectedTab", PaymentEnterDetailsFirstStageFragment.class.getName());
                    startActivity(paymentIntent);
                }else if(url.contains("mobilemeterreading")) {
                    finish();
                    Intent meterReadingIntent = new Intent(getApplicationContext(), MainActivity.class);
                    meterReadingIntent.putExtra("selectedTab", MoreFragment.class.getName());
                    meterReadingIntent.putExtra("args", 5);
                    startActivity(meterReadingIntent);
                }

            }

            @Override
            public boolean onDisableUrlLoading(WebView view, String url){
                // Never blocks a URL, so every link loads inside the chat view.
                return false;
            }

            @Override
            public boolean returnedToOriginalUrl() {
                // False lets a Back press at the start of history pass on to the activity.
                return false;
            }

        });

        webview.loadUrl(getString(R.string.chat_url));

    }

    @Override
    public void onClick(View v) {
        // Only the close view is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }
}
