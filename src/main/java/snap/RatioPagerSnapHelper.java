/*
 * Extends PagerSnapHelper so the snap target is the child whose center lies nearest a point set by
 * snapRatio, instead of the list center. A scroll listener added on attach records the last
 * horizontal scroll direction in snapFromEnd. findSnapView then measures that point from the far
 * end when the flag is true. The ratio defaults to 0.5, where both directions give the same point.
 */
package snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RatioPagerSnapHelper extends PagerSnapHelper {

    public float snapRatio = .5f;
    public boolean snapFromEnd = true;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        // Any onScrolled call with dx of zero or less, including a vertical-only scroll, sets the
        // flag to false.
        snapFromEnd = dx > 0;
        }

    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The listener is added only after super succeeds; super throws IllegalStateException if
        // the view already has an OnFlingListener.
        super.attachToRecyclerView(recyclerView);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * RatioPagerSnapHelper is PagerSnapHelper.
     * With this class, snapping will be done customized ratio of position of viewholder.
     * @see SnapHelper
     */
    public RatioPagerSnapHelper() {
    }

    public float getSnapRatio() {
        return snapRatio;
    }

    public void setSnapRatio(float snapRatio) {
        this.snapRatio = snapRatio;
    }

    public final View findCenteredView(RecyclerView.LayoutManager layoutManager) {

        // Measures only along the horizontal axis, whatever the orientation of the layout manager.
        OrientationHelper orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        // Example: with snapRatio 0.3, start padding 0 and a total space of 1000 px, the target is
        // at 700 after a rightward scroll and at 300 otherwise.
        int center = snapFromEnd
                ? orientationHelper.getStartAfterPadding() + (int) ((1.0f - snapRatio) * orientationHelper.getTotalSpace())
                : orientationHelper.getStartAfterPadding() + (int) (snapRatio * (float) orientationHelper.getTotalSpace());

        // Starts at MAX_VALUE so the first child always becomes the candidate.
        int absClosest = Integer.MAX_VALUE;
        View closeView = null;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int periodStart = orientationHelper.getDecoratedStart(child);
            int periodSize = orientationHelper.getDecoratedMeasurement(child);

            // Integer division, so for odd widths the center rounds down by half a pixel.
            int childCenter = periodStart + (periodSize / 2);
            int absDistance = Math.abs(childCenter - center);


            // A strict less-than keeps the earlier child in layout order when two children are
            // equally close.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closeView = child;
            }
        }
        return closeView;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Returns null when there are no children, which leaves the list unsnapped.
        return findCenteredView(layoutManager);

    }
}
