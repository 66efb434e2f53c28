/*
 * Tests UniversalPrePayHttp against a loopback HttpServer that answers every request with one
 * fixed JSON body and records each request's path and URL-decoded form body. Each test first reads
 * pay info with getPayInfo or changePayInfo, then checks what that answer left in the object's
 * fields (couponId, timesCardId, channelIds, payChannel, brandCouponId). It then calls prepay and
 * checks that the second recorded request carries those values. Callbacks are awaited by polling
 * while idling the Robolectric main looper. answer must run before the params are built, because
 * the host needs the server's port.
 */
package com.kf.universal.pay.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayHttpTest {

    /**
     * Set by answer and stopped in tearDown; it stays null if a test never calls answer.
     */
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them; index 0 is the first request sent.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() {
        if (server != null) {
            // A zero delay stops the server at once, so no open exchange holds the port into the
            // next test.
            server.stop(0);
        }
    }

    private void answer(String json) throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through
        // getAddress().getPort() to build params.host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the path is kept, not the query, and the form body is decoded: an encoded
            // pay_channels=190%2Bs2%2C150 is stored as pay_channels=190+s2,150, which is the form
            // the assertions match.
            requests.add(exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(body, "UTF-8"));
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // The exact content length lets the client read the whole body without waiting for the
            // connection to close.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds in all, idling the main looper
     * so posted callbacks can run; on timeout it returns null and the caller's assertion fails.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    @Test
    public void payInfoPicksTheSelectedChannelAndDeductionsThatThePrepayThenSends() throws Exception {
        // Two deductions (type 1 with a couponId, type 5 with status 1 and a deduction_id) and two
        // external channels, of which only 209 has selected set to 1.
        answer("{\"errno\":0,\"data\":{\"outTradeId\":\"t-2\",\"billDetail\":{"
                + "\"deductions\":[{\"type\":1,\"couponId\":\"c-1\"},{\"type\":5,\"status\":1,\"deduction_id\":\"tc-9\"}],"
                + "\"externalChannels\":[{\"channel_id\":209,\"selected\":1},{\"channel_id\":127,\"selected\":0}]}}}");
        UniversalPayParams params = new UniversalPayParams();
        params.host = "http://127.0.0.1:" + server.getAddress().getPort();
        params.outToken = "tok";
        params.outTradeId = "t-1";
        UniversalPrePayHttp http = new UniversalPrePayHttp(RuntimeEnvironment.getApplication(), params);

        AtomicReference<PayInfo> info = new AtomicReference<>();
        http.getPayInfo(new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                info.set(payInfo);
            }

            @Override
            public void onFail(Error error) {
            }
        });
        // The trade id comes from the answer (t-2), not from params (t-1).
        assertEquals("t-2", await(info).outTradeId);
        assertTrue(requests.get(0).startsWith(UniversalPrePayHttp.PATH + "getPayInfo?"));
        assertEquals("c-1", http.couponId);
        assertEquals("tc-9", http.timesCardId);
        // Only the selected external channel is kept, as a string.
        assertEquals(Collections.singletonList("209"), http.channelIds);
        // The shared params object is rewritten with the server's trade id, so the later prepay
        // sends t-2.
        assertEquals("t-2", params.outTradeId);

        AtomicReference<PrepayInfo> prepay = new AtomicReference<>();
        http.prepay("goods-1", null, new PayServiceCallback<PrepayInfo>() {
            @Override
            public void onSuccess(PrepayInfo prepayInfo) {
                prepay.set(prepayInfo);
            }

            @Override
            public void onFail(Error error) {
            }
        });
        await(prepay);
        String sent = requests.get(1);
        assertTrue(sent, sent.startsWith(UniversalPrePayHttp.PATH + "prepay?"));
        // app_scheme is checked only as a present key; pay_channels, coupon_id and out_trade_id
        // come from the state left by getPayInfo.
        assertTrue(sent, sent.contains("pay_channels=209") && sent.contains("app_scheme=")
                && sent.contains("coupon_id=c-1") && sent.contains("out_trade_id=t-2"));
    }

    @Test
    public void changeKeepsTheSelectedSubAndInnerChannelsAndTheSignedChannelIsPrepaid() throws Exception {
        // A type 6 deduction with a couponId, a type 5 times card with status 0, a brand coupon
        // tied to channel 106, one selected external channel with sub-channel s2, and internal
        // channels of which only 121 is selected.
        answer("{\"errno\":0,\"data\":{\"billDetail\":{\"deductions\":[{\"type\":6,\"couponId\":\"c-6\"},"
                + "{\"type\":5,\"status\":0,\"deduction_id\":\"tc-0\"},{\"channelId\":106,\"brandCouponId\":\"b-1\"}],"
                + "\"externalChannels\":[{\"channel_id\":190,\"selected\":1,\"selected_sub_id\":\"s2\","
                + "\"sub_channels\":[{\"sub_id\":\"s1\"},{\"sub_id\":\"s2\"}]}],"
                + "\"internalChannels\":[{\"channel_id\":121,\"selected\":1},{\"channel_id\":122,\"selected\":0}]}}}");
        UniversalPayParams params = new UniversalPayParams();
        params.host = "http://127.0.0.1:" + server.getAddress().getPort();
        UniversalPrePayHttp http = new UniversalPrePayHttp(RuntimeEnvironment.getApplication(), params);
        // Old ids are set first, so the assertions below show that the change answer clears them
        // rather than leaving them in place.
        http.setCouponID("c-old");
        http.setTimesCardID("tc-old");
        http.setPayMethod(190, "s2");

        AtomicReference<PayInfo> info = new AtomicReference<>();
        http.changePayInfo(2, new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                info.set(payInfo);
            }

            @Override
            public void onFail(Error error) {
            }
        });
        await(info);
        // The chosen method is sent as channel id and sub id joined by "+", together with the
        // change type given to changePayInfo.
        assertTrue(requests.get(0), requests.get(0).contains("user_select=190+s2") && requests.get(0).contains("change_type=2"));
        // A selected external channel keeps its selected sub id ("190+s2"), followed by the
        // selected internal channel; the unselected 122 is dropped.
        assertEquals(java.util.Arrays.asList("190+s2", "121"), http.channelIds);
        assertEquals("121", http.payChannel);
        // Both ids end empty: the type 6 coupon is not taken, and a times card with status 0 is
        // not kept, unlike the status 1 card in the first test.
        assertEquals("", http.couponId);
        assertEquals("", http.timesCardId);
        assertEquals("b-1", http.brandCouponId);

        // A signed method for channel 121 whose sign data names channel 150.
        PayParamObject signed = new PayParamObject();
        signed.channelId = 121;
        signed.signData = new PayParamObject.SignData();
        signed.signData.signChannelId = 150;
        AtomicReference<PrepayInfo> prepay = new AtomicReference<>();
        http.prepay("goods-1", signed, new PayServiceCallback<PrepayInfo>() {
            @Override
            public void onSuccess(PrepayInfo prepayInfo) {
                prepay.set(prepayInfo);
            }

            @Override
            public void onFail(Error error) {
            }
        });
        await(prepay);
        // In the prepay's pay_channels, 150 from the sign data takes the place of the internal
        // 121: 190+s2,150.
        assertTrue(requests.get(1), requests.get(1).contains("pay_channels=190+s2,150"));
    }

    @Test
    public void serverRefusalReachesTheCallerWithItsErrnoAndKeepsTheChannels() throws Exception {
        // A non-zero errno with no data makes getPayInfo fail instead of succeeding.
        answer("{\"errno\":1001,\"errmsg\":\"order closed\"}");
        UniversalPayParams params = new UniversalPayParams();
        params.host = "http://127.0.0.1:" + server.getAddress().getPort();
        UniversalPrePayHttp http = new UniversalPrePayHttp(RuntimeEnvironment.getApplication(), params);
        // Added before the request, so the assertion at the end shows that a failed answer leaves
        // channelIds as they were.
        http.addChannelId(127);

        AtomicReference<Error> failure = new AtomicReference<>();
        http.getPayInfo(new PayServiceCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
            }

            @Override
            public void onFail(Error error) {
                failure.set(error);
            }
        });
        // The server's errno reaches onFail as Error.code.
        assertEquals(1001, await(failure).code);
        assertEquals(Collections.singletonList("127"), http.channelIds);
    }
}
