package app.http2;

import java.io.InputStream;

/**
 * http请求结果
 * @param <T> 业务类型
 */
public interface HttpResponse<T> {
    /**
     * 获取返回码
     */
    int statusCode() throws Exception;
    /**
     * 获取返回的结果stream
     */
    InputStream bodyStream() throws Exception;

    /**
     * 获取请求结果，注意其类型
     * @return 返回业务类型
     */
    T body() throws Exception;

    /**
     * 获取响应头
     */
    String getHeader(String key) throws Exception;

}
