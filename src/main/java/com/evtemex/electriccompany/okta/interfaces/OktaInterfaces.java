/*
 * Groups three callback contracts for the web-view login flow: a login result carrying user-type
 * data or an exception, a user-locked report with an unlock flag and phone number, and a request
 * to open the web view with a suggested user name.
 */
package com.evtemex.electriccompany.okta.interfaces;

import com.evtemex.electriccompany.okta.data.UserTypeData;

import java.util.ArrayList;

public class OktaInterfaces {

    public interface OktaWebViewLoginListener {
        void onSuccess(ArrayList<UserTypeData> userTypeDataList);
        void onFailure(Exception e);
    }

    public interface OktaWebViewUserLockedListener {
        void onLocked(boolean unlockUser, String phoenNumber);
        void onError();
    }

    public interface OktaOpenWebViewListener {
        void onOpenWebView(String suggestedUserName);
    }
}
