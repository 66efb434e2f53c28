/*
 * Sends real requests through the net request manager to the local backend and checks what comes
 * back. The cases are the online status round trip, the session token of a signed-in driver, a
 * backend error delivered as a normal reply, the answer read as the caller's declared type, and
 * the local network error when nothing answers. The last test calls the URL helpers directly. Each
 * callback is a Result, whose await polls the main looper so callbacks posted there run, until a
 * reply or an error arrives.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.foundation.net.core.NetRequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

    /** The answer of the online status apis. */
    public static class StatusResponse extends BaseNetResponse {
        /**
         * Reply type of both status apis: errno comes from BaseNetResponse, and data holds the
         * stored status.
         */
        public Data data;

        public static class Data {
            public int online_status;
        }
    }

    /**
     * Holds whichever of reply and error arrives; they are atomic references because the answer
     * may be set on a thread other than the waiting one. Each use creates an anonymous subclass
     * with {}, so the type argument stays in the class's generic superclass, where it can be read
     * at run time to decide how to parse the answer.
     */
    private static class Result<T> extends NetRequestCallbackAdapter<T> {
        final AtomicReference<T> reply = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();

        @Override
        public void onReceiveResponse(String serialId, T r) {
            reply.set(r);
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse e) {
            error.set(e);
        }

        /**
         * Returns on either outcome, or after ten seconds without failing; the caller then reads
         * the outcome it expects, which is null on timeout.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (reply.get() == null && error.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    private DriverBackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = DriverBackendServer.start(0);
        NetTestSetup.startNetLayer();
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    /**
     * A negative status adds online_status with a null value; the get calls and the error test
     * pass -1 for this.
     */
    private static NetParam status(String api, int status) {
        return new NetParam.Builder().setApi(api).setRequestType(NetRequestType.POST)
                .addParam("online_status", status < 0 ? null : status).build();
    }

    @Test
    public void onlineStatusIsSetAndReadBackThroughTheBackend() throws Exception {
        Result<StatusResponse> set = new Result<StatusResponse>() {};
        NetRequestManager.getInstance().sendRequest(status("dSetOnlineStatus/index", 1), set);
        set.await();
        // errno 0 means the backend accepted the set.
        assertEquals(0, set.reply.get().errno);

        Result<StatusResponse> get = new Result<StatusResponse>() {};
        NetRequestManager.getInstance().sendRequest(status("dGetOnlineStatus/index", -1), get);
        get.await();
        assertEquals(0, get.reply.get().errno);
        // Reads back the status the first call stored.
        assertEquals(1, get.reply.get().data.online_status);
    }

    @Test
    public void aRequestOfTheSignedInDriverCarriesTheSessionsToken() throws Exception {
        // Signing in puts this token on later requests; the backend files the listen mode under
        // the token the request carried, so the record is found under token-1.
        LoginService.getInstance().login("d1", "token-1");
        Result<BaseNetResponse> r = new Result<BaseNetResponse>() {};
        NetRequestManager.getInstance().sendRequest(new NetParam.Builder().setApi("dSetListenMode/index")
                .setRequestType(NetRequestType.POST).addParam("fiter_data", "{}").build(), r);
        r.await();
        assertEquals(0, r.reply.get().errno);
        assertEquals("{}", backend.getListenMode("token-1"));
    }

    @Test
    public void backendErrorReachesTheCallerAsResponse() throws Exception {
        Result<StatusResponse> set = new Result<StatusResponse>() {};
        NetRequestManager.getInstance().sendRequest(status("dSetOnlineStatus/index", -1), set);
        set.await();
        // A backend-side error still arrives through onReceiveResponse with its errno, not through
        // onReceiveError.
        assertEquals(1001, set.reply.get().errno);
    }

    @Test
    public void theAnswerIsReadAsTheCallersTypeAndOneThatDoesNotFitIsTheNetworkError() throws Exception {
        // With String as the type argument, the raw body is handed over.
        Result<String> text = new Result<String>() {};
        NetRequestManager.getInstance().sendRequest(status("dGetOnlineStatus/index", -1), text);
        text.await();
        assertTrue(text.reply.get().startsWith("{") && text.reply.get().contains("\"errno\":0"));

        // With byte[], the same body is handed over as bytes.
        Result<byte[]> bytes = new Result<byte[]>() {};
        NetRequestManager.getInstance().sendRequest(status("dGetOnlineStatus/index", -1), bytes);
        bytes.await();
        // Decoding the bytes as UTF-8 gives back exactly the text of the String request.
        assertEquals(text.reply.get(), new String(bytes.reply.get(), StandardCharsets.UTF_8));

        // A list cannot be read from the JSON object, so the call ends in onReceiveError with the
        // same message as a network failure, and no reply.
        Result<List<String>> list = new Result<List<String>>() {};
        NetRequestManager.getInstance().sendRequest(status("dGetOnlineStatus/index", -1), list);
        list.await();
        assertNull(list.reply.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                list.error.get().errmsg);
    }

    @Test
    public void unreachableBackendGivesTheLocalNetworkError() throws Exception {
        // Stops the backend and points the manager at a local address, so the connection fails.
        DriverBackendServer.stop();
        System.setProperty(NetRequestManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:1");
        Result<StatusResponse> r = new Result<StatusResponse>() {};
        NetRequestManager.getInstance().sendRequest(status("dGetOnlineStatus/index", -1), r);
        r.await();
        assertNull(r.reply.get());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_local_err_network),
                r.error.get().errmsg);
        System.clearProperty(NetRequestManager.BACKEND_URL_PROPERTY);
    }

    @Test
    public void paramsDropEmptyValuesAndUrlsJoinHostAndPath() {
        // "null" as text, an empty value and a blank key are all dropped, so only c survives.
        NetParam p = new NetParam.Builder().setHost("https://api.app.example/v1").setApi("dX/index")
                .addParam("a", "null").addParam("b", "").addParam(" ", 1).addParam("c", 2).build();
        assertEquals(1, p.getParams().size());
        assertNotNull(p.getParams().get("c"));
        // Host and api are joined with a single slash between them.
        assertEquals("https://api.app.example/v1/dX/index", NetRequestManager.joinUrl(p.getUrl(), p.getPath()));
        // The URL's host, up to the first slash, is replaced by the backend base, while path and
        // query are kept.
        assertEquals("http://127.0.0.1:5/v1/dX?q=1", withBackend("http://127.0.0.1:5", "api.app.example/v1/dX?q=1"));
    }

    private static String withBackend(String backend, String url) {
        // Set only for this one call and cleared in finally, so other tests see no override.
        System.setProperty(NetRequestManager.BACKEND_URL_PROPERTY, backend);
        try {
            return NetRequestManager.redirectToBackend(url);
        } finally {
            System.clearProperty(NetRequestManager.BACKEND_URL_PROPERTY);
        }
    }
}
