/*
 * Contract for event logging: setup and flushing, events with optional detail and extra data as
 * maps or JSON, session switching, and error-code events; DefaultEventLogger implements it.
 */
package app.pridetor;

import java.util.Map;

import org.json.JSONObject;

public interface EventLogger {

    /**
     * 严重错误代码
     */
    String EVENT_ID_SERIOUS_ERROR_LOG = "-911";

    void init();

    void flush();

    void logEvent(String eventId);

    void logEventWithExtra(String eventId, Map<String,Object> params, Map<String,Object> extra);

    void logEventWithDetail(String eventId, Map<String,Object> params);

    void logEventWithJson(String eventId, JSONObject eventDetail, JSONObject extra);

    void setSessionId(String sessionId);

    /**
     * 接口错误统计事件
     * @param eventId
     * @param code 错误code
     */
    void logErrorCode(String eventId, int code);
}
