/*
 * Reserves a gap under every row except the last, and paints the divider drawable into that gap.
 * getItemOffsets reserves the space and onDraw fills it. Both ask hasDivider, so they always agree
 * on which rows get a divider. With no drawable set, nothing is reserved or drawn.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider (the drawable given, at its own height) under each pay method but the last.
 */
public class ThirdPayItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Gives no divider to a row not bound to the adapter (NO_POSITION), when the adapter or
     * drawable is missing, or to the last item (index count-1). With 3 items, positions 0 and 1
     * get one.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return drawable != null && adapter != null && position != RecyclerView.NO_POSITION
                && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? drawable.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom();
                drawable.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + drawable.getIntrinsicHeight());
                drawable.draw(c);
            }
        }
    }
}
