/*
 * Carries the state token, verify href, SMS code and phone number, all fixed at construction, into
 * the SMS login fragment under the key "trusted-primary-authentication-data-key".
 */
package com.evtemex.electriccompany.okta.data;

import java.io.Serializable;

/**
 * Serializable is needed because the task stores it with Bundle.putSerializable.
 */
public class TrustedPrimaryAuthenticationData implements Serializable {

    private String mStateToken;
    private String mHref;
    private String mSmsCode;
    private String mPhoneNumber;

    /**
     * The shown caller passes an empty string as smsCode.
     */
    public TrustedPrimaryAuthenticationData(String stateToken, String href, String smsCode, String phoneNumber) {

        mStateToken = stateToken;
        mHref = href;
        mSmsCode = smsCode;
        mPhoneNumber = phoneNumber;
    }

    public String getStateToken() {
        return mStateToken;
    }

    public String getHref() {
        return mHref;
    }

    public String getSmsCode() {
        return  mSmsCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
