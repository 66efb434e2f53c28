/*
 * Callback that hands a map of string parameters to its implementer.
 */
package callback3;

import java.util.Map;

public interface ParamsCallback {
    void onResult(Map<String, String> params);

}
