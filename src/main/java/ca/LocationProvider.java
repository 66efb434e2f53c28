/*
 * Supplies the current GpsLocation snapshot to whoever needs a position.
 */
package ca;

/**
 * 位置提供者接口
 */
public interface LocationProvider {

    GpsLocation getLocation();
}
