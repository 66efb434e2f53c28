/*
 * Adds vertical padding of 5 dp, converted to pixels once per decoration, above the first item and
 * below the last item of a RecyclerView list.
 */
package app.home.msg;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.ViewScaleUtils;

public class TopBottomSpaceDecoration extends RecyclerView.ItemDecoration {

    public static final int SPACING_DP = 5;
    public final int spacingPx = ViewScaleUtils.dpToPx(5.0F);

    public TopBottomSpaceDecoration(Context context) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With no adapter the count is 0, so lastItemIndex becomes -1.
        int adapterCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        int lastItemIndex = adapterCount - 1;
        int childAdapterPos = parent.getChildAdapterPosition(view);

        // Only the first item gets top spacing and only the last one gets bottom spacing.
        if (childAdapterPos == 0) {
            outRect.top = spacingPx;
        } else {
            // Because this check sits in the else branch, a list of one item (lastItemIndex 0)
            // gets only the top spacing.
            if (childAdapterPos == lastItemIndex) {
                outRect.bottom = spacingPx;
            }
        }
    }
}
