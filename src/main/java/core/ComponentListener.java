/*
 * A step reports its outcome through onFinish: an int code and a JSON object.
 */
package core;

import org.json.JSONObject;

/**
 * Hears that a component of a verification flow has finished, with its result code and result.
 */
public interface ComponentListener {
    void onFinish(int resultCode, JSONObject result);
}
