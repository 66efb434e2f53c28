/*
 * Keeps the drawing state for a scan screen's hint: an anti-aliased, round-capped paint sized to
 * screen density, flags for whether the hint shows and animates, and a wall-clock start time
 * managed by startTiming and stopTiming.
 */
package scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;

public class ScanHintPainter {

    public static final float DENSITY_PLUS = 0.5F;
    public final Paint paint = new Paint();
    public final CaptureExtendActivity activity;
    public final float density;
    public final float strokeWidth;
    public boolean timing;
    public boolean showHint;
    public boolean animating;
    public long startTime;

    public ScanHintPainter(CaptureExtendActivity activity) {
        this.activity = activity;
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        density = getContext().getResources().getDisplayMetrics().density;
        // One pixel per density unit plus half a pixel: density 2.0 gives 2.5 and density 3.0
        // gives 3.5.
        strokeWidth = density * 1 + DENSITY_PLUS;
        paint.setStrokeWidth(strokeWidth);
    }

    public void clearState() {

    }

    public void updateHint(boolean enabled) {
        // The hint shows only when it is enabled and scanning is not paused; any other case also
        // stops the animation.
        if (enabled && !activity.getScanController().isPaused()) {
            showHint = true;
        } else {
            showHint = false;
            animating = false;
        }
    }

    public void startTiming(boolean enabled) {
        // Repeated calls while timing keep the first start time rather than restarting it.
        if (enabled && !timing) {
            timing = true;
            startTime = System.currentTimeMillis();
        }
    }

    public void stopTiming() {
        if (timing) {
            timing = false;
            startTime = 0;
        }
    }

    public final Context getContext() {
        return activity;
    }

    public void draw(Canvas canvas) {

    }

    public final void drawFrame(Canvas canvas, long currentTime) {

    }
}
