package navi;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.entity.OrderInfo;

import app.callback5.StateListener;

/**
 * Source of navigation routes, TTS text and route distance for a trip.
 */
public interface NaviRouteProvider {

    /**
     * Parameters for a route request; start and destination are the trip endpoints.
     */
    class RouteRequest {
        /**
         * 司机ID
         */
        public long driverId;
        /**
         * Carried through as given; no rule on its value is applied here.
         */
        public int sid;
        /**
         * 手机号
         */
        public String phone;
        /**
         * 请求票据
         */
        public String driverTicket;
        /**
         * 客户端版本号
         */
        public String clientVersion;
        public String traverId;

        /**
         * 起点
         */
        public LatLng start;
        /**
         * 终点
         */
        public LatLng destination;

        public OrderInfo info;
    }

    /**
     * 请求路线
     * @param request 请求
     */
    void reqestNaviRoute(RouteRequest request);

    /**
     * 获取路线TTS播报
     * @return TTS播报
     */
    String getNavigationTTS();

    /**
     * 获取路线距离
     * @param request 请求
     * @param stateListener 结果回调
     */
    void requestNaviRouteDistance(RouteRequest request, StateListener stateListener);

}
