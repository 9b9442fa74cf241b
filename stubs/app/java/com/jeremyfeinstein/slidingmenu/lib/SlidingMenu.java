// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, which is
// not served: only the members ui.activity.MainActivity and SideMenuAdapter call. It wraps the
// activity's content; the menu view lies over the content's side, leaving the behind offset of
// the content uncovered, and is shown or hidden at once (no slide animation).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    /** A horizontal swipe anywhere on the content opens or closes the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** The menu slides with the activity's content view, below the title. */
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private int mMode = LEFT;
    private int mTouchModeAbove;
    private int mBehindOffset;
    private float mFadeDegree;
    private View mContent;
    private View mMenu;
    private OnOpenedListener mOpenedListener;
    private OnClosedListener mClosedListener;
    private final GestureDetector mGestureDetector;

    public SlidingMenu(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A swipe away from the menu's side pulls it open; one toward it pushes it closed.
                if ((velocityX > 0) == (mMode == LEFT)) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            }
        });
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** The width of content, in pixels, that stays uncovered while the menu shows. */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
    }

    /** How much the content dims (0 to 1) while the menu shows. */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /** Moves the activity's content view into this layout, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        mContent = contentParent.getChildAt(0);
        contentParent.removeView(mContent);
        addView(mContent);
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu view from a layout; it stays hidden until the menu opens. */
    public void setMenu(int layoutResId) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        mMenu.setVisibility(View.GONE);
        addView(mMenu);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mMenu != null && mMenu.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu() {
        if (mMenu == null || isMenuShowing()) {
            return;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mMode == LEFT ? Gravity.LEFT : Gravity.RIGHT);
        if (mMode == LEFT) {
            params.rightMargin = mBehindOffset;
        } else {
            params.leftMargin = mBehindOffset;
        }
        mMenu.setLayoutParams(params);
        mMenu.setVisibility(View.VISIBLE);
        mMenu.bringToFront();
        mContent.setAlpha(1f - mFadeDegree);
        if (mOpenedListener != null) {
            mOpenedListener.onOpened();
        }
    }

    private void showContent() {
        if (!isMenuShowing()) {
            return;
        }
        mMenu.setVisibility(View.GONE);
        mContent.setAlpha(1f);
        if (mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }
}
