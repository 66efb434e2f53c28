/*
 * Callback receiving a LocationChangeEvent whenever the location changes.
 */
package w40;

import com.didichuxing.swarm.toolkit.LocationChangeEvent;

public interface LocationListener {

    void onLocationChanged(LocationChangeEvent event);
}
