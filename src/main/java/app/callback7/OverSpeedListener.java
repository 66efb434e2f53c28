/*
 * Single-method listener that receives a SpeedData object.
 */
package app.callback7;

import model.SpeedData;

public interface OverSpeedListener {
    void onDataReceived(SpeedData speedData);
}
