/*
 * isSuccess compares errno alone, so errmsg may be filled on success as well; subclasses add their
 * data fields and are Serializable through this class.
 */
package com.didi.sdk.foundation.net;

import java.io.Serializable;

/**
 * The fields every answer of the backend carries: errno (0 is success, see NetConstants.ErrorNo)
 * and errmsg. Responses with data extend it.
 */
public class BaseNetResponse implements Serializable {

    /** errno of an answer that never reached the server, or could not be read. */
    public static final int ERRNO_LOCAL = -1;

    public int errno;

    public String errmsg;

    /**
     * Leaves errno 0 and errmsg null.
     */
    public BaseNetResponse() {
    }

    /** A local failure (no answer from the server) with the message to show. */
    public BaseNetResponse(String errmsg) {
        this.errno = ERRNO_LOCAL;
        this.errmsg = errmsg;
    }

    public boolean isSuccess() {
        return errno == NetConstants.ErrorNo.OK;
    }

    @Override
    public String toString() {
        // getClass() names the subclass, but only errno and errmsg are printed, never its data
        // fields.
        return getClass().getSimpleName() + "{errno=" + errno + ", errmsg=" + errmsg + "}";
    }
}
