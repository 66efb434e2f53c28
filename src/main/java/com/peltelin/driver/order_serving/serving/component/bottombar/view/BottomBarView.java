/*
 * Wraps a SliderBottom widget in a white FrameLayout and forwards text, fee and icon settings to
 * it. Inflating the layout finds the slider and registers a listener on it, so a full slide
 * reaches notifySlideFull, which calls the stored OnClickListener. setSliderText and setCostText
 * ignore empty values, keeping the slider's previous text.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.view.SliderBottom;
import com.peltelin.driver.util.StringUtil;

public class BottomBarView extends FrameLayout implements IBottomBarView {

    public SliderBottom slider;

    public OnClickListener slideFullListener;

    public BottomBarView(Context context) {
        super(context);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates into the given container rather than into this view; a null container falls back to
     * this view.
     */
    public BottomBarView(Context context, ViewGroup container, String sid) {
        super(context);
        initView(context, container);
    }

    public void init(Context context) {
        initView(context, this);
    }

    private void setupListener() {
        slider.setViewListener(new SliderBottom.ViewListener() {
            @Override
            public void onSlideFull() {
                notifySlideFull();
            }
        });
    }

    /**
     * The slider is looked up in container, so when a separate container is passed the slider
     * lives there, not in this view; setupListener must follow the lookup because it dereferences
     * slider.
     */
    private void initView(Context context, ViewGroup container) {
        if (null == container) {
            container = this;
        }
        setBackgroundColor(Color.WHITE);
        View.inflate(context, R.layout.hh_main_gopick_bottombar_layout, container);

        slider = (SliderBottom) container.findViewById(R.id.slide_btn);
        setupListener();
    }

    /**
     * Passes null as the clicked view, so listeners must not rely on the View argument; without a
     * listener a full slide has no effect.
     */
    public final void notifySlideFull() {
        if (null != slideFullListener) {
            slideFullListener.onClick(null);
        }
    }

    @Override
    public void setSliderText(String text) {
        if (!StringUtil.isEmpty(text)) {
            slider.setSliderText(text);
        }
    }

    @Override
    public String getSlideText() {
        return slider.getSliderText();
    }

    @Override
    public void setSlideFullListener(OnClickListener listener) {
        slideFullListener = listener;
    }

    @Override
    public void setSlideBackground(int front, int back) {
        slider.setIconResources(front, back);
    }

    @Override
    public void setCostTitle(String title) {
        slider.setFeeTitle(title);
    }

    @Override
    public void setCostText(CharSequence cost) {
        // A null or empty cost leaves the previous fee text unchanged.
        if (cost == null || StringUtil.isEmpty(cost.toString())) {
            return;
        }
        slider.setFeeText(cost.toString());
    }

    @Override
    public boolean isSlidingDone() {
        return slider.isSlidingDone();
    }

    @Override
    public void setCostVisibility(boolean visibility) {
        slider.setFeeTextVisible(visibility);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Overrides View.setClickable to affect only the slider, leaving this frame's own clickable
     * state untouched.
     */
    @Override
    public void setClickable(boolean clickable) {
        slider.setClickable(clickable);
    }
}
