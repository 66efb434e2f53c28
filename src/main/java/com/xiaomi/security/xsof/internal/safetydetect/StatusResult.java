/*
 * Base for the concrete results. It keeps the possibly null StatusCode, and its final getStatus
 * stops subclasses from changing what is returned.
 */
package com.xiaomi.security.xsof.internal.safetydetect;

import com.xiaomi.security.xsof.internal.DetectResult;
import com.xiaomi.security.xsof.internal.StatusCode;

public class StatusResult implements DetectResult {

    public final StatusCode status;


    public StatusResult(StatusCode status) {
        this.status = status;
    }


    @Override
    public final StatusCode getStatus() {
        return this.status;
    }
}
