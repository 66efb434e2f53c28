/*
 * isSuccessful is separate from getStatus, so each response decides which codes count as success.
 */
package com.didichuxing.foundation.net.rpc.http;

/** An http answer: its status, headers and body. */
public interface HttpResponse {
    int getStatus();

    boolean isSuccessful();

    String getHeader(String name);

    HttpEntity getEntity();
}
