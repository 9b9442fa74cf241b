/*
 * Completes sign-in by loading a login URL in an off-screen web view, with JavaScript disabled.
 * When loading finishes, the returned token's payload is decoded and checked against the request's
 * state and nonce. The payload's profile fields are stored on the application object and turned
 * into a list of user type entries for the listener. A 15-second timer reports failure if loading
 * has not finished by then. Either path calls the listener, and the loading flag shared between
 * them decides whether the timeout fires.
 */
package com.evtemex.electriccompany.okta;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.data.UserTypeData;
import com.evtemex.electriccompany.okta.interfaces.OktaInterfaces;
import com.evtemex.electriccompany.ui.AppWebView;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.DecodeUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class OktaWebViewLoginRequest {
    private static final String TAG = "OktaWebViewLoginRequest";

    private final AppWebView mWebView;
    /**
     * Set when the timeout is armed and cleared on load completion. The timer reads it to decide
     * whether to report failure.
     */
    private boolean mIsLoading;

    /**
     * The session token is appended to the login URL prefix, with a new state and nonce that the
     * response must carry back, and a 15-second timeout starts once loading begins.
     */
    public OktaWebViewLoginRequest(final Context context, String sessionToken, final OktaInterfaces.OktaWebViewLoginListener listener){
        String urlToLoad;
        // A fresh state and nonce are generated per request, so a response from a different
        // request fails the check in onFinishedLoading.
        final String state = UUID.randomUUID().toString();
        final String nonce = UUID.randomUUID().toString();
        // The prefix is a format string taking state then nonce, and the session token is appended
        // after it.
        urlToLoad = String.format(Consts.LOGIN_URL_PREFIX, state, nonce) + sessionToken;
        // Only the prefix is logged, without the state, nonce or session token.
        Log.i(TAG, "url before loading: " + Consts.LOGIN_URL_PREFIX);

        mWebView = new AppWebView(context);
        mWebView.setJavaScriptEnabled(false);
        mWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
            @Override
            public void onLoadResource(WebView webView, String s) {

            }

            @Override
            public boolean onDisableUrlLoading(WebView webView, String s) { return false; }

            @Override
            public void onFinishedLoading(String jwt) {
                Log.i(TAG, "onFinishedLoading");
                OktaDialogs.dismissProgressDialog(context);
                // Clearing the flag before parsing means the pending timeout will not also report
                // failure.
                mIsLoading = false;
                ArrayList<UserTypeData> usersArr = new ArrayList<>();
                try {
                    JSONObject decodedPayload = DecodeUtils.decodeJWTToJSONObject(jwt);
                    // The response must carry this request's state and a payload nonce equal to
                    // the generated one. Otherwise it fails with the general error.
                    if (!jwt.contains("state=" + state) || !nonce.equals(decodedPayload.optString("nonce")))
                        throw new Exception(context.getString(R.string.okta_general_error));
                    Log.i(TAG, "decodeJWTToJSONObject: claims=" + decodedPayload.length());
                    String nickName = decodedPayload.getString("nickname");
                    String[] fullName = new String[]{
                            decodedPayload.getString("given_name"),
                            decodedPayload.getString("family_name") };
                    ElectricApplication.getInstance().setUserEmailFromOkta(decodedPayload.getString("email"));
                    ElectricApplication.getInstance().setUserFullName(fullName);
                    // The payload's middle_name claim is what gets stored as the phone number.
                    ElectricApplication.getInstance().setPhoneNumber(decodedPayload.getString("middle_name"));


                    // With no nickname, one entry is built from the part of preferred_username
                    // before "@". A value without "@" makes substring throw, which reaches
                    // onFailure.
                    if(nickName == null || nickName.length() == 0){
                        String preferredUsername = decodedPayload.getString("preferred_username");
                        String realVal = preferredUsername.substring(0, preferredUsername.indexOf("@"));
                        usersArr.add(new UserTypeData(realVal, "ת"));
                    }else {
                        // Entries are separated by "|" and fields by "_". For "a_b_c|d_e_f" the
                        // entries are ("c","b") and ("f","e"). An entry with fewer than three
                        // fields throws and goes to onFailure.
                        for (String singleUserInfo : nickName.split("\\|")) {
                            String[] preObj = singleUserInfo.split("_");
                            usersArr.add(new UserTypeData(preObj[2], preObj[1]));
                        }
                    }

                    listener.onSuccess(usersArr);
                } catch (Exception e) {
                    listener.onFailure(e);
                }
            }

            @Override
            public boolean returnedToOriginalUrl() {
                return false;
            }
        });
        mWebView.loadUrl(urlToLoad);
        // The timer is armed after loadUrl, so mIsLoading becomes true only once loading has
        // started.
        setTimeoutForWebResponse(context, listener);
    }

    private void setTimeoutForWebResponse(final Context context, OktaInterfaces.OktaWebViewLoginListener listener) {
        mIsLoading = true;
        // A no-argument Handler posts to the current thread's looper, so the constructor must run
        // on a looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // After 15000 ms, if loading still has not finished, the web view client is
                // detached so a late completion cannot call the listener a second time, and a
                // timeout failure is reported.
                if(mIsLoading){
                    mWebView.setWebViewClient(null);
                    listener.onFailure(new Exception(context.getString(R.string.okta_web_jwt_timeout_message)));
                }
            }
        }, 15000);
    }

}
