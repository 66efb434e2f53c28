/*
 * Result of a risky-app check, carrying a status and a list of app entries.
 */
package com.xiaomi.security.xsof.internal.safetydetect;

import com.xiaomi.security.xsof.AppData;
import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;
import com.xiaomi.security.xsof.internal.StatusCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RiskAppListResult extends StatusResult implements MiSafetyDetectApi.RiskAppResult {

    /**
     * Stored as given, without copying; it may be null.
     */
    public final List<AppData> apps;

    public RiskAppListResult(ArrayList<AppData> apps, StatusCode status) {
        super(status);
        this.apps = apps;
    }


    @Override
    public final List<AppData> getAppsList() {
        // A null list comes back as an immutable empty list, so callers can iterate without a null
        // check. A non-null list is the same instance that was passed in.
        return this.apps == null ? Collections.emptyList() : this.apps;
    }
}
