package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The backend's answer to a carpool trip's route change (dChangeRoutePlanning).
 */
public class SFCChangeRouteResponse extends BaseNetResponse {
}
