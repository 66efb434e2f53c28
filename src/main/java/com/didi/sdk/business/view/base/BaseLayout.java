/*
 * All three constructors end in init, so the subclass's two methods run inside the superclass
 * constructor, before the subclass's own field initializers and constructor body; onInit must not
 * rely on either.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view made of one layout: the subclass names it (onInitLayoutResId) and finds its views in
 * onInit, once the layout is inflated into this view.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // attachToRoot true makes the layout's views children of this frame, so findViewById in
        // onInit finds them.
        LayoutInflater.from(getContext()).inflate(onInitLayoutResId(), this, true);
        onInit();
    }

    protected abstract int onInitLayoutResId();

    protected abstract void onInit();
}
