/*
 * Callback interface for a status code change and for a reset.
 */
package app.callback5;

/**
 * <p>状态变化监听</p>
 */
public interface StateListener {
    void onStateChanged(int status);

    void onReset();
}
