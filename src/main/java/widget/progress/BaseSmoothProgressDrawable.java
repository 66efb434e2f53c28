/*
 * Draws a horizontal progress fill over a background shape and animates the fill's right edge
 * whenever the progress fraction changes. Subclasses supply the colors, corner radii, animation
 * duration and interpolator. setProgress stores the fraction and drives a ValueAnimator whose
 * updates move progressRect.right and invalidate; draw reads that edge on each frame.
 * onBoundsChange cancels any animation and snaps the edge to the stored fraction of the new width.
 */
package widget.progress;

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

/**
 * 平滑加载的进度条
 */

public abstract class BaseSmoothProgressDrawable extends Drawable implements Animatable {

    public static final String LOG_TAG = "SmoothProgress";
    public Path path;
    public Paint paint;
    public PorterDuffXfermode xfermode;
    public boolean running;
    public ValueAnimator progressAnimator;
    public Rect bounds;
    public RectF backgroundRect;
    public RectF progressRect;
    /**
     * Fraction of the width filled, 0 to 1; it already holds the target while an animation toward
     * it is still running.
     */
    public float progress = 0;

    public BaseSmoothProgressDrawable() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        backgroundRect = new RectF();
        progressRect = new RectF();

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public abstract long getAnimationDuration();


    @Nullable
    public abstract float[] getCornerRadii();


    public abstract int getProgressColor();


    public abstract int getBackgroundColor();

    public abstract TimeInterpolator getInterpolator();


    @Override
    public void draw(@NonNull Canvas canvas) {
        // The offscreen layer lets the SRC_IN progress rect keep only pixels where the background
        // shape was drawn, so the fill inherits the rounded corners; restoreToCount composites the
        // layer back.
        int saved = canvas.saveLayer(0, 0, (bounds = getBounds()).width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);

        backgroundRect.left = bounds.left;
        backgroundRect.right = bounds.right;
        backgroundRect.top = bounds.top;
        backgroundRect.bottom = bounds.bottom;

        paint.setColor(getBackgroundColor());

        path.reset();

        // Null radii give a plain rectangle.
        float[] radii =getCornerRadii();
        if (radii != null) {
            path.addRoundRect(backgroundRect, radii, Path.Direction.CW);
        } else {
            path.addRect(backgroundRect, Path.Direction.CW);
        }

        canvas.drawPath(path, paint);

        progressRect.left = bounds.left;
        progressRect.top = bounds.top;
        progressRect.bottom = bounds.bottom;

        paint.setColor(getProgressColor());
        paint.setXfermode(xfermode);
        canvas.drawRect(progressRect, paint);
        // The xfermode is cleared so the next frame's background draw is not itself masked against
        // the empty layer.
        paint.setXfermode(null);

        canvas.restoreToCount(saved);
    }

    public final void updateProgressRect(ValueAnimator valueAnimator) {
        progressRect.right = (float) valueAnimator.getAnimatedValue();
        invalidateSelf();
    }

    /**
     * A resize jumps straight to the stored fraction of the new width instead of animating, since
     * the old animator's pixel values were computed for the old width.
     */
    @Override
    protected void onBoundsChange(@NonNull Rect newBounds) {
        super.onBoundsChange(newBounds);
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressRect.right = newBounds.width() * progress;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        MapRouterLog.info(LOG_TAG, "setProgress progress:" + progress);
        // -0.0f compares equal to 0, so this stores positive zero; only the upper bound of 1 is
        // clamped.
        if (progress == 0) {
            progress = 0.0f;
        }

        if (progress > 1) {
            progress = 1.0f;
        }

        if (this.progress == progress) {
            MapRouterLog.info(LOG_TAG, "setProgress return for progress not change");
            return;
        }
        // Cancelling fires the old animator's end listener, which snaps to its target; the next
        // line then restarts from this.progress, which already equals that target.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        // Example: width 200, progress 0.25 to 0.5 animates the right edge from 50 to 100.
        float startValue = progressRect.right = getBounds().width() * this.progress;
        float endValue = getBounds().width() * progress;

        // Dropping to zero resets at once, with no animation.
        if (progress == 0) {
            progressRect.right = 0;
            invalidateSelf();
        } else {
            progressAnimator = ValueAnimator.ofFloat(startValue, endValue);
            progressAnimator.setDuration(getAnimationDuration());

            TimeInterpolator interpolator =getInterpolator();
            if (interpolator != null) {
                progressAnimator.setInterpolator(interpolator);
            }
            progressAnimator.addUpdateListener(valueAnimator -> updateProgressRect(valueAnimator));
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Snapping to endValue fixes the final edge even if the last animated frame
                    // fell short.
                    progressRect.right = endValue;
                    invalidateSelf();
                }
            });
            progressAnimator.start();
        }

        this.progress = progress;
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
     * running turns true on the first scheduled callback and false only through stop; start just
     * redraws when not running.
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
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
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
