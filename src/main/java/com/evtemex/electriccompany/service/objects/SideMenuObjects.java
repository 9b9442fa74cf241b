/*
 * Mutable row model with a selection flag and an int text value, both read and written through
 * plain getters and setters.
 */
package com.evtemex.electriccompany.service.objects;

public class SideMenuObjects {

    private boolean mIsSelected;
    private int mSideText;


    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    public int getSideText() {
        return mSideText;
    }

    public void setSideText(int sideText) {
        mSideText = sideText;
    }
}
