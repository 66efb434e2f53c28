/*
 * Checks that ResourceCacheClient asks the interceptors in its BridgeContext only for GET requests
 * and passes them the hybrid view. The interceptor's response becomes the web view's answer; other
 * methods get null, so the web view loads them itself.
 */
package norvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.net.Uri;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.webview.WebView;
import bridge.BridgeContext;
import db.ResourceRequest;
import interception.InterceptResult;
import webresource.ResourceResponse;
import webview.HybridWebView;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheClientTest {

    /**
     * Builds a ResourceRequest as a dynamic proxy that answers only method, URL and headers; any
     * other call returns null.
     */
    private static ResourceRequest request(String method, String url) {
        return (ResourceRequest) Proxy.newProxyInstance(ResourceRequest.class.getClassLoader(),
                new Class<?>[] {ResourceRequest.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getMethod": return method;
                        case "getUrl": return Uri.parse(url);
                        case "getRequestHeaders": return Collections.emptyMap();
                        default: return null;
                    }
                });
    }

    @Test
    public void aPageGetIsAnsweredByItsInterceptorAndOtherRequestsLoadAsUsual() {
        ResourceResponse answer = new ResourceResponse();
        List<String> asked = new ArrayList<>();
        ResourceInterceptor interceptor = new ResourceInterceptor() {
            @Override
            public ResourceResponse interceptRequest(HybridWebView view, ResourceRequest request) {
                asked.add(request.getUrl().toString());
                // Answers only when the client passed a HybridWebView, so the expected response
                // also proves the view was handed through.
                return view != null ? answer : null;
            }

            @Override
            public InterceptResult intercept(Chain chain) {
                // The request path under test never uses this chain method, so it returns null.
                return null;
            }
        };
        ResourceCacheClient client = new ResourceCacheClient(
                new BridgeContext(true, Collections.singletonList(interceptor)), new FusionRuntimeInfo());
        WebView view = new WebView(Robolectric.buildActivity(Activity.class).setup().get());

        // The lower-case "get" is still treated as GET, so the method match ignores case.
        assertSame(answer, client.shouldInterceptRequest(view, request("get", "https://h5.example.com/app.js")));
        assertNull(client.shouldInterceptRequest(view, request("POST", "https://h5.example.com/api")));
        // The POST never reached the interceptor: only the script URL was asked.
        assertEquals(Collections.singletonList("https://h5.example.com/app.js"), asked);
    }
}
