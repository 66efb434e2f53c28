/*
 * Exercises the broad-order calls against a local backend server. Each test starts the server and
 * the net layer, signs a driver in by setting a token on the net init callback, builds an order as
 * a dynamic proxy, and waits on a Result callback while idling the main looper. Tests that inspect
 * request contents first install an interceptor through sentRequests and read form fields with
 * param. Calls in a test run one after another, each awaited before the next, so recorded requests
 * can be indexed by position.
 */
package com.didi.sdk.business.core.broadorder.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.BroadOrderBusinessServiceProviderImpl;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetTestSetup;
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.DriverBackendServer;
import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderBizTest {

    /**
     * Started before each test and stopped after it; tests place an order on it by id and push
     * token before calling the business methods.
     */
    private DriverBackendServer backend;

    /**
     * Holds the one reply or one error of a net call; atomic references let await read values set
     * by whichever thread runs the callbacks.
     */
    private static class Result<T> extends NetRequestCallbackAdapter<T> {
        final AtomicReference<T> reply = new AtomicReference<>();
        final AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        /**
         * Set only on success, to the serial id the net layer reports; the tests expect it to
         * equal the order id.
         */
        final AtomicReference<String> serialId = new AtomicReference<>();

        @Override
        public void onReceiveResponse(String serialId, T r) {
            this.serialId.set(serialId);
            reply.set(r);
        }

        @Override
        public void onReceiveError(String serialId, BaseNetResponse e) {
            // Records the error but leaves serialId unset, so it stays null on failure.
            error.set(e);
        }

        /**
         * Polls every 20 ms for up to 10 s, idling the main looper on each pass so callbacks
         * posted there can run, and stops at the first reply or error. It returns the reply, or
         * null after an error or a timeout, so a caller that dereferences it fails instead of
         * hanging.
         */
        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (reply.get() == null && error.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return reply.get();
        }
    }

    /** The dispatch fields of a pushed order; the rest of BroadOrderI answers its type's default. */
    private static BroadOrderI order(String oid, String pushToken) {
        // Delegates with canReject true and invite false, a plain refusable order.
        return order(oid, pushToken, true, false);
    }

    private static BroadOrderI order(String oid, String pushToken, boolean canReject, boolean invite) {
        // Answers the four dispatch getters from the arguments; getTitle carries the push token,
        // which a later test finds again as the push_token form field.
        return (BroadOrderI) Proxy.newProxyInstance(BroadOrderI.class.getClassLoader(), new Class<?>[]{BroadOrderI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOid":
                            return oid;
                        case "getTitle":
                            return pushToken;
                        case "canReject":
                            return canReject;
                        case "isInviteOrder":
                            return invite;
                        default:
                            Class<?> t = method.getReturnType();
                            // Any other getter answers false, 0 or null according to its return
                            // type.
                            return t == boolean.class ? false : t == int.class ? 0 : null;
                    }
                });
    }

    /**
     * Changes the driver behind every later request; the cast requires the net layer to be set up
     * with a DefaultNetInitCallBack.
     */
    private static void signIn(String token) {
        ((DefaultNetInitCallBack) NetRequestManager.getInstance().getInitCallBack()).setToken(token);
    }

    /** The requests that the net layer sends from now on (each test's setup makes its client anew). */
    private static List<Request> sentRequests() {
        // Copy-on-write, so the interceptor can append while the test iterates the list.
        List<Request> sent = new CopyOnWriteArrayList<>();
        NetRequestManager.getInstance().requestClient.addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        });
        return sent;
    }

    private static String param(Request request, String name) {
        // Requires a form-encoded body; returns the first value under name, or null when the field
        // is absent.
        FormBody form = (FormBody) request.body();
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals(name)) {
                return form.value(i);
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        backend = DriverBackendServer.start(0);
        NetTestSetup.startNetLayer();
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    @Test
    public void pulledOrderIsGrabbedByTheFirstDriverOnly() throws Exception {
        backend.placeOrder("o1", "push-1", "Airport", "Station");
        BroadOrderI order = order("o1", "push-1");

        signIn("driver-a");
        Result<BroadOrderPullResponse> pulled = new Result<BroadOrderPullResponse>() {};
        BroadOrderBiz.pullBroadOrder(order, pulled);
        assertEquals("o1", pulled.await().mBroadOrder.mOid);
        assertEquals("Airport", pulled.reply.get().mBroadOrder.mFrom);

        Result<String> grabbed = new Result<String>() {};
        BroadOrderBiz.striveForOrder(order, null, grabbed);
        assertEquals(0, new JSONObject(grabbed.await()).getInt("errno"));

        // The same order under a second driver's token: the grab now answers errno 15004 instead
        // of 0.
        signIn("driver-b");
        Result<String> late = new Result<String>() {};
        BroadOrderBiz.striveForOrder(order, null, late);
        assertEquals(15004, new JSONObject(late.await()).getInt("errno"));

        // Once the order is taken, a pull arrives as a reply whose errno is 1002, not as an error
        // callback, since await must return it non-null.
        Result<BroadOrderPullResponse> gone = new Result<BroadOrderPullResponse>() {};
        BroadOrderBiz.pullBroadOrder(order, gone);
        assertEquals(1002, gone.await().errno);
    }

    @Test
    public void refusingCountsDownTheDriversRefusals() throws Exception {
        // One driver refuses the same order twice; the second reply's leftRefuseCount must be one
        // lower, for example 5 and then 4.
        backend.placeOrder("o2", "push-2", "Mall", "Park");
        signIn("driver-c");
        Result<BroadOrderRefuseResponse> first = new Result<BroadOrderRefuseResponse>() {};
        BroadOrderBiz.rejectBroadOrder(order("o2", "push-2"), true, first);
        assertNotNull(first.await().data);
        Result<BroadOrderRefuseResponse> second = new Result<BroadOrderRefuseResponse>() {};
        BroadOrderBiz.rejectBroadOrder(order("o2", "push-2"), true, second);
        assertEquals(first.reply.get().data.leftRefuseCount - 1, second.await().data.leftRefuseCount);
    }

    @Test
    public void aRefusalSaysHowTheDriverRefusedAndAnInvitationIsGrabbedByCreatingIt() throws Exception {
        backend.placeOrder("o3", "push-3", "Zoo", "Lake");
        signIn("driver-d");
        // Installed before the first call, so sent holds exactly this test's five requests, at
        // indices 0 to 4.
        List<Request> sent = sentRequests();
        // By hand, by the card's timeout, and an order that can't be refused (an assigned one's refusal).
        for (BroadOrderI order : new BroadOrderI[]{order("o3", "push-3"), order("o3", "push-3"), order("o3", "push-3", false, false)}) {
            Result<BroadOrderRefuseResponse> refused = new Result<BroadOrderRefuseResponse>() {};
            // The flag comes from how many requests were sent earlier. With 0 sent it is true,
            // giving reject_type 1. With 1 sent it is false, giving 0. With 2 sent it is true
            // again, but canReject is false, which gives 2.
            BroadOrderBiz.rejectBroadOrder(order, sent.size() != 1, refused);
            refused.await();
        }
        List<String> types = new ArrayList<>();
        for (Request request : sent) {
            types.add(param(request, "reject_type"));
        }
        assertEquals(List.of("1", "0", "2"), types);
        assertEquals("push-3", param(sent.get(0), "push_token"));

        // The grab's answer comes back under the order's id; an invitation goes to the invite api.
        Result<String> grabbed = new Result<String>() {};
        BroadOrderBiz.striveForOrder(order("o3", "push-3"), null, grabbed);
        grabbed.await();
        assertEquals("o3", grabbed.serialId.get());
        Result<String> invited = new Result<String>() {};
        // The invite flag is set; no order o5 was placed, yet the reply still comes back under o5.
        BroadOrderBiz.striveForOrder(order("o5", "push-5", true, true), null, invited);
        invited.await();
        assertEquals("o5", invited.serialId.get());
        // Indices 0 to 2 are the refusals, 3 the plain grab and 4 the invitation; the invitation
        // is matched on its last path segment, the grab on its first.
        assertEquals("dCreateInvite", sent.get(4).url().pathSegments().get(sent.get(4).url().pathSize() - 1));
        assertEquals("dStriveOrder", sent.get(3).url().pathSegments().get(0));
    }

    @Test
    public void rejectingThroughTheServiceProviderSendsTheDriversRefusal() throws Exception {
        backend.placeOrder("o6", "push-6", "Port", "Museum");
        signIn("driver-e");
        List<Request> sent = sentRequests();
        Result<String> refused = new Result<String>() {};
        // rejectOrder takes no reject-type flag, and the request still carries reject_type 1.
        new BroadOrderBusinessServiceProviderImpl().rejectOrder(order("o6", "push-6"), refused);
        assertEquals(0, new JSONObject(refused.await()).getInt("errno"));
        assertEquals("talmeDexDispatch", sent.get(0).url().pathSegments().get(0));
        assertEquals("1", param(sent.get(0), "reject_type"));
    }
}
