package com.didi.sdk.business.core.sfc.pre.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The backend's answer to a carpool trip's detail request (dGetTravelDetail, and dInviteDetail for an invited trip).
 */
public class SFCTravelDetailResponse extends BaseNetResponse {
}
