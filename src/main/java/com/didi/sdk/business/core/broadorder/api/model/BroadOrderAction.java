/*
 * String keys for order actions and their extras.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import com.didi.sdk.business.api.ApiAppHolder;

public class BroadOrderAction {
    /**
     * Built at class load from the package name, so the holder's context must be set before this
     * class is first used.
     */
    public static final String ACTION_STRIVE_SUCCESS = ApiAppHolder.getContext().getPackageName() + ".action_strive_success";
    public static final String ACTION_SERIAL_VIEW_SHOW = "action_serial_view_show";
    public static final String PARAM_SERIAL_STRIVE_OID = "param_serial_strive_oid";

    public static final String ACTION_SERIAL_RECEIVED_VIEW_SHOW = "action_serial_received_view_show";
    public static final String PARAM_SERIAL_BROAD_ORDER = "param_serial_broad_order";
}
