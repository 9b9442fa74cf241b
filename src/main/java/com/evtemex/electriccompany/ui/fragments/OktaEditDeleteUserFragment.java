/*
 * Opens a web page for editing, removing or adding a user. The page is chosen by an int passed in
 * the fragment arguments under SORT_USER_SERVICE_KEY. The URL is built from a Consts base, the JWT
 * token held by the application singleton, "&oid=mobile", and the selected accounts index, and is
 * then loaded into an AppWebView. When a page finishes loading, the progress dialog is dismissed.
 * If the finished URL contains the success marker, a message dialog is shown, and dismissing it
 * refreshes the activity's slide menu login objects, logs out all params and goes back. Without
 * arguments nothing is loaded and the title stays empty.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.ui.AppWebView;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class OktaEditDeleteUserFragment extends BaseFragment {

    /**
     * The argument key whose value must be one of USER_EDIT, USER_REMOVE or USER_ADD.
     */
    public static final String SORT_USER_SERVICE_KEY = "SORT_USER_SERVICE_KEY";

    private String mUrl;
    private String mTitle = "";
    private AppWebView oktaEditDeleteWebView;
    /**
     * These values match the switch cases in initUrlWithWebView.
     */
    public static final int USER_EDIT = 0;
    public static final int USER_REMOVE = 1;
    public static final int USER_ADD = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.okta_edit_delete_layout, container, false);
        oktaEditDeleteWebView = (AppWebView) view.findViewById(R.id.oktaEditDeleteWebView);
        initUrlWithWebView();
        return view;
    }

    private void initUrlWithWebView() {
        if (getArguments() != null) {

            // A missing key falls back to 0, which is USER_EDIT.
            int typeService = getArguments().getInt(SORT_USER_SERVICE_KEY, 0);

            switch (typeService) {
                case USER_EDIT: {
                    // For example, with accounts index 2 the URL ends in the token followed by
                    // "&oid=mobile&idINDEX=2".
                    mUrl = Consts.OKTA_EDIT_USER + ElectricApplication.getInstance().getJwtTokenFromOkta() + "&oid=mobile" +
                            "&idINDEX=" + ElectricApplication.getInstance().getOktaAccountsIndexSelection();
                    mTitle = getString(R.string.SlideItem16);
                    break;
                }

                case USER_REMOVE: {
                    mUrl = Consts.OKTA_REMOVE_USER + ElectricApplication.getInstance().getJwtTokenFromOkta() + "&oid=mobile" +
                            "&idINDEX=" + ElectricApplication.getInstance().getOktaAccountsIndexSelection();
                    mTitle = getString(R.string.SlideItem18);
                    break;
                }

                case USER_ADD: {
                    mUrl = Consts.OKTA_ADD_USER + ElectricApplication.getInstance().getJwtTokenFromOkta() + "&oid=mobile" +
                            "&idINDEX=" + ElectricApplication.getInstance().getOktaAccountsIndexSelection();
                    mTitle = getString(R.string.SlideItem17);
                    break;
                }
            }
            initWebView();
        }
    }

    @Override
    protected String setActionBarTitle() {
        // Returns the title set in initUrlWithWebView, which is empty until that has run with
        // arguments.
        return mTitle;
    }

    private void initWebView() {

        oktaEditDeleteWebView.setWebViewClientListener(new AppWebView.OnWebViewClientListener() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onFinishedLoading(String url) {
                OktaDialogs.dismissProgressDialog(getContext());
                // Success is detected only by this substring in the finished URL; any other
                // finished page just dismisses the progress dialog.
                if (url.contains(URL_RESPONSE_FOR_SUCCESS)) {
                    final MainActivity activity = (MainActivity) getActivity();
                    // getActivity is null once the fragment is detached, and in that case no
                    // dialog is shown.
                    if (activity != null) {
                        final DialogInterface.OnDismissListener onDismissDialogListener = new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The slide menu objects are refreshed first, then all params are
                                // logged out, and only then does the screen navigate back.
                                activity.getSlideMenuLoginObjects();
                                ElectricApplication.getInstance().logOutAllParams();
                                activity.onBackPressed();
                            }
                        };
                        // Shows a fixed message; the listener runs when the user dismisses it.
                        OktaDialogs.showGeneralDialog(activity,
                                "\u05d4\u05e4\u05e2\u05d5\u05dc\u05d4 \u05e2\u05d1\u05e8\u05d4 \u05d1\u05d4\u05e6\u05dc\u05d7\u05d4!",
                                onDismissDialogListener);

                    }
                }
            }

            @Override
            public boolean returnedToOriginalUrl() {
                return false;
            }

            @Override
            public boolean onDisableUrlLoading(WebView view, String url) {
                return false;
            }
        });
        oktaEditDeleteWebView.loadUrl(mUrl);
    }

    /**
     * Although declared last, this instance field is initialised at construction, before
     * onCreateView can run the listener that reads it.
     */
    private final String URL_RESPONSE_FOR_SUCCESS = "aspx?status=1";

}
