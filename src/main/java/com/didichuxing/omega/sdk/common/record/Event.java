/*
 * Value object for one event. The constructor stamps the creation time and a sequence number
 * shared by the whole process, and attributes live in a plain map that putAttr fills and toJson
 * writes out.
 */
package com.didichuxing.omega.sdk.common.record;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One analytics event: its id, when it happened, its sequence number and its attributes.
 */
public class Event {

    /**
     * Shared by all events, so the first event in a process gets seq 1 and each later one gets the
     * next number, across threads too.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    private final String eventId;
    private final long ts;
    private final long seq;
    private final Map<String, Object> attrs = new HashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
        // ts is the time the event was built, not the time it was tracked or sent.
        this.ts = System.currentTimeMillis();
        this.seq = SEQ.incrementAndGet();
    }

    public String getEventId() {
        return eventId;
    }

    public long getTs() {
        return ts;
    }

    public long getSeq() {
        return seq;
    }

    /**
     * A null key is dropped; a null value is kept as an empty string.
     */
    public void putAttr(String key, Object value) {
        if (key != null) {
            attrs.put(key, value == null ? "" : value);
        }
    }

    public void putAllAttrs(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                putAttr(entry.getKey(), entry.getValue());
            }
        }
    }

    public void putNetType() {
        putAttr("nt", "unknown");
    }

    public Map<String, Object> getAllAttrs() {
        // Returns the live map, so Omega's containsKey check and any writes by a caller see and
        // change the event itself.
        return attrs;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // A failing put is swallowed, so the JSON holds whatever was written before the failure; a
        // complete event gives the keys e, ts, seq and attrs.
        try {
            json.put("e", eventId);
            json.put("ts", ts);
            json.put("seq", seq);
            json.put("attrs", new JSONObject(attrs));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
