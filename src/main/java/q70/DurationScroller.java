/*
 * A Scroller whose scrolls always run for the duration held in the duration field, 300 ms unless
 * setDuration changes it, with a linear interpolator when none is given.
 */
package q70;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration;

    public DurationScroller(Context context) {
        this(context, new LinearInterpolator());
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        duration = 300;
    }

    /**
     * 设置自定义持续时间
     *
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of this.duration, so callers passing their
        // own duration still get the configured one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
