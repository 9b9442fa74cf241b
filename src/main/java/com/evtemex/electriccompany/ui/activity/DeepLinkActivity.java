/*
 * Takes an incoming link URI and passes its "con" and "inv" query values to DashboardActivity with
 * the payInvoiceFromDeepLink flag set, then finishes. With no URI, it just finishes.
 */
package com.evtemex.electriccompany.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri appLinkData = getIntent().getData();
        if (appLinkData != null) {
            openDeepLink(appLinkData);
        } else {
            finish();
        }
    }

    private void openDeepLink(Uri uri) {
        // getQueryParameter returns null for an absent key, and a null is passed on to the
        // dashboard as it is.
        String con  = uri.getQueryParameter("con");
        String inv  = uri.getQueryParameter("inv");

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("payInvoiceFromDeepLink", true);
        intent.putExtra("con", con);
        intent.putExtra("inv", inv);
        startActivity(intent);
        this.finish();
    }
}
