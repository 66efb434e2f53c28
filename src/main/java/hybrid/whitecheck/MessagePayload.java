/*
 * Holds a message's code, version, MIME type and data, set through the setters or the public
 * fields, and turns them into a JSONObject whose keys match the field names.
 */
package hybrid.whitecheck;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePayload {

    public String mimeType;
    public String data;
    public String version;
    public int code;

    public void setMimeType(String type) {
        this.mimeType = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // The code field is always written as a number, but org.json removes a key when put is
            // given null, so a null version, mimeType or data is left out of the output.
            json.put("version", version);
            json.put("mimeType", mimeType);
            json.put("data", data);
        } catch (JSONException e)  {
            e.printStackTrace();
        }

        return json;
    }

}
