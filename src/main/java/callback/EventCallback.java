/*
 * Receives keyed events by kind, each with string content, plus map-based extra, stats and timing
 * events.
 */
package callback;

import java.util.Map;

public interface EventCallback {
    void onNoticeEvent(String key, String content);

    void onErrorEvent(String key, String content);

    void onLogEvent(String key, String content);

    void onWarnEvent(String key, String content);

    void onDataEvent(String key, String value, String extra);

    void onEndEvent(String key, String content);

    void onExtraEvent(Map<String, Object> content);

    void onStopEvent(String key, String content);

    void onStartEvent(String key, String content);

    /**
     * Default bodies do nothing, so only these two can be left out by implementers.
     */
    default void onStatsEvent(Map<String, Object> content){};

    //耗时统计
    default void onTimingEvent(String key, String value, long extra){};
}
