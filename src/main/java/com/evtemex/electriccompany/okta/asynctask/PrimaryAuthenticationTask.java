/*
 * Runs the first sign-in step of an authentication service. It posts the user ID with a fixed
 * email domain appended, and the login options, to the authn endpoint with an OkHttp async call,
 * then handles the response on the UI thread. A 200 response is parsed into
 * PrimaryAuthenticationData. If that holds a phone number, a TrustedPrimaryAuthenticationTask
 * continues the flow; otherwise an off-screen web view loads the lock-check page and takes a
 * secondEmail value from its final URL. A 401 runs a lock check whose final URL decides between
 * opening that page, showing the server message or offering registration; 429 and other codes show
 * dialogs.
 */
package com.evtemex.electriccompany.okta.asynctask;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.okta.OktaParsing;
import com.evtemex.electriccompany.okta.data.PrimaryAuthenticationData;
import com.evtemex.electriccompany.okta.interfaces.OktaInterfaces;
import com.evtemex.electriccompany.ui.AppWebView;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * mUserId is set by executeTask and read by the lock-check helper, so executeTask must run first;
 * primaryAuthenticationData is shared between the response handler and the web view callback.
 */
public class PrimaryAuthenticationTask {

    private Fragment mFragment;

    private OktaInterfaces.OktaOpenWebViewListener mOpenWebViewListener;

    public PrimaryAuthenticationTask(Fragment fragment, OktaInterfaces.OktaOpenWebViewListener openWebViewListener) {
        mFragment = fragment;
        mOpenWebViewListener = openWebViewListener;
    }

    /**
     * Assigned on the UI thread after a 200 response, then updated by the secondEmail callback
     * before it is handed to the trusted step.
     */
    private PrimaryAuthenticationData primaryAuthenticationData;

    private String mUserId;

    public void executeTask(final String userId) {
        this.mUserId = userId;
        // A new client is built for each call, with 30-second connect, read and write limits.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS).build();

        MediaType mediaType = MediaType.parse("application/json");
        String userIdEmail = userId + "@company.example";

        // JSONObject.quote escapes and wraps the user name, so quotes or backslashes in the ID
        // cannot break the JSON body.
        RequestBody body = RequestBody.create(mediaType, "{\n" +
                "  \"username\": " + JSONObject.quote(userIdEmail) + ",\n" +
                "  \"password\": \"" + ElectricApplication.OKTA_IEC_PASSWORD + "\",\n" +
                "  \"options\": {\n" +
                "    \"multiOptionalFactorEnroll\": true,\n" +
                "    \"warnBeforePasswordExpired\": true\n" +
                "  }  \n" +
                "}");

        Request request = new Request.Builder()
                .url(ElectricApplication.OKTA_PIONET_LOGIN_ADDRESS + "/api/v1/authn")
                .post(body)
                .addHeader("accept", "application/json")
                .addHeader("content-type", "application/json")
                .addHeader("cache-control", "no-cache")
                .addHeader("postman-token", "POSTMAN_TOKEN_PLACEHOLDER")
                .build();

        // OkHttp runs these callbacks on a background thread, so every dialog and web view step is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // With the fragment detached, the failure is dropped and no dialog is shown.
                Activity activity = mFragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A lost connection gets the localized connection message; any other IO
                        // failure shows the exception's own message.
                        if(mFragment.getContext() != null && !ApplicationUtils.isInternetConnection(mFragment.getContext())) {
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), mFragment.getString(R.string.connection_error_message), null);
                        }else {
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), e.getMessage(), null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String bodyString;
                try {
                    // The body is read here, off the UI thread, because string() reads from the
                    // network; if reading fails, null is passed on to the parser.
                    bodyString = response.body().string();
                } catch (IOException ignored) {
                    bodyString = null;
                }
                final String bodyStringFinal = bodyString;
                Activity activity = mFragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            primaryAuthenticationData = OktaParsing.parsPrimaryResults(bodyStringFinal);
                            if (primaryAuthenticationData == null) {
                                OktaDialogs.showGeneralDialog(mFragment.getContext(), ElectricApplication.getContext().getString(R.string.okta_error_params), null);
                            } else if (primaryAuthenticationData.getPhoneNumber() != null && !primaryAuthenticationData.getPhoneNumber().equals("")) {
                                TrustedPrimaryAuthenticationTask trustedPrimaryAuthenticationTask =
                                        new TrustedPrimaryAuthenticationTask(mFragment);
                                trustedPrimaryAuthenticationTask.executeTask(primaryAuthenticationData);
                            } else {
                                // The view uses the application context and is never added to a
                                // layout; it exists only to follow redirects and report the final
                                // URL.
                                AppWebView appWebView = new AppWebView(ElectricApplication.getContext());
                                appWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
                                    @Override
                                    public boolean returnedToOriginalUrl() {
                                        return false;
                                    }

                                    @Override
                                    public void onFinishedLoading(String url) {
                                        // Without secondEmail in the final URL, only the progress
                                        // dialog is dismissed and the flow stops.
                                        if(url.indexOf("secondEmail=") == -1) {
                                            OktaDialogs.dismissProgressDialog(mFragment.getContext());
                                            return;
                                        }
                                        String secondEmail = url.substring(url.indexOf("secondEmail=") + 12);
                                        primaryAuthenticationData.setPhoneNumber(secondEmail);

                                        TrustedPrimaryAuthenticationTask trustedPrimaryAuthenticationTask =
                                                new TrustedPrimaryAuthenticationTask(mFragment);
                                        trustedPrimaryAuthenticationTask.executeTask(primaryAuthenticationData);
                                    }

                                    @Override
                                    public boolean onDisableUrlLoading(WebView view, String url) {
                                        return false;
                                    }

                                    @Override
                                    public void onLoadResource(WebView view, String url) {

                                    }
                                });
                                appWebView.loadUrl(Consts.CHECK_IF_USER_LOCKED_URL_PREFIX + mUserId);
                            }
                        } else if (response.code() == 429) {
                            // Status 429 means too many requests; the user is asked to try again.
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), mFragment.getString(R.string.okta_tray_again), null);
                        } else if(response.code() == 401) {
                            //Check if it is because the user is locked
                            initWebViewToCheckIfUserLocked(mFragment.getContext(), new OktaInterfaces.OktaWebViewUserLockedListener() {
                                @Override
                                public void onLocked(boolean isLocked, String url) {
                                    // If the account is locked but no listener was given, nothing
                                    // is shown.
                                    if(isLocked && mOpenWebViewListener != null) {
                                        mOpenWebViewListener.onOpenWebView(url);
                                    } else if (!isLocked) {
                                        // response.message() is the HTTP reason phrase of the 401
                                        // response.
                                        OktaDialogs.showGeneralDialog(mFragment.getContext(), response.message(), null);
                                    }
                                }

                                @Override
                                public void onError() {
                                    // On a lock-check error the user is asked whether to register.
                                    // Both answers act only when the fragment is a
                                    // PersonalZoneFragment: approval loads the registration web
                                    // view and decline switches back to the login layout.
                                    OktaDialogs.showApprovalDialog(
                                            mFragment.getContext(),
                                            mFragment.getString(R.string.okta_wrong_id),
                                            new OktaDialogs.OnApprovalListener() {
                                                @Override
                                                public void onApproved() {
                                                    if(mFragment instanceof PersonalZoneFragment) {
                                                        ((PersonalZoneFragment) mFragment).loadOktaRegistrationWebView();
                                                    }
                                                }

                                                @Override
                                                public void onDeclaimed() {
                                                    if(mFragment instanceof PersonalZoneFragment) {
                                                        ((PersonalZoneFragment) mFragment).changeToView(PersonalZoneFragment.LAYOUT_INDEX_OKTA_LOGIN);
                                                    }
                                                }
                                            });
                                }
                            });
                        } else {
                            // Any other status shows the HTTP reason phrase.
                            OktaDialogs.showGeneralDialog(mFragment.getContext(), response.message(), null);
                        }
                    }
                });
            }
        });
    }

    //Init web view to check if user already locked
    private void initWebViewToCheckIfUserLocked(Context context, final OktaInterfaces.OktaWebViewUserLockedListener listener) {
        // Same URL that the 200 path loads; comparing against it afterwards tells whether the page
        // redirected.
        final String urlBeforeLoading = Consts.CHECK_IF_USER_LOCKED_URL_PREFIX + mUserId;

        AppWebView mWebView = new AppWebView(context);

        mWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
            @Override
            public boolean returnedToOriginalUrl() {
                return false;
            }

            @Override
            public void onFinishedLoading(String urlAfterLoading) {
                // Dismissed on every finished load, before the URL is classified.
                OktaDialogs.dismissProgressDialog(mFragment.getContext());

                //LOCKED
                if (urlAfterLoading.equals(urlBeforeLoading)) {
                    listener.onLocked(true, urlAfterLoading);
                    //UNLOCKED
                } else if (urlAfterLoading.contains("status=ACTIVE")) {
                    listener.onLocked(false, urlAfterLoading);
                    //ERROR
                } else if (urlAfterLoading.contains("status=ERROR")) {
                    listener.onError();
                }

            }

            @Override
            public boolean onDisableUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }
        });

        // The listener above decides the outcome once this load finishes.
        mWebView.loadUrl(urlBeforeLoading);
    }
}
