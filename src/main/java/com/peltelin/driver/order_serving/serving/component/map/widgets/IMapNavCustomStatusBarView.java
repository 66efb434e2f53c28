/*
 * Declares what a custom status bar on the navigation map must offer: setting it up and updating
 * it, setting its icon and touch and visibility flags, hiding, enabling, clearing, resetting and
 * laying it out, reporting its height, and tearing it down.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.widget.ImageView;

public interface IMapNavCustomStatusBarView {

    void initStatusBar();

    void updateStatusBar();

    void setStatusIcon(ImageView icon);

    void setStatusEnabled(boolean enable);

    void setCustomStatusVisible(boolean isVisible);

    void setStatusBarHidden(boolean isHidden);

    void setStatusBarEnabled(boolean enable);

    void setStatusFlags(boolean isTouchable, boolean isVisible);

    void clearStatus();

    void resetStatusBar();

    void refreshStatus();

    int getHeight();

    void onStatusShown();

    void layoutStatusBar();

    void destroy();
}
