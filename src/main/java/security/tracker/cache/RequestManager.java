/*
 * Defines the request cache operations as a separate interface. init receives a Context, the write
 * methods return nothing, and the three queries hand their Request list to a QueryCallback instead
 * of returning it.
 */
package security.tracker.cache;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

public interface RequestManager {

    interface QueryCallback {
        void onSuccess(List<Request> requests);
    }

    void init(Context context);

    void deleteByRequestId(String requestId);

    void insertRequest(Request request);

    void updateRequest(Request request);

    void queryByRequestId(String requestId, QueryCallback queryCallback);

    void deleteRequest(Request request);

    void queryTop(int num, QueryCallback queryCallback);

    void queryAll(QueryCallback queryCallback);

}
