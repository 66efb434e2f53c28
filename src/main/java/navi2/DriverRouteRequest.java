/*
 * Acts as a route calculator whose route parameters are built lazily. calculate stores the start
 * point, destination, pass points and options in fields and returns one RouteParamCallback that
 * reads those fields only when doParamGet is called. The callback's onResultReceived decodes the
 * protobuf reply with Wire and passes it to parseRoute. parseRoute turns the delta-encoded
 * geometry into a point list and stores a RouteInfo that getRouteInfo returns. startCalc clears
 * that result, and stopCalc drops the options and the callback so that the next calculate builds a
 * fresh callback.
 */
package navi2;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.proto.driver.DiffGeoPoints;
import com.didi.map.sdk.proto.driver.DoublePoint;
import com.didi.map.sdk.proto.driver.DriverOrderRouteRes;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteParamCallback;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import navi.route.RouteCalculator;
import navi.route.RouteOptions;
import ca.GpsLocation;
import navigation.NaviConfig;
import navigation.RouteInfo;

public class DriverRouteRequest implements RouteCalculator {

    public Context context;
    public GpsLocation startPoint;
    public LatLng origin;
    public List<LatLng> passPoints;
    public RouteOptions driverInfo;
    public RouteParamCallback paramRequest = null;
    public RouteInfo routeResult = null;

    public DriverRouteRequest() {
    }

    public DriverRouteRequest(Context context) {
        this.context = context;
        if (context != null) {
            // Each construction with a non-null context re-runs SctxHttpService.init, which
            // replaces the shared static client.
            SctxHttpService.init(context.getApplicationContext());
        }
    }

    @Override
    public void startCalc() {
        // After this, getRouteInfo returns null until a later reply is parsed successfully.
        routeResult = null;
    }

    @Override
    public void stopCalc() {
        driverInfo = null;
        // Nulling the callback makes the next calculate create a new one instead of reusing this
        // one.
        paramRequest = null;
    }

    @Override
    public RouteInfo getRouteInfo() {
        return routeResult;
    }

    @Override
    public RouteParamCallback calculate(GpsLocation startPoint, LatLng origin, List<LatLng> passPoints,
                                        RouteOptions driverInfo) {
        // The callback reads these fields when it runs, not when it is created. A later calculate
        // therefore changes what an already returned callback sends.
        this.startPoint = startPoint;
        this.origin = origin;
        this.passPoints = passPoints;
        this.driverInfo = driverInfo;

        // While the callback is non-null, repeated calculate calls return the same instance.
        if (paramRequest == null) {
            paramRequest = new RouteParamCallback() {

                @Override
                public DriverRouteParamReq doParamGet() {

                    GpsLocation startGps = null;
                    if (DriverRouteRequest.this.startPoint != null) {
                        // Only latitude and longitude are copied into a new object, so the
                        // caller's start location is not passed on.
                        startGps = new GpsLocation();
                        startGps.latitude = DriverRouteRequest.this.startPoint.latitude;
                        startGps.longitude = DriverRouteRequest.this.startPoint.longitude;
                    }

                    GpsLocation originGps = null;
                    if (DriverRouteRequest.this.origin != null) {
                        // 转换目的地
                        originGps = new GpsLocation();
                        originGps.latitude = DriverRouteRequest.this.origin.latitude;
                        originGps.longitude = DriverRouteRequest.this.origin.longitude;
                    }
                    RouteOptions options = DriverRouteRequest.this.driverInfo;
                    DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
                    // With no options, the phone, travel id, ticket and driver id are sent as
                    // empty strings. A null app key is also sent as an empty string.
                    builder.driverPhone(options != null ? options.driverPhoneNumber : "")
                            .travelId(options != null ? options.traverId : "")
                            .ticket(options != null ? options.driverTicket : "")
                            .driverId(options != null ? String.valueOf(options.driverId) : "").startPoint(startGps)
                            .endPoint(originGps).appKey(NaviConfig.getAppKey() != null ? NaviConfig.getAppKey() : "")
                            .routeType(getRouteType());

                    return builder.build();
                }

                @Override
                public void onResultReceived(final byte[] netData) throws Exception {
                    DriverOrderRouteRes respEleTag = null;
                    try {
                        Wire wire = new Wire();
                        respEleTag = wire.parseFrom(netData, DriverOrderRouteRes.class);
                    } catch (Exception e) {
                        new StringBuilder("driver-mDownloader-doRouteGet-Exception2, ").append(
                                e.toString());
                        // On a decoding failure the method returns early and leaves routeResult as
                        // it was.
                        return;
                    }

                    if (respEleTag == null) {
                        return;
                    }
                    parseRoute(respEleTag);
                }
            };
        }
        return paramRequest;
    }

    /**
     * The route type is fixed at 2 here. The method is public and not final, so a subclass can
     * override it.
     */
    public int getRouteType() {
        return 2;
    }


    /**
     * 解析路线结果
     */
    public final void parseRoute(DriverOrderRouteRes resp) {

        // A reply is used only if it holds exactly one geometry. A reply with none or several is
        // ignored, and the previous routeResult is kept.
        if (resp.routeGeos.size() != 1) {
            return;
        }

        List<DiffGeoPoints> listLatLngs = resp.routeGeos;

        DiffGeoPoints listDiff = listLatLngs.get(0);

        if (listDiff == null) {
            return;
        }

        final List<LatLng> points = new ArrayList<>();

        // Coordinates are accumulated scaled by 100000, and each delta is divided by 100 before it
        // is added. Example: a base latitude of 3990000 gives 39.9, and a delta of 1000 adds 10,
        // giving 3990010, or 39.9001. Without a base, accumulation starts at 0 and no base point
        // is added.
        double baseLat = 0;
        double baseLng = 0;
        DoublePoint base = listDiff.base;
        if (base != null) {
            baseLat = base.lat.floatValue();
            baseLng = listDiff.base.lng.floatValue();
            points.add(new LatLng((baseLat) / 100000f, (baseLng) / 100000f));
        }

        // Deltas are applied only when both lists exist and have the same length. Otherwise the
        // route contains at most the base point.
        if (listDiff.dlats != null && listDiff.dlngs != null && listDiff.dlats.size() == listDiff.dlngs.size()) {

            for (int i = 0; i < listDiff.dlats.size(); i++) {
                baseLat = baseLat + ((((double) listDiff.dlats.get(i)) / 100));
                baseLng = baseLng + ((((double) listDiff.dlngs.get(i)) / 100));
                points.add(new LatLng((baseLat) / 100000f, (baseLng) / 100000f));
            }
        }
        final List<NavigationNodeDescriptor> wayPoints = new ArrayList<>();
        final NavigationNodeDescriptor descriptor = new NavigationNodeDescriptor();
        // The index counts the base point, when one is present, as position 0. An index outside
        // the list leaves targetPoint unset.
        descriptor.coorIndex = resp.curDstRouteGeoIndex;
        if (descriptor.coorIndex >= 0 && descriptor.coorIndex < points.size()) {
            descriptor.targetPoint = points.get(descriptor.coorIndex);
        }
        // Exactly one waypoint descriptor is added, whether or not its target point was found.
        wayPoints.add(descriptor);

        // The RouteInfo returns these same list instances on every call rather than copies.
        this.routeResult = new RouteInfo() {
            @Override
            public List<NavigationNodeDescriptor> getWayPoints() {
                return wayPoints;
            }

            @Override
            public List<LatLng> getRoutePoints() {
                return points;
            }
        };
    }
}
