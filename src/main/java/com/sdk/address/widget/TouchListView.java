/*
 * A ListView that hands gestures between its rows and itself based on the touch start and on swipe
 * speed. On ACTION_DOWN over a SweepView row that is already swept, it intercepts at once, so that
 * row gets no further events in the gesture. On ACTION_MOVE it tracks velocity. When horizontal
 * speed exceeds 100 px/s and beats vertical speed, it declines to intercept, leaving the
 * horizontal swipe to the child. onTouchEvent uses mAwaitingFirstMove to call onFirstMove once per
 * gesture, on the first ACTION_MOVE after an ACTION_UP.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

import com.sdk.address.address.widget.SweepView;

public class TouchListView extends ListView {

    public View touchedView;
    public VelocityTracker velocityTracker;

    public boolean mAwaitingFirstMove = true;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void onFirstMove(MotionEvent event) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int positionUnderTouch = pointToPosition((int) event.getX(), (int) event.getY());
            if (positionUnderTouch != ListView.INVALID_POSITION) {
                // pointToPosition gives an adapter position, while getChildAt takes an index among
                // visible children, hence the subtraction.
                View viewUnderTouch = getChildAt(positionUnderTouch - getFirstVisiblePosition());
                if (viewUnderTouch != null) {
                    if (viewUnderTouch instanceof SweepView &&
                            ((SweepView) viewUnderTouch).isSwept()) {
                        // we do not start touch event in the SweepView
                        return true;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            // Units of 1000 make the velocities pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            float vx = velocityTracker.getXVelocity();
            float vy = velocityTracker.getYVelocity();
            // E.g. vx = 300 and vy = 50 means horizontal dominates and passes 100, so the list
            // does not intercept.
            if (Math.abs(vx) > Math.abs(vy) && Math.abs(vx) > 100) {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        // All other cases use ListView's own decision, which may still take over a vertical
        // scroll.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Resetting on ACTION_UP makes the next gesture's first MOVE call onFirstMove
                // again.
                mAwaitingFirstMove = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mAwaitingFirstMove) {
                    onFirstMove(event);
                    mAwaitingFirstMove = false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
