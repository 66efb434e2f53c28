/*
 * Keeps a group of children in which the methods here show at most one at a time. Each index asked
 * to be visible goes into a priority queue, and the child at the lowest queued index is made
 * VISIBLE while every other child is GONE. A parallel list of flags records which indices are
 * currently requested, so queue entries that were hidden later are treated as stale and skipped.
 * setViewVisible shows a child through setViewShowAndOthersVanish, and setViewHidden hands over to
 * the next index through showNextView. Errors inside the public methods are printed and swallowed.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.sdk.log.DriverLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Shows at most one child at a time; requested children are queued by index
 * and the lowest queued index is the one shown.
 */
public class BarrierGroupLayout extends FrameLayout {
    /**
     * One flag per child, in child order, true while that index is requested visible; addView
     * keeps it the same length as the child list, and it is only indexed after a range check
     * against getChildCount.
     */
    private List<Boolean> visibilityStates = new ArrayList();
    /**
     * Uses natural Integer order, so peek() gives the lowest queued index, which is the one
     * displayed; the contains check in setViewVisible keeps each index in it at most once.
     */
    private PriorityBlockingQueue<Integer> visibleQueue = new PriorityBlockingQueue();

    public BarrierGroupLayout(@NonNull Context context) {
        super(context);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every new child starts GONE with a false flag; a negative index, as used when appending,
        // adds the flag at the end so the list stays aligned with the children.
        child.setVisibility(GONE);
        if (index >= 0) {
            this.visibilityStates.add(index, false);
        } else {
            this.visibilityStates.add(false);
        }
    }

    public boolean setViewVisible(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }
        try {
            DriverLogger.getLogger().debug("BarrierGroupLayout setViewVisible() --> setViewVisible childIndex = " + childIndex);
            // Example: with 1 queued and shown, requesting 0 makes 0 the head, so 0 is shown and 1
            // hidden; requesting 2 afterwards leaves 0 on screen and 2 only queued. An index
            // already queued is not offered again, but its flag is still set below, which revives
            // a stale entry.
            if (!this.visibleQueue.contains(Integer.valueOf(childIndex))) {
                this.visibleQueue.offer(Integer.valueOf(childIndex));
                if (this.visibleQueue.peek().equals(Integer.valueOf(childIndex))) {
                    setViewShowAndOthersVanish(childIndex);
                }
            }
            this.visibilityStates.set(childIndex, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for any in-range index, even when the body threw.
        return true;
    }

    public boolean setViewHidden(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0 || this.visibleQueue.isEmpty() || this.visibleQueue.peek() == null) {
            return false;
        }
        try {
            // Only hiding the head changes the screen; a hidden index further back stays queued
            // with a false flag, and showNextView drops it when it reaches the head.
            if (this.visibleQueue.contains(Integer.valueOf(childIndex)) && this.visibleQueue.peek().equals(Integer.valueOf(childIndex))) {
                showNextView();
            }
            this.visibilityStates.set(childIndex, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean showNextView() {
        if (getChildCount() == 0 || this.visibleQueue.isEmpty() || this.visibleQueue.peek() == null) {
            return false;
        }
        try {
            // Polls and hides the head, then checks the new head: if its flag is true it is shown
            // alone, otherwise the method recurses to drop that stale entry too. Example: for
            // queue 0, 2, 3 with 2 already hidden, 0 is hidden, the recursion polls 2, and 3 is
            // shown.
            int lastIndex = this.visibleQueue.poll().intValue();
            this.visibilityStates.set(lastIndex, false);
            getChildAt(lastIndex).setVisibility(View.GONE);
            // When nothing is left queued, no child is shown.
            if (!(this.visibleQueue.isEmpty() || this.visibleQueue.peek() == null)) {
                int nextIndex = this.visibleQueue.peek().intValue();
                if (this.visibilityStates.get(nextIndex).booleanValue()) {
                    setViewShowAndOthersVanish(nextIndex);
                } else {
                    showNextView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Walks every child so that showIndex ends up the only VISIBLE one; it does not touch the
     * queue or the flags.
     */
    private void setViewShowAndOthersVanish(int showIndex) {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == showIndex) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isViewVisible(int childIndex) {
        if (getChildCount() == 0 || childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }
        try {
            // Reports the requested flag, not what is on screen: a queued index waiting behind a
            // lower one returns true while its child is still GONE.
            return this.visibilityStates.get(childIndex).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void reset() {
        if (getChildCount() != 0) {
            try {
                // Clearing the queue as well as the flags means the next request arrives at an
                // empty queue and is shown at once.
                this.visibleQueue.clear();
                for (int i = 0; i < getChildCount(); i++) {
                    this.visibilityStates.set(i, false);
                    getChildAt(i).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
