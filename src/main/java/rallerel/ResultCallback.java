package rallerel;

/**
 * 结果回调接口
 */

public interface ResultCallback<T> {
    /**
     * 成功
     */
    void onSuccess(T t);

    /**
     * 失败
     *
     * @param errorCode
     */
    void onError(int errorCode);
}
