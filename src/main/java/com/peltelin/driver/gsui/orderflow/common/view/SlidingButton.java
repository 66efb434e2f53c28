/*
 * Draggable button showing a slider label and an optional fee label, which reports a left-to-right
 * drag to a SlidingButtonListener. onTouchEvent only arms tracking on a press and returns false,
 * so outside code must pass the touches in through onDrag. While armed, onDrag records the press
 * position, moves the button with the finger through updateDrag, and on release either slides it
 * out or cancels. Progress and completion are measured against 40% of the button's own width,
 * while the release check uses 40% of the parent's width.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class SlidingButton extends LinearLayout implements SliderTextStyle {
    private static final float DRAG_THRESHOLD_RATIO = 0.4f;
    private boolean animateBackOnCancel;
    /**
     * Must be set before any drag, since progress, completion and cancel calls reach it without a
     * null check.
     */
    SlidingButtonListener listener;
    private TextView sliderTextView;
    private TextView feeTextView;
    /**
     * Gate for onDrag: set on a press, cleared when the slide completes or reset runs.
     */
    private boolean touchStarted = false;
    private float touchDownX = 0.0f;

    interface SlidingButtonListener {
        void onSlideComplete();

        void onSlideCancel();

        void reset();

        void onSlideProgress(float f);
    }

    public SlidingButton(Context context) {
        super(context);
        init();
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.sliding_button_view, this);
        this.sliderTextView = (TextView) findViewById(R.id.slider_text_view);
        this.feeTextView = (TextView) findViewById(R.id.fee_text_view);
        // The fee label starts hidden until setFeeTextVisible(true) is called.
        setFeeTextVisible(false);
    }

    @Override
    public void setSliderText(String sliderText) {
        this.sliderTextView.setText(sliderText);
    }

    @Override
    public void setSliderTextSize(float sliderTextSize) {
        // Sizes are taken as pixels, matching the pixel dimensions SliderBottom reads from
        // attributes.
        this.sliderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sliderTextSize);
    }

    @Override
    public void setSliderTextColor(int sliderTextColor) {
        this.sliderTextView.setTextColor(sliderTextColor);
    }

    @Override
    public void setFeeText(String feeText) {
        this.feeTextView.setText(feeText);
    }

    @Override
    public void setFeeTextSize(float feeTextSize) {
        this.feeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, feeTextSize);
    }

    @Override
    public void setFeeTextColor(int feeTextColor) {
        this.feeTextView.setTextColor(feeTextColor);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        this.feeTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStarted = true;
        }
        // Returning false leaves the event unconsumed, so it carries on to the parent views;
        // arming the flag is the only effect.
        return false;
    }

    public void setListener(SlidingButtonListener listener) {
        // With this default a cancelled drag jumps back through reset rather than animating.
        setListener(listener, false);
    }

    public void setListener(SlidingButtonListener listener, boolean animateBackOnCancel) {
        this.listener = listener;
        this.animateBackOnCancel = animateBackOnCancel;
    }

    public void onDrag(MotionEvent event) {
        if (this.touchStarted) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Stored so every later event is measured as distance from the press point.
                this.touchDownX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Released beyond the threshold of the parent's width: slide out, otherwise cancel
                if (((int) (event.getX() - this.touchDownX)) > ((float) ((View) getParent()).getWidth()) * DRAG_THRESHOLD_RATIO) {
                    // Example: with a parent 1000 px wide, the distance is truncated to int and
                    // must exceed 400, so a release 401 px or more right of the press slides out.
                    animateOut(event);
                } else {
                    if (this.animateBackOnCancel) {
                        animateBack(event);
                    } else {
                        reset();
                    }
                    // Cancel is reported right after the reset or the start of the animation, not
                    // when the animation ends.
                    this.listener.onSlideCancel();
                }
            } else {
                // Any other action, such as a move, updates the drag.
                updateDrag(event);
            }
        }
    }

    public void updateDrag(MotionEvent event) {
        int x = (int) (event.getX() - this.touchDownX);
        // Moves to the left of the press point are ignored, so the button never goes left of its
        // place and keeps its last translation.
        if (x > 0) {
            setTranslationX((float) x);
            // Example: a 500 px wide button has a 200 px threshold, so x = 100 reports 0.5, and x
            // = 200 reports 1.0 and completes.
            float progress = ((float) x) / (((float) getWidth()) * DRAG_THRESHOLD_RATIO);
            this.listener.onSlideProgress(progress);
            // Fires once per slide: tracking stops here, so later move and release events of
            // this drag are ignored.
            if (x >= ((int) (((float) getWidth()) * DRAG_THRESHOLD_RATIO))) {
                this.touchStarted = false;
                this.listener.onSlideComplete();
            }
        }
    }

    private void animateBack(MotionEvent event) {
        // Starts from the release distance rather than reading the current translation, and runs
        // back to 0.
        Animator anim = ObjectAnimator.ofFloat(this, "translationX", new float[]{event.getX() - this.touchDownX, 0.0f});
        anim.addListener(new AnimateBackListener(this));
        anim.start();
    }

    private void animateOut(MotionEvent event) {
        // Ends at parent width plus own width, e.g. 1300 for a 1000 px parent and a 300 px button,
        // which carries the button past the parent's right edge from any start inside it.
        Animator anim = ObjectAnimator.ofFloat(this, "translationX", new float[]{event.getX() - this.touchDownX, (float) (((View) getParent()).getWidth() + getWidth())});
        anim.addListener(new SlideOutListener(this));
        anim.start();
    }

    public void reset() {
        // Puts the button back in place and disarms tracking, so a new press is needed before
        // onDrag acts again.
        setTranslationX(0.0f);
        this.touchStarted = false;
        this.touchDownX = 0.0f;
    }
}
