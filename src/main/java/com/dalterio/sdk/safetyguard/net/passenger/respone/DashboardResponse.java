/*
 * Adds the passenger's tools to the shared emergency entries; both lists are plain public fields
 * with no null guard here.
 */
package com.dalterio.sdk.safetyguard.net.passenger.respone;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ToolsBean;

import java.util.List;

/**
 * The passenger's dashboard.
 */
public class DashboardResponse extends BaseDashBoardResponse {
    public List<ToolsBean> tools;
}
