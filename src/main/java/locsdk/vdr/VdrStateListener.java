/*
 * Callback contract with two notifications: a new position and an integer state change.
 */
package locsdk.vdr;

import com.didi.vdr.entity.DidiVDRLocation;

public interface VdrStateListener {
    void onPosition(DidiVDRLocation location);

    void onStateChanged(int state);
}
