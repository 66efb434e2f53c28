/*
 * Callback that takes a query and an HTTP callback for the result.
 */
package df0;

import com.sdk.poibase.model.recsug.RpcRecSug;

public interface RecSugCallback {
    void onRecSug(String query, http.HttpCallback<RpcRecSug> callback);
}
