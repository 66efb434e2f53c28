/*
 * A request whose body is always an empty JSON object. It counts as available whenever the
 * inherited delegate field is non-null.
 */
package request;

import app.shannon.model.NamedTextHolder;
import org.json.JSONObject;

public class EmptyRequest extends BaseRequest {
    public EmptyRequest(NamedTextHolder namedTextHolder) {
        super(namedTextHolder);
    }

    @Override
    public boolean isDelegateAvailable() {
        if (delegate != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public JSONObject getRequestJSONObject() {
        return new JSONObject();
    }

}
