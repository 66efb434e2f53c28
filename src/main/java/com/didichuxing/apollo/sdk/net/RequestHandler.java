/*
 * A transport the app supplies. Given the url and a flat string parameter map, it returns the
 * response body or throws IOException.
 */
package com.didichuxing.apollo.sdk.net;

import java.io.IOException;
import java.util.Map;

/**
 * Carries out Apollo's toggle request over the app's own network stack and returns the body.
 */
public interface RequestHandler {
    String request(String url, Map<String, String> params) throws IOException;
}
