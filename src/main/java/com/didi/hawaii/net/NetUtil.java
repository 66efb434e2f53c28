/*
 * Sends GET and POST requests through one shared OkHttp client, with a 10-second connect and a
 * 20-second read timeout. The answer body comes back as bytes in a NetResponse.
 */
package com.didi.hawaii.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The map and navigation engines' plain HTTP requests: the whole body of the answer comes back as
 * bytes; a request that gets no answer throws, and an answer other than 2xx gives null.
 */
public final class NetUtil {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * One client serves all calls, so OkHttp reuses its connection pool and threads across
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private NetUtil() {
    }

    public static class NetResponse {
        public byte[] bytResponse;
    }

    public static NetResponse doGet(String url) throws IOException {
        return execute(new Request.Builder().url(url).get().build());
    }

    public static NetResponse doPost(String url, byte[] postData) throws IOException {
        // A null postData is sent as an empty body instead of failing.
        RequestBody body = RequestBody.create(OCTET_STREAM, postData == null ? new byte[0] : postData);
        return execute(new Request.Builder().url(url).post(body).build());
    }

    private static NetResponse execute(Request request) throws IOException {
        // execute blocks the calling thread until the answer arrives. try-with-resources closes
        // the response on every path, including the early return for a non-2xx answer.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            NetResponse netResponse = new NetResponse();
            ResponseBody body = response.body();
            // bytes() reads the whole answer into memory. A missing body still returns a
            // NetResponse, with bytResponse set to null.
            netResponse.bytResponse = body == null ? null : body.bytes();
            return netResponse;
        }
    }
}
