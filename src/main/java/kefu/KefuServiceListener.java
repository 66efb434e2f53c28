/*
 * Three callbacks the host implements: the two results arrive as JSON objects and the log as plain
 * text.
 */
package kefu;

import org.json.JSONObject;

/**
 * What the voice customer service tells its host: a reply recorded locally, a reply uploaded, and
 * log text.
 */
public interface KefuServiceListener {

    void onLocalFinish(JSONObject data);

    void onUploadFinish(JSONObject data);

    void onLog(String message);
}
