/*
 * Stand-in for the speech SDK's HTTP client of the speech recognition server, which can't be had
 * here: every request fails as the server can't be reached.
 */
package com.weltetor.didispeech.client;

import java.io.IOException;

import callback.AsrCallback;

public final class NewAsrClient {

    private NewAsrClient() {
    }

    public static void curl(byte[] wav, String keywords, String token, String appKey, String url,
                            AsrCallback callback, boolean stream) throws IOException {
        throw new IOException("speech server not reachable: " + url);
    }
}
