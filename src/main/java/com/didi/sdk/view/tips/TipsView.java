/*
 * FrameLayout tip that stores its margins for whoever places it and can fade in on show. It caps
 * its measured size at a given screen size, and it adds a ring TextView the first time ring text
 * is set. The margins are only stored; this view never applies them to its own layout.
 */
package com.didi.sdk.view.tips;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip shown beside an anchor view (ui.tips.TipsPresenter.show): its margins around the point
 * it is placed at, whether it fades in, the text of its ring (a countdown) and what a tap on it
 * does.
 */
public class TipsView extends FrameLayout {

    private static final long FADE_IN_MILLIS = 300;

    /**
     * Returned by the getters only; setting them changes neither the layout params nor the layout.
     */
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;
    /**
     * Read only by show, so enableAnimation must come before show for the fade to happen.
     */
    private boolean animated;
    /**
     * Zero until setScreenSize is called; bound treats zero or less as no limit.
     */
    private int screenWidth;
    private int screenHeight;
    private TextView ringTextView;

    public TipsView(Context context) {
        super(context);
    }

    public void setMargins(int left, int top, int right, int bottom) {
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    /** The tip fades in when shown. */
    public void enableAnimation() {
        animated = true;
    }

    /** The screen the tip is shown on; the tip is measured no larger than it. */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // requestLayout makes the new cap take effect at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(bound(widthMeasureSpec, screenWidth), bound(heightMeasureSpec, screenHeight));
    }

    /**
     * Example with a screenWidth of 1080: AT_MOST 2000 becomes AT_MOST 1080, EXACTLY 2000 becomes
     * EXACTLY 1080, UNSPECIFIED becomes AT_MOST 1080, and AT_MOST 900 stays as it is.
     */
    private static int bound(int spec, int screenSize) {
        if (screenSize <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        // UNSPECIFIED carries no usable size, so it is always replaced by the screen cap.
        if (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(spec) > screenSize) {
            return MeasureSpec.makeMeasureSpec(screenSize, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        return spec;
    }

    /** The layer the tip is shown in; the tip keeps nothing of it (its popup places it there). */
    public void setContainer(TipsContainer container) {
    }

    /** Shows text in the tip's ring, at its end. */
    public void setRingText(CharSequence text) {
        // Created once on first use; later calls only change its text.
        if (ringTextView == null) {
            ringTextView = new TextView(getContext());
            addView(ringTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
        ringTextView.setText(text);
    }

    /** What a tap on the tip does (the guide takes it off). */
    public void setmRemoveListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Makes the tip visible, fading it in when animation is on. */
    public void show() {
        setVisibility(VISIBLE);
        if (animated) {
            // Alpha goes to 0 first, so the fade starts from invisible even when the tip was
            // already showing.
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_IN_MILLIS).start();
        }
    }
}
