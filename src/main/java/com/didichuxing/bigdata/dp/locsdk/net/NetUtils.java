/*
 * isNetworkAvailable is answered by NetworkUtil. post opens a fresh HttpURLConnection per call,
 * sends the bytes as a JSON body and reads the whole reply. It disconnects in finally, so the
 * connection is released even when writing or reading throws.
 */
package com.didichuxing.bigdata.dp.locsdk.net;

import android.content.Context;

import com.didi.trackupload.sdk.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The location SDK's network: whether the device is online, and a POST with its answer.
 */
public final class NetUtils {
    /**
     * Applied to both connecting and reading, 10 s each.
     */
    private static final int TIMEOUT_MS = 10000;

    private NetUtils() {
    }

    /**
     * A server's answer: its HTTP code and body.
     */
    public static class HttpResponse {
        public int httpRespCode;
        public String body;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static HttpResponse post(String url, byte[] data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            HttpResponse response = new HttpResponse();
            response.httpRespCode = connection.getResponseCode();
            // Statuses from 400 up are read from the error stream, which can be null. In that case
            // body stays null while the code is still returned.
            InputStream in = response.httpRespCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream body = in) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    // Reads until end of stream; the chunk is 4096 bytes, so read never returns 0
                    // here.
                    while ((n = body.read(chunk)) > 0) {
                        buffer.write(chunk, 0, n);
                    }
                    // Decoded as UTF-8 whatever charset the server names.
                    response.body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
