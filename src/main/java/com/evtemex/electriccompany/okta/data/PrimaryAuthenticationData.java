/*
 * Carries a state token, the href to post it to and a phone number into
 * TrustedPrimaryAuthenticationTask; only the phone number can change after construction.
 */
package com.evtemex.electriccompany.okta.data;

public class PrimaryAuthenticationData {

    private String mStateToken;
    private String mHref;
    private String mPhoneNumber;

    public PrimaryAuthenticationData(String stateToken, String href, String phoneNumber) {

        mStateToken = stateToken;
        mHref = href;
        mPhoneNumber = phoneNumber;
    }

    public String getStateToken() {
        return mStateToken;
    }

    public String getHref() {
        return mHref;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * The value set here is what the task later copies into TrustedPrimaryAuthenticationData when
     * it navigates.
     */
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
