/*
 * Keeps keyboard focus in step with accessibility focus, as a delegate installed on a parent
 * layout. When a child gains accessibility focus, text inputs also take input focus and spinners
 * hide the soft keyboard. The event is then passed on unchanged.
 */
package com.evtemex.electriccompany.accessibility;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.evtemex.electriccompany.service.data.MyAutoCompleteTextView;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

/**
 * When a child gains accessibility focus, input fields also request input focus
 * and spinners hide the keyboard.
 **/
class AccessibilityViewEvents extends View.AccessibilityDelegate {
    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event)
    {
        // Only the accessibility-focused event type triggers any focus change. All other event
        // types go straight to the default handling.
        int evt = event.getEventType();
        if ( evt == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ) {
            if ( child instanceof EditText ) {
                EditText editText = (EditText) child;
                editText.requestFocus();
            }

            // The autocomplete view is checked on its own, so it gets input focus even though it
            // is tested apart from the EditText case.
            if ( child instanceof MyAutoCompleteTextView ) {
                MyAutoCompleteTextView editText = (MyAutoCompleteTextView) child;
                editText.requestFocus();
            }

            // A spinner takes no typed input, so the keyboard left over from a previous field is
            // hidden.
            if(child instanceof Spinner){
                GeneralMethods.hideKeyboard(ElectricApplication.getContext(), child);
            }
        }
        // Delegating to the default keeps the event travelling up to the host's parent.
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
