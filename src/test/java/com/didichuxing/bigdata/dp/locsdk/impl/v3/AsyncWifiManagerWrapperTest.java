/*
 * Checks how AsyncWifiManagerWrapper answers getValidAPs. The first request registers a scan
 * receiver and waits on a work thread until the SCAN_RESULTS_AVAILABLE broadcast. The filtered
 * results are then delivered once, and the receiver and pending callbacks are cleared. A second
 * request soon afterwards is answered from that scan without registering again. The test watches
 * the wrapper's receiverRegistered and callbacks fields from its own thread and stops
 * ThreadDispatcher at the end.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AsyncWifiManagerWrapperTest {

    /**
     * The ScanResult is built through its public fields, so no real scan is needed.
     */
    private static ScanResult ap(String bssid, String ssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = ssid;
        result.level = level;
        return result;
    }

    @Test
    public void scanBroadcastAnswersTheWaitingRequestOnceAndARecentScanAnswersTheNextAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Two access points are offered and only the first comes back, so the wrapper's filter
        // drops the second.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(
                ap("a4:56:02:11:22:33", "depot", -48), ap("00:00:00:00:00:00", "ghost", -90))));

        AsyncWifiManagerWrapper wrapper = AsyncWifiManagerWrapper.getInstance();
        AtomicReference<List<LocDataDef.LocWifiInfo>> answer = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        wrapper.getValidAPs(context, infos -> {
            answer.set(infos);
            answered.countDown();
        });
        // The request waits on the work thread until the scan's broadcast comes.
        for (int i = 0; i < 50 && !wrapper.receiverRegistered; i++) {
            Thread.sleep(20);
        }
        assertTrue(wrapper.receiverRegistered);
        // No answer within 100 ms shows that the request waits for the broadcast rather than
        // reading results at once.
        assertFalse(answered.await(100, TimeUnit.MILLISECONDS));

        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered.await(2, TimeUnit.SECONDS));

        assertEquals(1, answer.get().size());
        assertEquals("a4:56:02:11:22:33", answer.get().get(0).mac);
        // The MAC comes from the BSSID and the level passes through unchanged.
        assertEquals(-48, answer.get().get(0).level);
        // The work thread drops the answered requests right after it calls them back.
        for (int i = 0; i < 50 && (wrapper.receiverRegistered || !wrapper.callbacks.isEmpty()); i++) {
            Thread.sleep(20);
        }
        assertFalse(wrapper.receiverRegistered);
        assertTrue(wrapper.callbacks.isEmpty());

        // A scan seen within the last two minutes answers the next request at once, with no new scan.
        CountDownLatch again = new CountDownLatch(1);
        wrapper.getValidAPs(context, infos -> {
            answer.set(infos);
            again.countDown();
        });
        // The answer arrives without any broadcast being sent.
        assertTrue(again.await(2, TimeUnit.SECONDS));
        assertEquals("a4:56:02:11:22:33", answer.get().get(0).mac);
        assertFalse(wrapper.receiverRegistered);
        // The dispatcher's threads are stopped so they do not outlive the test.
        ThreadDispatcher.getInstance().stop();
    }
}
