package com.didi.sdk.business.core.carstatus.api.model;

/**
 * An interception of a start-off or end-off sent by the server: what to show the driver. The order
 * flow's arrival check runs one through OnlineStateBusinessService.startIntercept; the param it ran
 * with is kept, so that a retry can run it again.
 */
public class InterceptModel {
    public int type;
    public String title;
    public String message;

    private transient InterceptParam currentParam;
    private transient InterceptParam retryParam;

    public InterceptParam getCurrentParam() {
        return currentParam;
    }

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
