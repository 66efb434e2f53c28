/*
 * Draws a horizontal progress bar: the bounds are filled with a background shape and a foreground
 * rectangle from the left edge up to the progress is painted inside it. setProgress animates the
 * foreground's right edge with a ValueAnimator whose frames go through onProgressUpdate and
 * invalidateSelf, and onBoundsChange rescales that edge to new widths. Subclasses supply colours,
 * duration, interpolator and optional corner radii.
 */
package progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import n8.MapRouterLog;

public abstract class SmoothProgressDrawable extends Drawable implements
        Animatable {

    public static final String TAG = "SmoothProgress";

    /**
     * Target fraction of the width, capped at 1 by setProgress and updated at once even while the
     * animation is still catching up.
     */
    public float currentProgress = 0;

    public ValueAnimator animator;

    public boolean running;

    public Path path = new Path();

    public Paint paint;

    public Rect bounds;

    /**
     * Foreground bar; left, top and bottom are copied from the bounds at each draw, while right is
     * a pixel x position driven by the animator.
     */
    public RectF rect;

    /**
     * SRC_IN keeps foreground pixels only where the background shape was already drawn, so the bar
     * takes on its rounded corners.
     */
    public PorterDuffXfermode xfermode;

    public abstract long getDuration();

    public abstract int getBackgroundColor();

    public abstract int getForegroundColor();

    public abstract TimeInterpolator getInterpolator();

    @Nullable
    public abstract float[] getCornerRadii();

    public SmoothProgressDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * The whole bounds are filled in the background colour, then the left part up to rect.right is
     * filled in the foreground colour, kept inside the background shape. The layer is saved
     * and restored so the path is drawn in isolation.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // The separate layer makes SRC_IN compare against this drawable's own background rather
        // than whatever is already on the canvas.
        int sc = canvas.saveLayer(0, 0, getBounds().width(), getBounds().height(), null, Canvas.ALL_SAVE_FLAG);
        bounds = getBounds();
        rect.left = bounds.left;
        rect.top = bounds.top;
        rect.bottom = bounds.bottom;
        paint.setColor(getBackgroundColor());
        path.reset();
        float[] radius = getCornerRadii();
        RectF full = new RectF(bounds);
        if (radius != null) {
            path.addRoundRect(full, radius, Path.Direction.CW);
        } else {
            path.addRect(full, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
        paint.setXfermode(xfermode);
        paint.setColor(getForegroundColor());
        canvas.drawRect(rect, paint);
        // Cleared so the background pass of the next draw paints normally.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    public final void onProgressUpdate(ValueAnimator animation) {
        rect.right = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(@NonNull Rect newBounds) {
        super.onBoundsChange(newBounds);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Rescales the bar to the new width without animating, e.g. progress 0.5 on bounds 300 px
        // wide gives right = 150.
        rect.right = newBounds.width() * currentProgress;
        invalidateSelf();
    }

    public void setProgress(final float progress) {
        MapRouterLog.info(TAG, "setProgress progress:" + progress);
        float p = progress;
        if (p == 0) {
            p = 0f;
        }
        // Values above 1 are capped to the full width.
        if (p > 1) {
            p = 1f;
        }
        // An unchanged target returns early, so repeated calls during an animation do not restart
        // it.
        if (currentProgress == p) {
            MapRouterLog.info(TAG, "setProgress return for progress not change");
            return;
        }
        // Cancelling triggers onAnimationEnd, which snaps rect.right to the old target before the
        // new animation starts from there.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }

        // From and to are pixel positions: on bounds 200 px wide, moving from 0.25 to 0.75
        // animates right from 50 to 150.
        float from = getBounds().width() * currentProgress;
        rect.right = from;
        final float to = getBounds().width() * p;
        // Zero clears the bar immediately with no animation.
        if (progress == 0f) {
            rect.right = 0;
            invalidateSelf();
        } else {
            animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(getDuration());
            TimeInterpolator interpolator = getInterpolator();
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addUpdateListener(
                    animation -> SmoothProgressDrawable.this.onProgressUpdate(animation)
            );
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Forces the exact end position, whatever value the last update frame left.
                    rect.right = to;
                    invalidateSelf();
                }
            });
            animator.start();
        }
        currentProgress = p;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Running is only set here and cleared in stop; start itself just invalidates.
     */
    @Override
    public void scheduleSelf(@NonNull Runnable what, long when) {
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) {
            return;
        }
        running = false;
    }
}
