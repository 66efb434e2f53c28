/*
 * Serves a URL's response body lazily. The first read sends the request with the given headers
 * and, on a zero result code and HTTP 200, wraps the response stream in a CachingInputStream that
 * later reads go through. Any failure clears fetchAllowed, so further reads return -1 without
 * retrying. When the cache closes, its listener schedules the connection's disconnect on
 * BackgroundExecutor two seconds later, but only if a Content-Type header was present.
 */
package ec;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
public class UrlPreloadStream extends InputStream {
    public Map<String, String> headers;
    public String url;
    public CachingInputStream cache;
    public boolean fetchAllowed = true;

    public UrlPreloadStream(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (cache != null) {
            cache.close();
        }
    }

    /**
     * 从服务器读取数据
     */
    public final void fetch() {

        final UrlRequest request = new UrlRequest(url, headers);
        if (request.getResultCode() != 0) {
            fetchAllowed = false;
            return;
        }

        int responseCode = request.getStatusCode();

        if (HttpURLConnection.HTTP_OK != responseCode) {
            fetchAllowed = false;
            return;
        }

        final String contentType = request.getHeader("Content-Type");
        // The body stream is taken after request.close(), and the connection itself is
        // disconnected only later, by the close listener.
        request.close();

        cache = new CachingInputStream(request.getStream());

        cache.setListener(new CachingInputStream.CloseListener() {
            @Override
            public void onClose(boolean eof, ByteArrayOutputStream buffer) {
                if (!TextUtils.isEmpty(contentType)) {
                    String type = contentType.split(";")[0];

                    BackgroundExecutor.Instance.schedule(new Runnable() {
                        @Override
                        public void run() {
                            request.disconnect();
                        }
                    }, 2L, TimeUnit.SECONDS);
                }
            }
        });
    }

    @Override
    public int read() throws IOException {
        int byteRead = -1;
        if (cache == null && fetchAllowed) {
            fetch();
        }
        // cache stays null after a failed fetch, so the method reports -1, the end of the stream.
        if (cache != null) {
            byteRead = cache.read();
        }
        return byteRead;
    }
}
