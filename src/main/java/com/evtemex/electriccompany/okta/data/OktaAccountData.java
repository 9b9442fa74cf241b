package com.evtemex.electriccompany.okta.data;

/**
 * One row of the Okta account chooser: its "label-id" text and whether the user has picked it.
 */
public class OktaAccountData {

    private String mText;
    private boolean mSelected;

    public OktaAccountData(String text, boolean selected) {

        mText = text;
        mSelected = selected;
    }

    public String getText() {
        return mText;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
