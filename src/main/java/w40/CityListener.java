/*
 * Callback receiving a CityChangeEvent whenever the current city changes.
 */
package w40;

import com.didichuxing.swarm.toolkit.CityChangeEvent;

public interface CityListener {

    void onCityChanged(CityChangeEvent event);
}
