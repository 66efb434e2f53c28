/*
 * A RecyclerView that sends the typed nested-scroll calls to their untyped versions. It tells the
 * nearest DestinationScrollFrameLayout ancestor when a nested scroll starts and stops, so that
 * layout can track whether the list is being touched.
 */
package com.sdk.address.address.confirm.search.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.address.confirm.destination.card.DestinationScrollFrameLayout;

public class SearchGuideRecyclerView extends RecyclerView {
    public SearchGuideRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGuideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each typed overload delegates to the untyped one, so every scroll type passes through the
     * start and stop overrides below.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        // Calls super directly, so it ignores the type argument.
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return startNestedScroll(axes);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean started = super.startNestedScroll(axes);
        // The ancestor is told only when a nested-scrolling parent accepted the scroll.
        if (started){
            notifyScrollFrame(true);
        }
        return started;
    }

    @Override
    public void stopNestedScroll(int type) {
        stopNestedScroll();
    }

    @Override
    public void stopNestedScroll() {
        // Reports false on every stop, even when no scroll had started.
        super.stopNestedScroll();
        notifyScrollFrame(false);
    }

    /**
     * Walks up the parents and updates only the first DestinationScrollFrameLayout it finds; if
     * there is none, nothing happens.
     */
    private void notifyScrollFrame(boolean isTouching){
        ViewParent parent = getParent();
        while (parent != null){
            if (parent instanceof DestinationScrollFrameLayout){
                ((DestinationScrollFrameLayout) parent).setTouching(isTouching);
                break;
            }

            parent = parent.getParent();
        }
    }
}
