/*
 * Custom RelativeLayout base that, from each constructor, inflates the layout resource a subclass
 * names in getLayoutId into itself, records the first child as contentView, then runs the
 * onContentInflated and bindViews hooks in that order. reloadLayout repeats the same sequence
 * after clearing the children. release clears the children and the content background, then drops
 * contentView. The show and hide methods toggle visibility between VISIBLE and GONE.
 */
package com.peltelin.driver.gsui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.sdk.log.DriverLogger;

public abstract class BaseLayout extends RelativeLayout {

    protected View contentView;

    public BaseLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Runs inside the base constructor, so the hooks execute before the subclass's own field
        // initializers and constructor body have run.
        initLayout();
    }

    public BaseLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BaseLayout(final Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        setContentView(getLayoutId());
        onContentInflated();
        bindViews();
    }

    /**
     * Hook that runs after inflation and before bindViews; it is empty by default.
     */
    protected void onContentInflated() {}

    /** Looks up the inflated layout's views; runs after each inflation. */
    protected void bindViews() {}

    /** Inflates the layout again in place of the current one, and binds its views. */
    public void reloadLayout() {
        // Clearing the children first keeps getChildAt(0) pointing at the new inflation rather
        // than the old one.
        removeAllViews();
        initLayout();
    }

    // 布局id
    protected abstract int getLayoutId();

    // 设置当前contentView
    private void setContentView(int id) {
        inflate(getContext(), id, this);
        // Because inflate attaches to this layout, the root of the inflated resource becomes a
        // child; index 0 is that root only when the layout had no children before.
        contentView = getChildAt(0);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The background is applied to the inflated child rather than to this layout, so
        // contentView must already be set.
        contentView.setBackgroundResource(resId);
    }

    /**
     * 告诉外围，本layout的log输出名
     */
    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * 释放资源
     */
    public void release() {
        removeAllViews();
        if (contentView != null) {
            try {
                contentView.setBackgroundResource(0);
            } catch (Exception e) {
                DriverLogger.getInstance().error("BaseLayout onDestroy exception");
            }
        }
        // contentView is null afterwards, so setBackgroundResource needs a reloadLayout call
        // before it can be used again.
        contentView = null;
    }
}
