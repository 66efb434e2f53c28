// Stand-in for the push SDK's report to its message gate (the push server can't be had): the
// state of a push message (its p_id) that app.push2.ArrivalInterceptor reports (arrived, clicked,
// pass-through arrived) goes to the push log only; no request is sent.
package com.didi.sdk.push.http;

import android.content.Context;
import android.util.Log;

public final class MsgGateRequest {

    private MsgGateRequest() {
    }

    public static void uploadBackToServer(Context context, int state, String msgId) {
        Log.i("MsgGateRequest", "p_id=" + msgId + ", state=" + state);
    }
}
