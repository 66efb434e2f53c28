/*
 * Holds what the server sent to interrupt a start-off or end-off, read from JSON into the public
 * fields, along with two params kept only in memory. InterceptParam.Builder.build stores the param
 * it makes as the current one, and it reads the retry param to carry its scene over.
 */
package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.OnlineStateServiceProvider;

/**
 * An interception of a start-off or end-off sent by the server: what to show the driver. The order
 * flow's arrival check runs one through OnlineStateBusinessService.startIntercept; the param it ran
 * with is kept, so that a retry can run it again.
 */
public class InterceptModel {
    public int type;
    public String title;
    public String message;
    /** The dialog of types 1 to 3, in the form of the start-off answer's hook dialog. */
    public DialogServiceProvider.DialogInfo payload;
    /** The interruption page (type 4) and the face check (type 5), as the start-off answer gives them. */
    public OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptOtherData otherData;

    /**
     * transient, so Gson's default settings neither fill nor write these two, and they are lost
     * when the model is rebuilt from JSON.
     */
    private transient InterceptParam currentParam;
    private transient InterceptParam retryParam;

    public InterceptParam getCurrentParam() {
        return currentParam;
    }

    /**
     * Package-private, so within the shown code only InterceptParam.Builder sets it.
     */
    void setCurrentParam(InterceptParam currentParam) {
        this.currentParam = currentParam;
    }

    /** The param to run again: the next run (InterceptParam.Builder.build) starts from it. */
    public void setRetryParam(InterceptParam retryParam) {
        this.retryParam = retryParam;
    }

    InterceptParam getRetryParam() {
        return retryParam;
    }
}
