package com.evtemex.electriccompany.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class is for animate views
 */

public class IecAnimationUtils {

    /**
     * Expands the view from a height of 1 to its measured height.
     *
     * @param duration animation duration in milliseconds
     * @param view     the target view to be animate to be display
     */
    public static void expand(int duration, View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int height = view.getMeasuredHeight();
        // Height starts at 1 and grows each frame toward the measured height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the height goes back to WRAP_CONTENT, so later content changes
                // still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

    /**
     * Collapse the view from its measured height and then hides it.
     *
     * @param view the view to collapse
     */
    public static void collapse(View view) {
        // Uses the last measured height, so the view must have been laid out before the call.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    // Hidden only at the end; in between the height shrinks linearly, e.g. 200 px
                    // at half time is 100 px.
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is fixed at 400 ms, unlike expand, which takes one.
        a.setDuration(400L);
        view.startAnimation(a);
    }
}
