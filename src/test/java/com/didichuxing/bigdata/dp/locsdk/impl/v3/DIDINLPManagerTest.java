/*
 * Drives DIDINLPManager end to end against a local HttpServer that answers the requester's path
 * with a fixed status and body, after pointing the driver.backend.url system property at it. Each
 * test calls serve before its first request. request builds and starts one manager per test, asks
 * for a location, and pumps the Robolectric main looper until a callback hands back a DIDILocation
 * or an ErrInfo. The asked counter tells a reused position from a new fetch. tearDown stops the
 * manager and the dispatcher, drops the device-manager singletons and restores the backend
 * property.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDITelephonyManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DIDINLPManagerTest {
    /**
     * Read when the test instance is built, before serve overwrites the property, so tearDown can
     * put the earlier value back; null means it was unset.
     */
    private final String backend = System.getProperty("driver.backend.url");
    private HttpServer server;
    private DIDINLPManager manager;

    @After
    public void tearDown() {
        if (manager != null) {
            manager.stop();
        }
        ThreadDispatcher.getInstance().stop();
        // The device managers are bound to this test's application; the next test gets its own.
        DIDIWifiManager.instance = null;
        DIDITelephonyManager.instance = null;
        if (server != null) {
            server.stop(0);
        }
        // Restoring rather than always clearing keeps a value that was set outside the test for
        // the tests that follow.
        if (backend == null) {
            System.clearProperty("driver.backend.url");
        } else {
            System.setProperty("driver.backend.url", backend);
        }
    }

    /**
     * Counts exchanges the server handled; a request answered from a stored position leaves it
     * unchanged.
     */
    private final java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();

    private void serve(final int code, final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the property is set; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(DIDINLPRequester.PATH, exchange -> {
            asked.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For the empty body of the 500 cases the length is 0, which HttpServer treats as
            // chunked transfer; closing the stream then ends it with no bytes.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("driver.backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Returns what the single callback delivered, a DIDILocation or an ErrInfo, which callers
     * cast. The dispatcher and manager start only on the first call in a test, so later calls
     * share the manager and whatever it keeps between requests.
     */
    private Object request() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (manager == null) {
            ThreadDispatcher.getInstance().start();
            manager = new DIDINLPManager(context);
            manager.start();
        }
        final AtomicReference<Object> answer = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        manager.requestLocation(new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation loc) {
                answer.set(loc);
                done.countDown();
            }

            @Override
            public void onError(ErrInfo info) {
                answer.set(info);
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        // Robolectric's main looper runs nothing by itself, so each round waits up to 20 ms for
        // the latch and then advances the looper by 10 ms. After 10 s the loop gives up and the
        // assertion fails instead of hanging.
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getCount() == 0);
        return answer.get();
    }

    @Test
    public void theNetworkLocationIsTheServersMostConfidentPosition() throws Exception {
        // The second entry has confidence 0.9 against 0.6, so it wins though listed last: latitude
        // 39.91, longitude 116.31 and accuracy 20 come from it.
        serve(200, "{\"locations\":["
                + "{\"lat_gcj\":39.90,\"lon_gcj\":116.30,\"accuracy\":40,\"confidence\":0.6},"
                + "{\"lat_gcj\":39.91,\"lon_gcj\":116.31,\"accuracy\":20,\"confidence\":0.9}]}");

        DIDILocation location = (DIDILocation) request();

        assertEquals(39.91, location.getLatitude(), 1e-9);
        assertEquals(116.31, location.getLongitude(), 1e-9);
        assertEquals(20f, location.getAccuracy(), 1e-6);
        assertEquals(DIDILocation.COORDINATE_TYPE_GCJ02, location.getCoordinateType());
    }

    @Test
    public void withoutTheLocationPermissionAFailedRequestSays101() throws Exception {
        // No location permission is granted, so the server's 500 comes back as code 101.
        serve(500, "");

        ErrInfo error = (ErrInfo) request();

        assertEquals(101, error.getErrCode());
        assertEquals("didi", error.getSource());
    }

    @Test
    public void withThePermissionAFailureSays103WithNothingAroundElseTheServersCode() throws Exception {
        // With fine location granted but no access point or cell to send, the same 500 becomes
        // 103.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        serve(500, "");

        assertEquals(103, ((ErrInfo) request()).getErrCode());

        // An access point around goes into the request, so the server's answer is the reason.
        manager.stop();
        DIDIWifiManager.instance = null;
        manager.start();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        android.net.wifi.ScanResult ap = new android.net.wifi.ScanResult();
        ap.BSSID = "a4:56:02:11:22:33";
        ap.level = -48;
        shadowOf(wifi).setScanResults(java.util.Collections.singletonList(ap));
        // With the access point in the request, the code is the HTTP status itself.
        assertEquals(500, ((ErrInfo) request()).getErrCode());
    }

    @Test
    public void aPositionIsReusedWithinTheQpsWindowOnlyAtAHighFrequency() throws Exception {
        serve(200, "{\"locations\":[{\"lat_gcj\":39.90,\"lon_gcj\":116.30,\"accuracy\":40,\"confidence\":0.6}]}");
        request();
        // At the high-frequency interval the second request reuses the stored position: the count
        // stays 1 and the latitude is still 39.90.
        manager.setIntervalMillis(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY.getValue());
        DIDILocation again = (DIDILocation) request();
        assertEquals(1, asked.get());
        assertEquals(39.90, again.getLatitude(), 1e-9);

        // Back at the normal interval the position is not reused, so the server is asked again and
        // the count reaches 2.
        manager.setIntervalMillis(DIDILocationUpdateOption.IntervalMode.NORMAL.getValue());
        request();
        assertEquals(2, asked.get());
    }

    @Test
    public void aRequestCarriesTheCellAround() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // One LTE cell with identity 4711, registered after fine location is granted; a fresh
        // requester copies it into the request data with no server or manager involved.
        shadowOf((android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setAllCellInfo(java.util.Collections.singletonList(org.robolectric.shadows.CellInfoLteBuilder.newBuilder()
                        .setCellIdentity(org.robolectric.shadows.CellIdentityLteBuilder.newBuilder().setCi(4711).build()).build()));

        assertEquals(4711, new DIDINLPRequester(context).createRequestData().cell.cellid_bsid);
    }
}
