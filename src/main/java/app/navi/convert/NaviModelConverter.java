/*
 * Static adapters between two navigation layers. The wrap methods take a listener from one layer
 * and return an anonymous implementation of the other layer's interface that forwards each call,
 * converting arguments on the way. The convert methods copy data between matching types field by
 * field. Listener wrappers reuse the convert methods, so route lists, lane info and locations go
 * through the same code whether they arrive as callbacks or as direct calls. No state is kept:
 * every method is static and each wrapper holds only what it was given. Most methods return null
 * for null input, but four wrappers always return an object and test the listener inside each
 * callback instead.
 */
package app.navi.convert;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.galsatro.MapModelConverter;
import navcore.BundleParams;
import ca.CameraDescriptor;
import ca.GpsLocation;
import navcore.LaneInfo;
import navcore.LocationProvider;
import navcore.LogListener;
import navcore.NavExtra;
import ca.NavigationAttachResult;
import navcore.NaviRoute;
import navcore.OrderRef;
import navcore.RetryParams;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawaii.DidiSCTXRouteDriver;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import navlog.NavLogger;

import navlistener.DistanceListener;
import navlistener.GetLatestLocationListener;
import navlistener.NavUiListener;
import navlistener.NaviCallback;
import navlistener.RouteCalcListener;

import navcallback.RouteChangeCallback;
import navcallback.StatusCallback;

import navengine.NaviListener;
import navengine.RouteCalcCallback;
import navengine.RouteListener;

import h0.DriverInfo;
import navmodel.LaneInfoItem;
import h0.LocationInfo2;
import navmodel.MissionInfo;
import navmodel.NaviMode;
import navmodel.NodeInfo;
import navmodel.OrderInfo;
import h0.RetryConfig;
import h0.RouteWrapper;
import navmodel.TtsMessage;

import navrequest.RouteSearch;

import logging.NaviLog;

import navi.route.DriverDetail;
import navi.route.Navigator;

import navi2.StatusListener;

import traffic.RouteInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts navigation models and wraps listeners between the navigation layers.
 * Complements MapModelConverter for map types.
 */
public class NaviModelConverter {

    // ---- Listener wrappers ----

    public static NaviListener wrapNaviCallback(final NaviCallback callback) {
        // A null callback gives a null listener, so the caller must cope with a missing listener.
        // Otherwise each method below runs synchronously on whatever thread the navigation layer
        // calls it from, because the wrapper adds no queue or handoff.
        if (callback == null) return null;
        return new NaviListener() {
            @Override
            public void onProgress(int distToLeft, int dirAction, long timeToLeft) {
                // Distance, action and time are passed through unchanged; no unit conversion
                // happens here.
                callback.onProgress(distToLeft, dirAction, timeToLeft);
            }
            @Override public void onTtsText(String ttsText) {
                // The navigation layer delivers only plain text here, so the message is built with
                // no path and type 0. Every spoken prompt that takes this path therefore reaches
                // the callback with type 0.
                TtsMessage msg = new TtsMessage();
                msg.path = null;
                msg.type = 0;
                msg.text = ttsText;
                callback.onTtsMessage(msg);
            }
            @Override public void onTtsStop() { callback.onTtsStop(); }
            @Override public void onTextUpdate(String text) { callback.onTextUpdate(text); }
            @Override public void onSignText(String signText) { callback.onSignText(signText); }
            @Override public void onBroadcastIcon(String url, Drawable drawable) {
                callback.onBroadcastIcon(url, drawable);
            }
            @Override public void onIconUpdate(String url, Drawable drawable, int index) {
                callback.onIconUpdate(url, drawable, index);
            }
            @Override public void onLaneInfo(String laneText, LaneInfo laneInfo) {
                // convertLaneInfo returns null for a null LaneInfo, so onLaneUpdate can receive a
                // null item together with a non-null lane text.
                callback.onLaneUpdate(laneText, convertLaneInfo(laneInfo));
            }
            @Override public void onPlateUpdate(String plateNumber) {
                callback.onPlateUpdate(plateNumber);
            }
            @Override public void onVoiceChanged(boolean isVoiceChanged) {
                callback.onVoiceChanged(isVoiceChanged);
            }
            @Override public void onAutoRecalc(boolean isAutoRecalc) {
                callback.onAutoRecalc(isAutoRecalc);
            }
            @Override public void onDriverPhone(String phoneNumber) {
                callback.onDriverPhone(phoneNumber);
            }
            @Override public void onArrived(NavArrivedEventBackInfo info) {
                // Arrival details are converted by MapModelConverter rather than in this class.
                // The other arrival callback, onArrivedEvent, is among the events left empty
                // below.
                callback.onArrivedInfo(MapModelConverter.convertArrivedInfo(info));
            }
            @Override public void onLongArray(int index, long[] ids) {
                callback.onLongArray(index, ids);
            }
            @Override public void onRouteRefresh() { callback.onRouteRefresh(); }
            @Override public void onRouteCalcStop() { callback.onRouteCalcStop(); }
            @Override public void onDestinationReached() { callback.onDestinationReached(); }
            @Override public void onRouteLost() { callback.onRouteLost(); }
            @Override public void onSetDistanceToNextEvent(int distance) {
                callback.onSetDistanceToNextEvent(distance);
            }
            @Override public void onSimulateChanged(boolean isSimulate) {
                callback.onSimulateChanged(isSimulate);
            }
            @Override public void onFlagChanged(boolean isEnabled) {
                callback.onFlagChanged(isEnabled);
            }
            @Override public void onProgressValue(int value) {
                callback.onProgressValue(value);
            }
            @Override public void onStatusCode(int statusCode) {
                callback.onStatusCode(statusCode);
            }
            @Override public void onPassedIndex(int totalDistance) {
                callback.onPassedIndex(totalDistance);
            }
            @Override public void onMapReady() { callback.onMapReady(); }
            @Override public void onTrafficUpdate() { callback.onTrafficUpdate(); }
            // Events that are not forwarded
            @Override public void onNaviStart() {}
            @Override public void onNaviStop() {}
            @Override public void onRoutePlanned() {}
            @Override public void onRouteChanged() {}
            @Override public void onAttachResult(NavigationAttachResult result) {}
            @Override public void onOtherEvent(int eventType, String eventName) {}
            @Override public void onArrivedEvent(String eventName, NavArrivedEventBackInfo backInfo) {}
            @Override public void onLatLngEvent(com.didi.map.outer.model.LatLng latLng) {}
            @Override public void onCameraVisible(boolean isVisible) {}
            @Override public void onCameraList(String text, ArrayList<CameraDescriptor> cameras) {}
            @Override public void onSpeakEnabled(boolean isEnabled) {}
            @Override public void onBundleEvent(String eventName, BundleParams params, NavExtra extra) {}
            @Override public void onNightState(boolean isNight) {}
            @Override public void onRefresh() {}
            @Override public void onRouteLine(String polyline, List<com.didi.map.outer.model.LatLng> pointList) {}
            @Override public void onSetTrafficEvent(List<Long> trafficEvents) {}
            @Override public void onPointList(ArrayList<Integer> indexes, ArrayList<com.didi.map.outer.model.LatLng> points) {}
            @Override public void onDistanceProgress(int first, int second, float ratio) {}
            @Override public void onTrafficResult(NavigationTrafficResult result) {}
        };
    }

    /**
     * A null UI listener gives a null RouteListener. Otherwise route results go through
     * convertRoutes before reaching the listener, so a null route list arrives as null and the
     * error string is passed on as is.
     */
    public static RouteListener wrapNavUiListener(final NavUiListener listener) {
        if (listener == null) return null;
        return new RouteListener() {
            @Override
            public void onRouteResult(ArrayList<NaviRoute> routes, String error) {
                listener.onRouteResult(convertRoutes(routes), error);
            }
            @Override public void onRouteStart() { listener.onRouteStart(); }
        };
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input and positions do not
     * line up. For example, [r0, null, r2] gives two wrappers at positions 0 and 1. A null list
     * gives null, and an empty list gives a new empty list.
     */
    public static ArrayList<RouteWrapper> convertRoutes(ArrayList<NaviRoute> routes) {
        if (routes == null) return null;
        ArrayList<RouteWrapper> wrappers = new ArrayList<RouteWrapper>();
        for (int i = 0; i < routes.size(); i++) {
            RouteWrapper wrapper = convertNaviRoute(routes.get(i));
            if (wrapper != null) wrappers.add(wrapper);
        }
        return wrappers;
    }

    /**
     * A null listener gives a null callback; the float distance is forwarded without conversion.
     */
    public static Navigator.DistanceCallback wrapFloatListener(final DistanceListener listener) {
        if (listener == null) return null;
        return new Navigator.DistanceCallback() {
            @Override
            public void onDistanceUpdate(float distance) {
                listener.onDistanceUpdate(distance);
            }
        };
    }

    /**
     * The location is read from the listener on every getLocation call rather than being cached,
     * so each call sees the latest fix. A null fix from the listener becomes a null GpsLocation
     * through convertLocation.
     */
    public static LocationProvider wrapLocationProvider(final GetLatestLocationListener listener) {
        if (listener == null) return null;
        return new LocationProvider() {
            @Override
            public GpsLocation getLocation() {
                return convertLocation(listener.getLatestLocation());
            }
        };
    }

    /**
     * Always returns a LogListener, even for a null NavLogger. The null test sits inside onLog, so
     * messages are dropped quietly when no logger was given, and the caller never gets null back.
     */
    public static LogListener wrapNavLogger(final NavLogger logger) {
        return new LogListener() {
            @Override
            public void onLog(int level, String message) {
                if (logger != null) {
                    logger.onLog(level, message);
                }
            }
        };
    }

    public static RouteCalcCallback wrapRouteCalcListener(final RouteCalcListener listener) {
        if (listener == null) return null;
        return new RouteCalcCallback() {
            @Override
            public void onRouteResult(ArrayList<NaviRoute> routes, String errorCode, boolean isFinal) {
                // The route list goes through convertRoutes, which drops null routes; the error
                // code string is forwarded unchanged.
                listener.onRouteResult(convertRoutes(routes), errorCode);
            }
            @Override public void onCalcStart() { listener.onCalcStart(); }
            @Override public void onCalcFinish() { listener.onCalcFinish(); }
            @Override public void onCalcError(int errorCode) { listener.onCalcError(); }
            // Cancellation and multi-route results are not forwarded to the listener.
            @Override public void onCalcCancel() {}
            @Override public void onMultiRouteResult(ArrayList<NaviRoute> routes, String errorCode) {}
        };
    }

    /**
     * Like wrapNavLogger, this never returns null. A null StatusCallback turns every onStatus call
     * into a no-op instead of failing at wrap time.
     */
    public static StatusListener wrapStatusListener(final StatusCallback listener) {
        return new StatusListener() {
            @Override
            public void onStatus(int statusCode, String statusText) {
                if (listener != null) {
                    listener.onStatus(statusCode, statusText);
                }
            }
        };
    }

    /**
     * Returns a listener even when the callback is null. Each of the three points is converted by
     * MapModelConverter.toCommonLatLng, and all three are delivered in one call in start, middle,
     * end order.
     */
    public static com.didi.map.hawaii.fiftynineiwnxg_2.fiftyninegpdydhj_2 wrapTrafficListener(
            final RouteChangeCallback listener) {
        return new com.didi.map.hawaii.fiftynineiwnxg_2.fiftyninegpdydhj_2() {
            @Override
            public void fiftynineiwnxg(com.didi.map.outer.model.LatLng startPoint,
                                       com.didi.map.outer.model.LatLng middlePoint,
                                       com.didi.map.outer.model.LatLng endPoint) {
                if (listener != null) {
                    listener.onTrafficPoints(
                            MapModelConverter.toCommonLatLng(startPoint),
                            MapModelConverter.toCommonLatLng(middlePoint),
                            MapModelConverter.toCommonLatLng(endPoint));
                }
            }
        };
    }

    // ---- Data converters ----

    public static NaviRoute unwrapRoute(RouteWrapper wrapper) {
        if (wrapper == null) return null;
        // Only a payload of the adapter type that convertNaviRoute creates is unwrapped, through
        // its fiftyninewsdremq method. A wrapper holding any other object, or null data, gives
        // null, because instanceof is false for null.
        Object data = wrapper.getData();
        if (data instanceof com.didi.common.navigation.adapter.didiadapter.fiftynineiwnxg_2) {
            return ((com.didi.common.navigation.adapter.didiadapter.fiftynineiwnxg_2) data).fiftyninewsdremq();
        }
        return null;
    }

    public static RouteWrapper convertNaviRoute(NaviRoute route) {
        if (route == null) return null;
        // The adapter, not the route itself, becomes the wrapper's data. unwrapRoute depends on
        // this exact type to reach the route again, so changing the adapter here means changing
        // the instanceof test there too.
        com.didi.common.navigation.adapter.didiadapter.fiftynineiwnxg_2 adapter =
                new com.didi.common.navigation.adapter.didiadapter.fiftynineiwnxg_2(route);
        return new RouteWrapper(adapter);
    }

    public static DriverDetail convertDriverInfo(DriverInfo info) {
        if (info == null) return null;
        // The four identity fields are copied one to one; nothing is checked or reformatted.
        DriverDetail dd = new DriverDetail();
        dd.driverId = info.driverId;
        dd.driverPhoneNumber = info.driverPhoneNumber;
        dd.driverTicket = info.driverTicket;
        dd.traverId = info.traverId;
        return dd;
    }

    public static NodeInfo convertNodeDescriptor(NavigationNodeDescriptor nd) {
        if (nd == null) return null;
        NodeInfo info = new NodeInfo();
        info.coorIndex = nd.coorIndex;
        info.passPointIndex = nd.passPointIndex;
        // Only the target point needs conversion; both indexes are copied as they are.
        info.point = MapModelConverter.toCommonLatLng(nd.targetPoint);
        return info;
    }

    public static List<NodeInfo> convertNodeList(List<NavigationNodeDescriptor> list) {
        // Unlike convertRoutes, an empty list gives null rather than an empty list. A null element
        // is kept as a null entry, so a non-empty result has the same size and order as the input.
        if (list == null || list.isEmpty()) return null;
        List<NodeInfo> result = new ArrayList<NodeInfo>(list.size());
        for (NavigationNodeDescriptor nd : list) {
            result.add(convertNodeDescriptor(nd));
        }
        return result;
    }

    public static LaneInfoItem convertLaneInfo(LaneInfo li) {
        if (li == null) return null;
        LaneInfoItem item = new LaneInfoItem();
        item.flag = li.flag;
        item.lane = li.lane;
        item.laneBitmap = li.laneBitmap;
        item.startIndex = li.startIndex;
        // Only mapPoint is converted; the other four fields are assigned directly.
        item.mapPoint = MapModelConverter.toCommonLatLng(li.mapPoint);
        return item;
    }

    public static OrderRef wrapOrderInfo(OrderInfo info) {
        if (info == null) return null;
        // The constructor arguments are passed in the order orderId, bizType, scene.
        return new OrderRef(info.orderId, info.bizType, info.scene);
    }

    public static MissionInfo convertMissionInfo(RouteInfo2 ri) {
        if (ri == null) return null;
        // The button and point lists below are always created, so a source with no segments or
        // points yields empty lists rather than null.
        MissionInfo mi = new MissionInfo();
        mi.missionId = ri.getMissionId();
        mi.shapeType = ri.getShapeType();
        mi.missionType = ri.getMissionType();
        mi.missionTitle = ri.getMissionTitle();
        mi.missionPicUrl = ri.getMissionPicUrl();
        mi.routeId = ri.getRouteId();
        // buttons
        mi.buttonInfo = new ArrayList<>();
        // Each route segment becomes one button, in the same order, with its picture URL, title,
        // type and value.
        for (RouteInfo2.RouteSegment seg : ri.getSegments()) {
            MissionInfo.ButtonInfo bi = new MissionInfo.ButtonInfo();
            bi.buttonPicUrl = seg.getPicUrl();
            bi.buttonTitle = seg.getTitle();
            bi.buttonType = seg.getType();
            bi.buttonValue = seg.getValue();
            mi.buttonInfo.add(bi);
        }
        // points, stored as E6 integers
        mi.showPoss = new ArrayList<>();
        for (GeoPoint point : ri.getDescriptionPoints()) {
            // Dividing the integer E6 value by the double 1E06 gives degrees as a double. For
            // example, 39915000 becomes 39.915 and -73985400 becomes -73.9854.
            LatLng ll = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
            mi.showPoss.add(ll);
        }
        mi.missionCoors = new ArrayList<>();
        // The same E6 conversion as above, applied to the mission's coordinate list rather than
        // its display points.
        for (GeoPoint point : ri.getCoors()) {
            LatLng ll = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
            mi.missionCoors.add(ll);
        }
        return mi;
    }

    /**
     * Fills the builder in a fixed sequence: passenger parameters, end point, start point, token,
     * phone number, passenger id, traffic flag, route id and a constant client tag. It then
     * returns the result of fiftyninendqqf. Only passengerId is tested before use.
     */
    public static com.didi.navi.outer.json.fiftyninebrjjejao_2 buildRouteRequest(
            RouteSearch.CalcRouteParam cr) {
        com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineiwnxg_2 builder =
                new com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineiwnxg_2();

        builder.fiftyninewsdremq(cr.passengerReqParam.build());

        com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineeokcbje_2 endPoint =
                new com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineeokcbje_2();
        // Latitude and longitude are narrowed from double to float. The same setter sequence
        // (coordinates, id, name, source tag) is used for both points.
        endPoint.fiftynineyueti((float) cr.destination.latitude);
        endPoint.fiftynineliqdg((float) cr.destination.longitude);
        endPoint.fiftyninenvcdvzxzu(cr.destinationId);
        endPoint.fiftyninesaglpsypg(cr.destinationName);
        endPoint.fiftyninegpdydhj(cr.destinationSrctag);
        builder.fiftyninepovxnhvbh(endPoint);

        com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineeokcbje_2 startPoint =
                new com.didi.navi.outer.json.fiftyninebrjjejao_2.fiftynineeokcbje_2();
        startPoint.fiftynineyueti((float) cr.start.latitude);
        startPoint.fiftynineliqdg((float) cr.start.longitude);
        startPoint.fiftyninenvcdvzxzu(cr.startId);
        startPoint.fiftyninesaglpsypg(cr.startName);
        startPoint.fiftyninegpdydhj(cr.startSrctag);
        builder.fiftyninewfximhtw(startPoint);

        builder.fiftyninepkoyyn(cr.token);
        builder.fiftyninepovfg(cr.phoneNumber);
        // passengerId is parsed as a long only when it is non-empty. For example, "12345" is set
        // as 12345. A value that does not parse is logged and that setter is skipped, so a bad id
        // never stops the request from being built.
        if (!TextUtils.isEmpty(cr.passengerId)) {
            try {
                builder.fiftyninetijbrndeb(Long.valueOf(cr.passengerId));
            } catch (NumberFormatException e) {
                NaviLog.log(
                        "NumberFormatException convert passenger failed " + cr.passengerId);
            }
        }
        builder.fiftyninebocevya(cr.withTraffic);
        builder.fiftyninenwacbep(cr.routeId);
        // This tag is the same on every request, whatever cr holds.
        builder.fiftyninedybylz("android.sdk");
        return builder.fiftyninendqqf();
    }

    public static GpsLocation convertLocation(LocationInfo2 info) {
        if (info == null) return null;
        // All nine location fields are copied as they are; no coordinate or unit conversion
        // happens here, unlike the LatLng conversions elsewhere.
        GpsLocation loc = new GpsLocation();
        loc.latitude = info.latitude;
        loc.longitude = info.longitude;
        loc.accuracy = info.accuracy;
        loc.direction = info.direction;
        loc.provider = info.provider;
        loc.altitude = info.altitude;
        loc.time = info.time;
        loc.velocity = info.velocity;
        loc.localTime = info.localTime;
        return loc;
    }

    public static RetryParams.Settings convertRetryConfig(RetryConfig config) {
        if (config == null) return null;
        // A null config gives null rather than default settings; the three retry values are copied
        // directly.
        RetryParams.Settings settings = new RetryParams.Settings();
        settings.reTryDelayTime = config.reTryDelayTime;
        settings.retryCount = config.retryCount;
        settings.mapRecoverAfterTouch = config.mapRecoverAfterTouch;
        return settings;
    }

    // Auto pass navigation and a missing mode map to 0, every other mode to 1.
    public static int convertNaviMode(NaviMode mode) {
        if (mode == null) return 0;
        if (mode.getMode() != NaviMode.MODE_AUTO_PASS_NAVI) {
            return 1;
        }
        return 0;
    }

    // ---- NavigationNodeDescriptor converters ----

    public static NavigationNodeDescriptor toNodeDescriptor(NodeInfo nodeInfo) {
        if (nodeInfo == null) return null;
        NavigationNodeDescriptor nd = new NavigationNodeDescriptor();
        nd.coorIndex = nodeInfo.coorIndex;
        nd.passPointIndex = nodeInfo.passPointIndex;
        // The inverse of convertNodeDescriptor: the point goes back through
        // MapModelConverter.toOuterLatLng, and the two indexes are copied unchanged.
        nd.targetPoint = MapModelConverter.toOuterLatLng(nodeInfo.point);
        return nd;
    }

    public static List<NavigationNodeDescriptor> toNodeDescriptorList(List<NodeInfo> nodeInfos) {
        // Follows the same empty-to-null rule and keeps null entries, like convertNodeList, so a
        // list converted there and back keeps its length.
        if (nodeInfos == null || nodeInfos.isEmpty()) return null;
        List<NavigationNodeDescriptor> list = new ArrayList<NavigationNodeDescriptor>(nodeInfos.size());
        for (NodeInfo ni : nodeInfos) {
            list.add(toNodeDescriptor(ni));
        }
        return list;
    }

    // ---- DriverNavType converter ----

    public static DidiSCTXRouteDriver.DriverNavType convertNavType(DriverNavType type) {
        if (type == null) return null;
        // The two enum types are separate, so they are matched by their string form rather than by
        // identity. Each of the six listed constants maps to the constant with the same text, and
        // any other value gives null.
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE.toString()))
            return DidiSCTXRouteDriver.DriverNavType.AMAP_NATIVE;
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD.toString()))
            return DidiSCTXRouteDriver.DriverNavType.AMAP_THIRD;
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD.toString()))
            return DidiSCTXRouteDriver.DriverNavType.BAIDU_THIRD;
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE.toString()))
            return DidiSCTXRouteDriver.DriverNavType.SOSO_NATIVE;
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD.toString()))
            return DidiSCTXRouteDriver.DriverNavType.SOSO_THIRD;
        if (type.toString().equals(DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE.toString()))
            return DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE;
        return null;
    }

    // ---- Traffic listener wrapper ----

    public static com.didi.map.hawaii.fiftynineiwnxg_2.fiftyninegpdydhj_2 wrapTrafficListenerAlt(
            final RouteChangeCallback listener) {
        // Builds the same listener as wrapTrafficListener, with the same null handling, conversion
        // and point order.
        return new com.didi.map.hawaii.fiftynineiwnxg_2.fiftyninegpdydhj_2() {
            @Override
            public void fiftynineiwnxg(com.didi.map.outer.model.LatLng startPoint,
                                       com.didi.map.outer.model.LatLng middlePoint,
                                       com.didi.map.outer.model.LatLng endPoint) {
                if (listener != null) {
                    listener.onTrafficPoints(
                            MapModelConverter.toCommonLatLng(startPoint),
                            MapModelConverter.toCommonLatLng(middlePoint),
                            MapModelConverter.toCommonLatLng(endPoint));
                }
            }
        };
    }

    // ---- InfoWindowAdapter wrappers ----

    public static DidiMap.fiftyninebiqhij_2 wrapInfoWindowAdapter(
            final Map.fiftynineliqdg_2 adapter) {
        if (adapter == null) return null;
        // The marker argument is not used by any of the three callbacks. Each call is answered by
        // the adapter's matching no-argument method.
        return new DidiMap.fiftyninebiqhij_2() {
            @Override
            public View[] getOverturnInfoWindow(fiftyninepovfg_2 marker) {
                return adapter.fiftynineeokcbje();
            }

            @Override
            public View getInfoContents(fiftyninepovfg_2 marker) {
                return adapter.fiftynineiwnxg();
            }

            @Override
            public View[] getInfoWindow(fiftyninepovfg_2 marker) {
                return adapter.fiftyninebiqhij();
            }
        };
    }

    public static DidiMap.fiftyninebiqhij_2 wrapInfoWindowAdapterAlt(
            final Map.fiftynineliqdg_2 adapter) {
        if (adapter == null) return null;
        // Maps the three callbacks to the same adapter methods as wrapInfoWindowAdapter; only the
        // order of declaration differs.
        return new DidiMap.fiftyninebiqhij_2() {
            @Override
            public View getInfoContents(fiftyninepovfg_2 marker) {
                return adapter.fiftynineiwnxg();
            }

            @Override
            public View[] getOverturnInfoWindow(fiftyninepovfg_2 marker) {
                return adapter.fiftynineeokcbje();
            }

            @Override
            public View[] getInfoWindow(fiftyninepovfg_2 marker) {
                return adapter.fiftyninebiqhij();
            }
        };
    }

    // ---- LatLng list converter ----

    public static ArrayList<com.didi.map.outer.model.LatLng> convertLatLngs(List<LatLng> points) {
        // Any point that MapModelConverter.toOuterLatLng turns into null is dropped, so the result
        // can be shorter than the input. A null list gives null, and an empty list gives an empty
        // result.
        if (points == null) return null;
        ArrayList<com.didi.map.outer.model.LatLng> result =
                new ArrayList<com.didi.map.outer.model.LatLng>();
        for (int i = 0; i < points.size(); i++) {
            com.didi.map.outer.model.LatLng p = MapModelConverter.toOuterLatLng(points.get(i));
            if (p != null) result.add(p);
        }
        return result;
    }
}
