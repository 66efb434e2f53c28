/*
 * Checks how HttpRpcAlgorithmInterceptor rewrites an outgoing request before it is sent. Each case
 * builds a request that carries a stale sign header. It runs the request through the interceptor
 * with a chain that records whatever the interceptor forwards. It then compares the forwarded URL
 * and headers with what is expected.
 */
package com.didi.drivingrecorder.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class HttpRpcAlgorithmInterceptorTest {

    private static Request sent(String url) throws Exception {
        final Request request = new Request.Builder().url(url).addHeader("sign", "old").build();
        // A one-slot array lets the anonymous chain hand the forwarded request back to the caller.
        // It stays null if the interceptor never calls proceed.
        final Request[] out = new Request[1];
        new HttpRpcAlgorithmInterceptor().intercept(new RpcInterceptor.RpcChain<Request, Response>() {
            public Request getRequest() {
                return request;
            }

            public Response proceed(Request r) {
                out[0] = r;
                return new Response(r, 200, null, new byte[0]);
            }
        });
        return out[0];
    }

    @Test
    public void unsignedRequestsLoseTheSignSegmentAndCarryTheDetectId() throws Exception {
        // The path segment carries URL-encoded JSON. Its detectId is expected to come back as a
        // query parameter, appended after the existing a=1.
        String segment = "SignParam=" + URLEncoder.encode("{\"detectId\":42}", "UTF-8");
        Request request = sent("https://algo.test/api/" + segment + "/detect?a=1");

        assertEquals("https://algo.test/api/detect?a=1&detectId=42", request.getUrl());
        assertNull(request.getHeader("sign"));
        // A URL without the segment passes through, and its existing detectId query is left as it
        // is.
        assertEquals("https://algo.test/api/detect?detectId=7",
                sent("https://algo.test/api/detect?detectId=7").getUrl());
        // A segment whose value is not JSON is still removed from the path, and no query is added.
        assertEquals("https://algo.test/api/detect", sent("https://algo.test/api/SignParam=bad/detect").getUrl());
    }
}
