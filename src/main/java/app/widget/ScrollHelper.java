/*
 * Wraps an Android Scroller so callers work in offsets whose sign is the reverse of the Scroller's
 * coordinates. Deltas passed in are negated before they reach the Scroller, and positions read
 * back are negated again, so startScroll(0, 0, 100, 0, d) drives the Scroller toward x = -100 and
 * getFinalOffsetX() returns 100.
 */
package app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 改变scroller的正负关系,封装Scroller
 */
public class ScrollHelper {

    public Scroller scroller;

    public ScrollHelper(Context context) {
        scroller = new Scroller((context));
    }

    public ScrollHelper(Context context, Interpolator interpolator) {
        scroller = new Scroller(context, interpolator);
    }

    public int getFinalOffsetX() {
        return -scroller.getFinalX();
    }

    public int getFinalOffsetY() {
        return -scroller.getFinalY();
    }

    public int getOffsetY() {
        return -scroller.getCurrY();
    }

    public boolean isScrolling() {
        // Also advances the animation to the current time, so call it each frame before reading
        // getOffsetX or getOffsetY; it returns false once the scroll has ended.
        return scroller.computeScrollOffset();
    }

    public int getOffsetX() {
        return -scroller.getCurrX();
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only the deltas are negated; startX and startY reach the Scroller as given, in its own
        // coordinates.
        scroller.startScroll(startX, startY, -dx, -dy, duration);
    }

    public void stop() {
        scroller.forceFinished(true);
    }

    public void scrollBy(int dx, int dy, int duration) {
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -dx, -dy, duration);
    }

}
