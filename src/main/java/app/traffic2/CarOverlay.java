/*
 * Adds car-drawing queries and a draw toggle to fiftynineiwnxg_2; t() returns true unless an
 * implementer overrides it.
 */
package app.traffic2;

import com.didi.nav.sdk.common.widget.roadcondition.fiftynineiwnxg_2;

public interface CarOverlay extends fiftynineiwnxg_2 {
    boolean getCarGray();

    int getCarTopMargin();

    float getRectInVisibleHeight();

    default boolean t() {
        return true;
    }

    void setNeedDrawCar(boolean needDrawCar);
}
