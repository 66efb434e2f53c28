/*
 * Only getters, so a holder reads a request but cannot change it through this type; getResult
 * comes from RequestBase.
 */
package db;

import android.net.Uri;

import java.util.Map;

import bb.RequestMetrics;

/**
 * A resource request of the web container's pages, as its interceptors and error callbacks are
 * handed it: its address, method, headers and body, whether it is the main frame's, a redirect or
 * made by a gesture, its answer's headers and its timings.
 */
public interface ResourceRequest extends RequestBase {

    Map<String, String> getRequestHeaders();

    RequestMetrics getMetrics();

    String getRequestBody();

    /**
     * Tells a page's own load apart from the loads of its subresources.
     */
    boolean isForMainFrame();

    Map<String, String> getResponseHeaders();

    boolean isRedirect();

    String getMethod();

    Uri getUrl();

    boolean hasGesture();
}
