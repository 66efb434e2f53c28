/*
 * Contract for the navigation speed readout: showing a speed in the normal or the night scheme,
 * showing and hiding it, and handing out its view.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.view.View;

public interface IMapNavSpeedView {

    public static final int SPEEDKIND_DAY = 1;
    public static final int SPEEDKIND_NIGHT = 2;

    void setNormalSpeed(int speed, boolean isNight);

    void setNightSpeed(int speed, boolean isNight);

    void show();

    void hide();

    boolean isShowing();

    View getSpeedView();
}
