/*
 * Abstracts one HTTP download connection: a ConnectionFactory builds it for a URL and byte range,
 * connect opens it, the response code, stream and length are then read, and close releases it.
 */
package app.download3;

import java.io.IOException;
import java.io.InputStream;

/**
 * Http connection adapter.
 */
public interface HttpConnection {
    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    /**
     * 建立HTTP连接
     */
    void connect(boolean isGetLength) throws IOException;

    /**
     * 关闭HTTP连接
     */
    void close();

    /**
     * 判断当前HTTP连接是否可以用
     */
    boolean isSuccessful();

    /**
     * 获取HTTP连接需要传输的字节数
     */
    int getContentLength();

    interface ConnectionFactory {
        HttpConnection create(String url, long rangeStart, long rangeEnd);
    }
}
