/*
 * Callback that supplies the current order parameters, or null when none exist.
 */
package com.didi.map.outer;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface OnNavigationOrderInfo {

    @Nullable
    DriverRouteParamReqTransfer doParamGet();
}
