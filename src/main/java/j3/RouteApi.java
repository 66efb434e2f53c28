/*
 * Requests a passenger route over HTTP as a protobuf message and turns the reply into navigation
 * routes. requestRoute first serializes the parameters with buildRequestData and reports a null
 * payload straight to the callback. Otherwise it signals onStart and posts asynchronously. The
 * network callback parses the bytes as RouteRes and hands them to parseRouteRes, which builds one
 * Route with its geometry and traffic and returns it in a single-element list. Network and parse
 * failures deliver a null result with a text reason.
 */
package j3;

import android.text.TextUtils;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

import ca.NavigationRoute;
import ca.RouteCallbacks;
import k4.UrlConfig;
import app.guide.Route;
import app.traffic.TrafficEvent;

import java.util.ArrayList;

import order_route_api_proto.Basic;
import order_route_api_proto.RouteService;

public class RouteApi {
    public static void requestRoute(final com.didi.navi.outer.json.RouteRequestParam param, final RouteCallbacks.Callback callback) {
        byte[] reqData = buildRequestData(param);
        if (reqData == null) {
            callback.onResult(null, "getReqData return null", null);
            return;
        }
        String reqUrl = UrlConfig.DidiPassengerRouteUrl;
        // onStart fires only once a payload exists, so an invalid request never triggers onStart.
        callback.onStart();
        AsyncNetUtils.doPost(reqUrl, reqData, new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int code, Exception e) {
                if (callback != null) {
                    // The reason string is only the numeric error code; the exception is not
                    // passed on.
                    callback.onResult(null, "" + code, null);
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    RouteService.RouteRes response = RouteService.RouteRes.parseFrom(bytes);
                    if (callback != null) {
                        callback.onResult(RouteApi.parseRoute(response), "", null);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(null, e.toString(), null);
                    }
                }
            }
        });
    }

    /**
     * Returns null when param, either endpoint, either endpoint name or the token is null or
     * empty; requestRoute then reports failure without posting.
     */
    public static byte[] buildRequestData(final com.didi.navi.outer.json.RouteRequestParam param) {
        //数据不完整，不组装数据
        if (param == null || param.getStartPoint() == null || param.getDestPoint() == null ||
                TextUtils.isEmpty(param.getStartPoint().getName()) ||
                TextUtils.isEmpty(param.getDestPoint().getName()) ||
                //token没传，不发起请求
                TextUtils.isEmpty(param.getToken())) {
            return null;
        }
        RouteService.RouteReq.Builder reqBuilder = RouteService.RouteReq.newBuilder();

        Basic.DoublePoint.Builder startPointBuilder = Basic.DoublePoint.newBuilder();
        startPointBuilder.setLat(param.getStartPoint().getLat()).setLng(param.getStartPoint().getLng()).setName(param.getStartPoint().getName());
        // Null or empty optional strings are written as "" because protobuf-generated setters
        // reject null.
        if (TextUtils.isEmpty(param.getStartPoint().getUid())) {
            startPointBuilder.setUID("");
        } else {
            startPointBuilder.setUID(param.getStartPoint().getUid());
        }
        if (TextUtils.isEmpty(param.getStartPoint().getChooseFlag())) {
            startPointBuilder.setChooseFlag("");
        } else {
            startPointBuilder.setChooseFlag(param.getStartPoint().getChooseFlag());
        }
        reqBuilder.setStartPoint(startPointBuilder.build());

        Basic.DoublePoint.Builder endPointBuilder = Basic.DoublePoint.newBuilder();
        endPointBuilder.setLat(param.getDestPoint().getLat()).setLng(param.getDestPoint().getLng()).setName(param.getDestPoint().getName());
        if (TextUtils.isEmpty(param.getDestPoint().getUid())) {
            endPointBuilder.setUID("");
        } else {
            endPointBuilder.setUID(param.getDestPoint().getUid());
        }
        if (TextUtils.isEmpty(param.getDestPoint().getChooseFlag())) {
            endPointBuilder.setChooseFlag("");
        } else {
            endPointBuilder.setChooseFlag(param.getDestPoint().getChooseFlag());
        }
        reqBuilder.setDestPoint(endPointBuilder.build());

        if (TextUtils.isEmpty(param.getOrderId())) {
            reqBuilder.setOrderId("");
        } else {
            reqBuilder.setOrderId(param.getOrderId());
        }
        // driverId, bizType and orderStage are copied unchecked, so they go out with whatever
        // value the caller set.
        reqBuilder.setDriverId(param.getDriverId());//设置driverId
        reqBuilder.setBizType(param.getBizType());
        reqBuilder.setOrderStage(param.getOrderStage());
        if (TextUtils.isEmpty(param.getCallerId())) {
            reqBuilder.setCallerId("");
        } else {
            reqBuilder.setCallerId(param.getCallerId());
        }

        reqBuilder.setToken(param.getToken());

        reqBuilder.setTimestamp(HWSystem.currentTime());
        reqBuilder.setMapType("didi");

        reqBuilder.setPassengerId(param.getPassengerId());
        reqBuilder.setNeedTraffic(param.getNeedTraffic());
        reqBuilder.setPsgPhone(param.getPsgPhone());
        // An expectedRouteId of 0 counts as unset and is left out of the message.
        if (param.getExpectedRouteId() != 0) {
            reqBuilder.setExpectedRouteId(param.getExpectedRouteId());
        }

        return reqBuilder.build().toByteArray();
    }

    public static ArrayList parseRoute(RouteService.RouteRes mRouteRes) {
        return parseRouteRes(mRouteRes);
    }

    /**
     * Returns null only when response is null or its geo list is null; an empty geo list still
     * yields a route with no points.
     */
    public static ArrayList<NavigationRoute> parseRouteRes(RouteService.RouteRes response) {
        if (response == null || response.getGeoList() == null) {
            return null;
        }

        // The route id is turned into its decimal string; for example, 12345 becomes "12345".
        Route route = new Route(response.getEta(), response.getDistance());
        route.setRouteId(String.valueOf(response.getRouteId()));
        route.ret_code = response.getRet();

        Basic.DoublePoint point;
        for (int i = 0; i < response.getGeoCount(); i++) {
            point = response.getGeo(i);
            route.points.add(new LatLng(point.getLat(), point.getLng()));
        }

        // Each traffic item also appends three ints to trafficIndexList as a flat triple of
        // status, start index and end index, so two items give six entries in that order.
        if (response.getTrafficList() != null && response.getTrafficCount() > 0) {//解析路况信息
            for (int i = 0; i < response.getTrafficCount(); i++) {
                Basic.TrafficItem item = response.getTraffic(i);
                TrafficEvent event = new TrafficEvent();
                event.eventType = item.getStatus();
                event.startPoint = new LatLng(item.getStartPoint().getLat(), item.getStartPoint().getLng());
                event.endPoint = new LatLng(item.getEndPoint().getLat(), item.getEndPoint().getLng());
                event.coorStart = item.getStartIndex();
                event.coorEnd = item.getEndIndex();
                route.traffics.add(event);

                route.trafficIndexList.add(event.eventType);
                route.trafficIndexList.add(event.coorStart);
                route.trafficIndexList.add(event.coorEnd);
            }
        }
        ArrayList<NavigationRoute> routeList = new ArrayList<>();
        // The parsed route is always returned alone, wrapped as a NavigationPlanDescriptor.
        routeList.add(new NavigationPlanDescriptor(route));
        return routeList;
    }
}
