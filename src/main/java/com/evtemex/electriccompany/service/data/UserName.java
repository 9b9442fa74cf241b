package com.evtemex.electriccompany.service.data;

/**
 * A customer's name split into first and family name. Both are fixed after construction.
 */
public class UserName {
    private String mName;
    private String mFamilyName;

    public UserName(String name, String familyName) {
        mName = name;
        mFamilyName = familyName;
    }

    public String getmName() {
        return mName;
    }

    public String getmFamilyName() {
        return mFamilyName;
    }
}
