/*
 * Shows a pulsing ripple effect made of circular child views centered in the layout, each playing
 * an animation loaded from resources with a staggered start. init reads size, color, count and
 * timing from XML attributes and builds the children and their animations. After startRipples, a
 * runnable on the handler switches every 1200 ms between showRipples, which restarts all
 * animations, and hideRipples, which hides the children and clears their animations. started
 * tracks which of the two phases is active. animationRunning records whether the caller wants
 * ripples at all, so a lifecycle observer can stop them on pause and restart them on resume.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.peltelin.driver.R;

import java.util.ArrayList;

public class RippleViewGroup extends RelativeLayout {
    public final static int DEFAULT_TYPE = 0;
    public final static int defaultRippleAmount = 6;
    public static final int DEFAULT_DURATION = 3000;
    public int rippleType;
    /**
     * Set by startRipples and cleared by endRipples; the lifecycle observer reacts only while it
     * is true.
     */
    public boolean animationRunning;
    public int duration;
    public float radius;
    public int color;
    public int rippleAmount;
    public float strokeWidth;
    public Paint ripplePaint;
    public RelativeLayout.LayoutParams rippleParams;
    public ArrayList<RippleView> rippleViews;
    public ArrayList<Animation> animations;
    public int delayBetweenRipples;
    /**
     * True between showRipples and hideRipples; decides which of the two the runnable calls next.
     */
    public boolean started = false;
    public Handler handler;
    public Runnable rippleRunnable;

    public RippleViewGroup(Context context) {
        // init is not called here, so this view gets no ripple children, and the show and hide
        // loops run over an empty list.
        super(context);
        this.rippleViews = new ArrayList<>();
        this.handler = new Handler();
        // Switches between the visible and hidden phases and reposts itself, so once posted it
        // keeps running until removeCallbacksAndMessages clears the handler.
        this.rippleRunnable = new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    hideRipples();
                } else {
                    showRipples();
                }
                handler.postDelayed(this, 1200L);
            }
        };
    }

    public RippleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rippleViews = new ArrayList<>();
        this.handler = new Handler();
        this.rippleRunnable = new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    hideRipples();
                } else {
                    showRipples();
                }
                handler.postDelayed(this, 1200L);
            }
        };
        init(context, attrs);
    }

    public RippleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rippleViews = new ArrayList<>();
        this.handler = new Handler();
        this.rippleRunnable = new Runnable() {
            @Override
            public void run() {
                if (isStarted()) {
                    hideRipples();
                } else {
                    showRipples();
                }
                handler.postDelayed(this, 1200L);
            }
        };
        init(context, attrs);
    }

    public final void init(final Context context, final AttributeSet attributeSet) {
        if (isInEditMode()) {
            return;
        }
        // Ripple settings come only from XML attributes, so a call without them is rejected.
        if (attributeSet == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RippleBackground);
        this.color = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.hh_main_color_main_control_ripple_color));
        this.strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.main_control_panel_ripple_stroke_width));
        this.radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.main_control_panel_ripple_radius));
        this.duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
        this.rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, defaultRippleAmount);
        this.rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, DEFAULT_TYPE);
        typedArray.recycle();
        // Start offsets spread the ripples evenly over one duration: 3000 ms and 6 ripples give
        // starts at 0, 500, 1000, 1500, 2000 and 2500 ms. A ripple amount of 0 throws
        // ArithmeticException here.
        this.delayBetweenRipples = this.duration / this.rippleAmount;
        this.ripplePaint = new Paint();
        this.ripplePaint.setAntiAlias(true);
        // Type 0 draws filled discs, so the stroke width is zeroed and neither enlarges the
        // children nor shrinks the circle; any other type draws outlined rings.
        if (this.rippleType == DEFAULT_TYPE) {
            this.strokeWidth = 0.0f;
            this.ripplePaint.setStyle(Paint.Style.FILL);
        } else {
            this.ripplePaint.setStyle(Paint.Style.STROKE);
        }
        this.ripplePaint.setColor(this.color);
        // Each child is sized to hold the circle plus its stroke; e.g. radius 30 and stroke 2 give
        // 64 px.
        int diameter = (int) ((this.radius + this.strokeWidth) * 2.0f);
        this.rippleParams = new RelativeLayout.LayoutParams(diameter, diameter);
        // Rule 13 with -1 is CENTER_IN_PARENT set to true, so all ripples share one center.
        this.rippleParams.addRule(13, -1);
        this.animations = new ArrayList<>();
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        for (int i = 0; i < this.rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, this.rippleParams);
            this.rippleViews.add(rippleView);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hh_main_driver_car_listening);
            anim.setStartOffset(i * this.delayBetweenRipples);
            // Repeat mode 1 is RESTART, but with a repeat count of 0 each animation plays once.
            // The runnable's switching supplies the repetition, and fill-after holds the last
            // frame until hideRipples clears it.
            anim.setRepeatMode(1);
            anim.setRepeatCount(0);
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            anim.setInterpolator(accelerateInterpolator);
            rippleView.setAnimation(anim);
            this.animations.add(anim);
        }
        registerLifecycleObserver();
    }

    /**
     * Posts only outside the visible phase, and first removes everything pending, so afterwards a
     * single copy of the runnable is queued.
     */
    public final void postRippleRunnable() {
        if (!isStarted()) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.post(this.rippleRunnable);
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public void startRipples() {
        postRippleRunnable();
        setAnimationRunning(true);
    }

    public final void registerLifecycleObserver() {
        Context context = getContext();
        // Only a context that is a LifecycleOwner gets pause and resume handling; otherwise the
        // ripples keep switching until endRipples.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
                    if (animationRunning) {
                        // ON_PAUSE ends the loop and ON_RESUME posts it again; the loop resumes
                        // with showRipples because stopRipples leaves started false.
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            stopRipples();
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            postRippleRunnable();
                        }
                    }
                }
            });
        }
    }

    /**
     * Hides the ripples only if they are showing, then removes every pending callback, which ends
     * the loop; animationRunning is left as it is, so a resume can restart it.
     */
    public final void stopRipples() {
        if (isStarted()) {
            hideRipples();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    public final void hideRipples() {
        this.started = false;
        for (int i = 0; i < this.rippleViews.size(); i++) {
            this.rippleViews.get(i).setVisibility(View.INVISIBLE);
            (this.rippleViews.get(i)).clearAnimation();
        }
    }

    public final void showRipples() {
        this.started = true;
        for (int i = 0; i < this.rippleViews.size(); i++) {
            this.rippleViews.get(i).setVisibility(View.VISIBLE);
            // reset makes each animation replay from its start offset instead of staying on its
            // last frame.
            this.animations.get(i).reset();
            this.rippleViews.get(i).startAnimation(this.animations.get(i));
        }
    }

    public void endRipples() {
        stopRipples();
        setAnimationRunning(false);
    }

    private void setAnimationRunning(boolean running) {
        this.animationRunning = running;
    }

    public class RippleView extends View {

        public RippleView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Half the smaller side, cut to a whole number, serves as both the center coordinate
            // and the base radius, so the circle fits the child. Subtracting the stroke width
            // keeps a stroked ring inside the bounds: a 64 px child with stroke 2 draws at center
            // 32 with radius 30.
            float diameter = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(diameter, diameter, diameter - strokeWidth, ripplePaint);
        }
    }
}
