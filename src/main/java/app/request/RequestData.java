/*
 * Holds an optional JSON body string plus a mutable list of ids; an empty body counts as absent.
 */
package app.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestData {
    public String jsonBody;
    public final List<Object> ids = new ArrayList<Object>();

    public boolean hasJsonBody() {
        return !TextUtils.isEmpty(jsonBody);
    }
}
