/*
 * Only logs, through NetSpiDepsApi.logError, and throws nothing; a null url or trace id appears in
 * the message as the text null.
 */
package com.didi.sdk.foundation.net.util;

import com.didi.sdk.foundation.net.NetSpiDepsApi;

/** Reports a response that could not be parsed, with its url and trace id. */
public final class NetParserExceptionManager {
    private NetParserExceptionManager() {
    }

    public static void reportParseException(String url, String traceId, Throwable e) {
        NetSpiDepsApi.logError("parse failed: url=" + url + ", traceId=" + traceId, e);
    }
}
