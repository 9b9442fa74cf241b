/*
 * Changes a view's accessibility state only while Utils.isTTSOn reports touch exploration. It can
 * hide a view from accessibility services, make it important again, or send a delayed focus event
 * so the screen reader moves to it. setContentDescription is the exception and applies regardless
 * of that check.
 */
package com.evtemex.electriccompany.utils;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class TTSUtils {

    public static void disableViewChildren(View v) {
        if (!Utils.isTTSOn()) {
            return;
        }
        if (v == null) return;

        if (Utils.isMinimum19Version()) {
            // NO_HIDE_DESCENDANTS, available from KitKat, also hides the children; older releases
            // fall back to NO, which hides only the view itself.
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public static void enableViewChildren(View v) {
        if (!Utils.isTTSOn()) {
            return;
        }
        if (v == null) return;

        v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static void setContentDescription(View v, String content) {
        String description = content;
        if (v == null) return;

        v.setContentDescription(description);
    }

    public static void setFocusOnViewWithDelay(final View v, int delay) {
        if (!Utils.isTTSOn()) {
            return;
        }
        if (v == null) return;

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }, delay);
    }
}
