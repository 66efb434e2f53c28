/*
 * Callback contract through which navigation code pushes updates to a consumer. The updates
 * include position and progress, voice text and events, map toggles, zoom, lane and icon guidance,
 * route lifecycle, search results, traffic and arrival. Only the signatures are defined, and each
 * implementer decides how to react to the data it receives.
 */
package app.listener;

import android.graphics.drawable.Drawable;

import ca.CameraDescriptor;
import ca.NavigationAttachResult;
import navigation.NavigationEvent;
import navigation.SearchResult;
import navigation.VoiceEvent;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

public interface NaviEventListener {
    void onLocationChange(LatLng gpsLatLng);

    /**
     * Remaining distance and time arrive as ints, while the travelled distance is a long, so the
     * running total has a wider range than the remaining values.
     */
    void onProgressUpdate(
            int distanceLeft,
            int timeLeft,
            long traveledDistance);

    void onVoiceText(String msg);

    void onMapReady();

    void onTrafficToggle(boolean traffic);

    /**
     * Carries two separate int zoom values plus a float scale given per pixel.
     */
    void onZoomChange(
            int zoomLevel,
            int level,
            float metresPerPx);

    void onNightModeToggle(boolean isNight);

    void onToast(String msg);

    void onSoundToggle(boolean enabled);

    /**
     * A message comes together with a list of CameraDescriptor entries, which the implementer owns
     * once it is delivered.
     */
    void onCongestionUpdate(
            String msg,
            ArrayList<CameraDescriptor> descriptors);

    void onReroute();

    void onNaviStart();

    void onClearRoute();

    void onRecenter();

    void onSpeedChange(int speed);

    void onIconChange(
            String id,
            Drawable drawable);
    void onTextChange(String text);
    void onForwardDist(int distance);
    void onLaneChange(int lane);
    void onRouteHidden();
    void onRouteFail();

    void onTimeToggle(boolean visible);

    void onCancel();

    void onTipShow(
            int id,
            String message);

    void onMarkerAdd(
            String id,
            Drawable icon,
            int type);

    void onEventReceived(NavigationEvent event);

    void onNaviPause(boolean isPause);

    void onSetTrafficEvent(List<Long> pathIds);

    void onSearchResult(
            String keyword,
            SearchResult searchResult);

    void onSetDistanceToNextEvent(int dist);

    void onFullScreenToggle(boolean state);

    void onTrafficResult(NavigationTrafficResult trafficResult);

    void onCloseDialog();

    void onOverviewChanged(boolean isOverview);

    void onLabelChange(String label);

    void onCameraReset();

    /**
     * Pairs an int id with an array of long segment ids.
     */
    void onSegmentIds(int driverId, long[] segIds);

    void onErrorMessage(String msg);

    void onRoutePoints(String pathId, List<LatLng> points);

    void onReachWaypoint();

    /**
     * Delivers two parallel lists: path draw states as Integers and passed positions as LatLng.
     */
    void onPathUpdate(ArrayList<Integer> drawPathStates, ArrayList<LatLng> passLatLngs);

    /**
     * Arrival is delivered with an id here and without one in onArrived, so an implementer may
     * receive either form.
     */
    void onArrivedInfo(String id, NavArrivedEventBackInfo backInfo);

    void onVoiceEvent(String boardName, NavigationAttachResult navigationAttachResult, VoiceEvent voiceEvent);

    void onArrived(NavArrivedEventBackInfo backInfo);

    void onResume();
}
