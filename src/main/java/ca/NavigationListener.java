/*
 * Receiver for navigation events across a trip. These cover location and route data, guidance text
 * and voice, lanes, cameras, traffic, toll and highway events, and display toggles. They also
 * cover lifecycle steps such as start, pause, resume, reroute and arrival. No method has a default
 * body, so an implementer must provide all of them. Every method returns nothing except
 * onQueryStatus, which answers with an int.
 */
package ca;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.DisPlayType;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NaviJsonResult;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import app.traffic.icon.TrafficEvent;
import guide2.DirectionInfo;
import guide2.GuideEvent;
import guide2.SpaceTimeSafetyInfo;
import guide2.TipMessage;
import quanotor.QuanoTorEvent;
import traffic.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

public interface NavigationListener {
    void onLocationChanged(LatLng op);

    void onTitleChanged(String title);

    /**
     * Carries a batch of routes under an id string, together with a total count.
     */
    void onRouteData(String oid, List<NavRoute> routes, int total);

    void onSpeedLimit(int speedLimit);

    void onTunnelEventChanged(String status);

    void onNavigationStart();

    void onOverlayHide();

    void onRouteFail();

    void onNavigationSource(String source);

    void onMenuChange(boolean menu);

    void onVoiceConfig(RouteInfo2 routeInfo);

    /**
     * Deprecated along with onRoutePoints; this variant adds only the leading order string.
     */
    @Deprecated
    void onPathPoints(String order, ArrayList<Integer> p1, ArrayList<LatLng> p2);

    @Deprecated
    void onRoutePoints(ArrayList<Integer> p1, ArrayList<LatLng> p2);

    void onGuideInfo(TipMessage tipMessage);

    void onParallelRoad(ParallelRoadInfo parallelRoadInfo);

    /**
     * Segments may be null, so implementations must check before use.
     */
    void onTrafficSegments(@Nullable NavTrafficSectionSegments segments);

    void onRouteChange(boolean switchState, TrafficEvent event);

    void onTrafficEvents(List<TrafficEvent> events);

    void onNavigationStop();

    /**
     * Called with a non-null click parameter for a tapped block bubble.
     */
    void onBubbleClick(@NonNull ClickBlockBubbleParam param);

    void onHighwayFacility(ArrayList<NavHighwayFacility> facilities);

    void onTrafficToggle(boolean enabled);

    void onTipToggle(boolean enabled);

    /**
     * Argument-less event callbacks such as these, and the toll start and end ones, only signal
     * that the event occurred.
     */
    void onDetourStart();

    void onEtaShow();

    void onTollEnd();

    void onTollStart();

    void onCongestionClear();

    void onSafetyAlert();

    /**
     * onScaleToggle through onCameraToggle each carry one boolean saying whether that display
     * element is on.
     */
    void onScaleToggle(boolean enabled);

    void onCompassToggle(boolean enabled);

    void onOverviewToggle(boolean enabled);

    void onHighwayToggle(boolean enabled);

    void onVoiceToggle(boolean enabled);

    void onCameraToggle(boolean enabled);

    void onSetTrafficEvent(List<Long> longList);

    void onStreetView(StreetViewOfDest streetView);

    void onIdsUpdate(ArrayList<Integer> p2, ArrayList<Integer> p3);

    void onPataUpdate(String path);

    void onFacilitiesUpdate(ArrayList<NavHighwayFacility> navHighwayFacilityList);

    void onStatusText(int type, String text);

    void onRouteLoading();

    void onRouteHidden();

    void onTrafficStart();

    void onJsonRoute(NaviJsonResult result);

    void onMapReady();

    void onTimeSlots(String path, int speedIndex, long[] timeSlots);

    void onEventSelected(TrafficEvent event, boolean selected);

    void onStatusShow(String text);

    void onIconChanged(String text, int je7);

    void onRouteList(String text, ArrayList<CameraDescriptor> list);

    /**
     * Both text and drawable may be null here, unlike in onDrawableNamed and onDrawableShow.
     */
    void onDrawableUpdate(@Nullable String text, @Nullable Drawable drawable);

    void onDrawableNamed(String name, Drawable drawable);

    void onRecalcResult(boolean p1, DirectionInfo info);

    void onRerouteStart();

    void onNaviReset();

    void onCameraInfo(boolean isShow, int cameraType, List<CameraDescriptor> cameras);

    void onAnnounce(String text, int announceType);

    void onNoticeShow(String text, int idsType);

    void onNoticeHide();

    void onHint(String text);

    void onPageChanged(int index);

    void onArrivedWithInfo(String order, NavArrivedEventBackInfo eventInfo);

    void onTrafficSection(int trafficLevel, NavTrafficSection trafficSection);

    void onNaviInfo(CameraDescriptor info);

    void onNaviResume();

    void onNaviPause();

    void onDrawableShow(String text, Drawable drawable, int animation);

    void onRouteRefresh();

    void onNaviRestart();

    void onNightModeChanged(boolean nightMode);

    /**
     * The int is restricted by the DisPlayType.StatusType annotation to that type's declared
     * status values.
     */
    void onStatusTypeChanged(SpaceTimeSafetyInfo spaceTimeSafetyInfo, @DisPlayType.StatusType int swi);

    void onArrived(NavArrivedEventBackInfo overlayInfo);

    void onExploreCameraEvent(ArrayList<CameraDescriptor> exploreCameraDescriptorList);

    void onQuanoTorEvent(QuanoTorEvent event);

    void onLinkIds(String text, ArrayList<Integer> linkIds, ArrayList<Integer> segmentIndexes);

    /**
     * Lane callbacks carry LaneDescriptor records; onLaneHide takes no record, and onLaneAt adds
     * an int type.
     */
    void onLaneInfo(LaneDescriptor laneDescriptor);

    void onLaneInfoFor(String text, LaneDescriptor laneDesc);

    void onLaneHide();

    void onLaneAt(int type, LaneDescriptor laneDesc);

    void onCrossingHide();

    void onProgressChanged(int progress);

    void onTrafficResult(NavigationTrafficResult trafficResult);

    void onTrafficCause(TrafficCauseInfo trafficCause);

    void onSpeedInfo(NavSpeedInfo speedInfo);

    void onPointUpdate(RoutePoint routePoint);

    void onOptionChanged(String key, boolean show);

    void onTextPair(String text, String text2);

    void onRouteTimeChanged(long time);

    /**
     * Raw image bytes arrive with a file id and a boolean flag.
     */
    void onImageReceived(String fileId, byte[] data, boolean flag);

    void onNaviReroute();

    /**
     * Pairs a NavigationAttachResult with an AttachInfo and a text value.
     */
    void onAttachResult(String text, NavigationAttachResult attachResult, AttachInfo attachInfo);

    void onTimeUpdate(long time, String range);

    void onLostVoice(NavLostVoicesInfo lostVoiceInfo);

    /**
     * The only method whose result flows back to the caller: an int status for the given guide
     * event.
     */
    int onQueryStatus(GuideEvent gEvent);

    void onYawReason(DriverYawReason driverYawReason);
}
