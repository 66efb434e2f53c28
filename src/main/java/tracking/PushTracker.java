/*
 * Pulls p_id out of a push message's JSON and logs arrivals, reminders and clicks as info lines.
 * extractMsgId does the parsing, and parseTrackInfo reuses it; buildEventParams applies the same
 * field rule to an already parsed object. No state is kept between calls.
 */
package tracking;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads what push tracking needs from a push message's JSON body, and keeps the push pipeline's
 * track records (arrivals, reminders, clicks) in the push log.
 */
public final class PushTracker {

    /** What a message's body tells the tracking: its push message id (p_id). */
    public static class TrackInfo {
        public String pid;
    }

    /** One tracked event of a message: its id, body, track info and how the user was reminded. */
    public static class TrackRecord {
        public String msgId;
        public String content;
        public TrackInfo trackInfoPayLoad;
        public int remindType;
    }

    private PushTracker() {
    }

    /**
     * The message's id: its "p_id", the push message id that the message gate reports a state
     * under (sdk's MsgGateUpload); null when the body is not JSON or carries none.
     */
    public static String extractMsgId(String message) {
        // A null body returns null at once without parsing.
        if (message == null) {
            return null;
        }
        try {
            // Text that is not a JSON object, such as an array or plain words, throws
            // JSONException and ends in the catch's null.
            JSONObject json = new JSONObject(message);
            // isNull is true both for a missing key and for a JSON null; optString gives the text
            // of any other value, so {"p_id":123} yields "123".
            return json.isNull("p_id") ? null : json.optString("p_id");
        } catch (JSONException e) {
            return null;
        }
    }

    /** Never null: a body that is not JSON or has no p_id gives a null pid. */
    public static TrackInfo parseTrackInfo(String message) {
        TrackInfo info = new TrackInfo();
        info.pid = extractMsgId(message);
        return info;
    }

    /** The message arrived. */
    public static void saveRecord(TrackRecord record) {
        // record must not be null; its null fields print as the text null.
        PushLogger.info("PushTracker#arrive msgId=" + record.msgId + ", content=" + record.content);
    }

    /** The user was reminded of the message (remindType says how). */
    public static void remind(TrackRecord record) {
        PushLogger.info("PushTracker#remind msgId=" + record.msgId + ", remindType=" + record.remindType);
    }

    /** The user clicked the message. */
    public static void saveClick(TrackRecord record) {
        PushLogger.info("PushTracker#click msgId=" + record.msgId + ", remindType=" + record.remindType);
    }

    /** An Omega event's attributes for a message: its p_id, when it has one. */
    public static Map<String, Object> buildEventParams(JSONObject message) {
        Map<String, Object> params = new HashMap<>();
        // message must not be null; a missing or JSON-null p_id leaves the map empty.
        if (!message.isNull("p_id")) {
            params.put("p_id", message.optString("p_id"));
        }
        return params;
    }
}
