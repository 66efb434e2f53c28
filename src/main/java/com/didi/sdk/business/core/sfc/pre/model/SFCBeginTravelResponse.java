package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The backend's answer when the driver begins a carpool trip (dBeginTravel).
 */
public class SFCBeginTravelResponse extends BaseNetResponse {
}
