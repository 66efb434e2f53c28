/*
 * Tests the RPC service factory end to end against a real HTTP server bound to the loopback
 * address, started fresh before each test. setUp registers three handlers: one answers by the
 * query, and two echo back what the client sent (method, X-Sign header, body, query, content
 * type), so each assertion reads the client's request out of the returned string.
 * RpcServiceFactory turns the annotated PayApi interface into a client. Asynchronous status calls
 * go through call(), which pumps the Robolectric main looper until the callback fires. tearDown
 * stops the server and puts a new shared Apollo instance in place, so a toggle switched on in one
 * test does not reach the next.
 */
package com.didichuxing.foundation.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.base.http.callback.HttpCallback;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.base.http.model.Error;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RpcServiceFactoryTest {

    public static class PayState {
        public String state;
    }

    public static class SignInterceptor implements RpcInterceptor<Request, Response> {
        @Override
        public Response intercept(RpcChain<Request, Response> chain) throws IOException {
            return chain.proceed(chain.getRequest().toBuilder().addHeader("X-Sign", "s1").build());
        }
    }

    @Path("/pay")
    @Interception(SignInterceptor.class)
    public interface PayApi extends RpcService {
        @Path("/status")
        @Deserialization(GsonConverter.class)
        void status(@QueryParameter("oid") String oid, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> cb);

        /**
         * Returns the raw response body as a String, with the map sent as a JSON body through
         * GsonSerializer; the echoed method shows it goes out as POST.
         */
        @Path("/submit")
        @Serialization(GsonSerializer.class)
        String submit(@BodyParameter("") Map<String, Object> body) throws IOException;

        /**
         * The /pay/form handler echoes the Content-Type header and the body, so the test sees
         * exactly how FormSerializer encodes the map.
         */
        @Path("/form")
        @Serialization(com.didichuxing.foundation.gson.FormSerializer.class)
        String form(@BodyParameter("") Map<String, Object> body) throws IOException;
    }

    private HttpServer server;
    private PayApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back through server.getAddress() when the
        // base URL is built, so no fixed port has to be free.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // oid=7 answers errno 0 with a data object, oid=8 answers a nonzero errno with a message,
        // and any other query gets HTTP 500 with no body; call("9") relies on that last branch.
        server.createContext("/pay/status", ex -> {
            String q = ex.getRequestURI().getQuery();
            if ("oid=7".equals(q)) {
                reply(ex, 200, "{\"errno\":0,\"data\":{\"state\":\"paid\"}}");
            } else if ("oid=8".equals(q)) {
                reply(ex, 200, "{\"errno\":4001,\"errmsg\":\"unpaid\"}");
            } else {
                reply(ex, 500, "");
            }
        });
        // The reply is "<method> <X-Sign> <body>", followed by " ?<query>" only when the URL
        // carries a query, so a call with no added query parameters ends right after the body.
        server.createContext("/pay/submit", ex -> reply(ex, 200,
                ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Sign") + " " + body(ex)
                        + (ex.getRequestURI().getQuery() == null ? "" : " ?" + ex.getRequestURI().getQuery())));
        server.createContext("/pay/form", ex -> reply(ex, 200,
                ex.getRequestHeaders().getFirst("Content-Type") + " " + body(ex)));
        server.start();
        // The base URL has no path; the interface-level @Path("/pay") and the method-level paths
        // together must match the /pay/status, /pay/submit and /pay/form contexts above.
        api = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(PayApi.class, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Apollo.apolloInstance is static, so a fresh ApolloImpl drops any toggle a test switched
        // on, such as wsg_device_print.
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = new com.didichuxing.apollo.sdk.ApolloImpl();
    }

    /**
     * Reads the whole request body and decodes it as UTF-8; an empty body gives an empty string.
     */
    private static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // HttpServer takes -1 as "no response body" and 0 as "chunked, length unknown", so an
        // empty body must be sent with -1 rather than 0.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Holds the single outcome of one status call; call() stops waiting as soon as result or error
     * is set.
     */
    private static final class Recorder implements PayServiceCallback<PayState> {
        PayState result;
        Error error;
        boolean onMain;

        @Override
        public void onSuccess(PayState state) {
            result = state;
            onMain = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        }

        @Override
        public void onFail(Error e) {
            error = e;
        }
    }

    private Recorder call(String oid) throws InterruptedException {
        Recorder recorder = new Recorder();
        api.status(oid, new HttpCallback<>(RuntimeEnvironment.getApplication(), PayState.class, recorder));
        // Waits up to 300 × 10 ms = 3 s, idling the main looper each round so a callback posted
        // there for the MAIN target thread can run; if nothing arrives, the recorder comes back
        // empty and the test fails on a null field.
        for (int i = 0; i < 300 && recorder.result == null && recorder.error == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return recorder;
    }

    @Test
    public void callbackGetsTheServersDataOnTheMainThread() throws Exception {
        Recorder recorder = call("7");
        // For oid 7 the data object {"state":"paid"} of the errno 0 reply is parsed into PayState
        // by HttpCallback.
        assertEquals("paid", recorder.result.state);
        assertTrue(recorder.onMain);
        assertNull(recorder.error);
    }

    @Test
    public void serverErrnoAndHttpFailureReachOnFail() throws Exception {
        Recorder refused = call("8");
        // A nonzero errno is not a success: its errno and errmsg reach onFail as code and msg.
        assertEquals(4001, refused.error.code);
        assertEquals("unpaid", refused.error.msg);

        Recorder broken = call("9");
        // An HTTP 500 with no body is reported as code -1 with the app's universal_net_failed
        // string, not a server message.
        assertEquals(-1, broken.error.code);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.kf.universal.pay.onecar.R.string.universal_net_failed), broken.error.msg);
    }

    @Test
    public void bodyIsSerializedAndInterceptorsSeeTheRequest() throws Exception {
        // The expected string is the method, the header added by SignInterceptor, and the JSON
        // body, with no query part.
        assertEquals("POST s1 {\"amount\":12}", api.submit(Collections.singletonMap("amount", (Object) 12)));
    }

    @Test
    public void theListedDevicePrintInterceptorAddsItsTokenToACallToTheBackend() throws Exception {
        com.didichuxing.apollo.sdk.ApolloImpl apollo = new com.didichuxing.apollo.sdk.ApolloImpl();
        com.didichuxing.apollo.sdk.Apollo.apolloInstance = apollo;
        apollo.update("{\"data\":[{\"name\":\"wsg_device_print\",\"allow\":1}]}");

        // The service interceptor (META-INF/services) comes after the call's own: method, header and body stay.
        assertTrue(api.submit(Collections.singletonMap("amount", (Object) 12)).startsWith("POST s1 {\"amount\":12} ?dtc="));
    }

    @Test
    public void aFormBodyIsUrlEncodedAndLeavesOutMissingValues() throws Exception {
        // The login page's requests: an email with '+' and '@', a number, a session not yet known.
        Map<String, Object> body = new java.util.LinkedHashMap<>();
        body.put("email", "a+b@x.com");
        body.put("scene", 3);
        body.put("session_id", null);
        // The null session_id is left out, '+' and '@' become %2B and %40, and the integer 3 is
        // written as text; LinkedHashMap keeps email before scene.
        assertEquals("application/x-www-form-urlencoded email=a%2Bb%40x.com&scene=3", api.form(body));
    }
}
