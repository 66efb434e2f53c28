/*
 * Encodes the parameters into the url, opens one connection and reads the whole body as UTF-8;
 * disconnect runs in finally, whether the body is returned or an IOException leaves.
 */
package com.didi.sdk.foundation.apollo.core;

import com.didi.sdk.business.api.ToggleConfig;
import com.didichuxing.apollo.sdk.net.RequestHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Apollo's toggle request: a GET of the server url with the parameters in its query, within the
 * request config's time; an answer other than 2xx is an error.
 */
public class RequestHandlerImpl implements RequestHandler {
    private final ToggleConfig.RequestConfig requestConfig;

    public RequestHandlerImpl(ToggleConfig.RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    @Override
    public String request(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Keys and values are form-encoded in UTF-8 and joined by &, with a null value sent
            // empty: {a=1, b=null} gives "a=1&b=".
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        // A url that already has a query gets & instead of ?, e.g. a url ending in "?x=1" with a=1
        // ends in "?x=1&a=1"; with no parameters the url is used unchanged.
        String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(full).openConnection();
        try {
            if (requestConfig != null) {
                // The limit holds for connecting and for each read separately, so a whole request
                // can take longer than timeoutMillis; without a config the connection's own
                // defaults apply.
                connection.setConnectTimeout(requestConfig.timeoutMillis);
                connection.setReadTimeout(requestConfig.timeoutMillis);
            }
            int code = connection.getResponseCode();
            // Integer division keeps only the class of the code: 204 / 100 is 2 and passes, 301 /
            // 100 is 3 and throws.
            if (code / 100 != 2) {
                throw new IOException("toggle request answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the body in 4096-byte chunks until read returns -1 at its end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
