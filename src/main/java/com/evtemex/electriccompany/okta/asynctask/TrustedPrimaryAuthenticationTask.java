/*
 * Posts the state token held in a PrimaryAuthenticationData as JSON to the href it carries, using
 * an asynchronous OkHttp call, and handles the outcome on the host fragment's UI thread. A 200
 * reply is parsed into a new state token and href. If the host is a PersonalZoneFragment, those
 * values go into a TrustedPrimaryAuthenticationData that is handed to OktaSmsLoginFragment; any
 * other host only has its progress dialog dismissed. Network failures, 429, 401 and other codes
 * each show a general dialog. executeTask stores the data in a field before enqueueing, because
 * the navigation step later reads the phone number from it.
 */
package com.evtemex.electriccompany.okta.asynctask;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.okta.OktaParsing;
import com.evtemex.electriccompany.okta.data.PrimaryAuthenticationData;
import com.evtemex.electriccompany.okta.data.TrustedPrimaryAuthenticationData;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.FragmentsUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class TrustedPrimaryAuthenticationTask{


    /**
     * Host fragment: it supplies the activity for the UI-thread hop, the context for dialogs and
     * strings, and its runtime type decides whether a 200 reply navigates.
     */
    private Fragment mFragment;
    /**
     * Set by executeTask and read later by goToOktaSmsLoginFragment for the phone number, so it
     * must be assigned before the request is enqueued.
     */
    private PrimaryAuthenticationData mAuthenticationData;

    TrustedPrimaryAuthenticationTask (Fragment fragment) {

        this.mFragment = fragment;
    }

    void executeTask(PrimaryAuthenticationData authenticationData) {

        mAuthenticationData = authenticationData;

        // A new client is built per call, with separate 30000 ms (30 s) limits for connecting,
        // reading and writing.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        MediaType mediaType = MediaType.parse("application/json");
        // The token is placed between the quotes as is; for a token abc the body is {"stateToken":
        // "abc"}.
        RequestBody body = RequestBody.create(mediaType,  "{\n" +
                "  \"stateToken\": " + "\"" + mAuthenticationData.getStateToken() + "\"\n" +
                "}");

        Request request = new Request.Builder()
                .url(mAuthenticationData.getHref())
                .post(body)
                .addHeader("accept", "application/json")
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .addHeader("postman-token", "8fab43f9-5577-70bc-eff7-b5dd0381c0cf")
                .build();

        // enqueue returns at once and OkHttp runs both callbacks on its own thread, so every
        // dialog or fragment change is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                // No activity means the fragment is detached, so the failure is dropped without
                // any dialog.
                FragmentActivity activity = mFragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Without connectivity the localized connection message is shown;
                        // otherwise the exception's own message is shown. A null context also
                        // takes the else branch.
                        if (mFragment.getContext() != null &&
                                !ApplicationUtils.isInternetConnection(mFragment.getContext())) {

                            OktaDialogs.showGeneralDialog(mFragment.getContext(), mFragment.getString(R.string.connection_error_message), null);
                        } else {

                            OktaDialogs.showGeneralDialog(mFragment.getContext(), e.getMessage(), null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {

                // The body is read here, on the callback thread, because string() may block on the
                // network. If that read throws, its error is shown in place of a parse.
                String tempBody = null;
                // A read failure is kept and rethrown inside the UI runnable only for a 200 reply;
                // for other codes it is ignored.
                IOException tempError = null;
                try {
                    tempBody = response.body().string();
                }catch (IOException e) {
                    tempError = e;
                }

                // Final copies let the anonymous Runnable capture the body and the read error.
                final String body = tempBody;
                final IOException readError = tempError;

                FragmentActivity activity = mFragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Branches on the HTTP status: 200 success, 429 too many requests, 401
                        // rejected identity, and anything else falls back to the reason phrase.
                        if (response.code() == 200) {
                            try {
                                // Rethrowing sends the read failure into the catch below, so its
                                // message appears in the dialog.
                                if (readError != null) {
                                    throw readError;
                                }

                                // Both the new state token and the next href come from the same
                                // reply body.
                                String stateToken = OktaParsing.parseStateToken(body);
                                String href = OktaParsing.parseHref(body);
                                // Only a PersonalZoneFragment host moves on to SMS login; for any
                                // other host the parsed values are discarded.
                                if (mFragment instanceof PersonalZoneFragment) {
                                    // An empty SMS code is passed for now, and true is stored
                                    // under the hidden-phone-number key.
                                    goToOktaSmsLoginFragment(stateToken, href, "",true);
                                } else {

                                    OktaDialogs.dismissProgressDialog(mFragment.getContext());
                                }
                            } catch (Exception ex) {

                                // Catches both the rethrown read error and any parse failure, and
                                // shows its message.
                                OktaDialogs.showGeneralDialog(mFragment.getContext(), ex.getMessage(), null);
                            }
                        } else if (response.code() == 429) {

                            // Too many requests
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), mFragment.getString(R.string.okta_tray_again), null);

                        } else if (response.code() == 401) {

                            OktaDialogs.showGeneralDialog(mFragment.getContext(), mFragment.getString(R.string.okta_wrong_id), null);

                        } else {

                            // For example, a 500 reply shows the server's reason phrase text.
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), response.message(), null);
                        }
                    }
                });
            }
        });
    }

    /**
     * The sessionToken argument is stored as the state token of the bundled data, and
     * verifyCodeHref is stored as its href.
     */
    private void goToOktaSmsLoginFragment(String sessionToken, String verifyCodeHref, String smsCode, boolean isTrustedUser) {

        // The progress dialog is dismissed before the fragment swap, so it does not stay over the
        // new screen.
        OktaDialogs.dismissProgressDialog(mFragment.getContext());

        Bundle bundle = new Bundle();
        // The receiving fragment must read these same literal keys to get the data and the flag.
        bundle.putSerializable("trusted-primary-authentication-data-key",
                new TrustedPrimaryAuthenticationData(sessionToken, verifyCodeHref, smsCode, mAuthenticationData.getPhoneNumber()));
        bundle.putBoolean("HIDDEN_PHONE_NUMBER_KEY", isTrustedUser);

        // Replaces the content of R.id.realtabcontent with a new OktaSmsLoginFragment tagged by
        // its class name and carrying the bundle.
        FragmentsUtils.swapFragments(mFragment.getActivity().getSupportFragmentManager(), R.id.realtabcontent, new OktaSmsLoginFragment(),
                OktaSmsLoginFragment.class.getName(), true, bundle);
    }
}
