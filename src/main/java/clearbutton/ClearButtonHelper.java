/*
 * Exposes the edit text's clear icon to accessibility services as a single virtual view with id
 * VIRTUAL_VIEW_ID. Touches to the right of the icon's left edge map to that view, and a click
 * action on it is forwarded to clickListener. The node's description and bounds are derived from
 * the same edge, which getClearIconWidth computes.
 */
package clearbutton;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.sdk.address.R;

import java.util.ArrayList;
import java.util.List;

public class ClearButtonHelper extends ExploreByTouchHelper {

    public static final int VIRTUAL_VIEW_ID = 100899;
    public AppCompatEditText editText;
    public Drawable clearIcon;
    public ClickListener clickListener;

    public ClearButtonHelper(@NonNull View host, AppCompatEditText editText, Drawable clearIcon, ClickListener listener) {
        super(host);
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.clickListener = listener;
    }

    /**
     * Returns the icon's left x position: width minus right padding minus icon width, e.g. 600 -
     * 20 - 48 = 532. It returns 0 when the edit text or icon is missing or the icon is hidden.
     */
    public final int getClearIconWidth() {
        return (editText == null || clearIcon == null || !clearIcon.isVisible()) ? 0 :  editText.getWidth() - editText.getPaddingRight() - clearIcon.getIntrinsicWidth();
    }

    @Override
    public int getVirtualViewAt(float x, float y) {
        // A zero edge means no visible icon, so nothing is hit. With edge 532, x = 550 hits the
        // virtual view and x = 500 returns Integer.MIN_VALUE, the helper's invalid id.
        return x > getClearIconWidth() && getClearIconWidth() != 0 ? VIRTUAL_VIEW_ID : Integer.MIN_VALUE;
    }

    @Override
    public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        virtualViewIds = virtualViewIds == null ? new ArrayList<Integer>() : virtualViewIds;
        // The one virtual id is reported whether or not the icon is visible.
        virtualViewIds.clear();
        virtualViewIds.add(VIRTUAL_VIEW_ID);
    }

    @Override
    public boolean onPerformActionForVirtualView(int virtualViewId, int action, @Nullable Bundle arguments) {
        if (virtualViewId == VIRTUAL_VIEW_ID && AccessibilityNodeInfoCompat.ACTION_CLICK == action) {
            if (clickListener != null) {
                clickListener.onClick();
            }
            // A click on the virtual view counts as handled even when no listener is set.
            return true;
        }
        return false;
    }

    @Override
    public void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        try {
            if (editText != null) {
                node.setContentDescription(editText.getContext().getString(R.string.sug_close_access_helper_text));
            } else {
                node.setContentDescription("");
            }
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
            if (editText != null && clearIcon != null && clearIcon.isVisible()) {
                if (editText.getPaint() == null || editText.getText() == null) {
                    node.setBoundsInParent(new Rect(getClearIconWidth(), 0, editText.getRight(), editText.getHeight()));
                } else {
                    // When the measured text is wider than the icon's left edge, the bounds shift
                    // right by the excess. Text width 560 with edge 532 gives 28, so the rect
                    // starts at 560 and ends at getRight() + 28.
                    float textWidth = editText.getPaint().measureText(editText.getText().toString());
                    float realTextWidth = textWidth - getClearIconWidth();
                    if (realTextWidth > 0) {
                        node.setBoundsInParent(new Rect((int) (getClearIconWidth() + realTextWidth), 0, (int) (editText.getRight() + realTextWidth), editText.getHeight()));
                    } else {
                        node.setBoundsInParent(new Rect(getClearIconWidth(), 0, editText.getRight(), editText.getHeight()));
                    }
                }
            } else {
                // An empty rect is used when the edit text or icon is absent or the icon is
                // hidden.
                node.setBoundsInParent(new Rect());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
