package com.evtemex.electriccompany.okta.data;

/**
 * An account the Okta user may log in as: its id and its user type key (a Hebrew letter, for
 * example "ת" for a private customer). Both are fixed after construction.
 */
public class UserTypeData {

    private String mId;
    private String mType;

    public UserTypeData(String id, String type) {

        mId = id;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
