/*
 * Grid layout manager that caps its own measured height at the dimension resource named _185_dp. A
 * taller tag grid is cut to that height instead of growing the view.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.peltelin.driver.R;

public class EvaluateGridLayoutManager extends GridLayoutManager {

    public final int maxHeight;

    public EvaluateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);

        // Read once in the constructor, in pixels, so a configuration change needs a new manager.
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen._185_dp);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // Whatever height the grid asks for, the smaller value wins, e.g. 600 px with a 370 px cap
        // gives 370 px.
        heightSize = Math.min(heightSize, maxHeight);
        super.setMeasuredDimension(widthSize, heightSize);
    }
}
