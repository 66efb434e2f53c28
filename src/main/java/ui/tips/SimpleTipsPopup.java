/*
 * Shows a tip bubble next to an anchor view in one step, without a line or ring. show records the
 * anchor, the bubble and the status-bar geometry, then updatePosition measures the bubble, places
 * it through PopupPositioner and shows it. show must run before updatePosition, which needs the
 * positioner and bubble that show stores.
 */
package ui.tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.sdk.tools.utils.StatusBarUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

public class SimpleTipsPopup implements TipsPresenter {
    private View anchorView;
    private Context ctx;
    private boolean dismissed = true;
    private TipsContainer container;
    private PopupPositioner anchorCalc;
    private boolean ready = false;
    private boolean rendered = false;
    /**
     * status bar offset applied when the decor view lays out fullscreen.
     * set when show method called;
     */
    private int statusBarOffset = 0;

    private TipsView tipsView;

    public SimpleTipsPopup(Context context, TipsContainer container) {
        this.ctx = context;
        this.container = container;
    }

    private void addTipsView(int x, int y, int width, int height) {
        TipsView view = tipsView;
        FrameLayout.LayoutParams lineViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // statusBarOffset moves the bubble down when the decor view draws under the status bar; it
        // is added on top of the view's own margins.
        lineViewParams.setMargins(x + view.getLeftMargin(),
                y + statusBarOffset + view.getTopMargin(),
                view.getRightMargin(), view.getBottomMargin());
        container.addView(view, lineViewParams);
    }

    @Override
    public void dismiss() {
        // This dismiss has no guard, so every call removes the tips from the container.
        dismissed = true;
        if (container != null) {
            container.removeTips();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void show(View anchor, TipsView tipsView) {
        this.anchorView = anchor;
        this.tipsView = tipsView;
        Rect frame = new Rect();
        Activity activity = (Activity) ctx;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is passed to the positioner as the status bar height.
        int statusBarHeight = frame.top;
        // With LAYOUT_FULLSCREEN set, content starts at the top of the screen, so the status bar
        // height is added to the bubble's top margin; otherwise the offset keeps its earlier
        // value, which starts at 0.
        if ((((Activity) ctx).getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        ) {
            statusBarOffset = StatusBarUtil.getStatusBarHeight(ctx);
        }
        anchorCalc = new PopupPositioner(this.anchorView, statusBarHeight);
    }

    @Override
    public void updatePosition(int screenWidth, int screenHeight, int anchorWidth, int
            gravity, int anchorY, boolean animated) {
        dismissed = false;
        //compute tips location
        TipsView view = tipsView;
        // measure(0, 0) uses unspecified specs, so the bubble reports its wrap-content size.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Point point = anchorCalc.computeAnchorPoint(gravity, anchorY,
                width, height, 0, screenWidth, screenHeight);
        // Negative coordinates are clamped to 0 so the bubble does not start beyond the
        // container's top or left edge.
        if (point.x < 0) {
            point.x = 0;
        }
        if (point.y < 0) {
            point.y = 0;
        }
        addTipsView(point.x, point.y, width, height);
        // Animated display turns on the bubble's animation; otherwise the bubble is given the
        // screen size instead.
        if (animated) {
            view.enableAnimation();
        } else {
            view.setScreenSize(screenWidth, screenHeight);
        }
        view.setContainer(container);
        view.show();
    }


    @Override
    public boolean isShowing() {
        // Returns the inverse of the dismissed flag, so true means the popup is showing.
        return !dismissed;
    }
}
