/*
 * Computes where to place a box beside an anchor view. Coordinates are found by adding the
 * anchor's left and top to those of each enclosing ViewGroup. viewLeft and viewTop do the summing,
 * with viewTop also subtracting the stored offset, and computeAnchorPoint adds the caller's
 * offsets and alignment shifts.
 */
package ui.tips;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class PopupPositioner {
    public View anchor;
    public int offset;

    public PopupPositioner(View anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    /**
     * Recursion stops at the first parent that is not a ViewGroup, which adds 0.
     */
    public final float sumParentTop(ViewParent parent) {
        if (parent == null || !(parent instanceof ViewGroup)) {
            return 0.0f;
        }
        return ((ViewGroup) parent).getTop() + sumParentTop(parent.getParent());
    }

    public final float viewLeft(View view) {
        if (view == null) {
            return 0.0f;
        }
        return view.getLeft() + sumParentLeft(view.getParent());
    }

    public final float sumParentLeft(ViewParent parent) {
        if (parent == null || !(parent instanceof ViewGroup)) {
            return 0.0f;
        }
        return ((ViewGroup) parent).getLeft() + sumParentLeft(parent.getParent());
    }

    // Places a box of width x height next to the anchor, according to the vertical and horizontal alignment codes.
    public Point computeAnchorPoint(int offsetX, int offsetY, int width, int height, int bubbleLength, int verticalAlign, int horizontalAlign) {
        int x = (int) (((float) offsetX) + viewLeft(this.anchor));
        int y = (int) (((float) offsetY) + viewTop(this.anchor));
        // Vertical codes: 0 centres on the anchor, 1 sits above, 2 sits below and 4 aligns
        // bottoms; any other value leaves y at the anchor's top.
        if (verticalAlign == 0) {
            y += (this.anchor.getHeight() / 2) - (height / 2);
        } else if (verticalAlign == 1) {
            y -= height;
        } else if (verticalAlign == 2) {
            y += this.anchor.getHeight();
        } else if (verticalAlign == 4) {
            y += this.anchor.getHeight() - height;
        }
        // bubbleLength is capped at the anchor width before codes 3 and 4 use it.
        if (bubbleLength > this.anchor.getWidth()) {
            bubbleLength = this.anchor.getWidth();
        }
        if (horizontalAlign == 0) {
            x += (this.anchor.getWidth() / 2) - (width / 2);
        } else if (horizontalAlign == 1) {
            x -= width;
        } else if (horizontalAlign == 2) {
            x += this.anchor.getWidth();
        } else if (horizontalAlign == 3) {
            x += bubbleLength;
        } else if (horizontalAlign == 4) {
            // Example: anchor left 100, anchor width 80, box width 200 and bubbleLength 20 give x
            // = 100 - (120 + 20) = -40, so the box's right edge at 160 sits 20 inside the anchor's
            // right edge at 180.
            x -= ((width - this.anchor.getWidth()) + bubbleLength);
        }
        return new Point(x, y);
    }

    public final float viewTop(View view) {
        if (view != null) {
            // With an anchor top of 300 and an offset of 24, this returns 276.
            return ((((float) view.getTop()) + sumParentTop(view.getParent())) - ((float) this.offset));
        }
        return 0.0f;
    }
}
