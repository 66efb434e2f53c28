/*
 * Adds horizontal spacing between tag columns. Items at positions divisible by spanCount get space
 * on the right and all others get it on the left. With spanCount 2 and space 8, position 0 gets
 * right 8 and position 1 gets left 8, so adjacent columns end up 16 px apart.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 标签布局统一间距
 */
public class TagSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "MyGridSpacingItemDecora";
    public final int spanCount;
    public final int space;

    public TagSpacingDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter position is used, so the side depends on the item index, not on the view's
        // place on screen.
        if (parent.getChildAdapterPosition(view) % spanCount == 0) {
            outRect.right = space;
        } else {
            outRect.left = space;
        }
    }
}
