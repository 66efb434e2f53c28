/*
 * Contract for one end of a paired event link: each end is attached to its peer, events then flow
 * through deliver, and disconnect ends the link.
 */
package app.event;

import org.json.JSONObject;

/**
 * One end of a two-way event connection (a session and its peer): the two ends attach to each
 * other, deliver events (a name, its parameters and optional bytes) and disconnect.
 */
public interface EventChannel {
    void attach(EventChannel channel);

    /**
     * Declares Exception, so every caller must catch a failure of the peer or pass it on.
     */
    void deliver(String event, JSONObject params, byte[] data, int offset, int length) throws Exception;

    void disconnect();
}
