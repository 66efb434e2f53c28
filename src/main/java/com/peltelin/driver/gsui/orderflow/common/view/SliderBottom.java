/*
 * Wraps a SlidingButton inside an inflated layout and forwards text, size, color and enabled
 * settings to it, so callers configure the slider through one view. Construction inflates the
 * layout, reads the SliderBottom styled attributes and pushes them to the button, and the same
 * setters can change them later. setViewListener attaches the touch and slide listeners that drive
 * the button. setClickable resets the button when enabling and switches both the button and its
 * surrounding layout on or off.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;
import com.peltelin.driver.ui.slide.SlideController.SlideListener;
import com.peltelin.driver.util.helper.ViewHelper.ViewStyle;

public class SliderBottom extends FrameLayout implements SliderView, ViewStyle {
    private static final float DEFAULT_TEXT_SIZE = 21.0f;
    /**
     * These fields only hold the attribute values read in initAttributes; the values on display
     * live in slidingButton, which every setter updates instead.
     */
    private String feeText;
    private int feeTextColor;
    private float feeTextSize;
    private FrameLayout slideLayout;
    private int sliderTextColor;
    private float sliderTextSize;
    private String sliderText;
    SlidingButton slidingButton;
    boolean visible;
    ImageView rightImage;

    public SliderBottom(Context context) {
        super(context);
        initAttributes(null);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Inflation must happen before the views are looked up and the setters run.
        inflate(getContext(), R.layout.slider_bottom_view, this);
        this.slidingButton = (SlidingButton) findViewById(R.id.sl_button);
        this.rightImage = (ImageView) findViewById(R.id.right_image);
        this.slideLayout = (FrameLayout) findViewById(R.id.sl_layout);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SliderBottom);
        // Attributes are read by position in the SliderBottom styleable array; a missing size
        // falls back to 21, which SlidingButton applies as raw pixels, not sp.
        this.sliderText = ta.getString(4);
        this.sliderTextColor = ta.getColor(5, -1);
        this.sliderTextSize = ta.getDimension(6, DEFAULT_TEXT_SIZE);
        this.feeText = ta.getString(0);
        this.feeTextColor = ta.getColor(1, -1);
        this.feeTextSize = ta.getDimension(2, DEFAULT_TEXT_SIZE);
        // Recycled before the setters run, since only the copied values are needed from here on.
        ta.recycle();
        setSliderText(this.sliderText);
        setSliderTextSize(this.sliderTextSize);
        setSliderTextColor(this.sliderTextColor);
        setFeeText(this.feeText);
        setFeeTextSize(this.feeTextSize);
        setFeeTextColor(this.feeTextColor);
        this.slidingButton.setGravity(Gravity.CENTER);
        setForegroundGravity(Gravity.CENTER);
    }

    final void setRightWidth(float wr) {
        // Scales the right image by the same factor on both axes, e.g. 0.5 draws it at half size;
        // its layout bounds stay unchanged.
        this.rightImage.setScaleX(wr);
        this.rightImage.setScaleY(wr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setSliderText(String sliderText) {
        this.slidingButton.setSliderText(sliderText);
    }

    @Override
    public void setSliderTextSize(float sliderTextSize) {
        this.slidingButton.setSliderTextSize(sliderTextSize);
    }

    @Override
    public void setSliderTextColor(int sliderTextColor) {
        this.slidingButton.setSliderTextColor(sliderTextColor);
    }

    @Override
    public void setFeeText(String feeText) {
        this.slidingButton.setFeeText(feeText);
    }

    @Override
    public void setFeeTextSize(float feeTextSize) {
        this.slidingButton.setFeeTextSize(feeTextSize);
    }

    @Override
    public void setFeeTextColor(int feeTextColor) {
        this.slidingButton.setFeeTextColor(feeTextColor);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        this.slidingButton.setFeeTextVisible(visible);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Enabling first resets the button, putting it back at translation 0 and dropping any
        // half-finished drag. This override does not call super, so the view's own clickable flag
        // is left as it is.
        if (clickable) {
            this.slidingButton.reset();
        }
        this.slidingButton.setEnabled(clickable);
        this.slideLayout.setEnabled(clickable);
    }

    @Override
    public void setViewListener(SlideListener listener) {
        // Each call installs fresh wrappers that replace the previous ones; the button uses the
        // one-argument setListener, so a short drag snaps back instead of animating.
        this.slideLayout.setOnTouchListener(new SliderTouchListener(this));
        this.slidingButton.setListener(new SliderButtonListener(this, listener));
    }

    final void postEnable() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, normally the UI thread; the task runs one second later.
        Handler handler = new Handler();
        handler.postDelayed(new SliderDelayedTask(this), 1000L);
    }

    @Override
    public void setBackgroundResources(int sliderBackground, int slideLayoutBackground) {
        this.slidingButton.setBackgroundResource(sliderBackground);
        this.slideLayout.setBackgroundResource(slideLayoutBackground);
    }

    @Override
    public boolean isSliderEnabled() {
        // Reflects the enabled flag that setClickable sets on the button.
        return this.slidingButton.isEnabled();
    }
}
