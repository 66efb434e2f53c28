/*
 * Tests how HttpManager builds a request's parameter map from three sources: the order's
 * UniversalPayParams, the host's values from the IParamProxy in PayProxyHolder, and the maps
 * passed to buildParamsWith. The proxy lives in a shared singleton, so tearDown clears it for
 * later tests.
 */
package com.kf.universal.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.open.PayProxyHolder;
import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * An empty service interface, used only to check that createService builds a client.
     */
    public interface PayApi extends RpcService {
    }

    @After
    public void tearDown() {
        PayProxyHolder.getInstance().setParamProxy(null);
    }

    @Test
    public void requestValuesJoinTheOrderTheHostsValuesAndTheRequestsOwn() {
        PayProxyHolder.getInstance().setParamProxy(new IParamProxy() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uuid", "u-9");
                map.put("city", 1);
                return map;
            }

            @Override
            public String getToken(Context context) {
                return "host-token";
            }
        });
        UniversalPayParams pay = new UniversalPayParams();
        pay.oid = "order-1";
        pay.bid = 260;
        pay.accessKeyId = 9;
        pay.outToken = "order-token";
        // The base URL points at port 1; this test makes no request, so nothing has to listen
        // there.
        HttpManager manager = new HttpManager(RuntimeEnvironment.getApplication(), pay, "http://127.0.0.1:1");

        // The second map's "oid" is expected to win over the order's oid "order-1".
        Map<String, Object> params = manager.buildParamsWith(Collections.singletonMap("scene", "trip"),
                Collections.singletonMap("oid", "override"));

        assertEquals("override", params.get("oid"));
        // Numbers come out as strings: bid 260 as "260", accessKeyId 9 as "9", and the host's city
        // 1 as "1".
        assertEquals("260", params.get("product_id"));
        assertEquals("9", params.get("access_key_id"));
        // The host's token is expected here, not the order's outToken "order-token".
        assertEquals("host-token", params.get("token"));
        assertEquals("u-9", params.get("uuid"));
        assertEquals("1", params.get("city"));
        assertEquals("trip", params.get("scene"));
        // No source gives app_uni_id, yet it must be non-empty, so HttpManager fills it in itself.
        assertFalse(((String) params.get("app_uni_id")).isEmpty());
        assertNotNull(manager.createService(PayApi.class));
    }
}
