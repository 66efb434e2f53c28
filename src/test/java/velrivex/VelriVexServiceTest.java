/*
 * Checks that the SPI loader finds VelriVexService as the LocTransferApi. It then checks that
 * Bluetooth data reaches the added location listeners only for calls made between start and stop:
 * of three calls, made before start, while running and after stop, only the middle one arrives.
 * Delivery happens on the service's processThread, whose looper is idled before the check.
 */
package velrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import transferapi.LocListener;
import transferapi.LocTransferApi;

@RunWith(RobolectricTestRunner.class)
public class VelriVexServiceTest {

    @Test
    public void bluetoothDataReachesTheLocationSideOnlyWhileTheRelayRuns() {
        LocTransferApi relay = ServiceLoader.load(LocTransferApi.class).iterator().next();
        assertTrue(relay instanceof VelriVexService);
        final List<String> seen = new ArrayList<>();
        relay.addLocService(new LocListener() {
            @Override
            public void onBtData(int dataType, Map<String, String> infoMap) {
                seen.add(dataType + ":" + infoMap.get("speed"));
            }
        });
        relay.onBtData(1, Collections.singletonMap("speed", "10"));
        relay.start();
        relay.onBtData(2, Collections.singletonMap("speed", "20"));
        relay.stop();
        relay.onBtData(3, Collections.singletonMap("speed", "30"));
        // The looper is idled only after stop, yet the data sent while running still arrives, so
        // what was handed over during the run is delivered after the relay stops.
        Shadows.shadowOf(((VelriVexService) relay).processThread.getLooper()).idle();
        assertEquals(Collections.singletonList("2:20"), seen);
    }
}
