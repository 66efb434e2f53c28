package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

/**
 * Road conditions overlay contract; getActuallyHeight reports the height used for layout, destroy
 * releases resources.
 */
public interface IMapRoadConditionsView {

    void updateRoadConditions();

    void setRoadAlpha(float alpha);

    int getActuallyHeight();

    void setRoadVisible(boolean visible);

    void setRoadStatus(int status);

    void hide();

    void show();

    boolean isShowing();

    Context getAppContext();

    public abstract void destroy();

    /** Grey colours (no road data) or the road's own. */
    void setGray(boolean gray);

    /** The car's place along the route, 0 to 1. */
    void setProgress(float percent);

    /** The car back at the start. */
    void resetCar();
}
