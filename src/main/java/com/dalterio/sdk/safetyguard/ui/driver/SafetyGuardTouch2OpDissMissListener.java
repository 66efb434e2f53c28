/*
 * Turns raw touches on the shield into either a click or a horizontal swipe for subclasses.
 * ACTION_DOWN records the start point, and ACTION_UP measures the distance against the system
 * touch slop. Every event is consumed. Subclasses supply the two abstract callbacks.
 */
package com.dalterio.sdk.safetyguard.ui.driver;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;

/**
 * Touches on the driver's shield: a tap is a click; a sideways swipe tells the direction
 * (SafetyGuardView.LEFT or RIGHT) and whether the shield fades (alphaType 1) or comes back (0).
 */
public abstract class SafetyGuardTouch2OpDissMissListener implements View.OnTouchListener {

    /**
     * Told the direction of a swipe on the shield.
     */
    public interface SafetyGuardDirectionListener {
        void onSafetyGuardDirectionUpdate(int direction, int alphaType);
    }

    protected final SafetyGuardView mRoot;
    protected SafetyEventListener mSafetyEventListener;
    protected SafetyGuardDirectionListener mSafetyGuardDirectionListener;
    private float mDownX;
    private float mDownY;

    public SafetyGuardTouch2OpDissMissListener(SafetyGuardView root) {
        mRoot = root;
        if (root instanceof SafetyGuardDirectionListener) {
            mSafetyGuardDirectionListener = (SafetyGuardDirectionListener) root;
        }
    }

    public abstract void onTouch(int direction, int alphaType);

    public abstract void onClick();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read again on every event, so subclasses see the root's current listener.
        mSafetyEventListener = mRoot.getSceneEventListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the start point stays valid even if the view moves
                // during the gesture.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Returning true for DOWN is what makes the later UP reach this listener.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Both offsets within slop count as a tap; performClick runs the view's own click
                // handling before onClick.
                if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    v.performClick();
                    onClick();
                } else if (Math.abs(dx) > Math.abs(dy)) {
                    int direction = dx < 0 ? SafetyGuardView.LEFT : SafetyGuardView.RIGHT;
                    onTouch(direction, direction == mRoot.getStickyBorderSide() ? 1 : 0);
                }
                return true;
            default:
                return true;
        }
    }
}
