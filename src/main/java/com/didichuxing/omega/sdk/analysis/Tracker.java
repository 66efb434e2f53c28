/*
 * Process-wide queue of events waiting to be sent. trackEvent appends at the tail after the size
 * filter, and drain removes from the head, so events leave oldest first. The overload that takes
 * an id builds the event itself and skips Omega's global attributes and resolvers.
 */
package com.didichuxing.omega.sdk.analysis;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.corelink.node.EventSizeFilterNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Holds the events that were tracked and not yet sent, oldest first. When it is full the oldest
 * event is dropped; an event too large to send is left out (EventSizeFilterNode reports it).
 */
public class Tracker {

    static final int MAX_EVENTS = 1000;

    private static final LinkedBlockingDeque<Event> QUEUE = new LinkedBlockingDeque<>();

    public static void trackEvent(Event event) {
        if (event == null || EventSizeFilterNode.filterBySize(event)) {
            return;
        }
        // At 1000 queued events the head is polled before the new event is added, so the 1001st
        // event pushes out the first.
        while (QUEUE.size() >= MAX_EVENTS) {
            QUEUE.pollFirst();
        }
        QUEUE.offerLast(event);
        if (OmegaConfig.isDebugModel()) {
            android.util.Log.d("Omega", event.toJson());
        }
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        Event event = new Event(eventId);
        if (label != null && !label.isEmpty()) {
            event.putAttr("label", label);
        }
        event.putAllAttrs(attrs);
        trackEvent(event);
    }

    /**
     * Takes up to max events out for sending.
     */
    public static List<Event> drain(int max) {
        List<Event> events = new ArrayList<>();
        // drainTo takes from the head and stops at max or when the queue is empty; a max of 0
        // returns an empty list.
        QUEUE.drainTo(events, max);
        return events;
    }
}
