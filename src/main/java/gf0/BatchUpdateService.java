/*
 * Sends a batch update request and reports the HTTP result through the given callback.
 */
package gf0;

import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;

import hf0.HttpCallback;

public interface BatchUpdateService {
    void sendBatchUpdate(BatchUpdateParam param, HttpCallback<HttpResultBase> callback);
}
