/*
 * Decides whether an analytics event is too large to send, and reports a separate summary event
 * when it is. filterBySize is the entry point. It checks a feature switch, a null event and debug
 * mode, then compares the event's size with a fixed threshold. The size starts as a cheap
 * character-count estimate and becomes the UTF-8 byte length of the event's JSON once the estimate
 * reaches half the threshold. For an oversized event, a summary with size ratio, attribute count
 * and largest attribute is tracked under a fixed event name. The helpers catch every Throwable and
 * fall back to values that keep the event.
 */
package com.didichuxing.omega.sdk.corelink.node;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class EventSizeFilterNode {
    
    /**
     * Switch name passed to CommonUtil.allow; when that returns false, no event is ever filtered.
     */
    private static final String OMEGA_EVENT_SIZE_THRESHOLD_ANDROID = "omega_event_size_filter_android";
    
    /**
     * 61440; compared against either the estimate or the UTF-8 byte length.
     */
    private static final int DEFAULT_SIZE_THRESHOLD = 60 * 1024;
    
    /**
     * Returns true only when the event should be dropped for size, and the summary report is sent
     * before that true is returned. Every guard and every exception returns false, so the event is
     * kept.
     */
    public static boolean filterBySize(Event event) {
        if (!CommonUtil.allow(OMEGA_EVENT_SIZE_THRESHOLD_ANDROID)) {
            return false;
        }
        if (event == null) {
            return false;
        }

        if (OmegaConfig.isDebugModel()) {
                    return false;
        }
        
        try {
            
            int sizeThreshold = getSizeThreshold();
            
            int eventSize = calculateEventSize(event);
            
            if (eventSize > sizeThreshold) {
                reportOversizedEvent(event, eventSize, sizeThreshold);
                return true;
            }
            
            return false;
        } catch (Throwable e) {
                    return false;
        }
    }
    
    private static int getSizeThreshold() {
                    return DEFAULT_SIZE_THRESHOLD;
    }
    
    /**
     * Example: an estimate of 20000 is below 30720, so it is returned as is. An estimate of 40000
     * forces serialization, and the exact byte count decides. An empty JSON string or any failure
     * yields 0, which never exceeds the threshold.
     */
    private static int calculateEventSize(Event event) {
        try {
            
            int estimatedSize = estimateEventSizeQuickly(event);
            
            // Skip the costly JSON serialization when the estimate is well below the threshold
            if (estimatedSize < getSizeThreshold() * 0.5) {
                return estimatedSize;
            }
            
            String jsonString = event.toJson();
            if (TextUtils.isEmpty(jsonString)) {
                return 0;
            }
            
            return jsonString.getBytes("UTF-8").length;
        } catch (Throwable e) {
                    return 0;
        }
    }
    
    /**
     * Approximates JSON length by adding string lengths plus allowances for quotes and separators:
     * 2 for the id and each key, 3 per non-null value, and a flat 90 for a non-empty attribute map
     * or 80 for an empty or null one. Characters rather than bytes are counted, so multi-byte text
     * comes out smaller than its encoded size.
     */
    private static int estimateEventSizeQuickly(Event event) {
        try {
            int size = 0;
            
            String eventId = event.getEventId();
            if (eventId != null) {
                size += eventId.length() + 2;
            }
            
            Map<String, Object> allAttrs = event.getAllAttrs();
            if (allAttrs != null && !allAttrs.isEmpty()) {
                size += 90;
                
                for (Map.Entry<String, Object> entry : allAttrs.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    
                    if (key != null) {
                        size += key.length() + 2;
                    }
                    if (value != null) {
                        size += estimateValueSize(value) + 3;
                    }
                }
            } else {
                size += 80;
            }
            
            return size;
        } catch (Throwable e) {
                    return 0;
        }
    }
    
    /**
     * Strings and unrecognised types get 2 extra for quotes; booleans and numbers use their
     * unquoted text form.
     */
    private static int estimateValueSize(Object value) {
        if (value == null) {
            return 4;
        }
        
        if (value instanceof String) {
            return ((String) value).length() + 2;
        } else if (value instanceof Boolean) {
            return value.toString().length();
        } else if (value instanceof Integer || value instanceof Long) {
            return value.toString().length();
        } else if (value instanceof Float || value instanceof Double) {
            return value.toString().length();
        } else {
            return String.valueOf(value).length() + 2;
        }
    }
    
    private static void reportOversizedEvent(Event event, int eventSize, int sizeThreshold) {
        try {
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("original_event_id", event.getEventId());
                attrs.put("event_size", eventSize);
                attrs.put("size_threshold", sizeThreshold);
                // Ratio text has two decimals, e.g. 92160 / 61440 gives "1.50".
                attrs.put("size_ratio", String.format("%.2f", (double) eventSize / sizeThreshold));
                attrs.put("original_timestamp", event.getTs());
                
                Map<String, Object> allAttrs = event.getAllAttrs();
                if (allAttrs != null) {
                    attrs.put("original_attrs_count", allAttrs.size());
                    
                    recordLargestAttrs(allAttrs, attrs);
                }
                Tracker.trackEvent("pub_event_size_bt", "", attrs);
            
        } catch (Throwable e) {
                    }
    }
    
    /**
     * Each entry's size is key length plus the length of String.valueOf(value), without the JSON
     * allowances used by the estimate. Entries with a null key or value are skipped. On a tie, the
     * first entry in the map's iteration order wins.
     */
    private static void recordLargestAttrs(Map<String, Object> allAttrs, Map<String, Object> attrs) {
        try {
            String largestKey = null;
            int largestSize = 0;
            int totalAttrsSize = 0;
            
            for (Map.Entry<String, Object> entry : allAttrs.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    int size = key.length() + String.valueOf(value).length();
                    totalAttrsSize += size;
                    if (size > largestSize) {
                        largestSize = size;
                        largestKey = key;
                    }
                }
            }
            
            // The largest-attribute fields appear only if some entry qualified; the total is
            // written even when it is 0.
            if (largestKey != null) {
                attrs.put("largest_attr_key", largestKey);
                attrs.put("largest_attr_size", largestSize);
            }
            attrs.put("total_attrs_size", totalAttrsSize);
            
        } catch (Throwable e) {
                    }
    }
    
}
