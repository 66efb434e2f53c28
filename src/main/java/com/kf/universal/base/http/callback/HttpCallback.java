/*
 * Turns an RPC callback that receives a BaseResponse into a typed PayServiceCallback by parsing
 * the response's data from JSON into dataClass. A zero errno with data that parses to a non-null
 * object goes to onSuccess. A nonzero errno passes errno and errmsg to onFail. A null parse
 * result, any exception while handling, or an I/O failure reaches onFail with code -1 and the
 * localized network-failure text.
 */
package com.kf.universal.base.http.callback;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.base.utils.JsonUtil;
import com.kf.universal.pay.onecar.R;

import java.io.IOException;

public class HttpCallback<T> implements RpcService.Callback<BaseResponse> {

    public static final String LOG_TAG = "HttpCallback";

    public final Class<T> dataClass;
    public final Context context;
    public final PayServiceCallback<T> callback;

    /**
     * Defaults to empty so untagged log lines show "[]" instead of "[null]"; it only labels logs.
     */
    public String requestTag = "";

    public HttpCallback(Context context, Class<T> dataClass, PayServiceCallback<T> callback) {
        this.dataClass = dataClass;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        try {
            if (baseResponse.errno == 0) {
                // Missing data becomes an empty JSON object, so it is still parsed instead of
                // skipped.
                String dataStr = baseResponse.data == null ? "{}" : baseResponse.data.toString();
                LogUtil.d(LOG_TAG, "success [" + requestTag + "] : " + dataStr);
                if (callback != null) {
                    T data = JsonUtil.objectFromJson(dataStr, dataClass);
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        // A null parse result counts as failure, using the same -1 code as
                        // transport errors.
                        callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
                    }
                }
            } else {
                LogUtil.d(LOG_TAG, "fail [" + requestTag + "] : " + baseResponse.errno + " - " + baseResponse.errmsg);
                if (callback != null) {
                    callback.onFail(new Error(baseResponse.errno, baseResponse.errmsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        LogUtil.d(LOG_TAG, "fail [" + requestTag + "] : " + e.getMessage());
        if (callback !=  null) {
            callback.onFail(new Error(-1, context.getString(R.string.universal_net_failed)));
        }
    }
}
