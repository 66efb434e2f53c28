/*
 * Single callback receiving an event type and its string data.
 */
package app.bridge;

import java.util.Map;

public interface EventCallback {

    /**
     * 事件回调
     */
    void onEvent(int type, Map<String, String> eventData);
}
