/*
 * A LinearLayout that installs the focus-syncing accessibility delegate, so its direct children
 * get the keyboard-focus handling.
 */
package com.evtemex.electriccompany.accessibility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FocusLinearLayout extends LinearLayout {
    /**
     * Every constructor, both the code one and the XML-inflation ones, sets its own new delegate,
     * so the behaviour holds however the layout is created.
     */
    public FocusLinearLayout(Context context) {
        super(context);
        this.setAccessibilityDelegate(new AccessibilityViewEvents());
    }

    public FocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAccessibilityDelegate(new AccessibilityViewEvents());
    }


    public FocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setAccessibilityDelegate(new AccessibilityViewEvents());
    }

}
