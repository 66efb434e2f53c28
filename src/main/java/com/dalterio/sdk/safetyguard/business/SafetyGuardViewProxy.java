/*
 * One proxy per role sits inside SafetyGuardView. That view forwards its own size, visibility and
 * window changes to it. In turn it asks the proxy for the shield view, whether dragging is allowed
 * and which border side the shield sticks to.
 */
package com.dalterio.sdk.safetyguard.business;

import android.view.View;

/**
 * The role's own shield inside SafetyGuardView (passenger or driver).
 */
public interface SafetyGuardViewProxy {

    boolean openDashboard();

    void closeDashboard();

    View getShieldView();

    void expandTitle(boolean expand);

    boolean isTitleExpand();

    void changeTitleDirection(int direction);

    int getStickyBorderSide();

    void update(SafetyGuardViewInterface.ViewModel model);

    void setTitleContent(String content, String other);

    void setVisibility(int visibility);

    void sizeChanged(int w, int h, int oldw, int oldh);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean canDrag();

    void dragStart();

    void dragEnd();
}
