/*
 * Callback contract for a push channel: execute runs an okhttp Request with tracing and a retry
 * count, while onPush and onRaw receive incoming payloads.
 */
package app.network2;

import com.didiglobal.rabbit.trans.pb.PushMsg;

import java.io.IOException;

import okhttp3.Request;

import app.metrics.CallTrace;

public interface PushCallback {
    ApiResponse.ApiResponseBody execute(Request request, CallTrace callTrace, int retryCount) throws IOException;

    void onPush(int pushMsgType, byte[] data, PushMsg pushMsg);

    void onRaw(byte[] data);
}
