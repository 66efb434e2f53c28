/*
 * A plain data holder that the presenter fills and passes to the view: slider text and
 * clickability, plus the cost title and text used on fee updates.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

/**
 * 主界面底部按钮数据模型
 * <p>
 * 注意该model仅需维护底部带有slider按钮的view显示数据
 * 包括slider外部的底部bar显示
 */
public class BottomBarModel {

    public String mTripStatus;

    public String mCancelOrderText;
    public String mCancelOrderUrl;
    public int mCancelOrderEnableCount;

    public boolean mIsSlide;
    public String mSlideText;

    public boolean mIsShowCost;
    public String mCostTitle;
    public CharSequence mCostText;

}
