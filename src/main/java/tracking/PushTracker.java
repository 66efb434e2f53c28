package tracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads what push tracking needs from a push message's JSON body.
 */
public final class PushTracker {

    private PushTracker() {
    }

    /**
     * The message's id: its "p_id", the push message id that the message gate reports a state
     * under (sdk's MsgGateUpload); null when the body is not JSON or carries none.
     */
    public static String extractMsgId(String message) {
        if (message == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(message);
            return json.isNull("p_id") ? null : json.optString("p_id");
        } catch (JSONException e) {
            return null;
        }
    }
}
