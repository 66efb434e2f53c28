/*
 * Caps a NestedScrollView's measured height at maxHeight, which comes from the maxHeight styled
 * attribute or from setMaxHeight; a maxHeight of zero leaves measuring unchanged.
 */
package com.didi.sdk.business.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.didi.sdk.business.view.R;

public class MaxHeightNestedScrollView extends NestedScrollView {
    //View的最大高度参数
    public int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        //通过styled设置maxHeight的度置
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.MaxHeightNestedScrollView, 0, 0);
        try {
            // Falls back to 0, meaning no cap, when the attribute is absent; the one-argument
            // constructor also leaves it at 0.
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //当高度大于最大高度的时候，重写高度的参数
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            // Example: the parent offers EXACTLY 800px and maxHeight is 500, so the spec becomes
            // AT_MOST 500 and the view can be shorter than 500 but never taller; an offer of 400px
            // is passed on unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        //设置完成后，还是需要通过super来完成最后的测量工程
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        //方法会告诉顶层视图，每个View都需要重新布局自己
        requestLayout();
    }

}
