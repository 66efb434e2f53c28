/*
 * Builds, sends and retries one route-planning request, then turns the binary response into
 * navigation routes for a subclass. The constructor picks an endpoint and fills the shared
 * NaviParams, start() creates the request builder and posts onPrepare and then doRequest to the
 * main-thread Handler, and each network callback reports through onResult on that Handler. The
 * finished flag is shared by cancel, the retry checks and the callbacks, and it stops any later
 * callback from acting. Subclasses supply onPrepare, onResult, isRetryableCode and onRetry, and
 * the static helpers only forward to instance methods.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.common.utils.NaviStats;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NaviSceneCheck;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import config.UrlConfig;
import converter.BitmapConverter;
import app.guide.PoiInfo;
import app.guide.Route;
import app.guide.RoutePoint;
import ca.GpsLocation;
import navigation.NavRoute;
import ca.NavigationService;
import navigation.NavigationState;
import netutil.ByteCodec;
import app.geo.NetSeqUtils;
import params.NaviConfig;
import params.NaviParams;
import j3.NavigationPlanDescriptor;
import plan.RouteParams;
import app.route.RouteInfo;
import route.RouteParser;
import routedata.RouteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NaviRequest {

    public NaviConfig routeParams;
    public NaviParams naviParams;
    public String requestUrl;
    public NaviRequestBuilder requestBuilder;
    /**
     * Set only through setRequestType; doRequest and the callbacks read the request type from
     * naviParams instead.
     */
    public int requestType;
    /**
     * Counts attempts after the first one: retryLater increments it, and doRequest uses it to
     * decide whether to send the retry header.
     */
    public int retryCount = 0;

    //是否请求完成了(无论成功失败，包括cancel)
    public boolean finished = false;
    //UI线程handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String seqNo;
    public String sessionId;
    /**
     * Reset by every doRequest, so the logged and tracked costs measure only the latest attempt,
     * not the time since start().
     */
    public long requestStartTime = 0;
    public NavigationService.NavigationStateListener navListener = null;

    /**
     * Runs on the caller's thread and fills naviParams once; the fields set here are kept for
     * every retry, while doRequest renews only the sequence and session values.
     */
    public NaviRequest(NaviConfig routeParams, NaviParams naviParams) {
        this.routeParams = routeParams;
        this.naviParams = naviParams;

        // Example trace: product id 9006 takes the second branch; a driver-scene id between 9000
        // and 9998 takes the driver endpoint; any other id in that range chooses on the hot-map
        // switch; and ids outside it, including 9999, use the self-drive endpoint.
        if (routeParams.getProductId() == 10000) {
            requestUrl = UrlConfig.DiDiDolphinUrl;
        } else {
            if (routeParams.getProductId() >= 9000 && routeParams.getProductId() < 9999) {
                if (routeParams.getProductId() == 9006) {
                    requestUrl = UrlConfig.DidiSelfDriveUrl;
                } else {
                    if (NaviSceneCheck.isDriverScene(routeParams.getProductId())) {
                        requestUrl = UrlConfig.DiDi_Driver_DolphinUrl;
                    }else {
                        if (NaviConfigUtils.isHotMapEnabled()) {
                            requestUrl = UrlConfig.DidiSelfDriveForHotMapUrl;
                        } else {
                            requestUrl  = UrlConfig.DidiSelfDriveUrl;
                        }
                    }
                }
            } else {
                requestUrl = UrlConfig.DidiSelfDriveUrl;
            }
        }

        // A new trace id is generated for each request object, so all retries of this object share
        // one id.
        NavigationState.generateTraceId();
        naviParams.setClientConfig(RouteParams.getClientConfig());
        naviParams.setRequestTime(HWSystem.currentTime());
        naviParams.setRequestTimeSeconds((int)(naviParams.getRequestTime() / 1000L));
        naviParams.setProtocolVersion("6");
        naviParams.setDdfp(MapUtil.getDDFP());
        naviParams.setTraceId(NavigationState.getTraceId());
        naviParams.setIsSupportGuide(1);
        naviParams.setVecEnlarge(NaviConfigUtils.useVecEnlarge ? 1 : 0);
        naviParams.setSwitchConfig(NaviConfigUtils.getSwitchConfig());
        naviParams.setOpenFbRoadName(MapApolloHawaii.isOpenFbRoadName() ? 1 : 0);
        naviParams.setExtendOption(NaviConfigUtils.isExtendOptionOn() ? 1 : 0);
        int openRST = NaviConfigUtils.isOpenRst() ? 1 : 0;
        naviParams.setOpenRst(openRST);
        naviParams.setTtype(4);
        naviParams.setPbVersion(RouteData.RG_PB_VERSION);
        naviParams.setCompatFlag(1);
        naviParams.setNeedMission(NaviConfigUtils.isNeedMission);
        naviParams.setOmegaId(HWSystem.getOmegaId());
        naviParams.setEnabled(true);

        // 最近的20个定位点
        List<DIDILocation> stays = DIDILocBusinessHelper.getInstance().getRecentLocations(20);

        // Converts up to 20 recent locations into GpsLocation values; if there are no locations,
        // an empty list is still set.
        List<GpsLocation> stayInfos = new ArrayList<>();
        for (DIDILocation stay : stays) {
            stayInfos.add(BitmapConverter.toGpsLocation(stay));
        }
        naviParams.setStayPoints(stayInfos);
    }

    //插入序列号
    public final void doRequest() {
        // Each attempt, including each retry, gets a fresh sequence number and session id, so the
        // server can tell attempts apart even though they share one trace id.
        sessionId = NetSeqUtils.getSessionId();
        seqNo = NetSeqUtils.nextSeqNo();
        naviParams.setSeqNo(Long.valueOf(seqNo));
        naviParams.setSessionId(sessionId);
        Map<String, String> headers = new HashMap<>();
        // The header is added only when retryCount is above zero, so the first attempt never
        // carries it.
        if (this.hasRetried()){
            headers.put("DidiMap-Retry", String.valueOf(1));
        }
        requestStartTime = HWSystem.currentTime();

        if (naviParams.getRequestType() == 0) {
            HWLog.info("req", "NgPackStrategy = " + naviParams.getNgPackStrategy());
        }
        // Overwrites the field chosen by the constructor, and the change persists: later retries
        // of a type-0, strategy-1 request keep using the basic endpoint.
        if (naviParams.getRequestType() == 0 &&
                naviParams.getNgPackStrategy() == 1) {
            requestUrl = UrlConfig.DiDiDolphinUrlForBasic;
            if (NaviSceneCheck.isDriverScene(routeParams.getProductId())) {
                //司机
                requestUrl = UrlConfig.DiDi_Driver_DolphinUrlForBasic;
            }
        }
        // requestBuilder is created in start(), so calling doRequest before start() has no builder
        // to serialize the body with.
        AsyncNetUtils.doPost(requestUrl, requestBuilder.buildRequestBytes(), new AsyncNetUtils.Callback() {
            @Override
            public void onFailed(int errCode, Exception e) {
                // A failure is ignored once the request is finished. Otherwise allowRetryNow
                // either allows another attempt or marks the request finished, and in the second
                // case the network error is delivered on the main thread.
                if (isRequestActive(NaviRequest.this)) {
                    if (canRetryNow(NaviRequest.this)) {
                        scheduleRetry(NaviRequest.this);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onResult(new RouteRequestResult(null, String.valueOf(90001), "")); //网络错误
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(byte[] response) {
                // The stale-callback check matters here because cancel or an earlier final result
                // may already have set finished; without it a cancelled request could still
                // deliver routes.
                if (isRequestActive(NaviRequest.this)) {
                    long responseTime = HWSystem.currentTime();
                    if (naviParams.getRequestType() == 0) {
                        HWLog.info("req", "RouteRequester onSuccess, cost time = " + (responseTime - getRequestStartTime(NaviRequest.this)) +
                                ", body size = " + (response != null ? response.length : 0));
                    }

                    // Only request types 0, 1, 6 and 8 report their latency to the stats tracker;
                    // every other type skips this step.
                    if (naviParams.getRequestType() == 0 || naviParams.getRequestType() == 1 ||
                            naviParams.getRequestType() == 6 || naviParams.getRequestType() == 8) {
                        long cost = responseTime - getRequestStartTime(NaviRequest.this);
                        HWLog.info("req", "cost time = " + cost + ", type = " + naviParams.getRequestType());
                        NaviStats.trackRequestCost(cost, "selfnavi", naviParams.getRequestType());
                    }

                    //raw parse
                    RouteParser routeParser = new RouteParser(response);

                    PoiInfo from = new PoiInfo();
                    // The origin and destination are copied into new PoiInfo objects with new
                    // LatLng values, so the parser gets its own objects rather than the ones held
                    // by naviParams.
                    from.point = new LatLng(naviParams.getFromPoi().point.latitude, naviParams.getFromPoi().point.longitude);
                    from.uid = naviParams.getFromPoi().uid;
                    from.name = naviParams.getFromPoi().name;

                    PoiInfo to = new PoiInfo();
                    to.point = new LatLng(naviParams.getToPoi().point.latitude, naviParams.getToPoi().point.longitude);
                    to.uid = naviParams.getToPoi().uid;
                    to.name = naviParams.getToPoi().name;
                    // Parsing uses the request type together with the endpoints, and the
                    // adaptation below reads only the routes, return code and recommendation text
                    // from the result.
                    RouteInfo routeInfo = routeParser.parse(naviParams.getRequestType(), from, to);

                    long parseDoneMs = HWSystem.currentTime();

                    if (naviParams.getRequestType() == 0) {
                        HWLog.info("req", "RouteRequester parse done, parse time = " + (parseDoneMs - responseTime));
                        HWLog.info("req", "RouteRequester getNgPackStrategy = " + naviParams.getNgPackStrategy());
                    }

                    //adapt
                    final ArrayList<Route> routes = routeInfo.routes;
                    final int retCode = routeInfo.retCode;
                    final String recommendInfo = routeInfo.recommendInfo;
                    final ArrayList<NavRoute> navRoutes = new ArrayList<>();

                    // A null or empty route list leaves navRoutes empty, which is also the
                    // condition shouldRetry needs before it allows another attempt.
                    if (routes != null && routes.size() > 0) {
                        for (Route route : routes) {
                            NavigationPlanDescriptor navDescriptor = new NavigationPlanDescriptor(route);

                            navDescriptor.setTaskId(naviParams.getTaskId());
                            //给NavigationPlanDescriptor 设置navParams
                            navDescriptor.setRoutePlan(naviParams.getRoutePlan());

                            // Only routes with strategy 1 carry the full naviParams as an extra on
                            // their descriptor.
                            if (route.ngPackStrategy == 1){
                                navDescriptor.putExtra("naviParams",naviParams);
                            }

                            applyPassPoints(NaviRequest.this, route);

                            navRoutes.add(navDescriptor);
                        }

                        // omega
                        int ngPackStrategy = routes.get(0).ngPackStrategy;
                        // Only the first route's strategy is tracked: a strategy of 2 is reported
                        // as 2, a strategy of 1 as 3, and anything else as 4.
                        if (ngPackStrategy == 2) {
                            NaviStats.trackNgPackStrategy(naviParams.getTaskId(), responseTime - getRequestStartTime(NaviRequest.this), 2);
                        } else if (ngPackStrategy == 1) {
                            NaviStats.trackNgPackStrategy(naviParams.getTaskId(), responseTime - getRequestStartTime(NaviRequest.this), 3);
                        } else {
                            NaviStats.trackNgPackStrategy(naviParams.getTaskId(), responseTime - getRequestStartTime(NaviRequest.this), 4);
                        }
                    }

                    // The result is posted before the retry decision below, so a subclass can
                    // receive an empty, retryable result and then an onRetry call for the same
                    // request.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(new RouteRequestResult(navRoutes, String.valueOf(retCode), recommendInfo));

                            if (retCode == 40000) {
                                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                                String header = gson.toJson(AsyncNetUtils.netRequestMap);
                                NaviStats.trackNetRequestHeaders(naviParams.getRequestType(), header);
                            }

                        }
                    });

                    //send log
                    logRawResponse(response, naviParams.getRequestType(), responseTime);

                    // shouldRetry marks the request finished whenever it refuses, so after a final
                    // answer any later callback is dropped by the active check.
                    if (canRetry(NaviRequest.this, navRoutes, retCode)) {
                        scheduleRetry(NaviRequest.this);
                    }
                }
            }

        }, headers);
    }

    /**
     * This changes only the field; the request type that is sent and used for parsing is the one
     * stored in naviParams.
     */
    public void setRequestType(int type) {
        this.requestType = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean hasNavListener() {
        return navListener != null;
    }

    public void setNavListener(NavigationService.NavigationStateListener navListener) {
        this.navListener = navListener;
    }

    //0，2，5，10，20，30，60，120
    public long getRetryDelay(int retryCount) {
        // Example: counts 1 to 3 wait 2000 ms, 4 and 5 wait 5000 ms, and 6 to 10 wait 10000 ms.
        // With the default maximum of 10, retryLater passes at most 10, so the longer delays are
        // reached only if a subclass raises getMaxRetryCount.
        if (retryCount == 0) {
            return 0;
        }
        if (retryCount < 4) {
            return 2000;
        }
        if (retryCount < 6) {
            return 5000;
        }
        if (retryCount < 11) {
            return 10000;
        }
        if (retryCount < 16) {
            return 20000;
        }
        if (retryCount < 21) {
            return 30000;
        }
        if (retryCount < 26) {
            return 60000;
        }
        return 120000;
    }

    public String getSeqNo() {
        return seqNo;
    }

    /**
     * Subclasses may override this, since it is not final; both allowRetryNow and shouldRetry
     * compare retryCount against it.
     */
    public int getMaxRetryCount() {
        return 10;
    }

    /**
     * A second cancel, or a cancel after the request has finished, does nothing, so the cancel
     * result code 90000 is delivered at most once per call that finds the request unfinished.
     */
    public void cancel() {
        if (!finished) {
            finished = true;
            // Clears every message still pending on this handler, including queued onPrepare,
            // first-request and delayed retry runnables, before the cancel result is posted.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(new RouteRequestResult(null, String.valueOf(90000), ""));
                }
            });
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Handler posts run in order, so onPrepare runs before the first doRequest, while the builder
     * is created at once on the calling thread.
     */
    public void start() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPrepare();
            }
        });

        requestBuilder = new NaviRequestBuilder(routeParams, naviParams);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startRequest(NaviRequest.this);
            }
        });
    }

    /**
     * 添加经过点poi的信息
     */
    public final void mergePassPoints(Route route) {
        // Copies the user's pass-point details onto the route's pass points by list index, on the
        // assumption that both lists are in the same order; a size mismatch is logged but not
        // rejected.
        List<NaviPoi> passPioints = naviParams.getPassPoints(); // 用户点选的途经点 index = 0, 1, 2 ...
        List<RoutePoint> targets = route.getPassPoints(); // rg map点 index = 0, 1, 2 ...
        if (passPioints != null && targets != null) {
            if (passPioints.size() != targets.size()) {
                HWLog.info("navpass", "route parser error pass="+passPioints.size()+",target size="+targets.size());
            }
            // The loop runs over the points present in both lists, so extra route points are left
            // without user details.
            for (int i = 0; i < Math.min(targets.size(), passPioints.size()); i++ ) {
                NaviPoi pass = passPioints.get(i);//按照route中passPoints的顺序
                targets.get(i).uid = pass.uid;
                targets.get(i).name = pass.name;
                targets.get(i).addr = pass.address;//地址
                targets.get(i).poiLatlng = pass.point; //坐标
            }
            HWLog.info("navpass", "route map passPoints="+targets.size());
        }
    }

    //以下是子类需要实现的接口
    public abstract void onPrepare();

    public abstract void onResult(@NonNull RouteRequestResult result);

    public abstract boolean isRetryableCode(int code);

    public abstract void onRetry(int retryCount);

    /**
     * Retries only when the code is retryable, the request is unfinished, no route was returned,
     * the count is below the maximum and retries are not switched off globally. Any refusal marks
     * the request finished.
     */
    public final boolean shouldRetry(ArrayList<NavRoute> routes, int retCode) {
        boolean retry = isRetryableCode(retCode) && notFinished() && routes.isEmpty() && retryCount < getMaxRetryCount()
                && !NaviConfigUtils.isRetryDisabled();
        if (!retry) {
            //外部不再轮询，标记finished
            finished = true;
        }
        return retry;
    }

    public final boolean notFinished() {
        return !finished;
    }

    /**
     * Returns the same value as notFinished.
     */
    public final boolean isActive() {
        if (!notFinished()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike shouldRetry, this check ignores the return code and the routes, because a network
     * failure has neither.
     */
    public final boolean allowRetryNow() {
        boolean retry = notFinished() && retryCount < getMaxRetryCount() && !NaviConfigUtils.isRetryDisabled();
        if (!retry) {
            //本地不再重试了，标记finished
            finished = true;
        }
        return retry;
    }

    public boolean hasRetried() {
        return retryCount > 0;
    }

    /**
     * The count is raised before the delay is computed, so the first retry uses a count of 1 and a
     * 2000 ms delay.
     */
    public final void retryLater() {
        retryCount ++;
        // The delayed runnable goes through mainHandler, so cancel removes a pending retry, and
        // onRetry always runs before the retry's doRequest.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry(retryCount);
                startRequest(NaviRequest.this);
            }
        }, this.getRetryDelay(retryCount));
    }

    /**
     * Network-error and cancel results carry null routes, so onResult implementations must handle
     * a null list as well as an empty one.
     */
    public static class RouteRequestResult {

        public ArrayList<NavRoute> routes;
        public String errorCode;
        public String recommendInfo;
        public RouteRequestResult(ArrayList<NavRoute> routes, String errorCode, String recommendInfo) {
            this.routes = routes;
            this.errorCode = errorCode;
            this.recommendInfo = recommendInfo;
        }


        /**
         * The routes are left out of the text, so logging a result does not print the route
         * objects.
         */
        @Override
        public String toString() {
            return "RouteRequestResult{" +
                    "errorCode='" + errorCode + '\'' +
                    ", recommendInfo='" + recommendInfo + '\'' +
                    '}';
        }
    }

    /**
     * Writes only when raw logging is enabled and there is a response; a null body is skipped
     * silently.
     */
    public static void logRawResponse(byte[] response, int navType, long responseTime) {
        //raw数据存储
        if (NaviConfigUtils.isRawLogEnabled()) {
            if(response != null){
                // The record is the request type as four bytes followed by the body, so a 100-byte
                // response becomes a 104-byte record.
                byte[] record = new byte[response.length+4];
                System.arraycopy(ByteCodec.intToBytes(navType),0,record,0,4);
                System.arraycopy(response,0,record,4,response.length);

                HWLog.writeBinary((byte) 1, record, responseTime);
            }
        }
    }

    /**
     * These static helpers forward to instance methods, and the anonymous callbacks in doRequest
     * call them with NaviRequest.this.
     */
    public static boolean isRequestActive(NaviRequest navirequest) {
        return navirequest.isActive();
    }
    public static void scheduleRetry(NaviRequest navirequest) {
        navirequest.retryLater();
    }

    public static boolean canRetryNow(NaviRequest navirequest) {
        return navirequest.allowRetryNow();
    }
    public static void applyPassPoints(NaviRequest navirequest, Route route) {
        navirequest.mergePassPoints(route);
    }


    public static long getRequestStartTime(NaviRequest navirequest) {
        return navirequest.requestStartTime;
    }

    public static boolean canRetry(NaviRequest navirequest, ArrayList<NavRoute> routes,int retCode) {
        return navirequest.shouldRetry(routes, retCode);
    }
    public static void startRequest(NaviRequest navirequest) {
        navirequest.doRequest();
    }
}
