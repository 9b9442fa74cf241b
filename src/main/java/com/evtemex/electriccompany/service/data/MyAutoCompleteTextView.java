/*
 * Auto-complete text field that uses its own filter threshold and makes three widget calls depend
 * on Utils.isTTSOn(). setThreshold stores a clamped value that getThreshold and enoughToFilter
 * read in place of the parent's threshold. showDropDown, setAdapter and setEnabled reach the
 * parent only while TTS is reported off, so calls made while it is on are dropped, not queued for
 * later.
 */
package com.evtemex.electriccompany.service.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.evtemex.electriccompany.utils.Utils;

// Keeps its own filter threshold, which may be 0, and ignores drop-down, adapter and enabling changes while TTS is on
public class MyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private int myThreshold;

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setThreshold(int threshold) {
        // Negative input is clamped, so -3 is stored as 0 and enoughToFilter is then true for any
        // text, including empty text; super.setThreshold is never called, so the parent's own
        // threshold is left unchanged.
        if (threshold < 0) {
            threshold = 0;
        }

        myThreshold = threshold;
    }

    // use MyAutoCompleteTextView threshold instead of parent's
    @Override
    public boolean enoughToFilter() {
        return getText().length() >= myThreshold;
    }

    @Override
    public int getThreshold() {
        return myThreshold;
    }

    @Override
    public void showDropDown(){
        // The TTS state is read on every call, so the same call can be ignored or applied
        // depending on the state at that moment.
        if (!Utils.isTTSOn())
            super.showDropDown();
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter){
        if (!Utils.isTTSOn())
            super.setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enable){
        if (!Utils.isTTSOn())
            super.setEnabled(enable);
    }
}
