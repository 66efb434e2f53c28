/*
 * An implementation gets the result code and the extra JSON, and decides by calling proceed or not
 * whether delivery goes on.
 */
package fenlavio;

import org.json.JSONObject;

import ye.ResultCode;

/**
 * Sees a collection's result before the business side does, and runs the continuation when the
 * result may go on.
 */
public interface Interceptor {
    void intercept(ResultCode code, JSONObject extra, Runnable proceed);
}
