/*
 * Subclasses add each role's tools; shieldInfos is the kind of list PDCallAdapter.notifyData
 * accepts, where null counts as empty.
 */
package com.dalterio.sdk.safetyguard.net;

import com.dalterio.sdk.safetyguard.net.passenger.bean.ShieldInfo;

import java.util.List;

/**
 * What both roles' dashboards hold: the emergency call entries.
 */
public class BaseDashBoardResponse {
    public List<ShieldInfo> shieldInfos;
}
