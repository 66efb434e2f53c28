/*
 * Callbacks a registered listener receives for state changes, start, stop and typed events.
 */
package app.bridge;

import java.util.Map;

public interface BtTransferListener {

    /**
     * 状态更新
     */
    void onStateChanged(int state);

    /**
     * 启动事件
     */
    void onStart();

    /**
     * 停止事件
     */
    void onStop();

    /**
     * 事件回调
     */
    void onEvent(int type, Map<String, String> eventData);
}
