/*
 * Checks PhoneTokenInterceptor, which may append a dtc device token to a request URL. send runs
 * one request through the interceptor with a chain that records whatever is passed to proceed and
 * answers 200. The test expects the token only when the Apollo switch wsg_device_print is allowed
 * and the URL targets the local backend. Other hosts pass through unchanged.
 */
package com.didi.security.device.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneTokenInterceptorTest {

    @After
    public void tearDown() {
        // Apollo.apolloInstance is a static field, so a test's replacement is reset here to give
        // later tests a fresh ApolloImpl.
        Apollo.apolloInstance = new ApolloImpl();
    }

    private static String send(String url) throws Exception {
        List<HttpRpcRequest> sent = new ArrayList<>();
        new PhoneTokenInterceptor().interceptRequest(new RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public HttpRpcRequest getRequest() {
                return new HttpRpcRequest(url, null);
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest request) {
                sent.add(request);
                return new HttpRpcResponse(request, 200, null, null);
            }
        });
        // The chain records exactly what the interceptor passed on, so index 0 is the request
        // after any rewrite.
        return sent.get(0).getUrl();
    }

    @Test
    public void theTokenGoesOnlyToTheBackendWithTheSwitchOnAndAfterAQuery() throws Exception {
        // With the default Apollo instance the switch is off, and the URL comes back unchanged.
        assertEquals("http://127.0.0.1:8080/order?id=1", send("http://127.0.0.1:8080/order?id=1"));

        ApolloImpl apollo = new ApolloImpl();
        Apollo.apolloInstance = apollo;
        // Turns the wsg_device_print switch on with allow set to 1.
        apollo.update("{\"data\":[{\"name\":\"wsg_device_print\",\"allow\":1}]}");

        // The app's start (the security SDK's entry) gives the install its device token, which the request carries.
        assertTrue(send("http://127.0.0.1:8080/order?id=1").matches("http://127\\.0\\.0\\.1:8080/order\\?id=1&dtc=[0-9a-f-]{36}"));
        // A host other than the local backend gets no token, even with the switch on.
        assertEquals("https://other.example/x", send("https://other.example/x"));
    }
}
