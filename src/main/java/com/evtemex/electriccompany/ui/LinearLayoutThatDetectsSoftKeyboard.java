/*
 * On each measure pass it estimates how much screen lies below the height its parent offers and
 * tells a listener whether that gap is large enough to count as a soft keyboard. It subtracts the
 * window's visible top and the proposed height from the display height, then measures normally.
 * Its context must be an Activity, since the window and display are read from it.
 */
package com.evtemex.electriccompany.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {
    public interface Listener {
        public void onSoftKeyboardShown(boolean isShowing);
    }

    private Listener listener;
    /**
     * Both rect and point are made once in init and refilled on every pass instead of being
     * allocated each time.
     */
    private Rect rect;
    private Point point;

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
        init();
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        rect = new Rect();
        point = new Point();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout editor has no Activity context, so the estimate is skipped there.
        if (!isInEditMode()){
            // if the keyboard is shown, the proposed height is smaller than the visible screen

            final int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);

            // get window visible frame
            final Activity activity = (Activity)getContext();
            // Only the top of the visible frame is used, which removes the status bar from the
            // gap.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            final int top = rect.top;

            // get the screen size
            final Display display = activity.getWindowManager().getDefaultDisplay();
            display.getSize(point);

            // get the keyboard's height
            final int keyboardHeight = point.y - top - proposedheight;

            // decide firing listener or not
            if(listener != null){
                // Example: display height 1920, top 72, proposed 1000 gives 848, above 128, so
                // true; proposed 1848 gives 0, so false. The listener is told on every pass, so it
                // can get the same value many times.
                listener.onSoftKeyboardShown((keyboardHeight > 128));
            }
        }
        // Runs in every case, so the check never changes the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
