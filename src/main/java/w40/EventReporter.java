/*
 * Reports events by id, optionally with a group and a parameter map.
 */
package w40;

import java.util.Map;

public interface EventReporter {

    void reportEvent(String eventId);

    void reportEvent(String group, String eventId);

    void reportEventWithParams(String eventId, String group, Map<String, Object> params);
}
