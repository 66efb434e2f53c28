/*
 * Declares the bottom bar operations the host uses: slider text, full-slide callback, and fee
 * title, text and visibility, on top of BaseView and the slider view contract.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.BaseView;

import slider.SliderContract;

public interface IBottomBarView extends BaseView, SliderContract.SliderViewContract {

    void setSliderText(String text);

    String getSlideText();

    void setSlideFullListener(View.OnClickListener listener);

    void setCostTitle(String title);

    void setCostText(CharSequence cost);

    void setCostVisibility(boolean visibility);

    void setClickable(boolean clickable);
}
