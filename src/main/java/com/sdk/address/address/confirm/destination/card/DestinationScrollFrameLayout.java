/*
 * Frame that stops intercepting touches while its touching flag is set, so child views receive the
 * whole gesture; while the flag is clear it intercepts exactly as a plain FrameLayout would.
 */
package com.sdk.address.address.confirm.destination.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The destination card's frame: while a list inside it is being scrolled (touching), the frame
 * leaves the gesture to that list.
 */
public class DestinationScrollFrameLayout extends FrameLayout {
    private boolean touching;

    public DestinationScrollFrameLayout(Context context) {
        this(context, null);
    }

    public DestinationScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag holds until the caller clears it; this class never resets it itself, not even when
     * a gesture ends.
     */
    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touching && super.onInterceptTouchEvent(ev);
    }
}
