/*
 * Enlarges the tappable area of a view by putting a TouchDelegate on its parent when run is
 * called. getHitRect reads the view's current position in the parent, so run only has an effect
 * once layout has placed the view; before that the rect is empty.
 */
package com.dalterio.sdk.safetyguard.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens a small view's touch area inside its parent by the given dp on each side.
 */
final class UiUtilTouchDelegateExpand implements Runnable {
    final View view;
    final Context context;
    final int leftDp;
    final int topDp;
    final int rightDp;
    final int bottomDp;

    UiUtilTouchDelegateExpand(View view, Context context, int leftDp, int topDp, int rightDp, int bottomDp) {
        this.view = view;
        this.context = context;
        this.leftDp = leftDp;
        this.topDp = topDp;
        this.rightDp = rightDp;
        this.bottomDp = bottomDp;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        view.setEnabled(true);
        view.getHitRect(bounds);
        // Left and top grow by subtracting and right and bottom by adding, since the rect's
        // coordinates are measured from the parent's top-left corner.
        bounds.left -= UiUtil.dp2px(context, leftDp);
        bounds.top -= UiUtil.dp2px(context, topDp);
        bounds.right += UiUtil.dp2px(context, rightDp);
        bounds.bottom += UiUtil.dp2px(context, bottomDp);
        ((View) view.getParent()).setTouchDelegate(new TouchDelegate(bounds, view));
    }
}
