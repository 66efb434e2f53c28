/*
 * A ScrollView whose measured height is capped at three quarters of the screen height minus a 120
 * dip margin. The cap is computed once in every constructor and applied on each measure pass.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

public class LimitScrollView extends ScrollView {

    public int maxHeight;


    public LimitScrollView(Context context) {
        super(context);
        updateMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMaxHeight();

    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateMaxHeight();
    }


    public final void updateMaxHeight() {
        // Worked case: if getScreenHeight gives 2000 and dip2pxInt gives 360, maxHeight is 2000 *
        // 3 / 4 - 360 = 1140.
        int height = UIUtils.getScreenHeight(getContext()) * 3 / 4;
        int footerHeight = UIUtils.dip2pxInt(getContext(), 120.0F);
        this.maxHeight = height - footerHeight;
    }

    // 高度不超过 maxHeight
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Discards the parent's height spec and measures with AT_MOST maxHeight, so short content
        // shrinks to fit while taller content stops at maxHeight and scrolls.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST );
        super.onMeasure(widthMeasureSpec, newHeightSpec);

    }

}
