/*
 * Declares a navigation task's event callbacks and control calls. The callbacks cover start,
 * pause, end and reroute, map level, route results and progress, speed, traffic, light and voice
 * events. The control calls send data, set a mission listener, transform a byte array and return
 * segment ids.
 */
package app.navigation.route;

import ca.NavigationAttachResult;
import navigation.RouteInfo;
import light.LightUpdateInfo;
import quanotor.QuanoTorEvent;
import app.traffic.icon.TrafficIconInfo;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;

public interface NaviTask {
    void onLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> arrayList);

    void onMapLevel(int level);

    void onNavEvent(int i, LightUpdateInfo lightUpdateInfo);

    void onNaviEnd();

    void onNaviPause();

    /**
     * The final on this parameter has no effect on implementations.
     */
    void onNaviSession(final NavigationAttachResult navigationAttachResult);

    void onNaviStart();

    void onQuanoTorEvent(QuanoTorEvent quanoTorEvent);

    void onProgress(int progress);

    void onRoutePoint(TrafficEventRoutePoint trafficEventRoutePoint);

    void onRouteResult(NavigationAttachResult navigationAttachResult, RouteInfo routeInfo, boolean z);

    void onSpeedInfo(NavSpeedInfo navSpeedInfo);

    void onStateChange(int state);

    void onTrafficEvent(TrafficIconInfo trafficIcon, @DisPlayType.StatusType int statusType);

    void onVoiceEnabled(boolean enabled);

    void onReroute();


    boolean sendData(String str, byte[] bArr, int i, boolean z);

    void setMissionListener(NaviMissionListener.fiftynineiwnxg_2 listener);

    byte[] processBytes(byte[] infoData);

    int[] getSegmentIds();
}
