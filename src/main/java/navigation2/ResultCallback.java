/*
 * Generic callback that delivers a single result of type T.
 */
package navigation2;

/**
 * 通用结果返回回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
