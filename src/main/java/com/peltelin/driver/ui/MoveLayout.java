/*
 * Makes a LinearLayout a floating widget that follows the finger, stays inside the screen and
 * tells a tap from a drag. onTouchEvent sends each event to handleTouch while draggable is set.
 * The press records the touch point, view position and time, each move shifts the view through
 * dragTo, and the release goes to handleRelease. handleRelease asks handleClick whether the
 * gesture was a tap, which puts the view back and calls the stored listener; otherwise snapToEdge
 * slides the view to the left edge. View and screen sizes are read on the first press that finds
 * them unset and are reused after that.
 */
package com.peltelin.driver.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenScaler;

public class MoveLayout extends LinearLayout {

    public static final long CLICK_TIMEOUT_MS = 250L;
    public static final long SNAP_DURATION_MS = 100L;
    /**
     * When false, touches go to the normal LinearLayout handling and the view never moves.
     */
    public boolean draggable = true;
    public int screenWidth;
    public int screenHeight;
    public int viewWidth;
    public int viewHeight;
    public float viewStartX;
    public float viewStartY;
    public float lastTouchX;
    public float lastTouchY;
    public float pressDownX;
    public float pressDownY;
    public long touchDownTime;
    public int statusBarHeight;
    public static final float clickSlopX = 20.0f;
    public static final float clickSlopY = 20.0f;
    public View.OnClickListener clickListener;

    public MoveLayout(Context context) {
        super(context);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean handleTouch(MotionEvent motionEvent) {
        // Actions 0, 1 and 2 are MotionEvent's down, up and move; any other action is ignored but
        // still reported as consumed by the true return.
        switch (motionEvent.getAction()) {
            case 0:
                // Sizes are read only while unknown, because getWidth and getHeight are 0 before
                // layout; once positive they are kept for all later gestures.
                if (viewHeight <= 0 || viewWidth <= 0) {
                    viewHeight = getHeight();
                    viewWidth = getWidth();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                    statusBarHeight = ScreenScaler.getStatusBarHeight();
                    // A negative status bar height is raised to 0 so it cannot enlarge the
                    // vertical limit in dragTo.
                    if (statusBarHeight < 0) {
                        statusBarHeight = 0;
                    }
                }
                lastTouchX = motionEvent.getRawX();
                lastTouchY = motionEvent.getRawY();
                // lastTouch moves with each move event, while pressDown stays at the press point
                // for the tap test in handleClick.
                pressDownX = lastTouchX;
                pressDownY = lastTouchY;
                viewStartX = getX();
                viewStartY = getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case 1:
                handleRelease(motionEvent.getRawX(), motionEvent.getRawY());
                break;
            case 2:
                dragTo(motionEvent.getRawX(), motionEvent.getRawY());
                // Updated after dragTo so the next move event applies only the new delta.
                lastTouchX = motionEvent.getRawX();
                lastTouchY = motionEvent.getRawY();
                break;
        }
        return true;
    }

    /**
     * Adds the finger's movement since the last event to the current position, then clamps it;
     * e.g. on a 1080-pixel-wide screen a 200-wide view dragged to x 950 is held at 880.
     */
    public final void dragTo(float rawX, float rawY) {
        float x = (rawX - lastTouchX) + getX();
        float y = (rawY - lastTouchY) + getY();
        if (x < 0.0f) {
            x = 0.0f;
        }
        if (viewWidth + x > screenWidth) {
            x = screenWidth - viewWidth;
        }
        if (y < 0.0f) {
            y = 0.0f;
        }
        // The bottom limit subtracts the status bar height, so y stays at most screenHeight -
        // viewHeight - statusBarHeight.
        if (viewHeight + y > (screenHeight - statusBarHeight)) {
            y = (screenHeight - viewHeight) - statusBarHeight;
        }
        setX(x);
        setY(y);
    }

    /**
     * A tap means the release lies within 20 px of the press on both axes and comes within 250 ms;
     * e.g. 15 px after 200 ms counts, while 25 px or 300 ms does not.
     */
    public final boolean handleClick(float rawX, float rawY) {
        float x = rawX - pressDownX;
        float y = rawY - pressDownY;
        float timeDiff = System.currentTimeMillis() - touchDownTime;
        if (Math.abs(x) > clickSlopX || Math.abs(y) > clickSlopY || Math.abs(timeDiff) > CLICK_TIMEOUT_MS) {
            return false;
        }
        // Restores the position saved on press, undoing the small moves made during the tap.
        setX(viewStartX);
        setY(viewStartY);
        // The listener is called here because handleTouch consumes every event, so View's own
        // click handling does not run while dragging is on.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    /**
     * Animates only toward x 0; a view already at x 0 or less is left where it is.
     */
    public final void snapToEdge() {
        if (getX() > 0.0f) {
            ValueAnimator animator = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), 0.0f});
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(SNAP_DURATION_MS);
            animator.start();
        }
    }

    public final void handleRelease(float rawX, float rawY) {
        if (!handleClick(rawX, rawY)) {
            snapToEdge();
        }
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (draggable) {
            return handleTouch(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // Also stored in clickListener so that handleClick can call it.
        clickListener = onClickListener;
    }
}
