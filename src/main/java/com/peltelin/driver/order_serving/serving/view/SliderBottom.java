/*
 * A FrameLayout that inflates its own track, thumb and fee views and moves the thumb from touch
 * events on the track. TrackTouchListener shifts the thumb with the finger and, on release, either
 * completes the slide or resets. After a completed slide, slidingDone blocks further touches until
 * setClickable(true) calls reset. setClickable(false) disables the track, which also stops touch
 * handling. The fee setters only change text and visibility.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The serving flow's slide-to-confirm bar (the bottom bar's slide_btn): a bar with the action's text
 * that the driver drags to the right over its track, with the fee's title and text above it. As the
 * older flow's SlidingButton counts it, a slide is done once the bar is released past 40% of the
 * track's width: the bar stays out and the ViewListener hears onSlideFull; a shorter slide puts it
 * back. Making the slider clickable again brings the bar back for the next step.
 */
public class SliderBottom extends FrameLayout {
    /**
     * The fraction of the track's width a release must exceed; for example, on a 500 px track the
     * finger must end more than 200 px right of where it went down.
     */
    private static final float DONE_RATIO = 0.4f;

    /** Told when a slide is done. */
    public interface ViewListener {
        void onSlideFull();
    }

    private View track;
    private TextView thumb;
    private View feeLayout;
    private TextView feeTitle;
    private TextView feeText;
    private ViewListener listener;
    /**
     * True from a completed slide until reset; while it is true, the touch listener ignores every
     * event.
     */
    private boolean slidingDone;
    /**
     * X of the down event in the track's coordinates; moves and the release are measured from it.
     */
    private float downX;
    private boolean dragging;

    /** Made by the bottom bar's layout (hh_main_gopick_bottombar_layout). */
    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated into this FrameLayout itself, so the views found below are the slider's
        // children and must exist in serving_slider_bottom under these ids.
        inflate(context, R.layout.serving_slider_bottom, this);
        track = findViewById(R.id.serving_slider_track);
        thumb = findViewById(R.id.serving_slider_thumb);
        feeLayout = findViewById(R.id.serving_slider_fee_layout);
        feeTitle = findViewById(R.id.serving_slider_fee_title);
        feeText = findViewById(R.id.serving_slider_fee_text);
        // Touches go to the track, not the thumb, so event X values are in the track's coordinates
        // while the thumb moves only by translation.
        track.setOnTouchListener(new TrackTouchListener());
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    public void setSliderText(String text) {
        thumb.setText(text);
    }

    public String getSliderText() {
        return thumb.getText().toString();
    }

    /** The bar's background (front) and the track's (back). */
    public void setIconResources(int front, int back) {
        thumb.setBackgroundResource(front);
        track.setBackgroundResource(back);
    }

    public void setFeeTitle(String title) {
        feeTitle.setText(title);
    }

    public void setFeeText(String text) {
        feeText.setText(text);
    }

    public void setFeeTextVisible(boolean visible) {
        feeLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isSlidingDone() {
        return slidingDone;
    }

    /** A clickable slider takes slides again, with its bar back at the start. */
    @Override
    public void setClickable(boolean clickable) {
        // Only enabling resets, so a completed slide stays drawn at the end while the slider is
        // disabled.
        if (clickable) {
            reset();
        }
        track.setEnabled(clickable);
    }

    private void reset() {
        slidingDone = false;
        dragging = false;
        thumb.setTranslationX(0f);
    }

    private final class TrackTouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the event pass on; a disabled track or a finished slide takes
            // no more gestures.
            if (!track.isEnabled() || slidingDone) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    dragging = true;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // The bar follows the finger to the right only, never past the track.
                        thumb.setTranslationX(Math.max(0f, Math.min(event.getX() - downX, track.getWidth())));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Measured from the raw release X, not the drawn offset. For example, down at
                    // 20 and up at 260 on a 500 px track gives 240, which is over 200, so the
                    // slide completes.
                    if (dragging && event.getX() - downX > track.getWidth() * DONE_RATIO) {
                        dragging = false;
                        slidingDone = true;
                        // Snapped to the full track width before the listener runs, so the bar is
                        // drawn at the end when onSlideFull is called.
                        thumb.setTranslationX(track.getWidth());
                        if (listener != null) {
                            listener.onSlideFull();
                        }
                    } else {
                        reset();
                    }
                    return true;
                // A cancelled gesture puts the bar back, just like a short slide.
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return true;
                default:
                    return false;
            }
        }
    }
}
