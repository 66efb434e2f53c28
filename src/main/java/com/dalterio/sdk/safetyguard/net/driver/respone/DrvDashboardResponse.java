/*
 * Adds the driver's tools to the shared emergency entries; both lists are plain public fields with
 * no null guard here.
 */
package com.dalterio.sdk.safetyguard.net.driver.respone;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.driver.bean.DrvToolsBean;

import java.util.List;

/**
 * The driver's dashboard.
 */
public class DrvDashboardResponse extends BaseDashBoardResponse {
    public List<DrvToolsBean> tools;
}
