/*
 * Records when a yaw request is triggered. When its draw-route result arrives, computes the
 * elapsed time and reports it with the route id, success flag and reason as one Omega event.
 * markTrigger must run before onDrawRouteResult; otherwise idx and triggerTime keep earlier or
 * default values.
 */
package app.navi.traffic;

import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.omega.sdk.Omega;

import app.annotation2.Tracked;

import java.util.HashMap;

public class WayOutTracker {

    public static final String WAY_OUT_TRACKER_TAG = "WayOutTrackerManager";

    /**
     * 弱网条件下收到偏航请求回复
     */
    @Tracked(desc = "弱网条件下收到偏航请求回复")
    public static final String PUB_MAP_NAVI_YAW_DRAWROUTE_BT = "pub_map_navi_yaw_drawroute_bt";

    // 打点需要的信息
    public long triggerTime;
    public long receiveTime;
    public long diffTime;

    public int idx;

    public void onDrawRouteResult(String routeId, boolean success, String reason) {
        receiveTime = HWSystem.currentTime();
        // For a trigger at 1000 and a result at 1350, diffTime is 350, in whatever unit
        // HWSystem.currentTime returns.
        diffTime = receiveTime - triggerTime;
        trackEvent(routeId, success, reason);
    }


    public void markTrigger(int idx) {
        this.idx = idx;
        this.triggerTime = HWSystem.currentTime();
    }

    public final void trackEvent(String routeId, boolean success, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idx", idx);
        params.put("routid", routeId);
        params.put("trigger_time", triggerTime);
        params.put("receive_time", receiveTime);
        params.put("diff_time", diffTime);
        params.put("result", success ? 1 : 0);
        params.put("code", reason);
        Omega.trackEvent(PUB_MAP_NAVI_YAW_DRAWROUTE_BT, params);
    }
}
