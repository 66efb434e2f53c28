/*
 * Adds spacing around the items of a RecyclerView grid, placing each item by its column. It splits
 * the gaps so every column gets the same total horizontal inset.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;


    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        // Integer arithmetic, so spanCount must not be zero. With spanCount 3 and spacing 30,
        // columns 0, 1 and 2 get left/right insets of 30/10, 20/20 and 10/30. Each column totals
        // 40, and adjacent inner gaps add up to 30.
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

        // Only the first row gets a top inset. Lower rows take their top gap from the bottom inset
        // of the row above, which keeps the vertical gaps at spacing rather than doubling them.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
    }
}
