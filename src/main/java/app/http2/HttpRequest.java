package app.http2;

/**
 * http请求参数
 * @param <T> 业务类型
 */
public interface HttpRequest<T> {
    /**
     * Every method may throw, so callers must handle failures from building or executing the
     * request.
     */
    String getUrl() throws Exception;

    /**
     * 根据name获取param值
     */
    String getParam(String name) throws Exception;

    /**
     * 设置请求body
     * @param body body
     */
    void setBody(String body) throws Exception;

    /**
     * 请求时设置header
     * @param key header key
     * @param value 对应value
     */
    void setHeader(String key, String value) throws Exception;

    /**
     * http请求执行方法
     * @return 返回
     */
    HttpResponse<T> execute() throws Exception;
}
