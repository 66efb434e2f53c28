/*
 * get reads a 200 answer whole into memory and returns it as a byte stream; any other status comes
 * back with a null body. The connection is always disconnected.
 */
package http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET downloads: the answer's status code and its body, read whole.
 */
public final class Downloader {
    private Downloader() {
    }

    public static Response get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows ten seconds to connect and thirty to read; a timeout throws to the caller as
            // an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            Response response = new Response();
            // getResponseCode sends the GET. An unreachable host throws here, and the finally
            // block still disconnects.
            response.httpRespCode = connection.getResponseCode();
            if (response.httpRespCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, read);
                    }
                }
                // The body is copied before disconnect, so the caller can read it after the
                // connection is closed.
                response.body = new ByteArrayInputStream(bytes.toByteArray());
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }

    public static class Response {
        public int httpRespCode;
        public InputStream body;
    }
}
