/*
 * A stateless singleton; both calls pass the callback unchanged to SensorHub's shared instance,
 * which holds the listeners and decides how duplicates or unknown ones are handled.
 */
package locsdk.vdr;

import com.didi.flp.v3.SensorHub;

import vdr.SensorProvider;

/**
 * The location SDK's door to the VDR's phone sensors: its listeners are those of the sensor hub.
 */
public final class VdrSensorManager {
    private static final VdrSensorManager INSTANCE = new VdrSensorManager();

    private VdrSensorManager() {
    }

    public static VdrSensorManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(SensorProvider.SensorCallback listener) {
        SensorHub.getInstance().register(listener);
    }

    public void unregisterListener(SensorProvider.SensorCallback listener) {
        SensorHub.getInstance().unregister(listener);
    }
}
