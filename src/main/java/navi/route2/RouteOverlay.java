/*
 * Declares a map overlay that shows a route for an order. It mixes abstract methods that every
 * subclass must implement with optional hooks whose default bodies do nothing. Order details enter
 * through four setOrderProperty overloads, each adding fields to the previous one:
 * orderPropertyJsonStr, then bizExtra, then bizTrip. In the longest form, the second and third
 * ints are named orderStage and bizType, while the shorter forms name them bizType and routeType,
 * so callers must match positions with care. Route data leaves as bytes from getOrderRouteRequest
 * and returns as bytes through setOrderRouteResponse; this class only declares those two ends.
 * Remaining time, distance, route id and driver position come back through getters whose values
 * depend wholly on the subclass.
 */
package navi.route2;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;

import navlog.NavLogger;

import routecallback.AttachRouteCallback;
import routecallback.RouteChangeCallback;
import routecallback.RoutePassPointInfoCallback;
import routecallback.RoutePersonalCallback;

import java.util.List;
import java.util.Map;

import route.RouteElement;

/**
 * 
 * 规划真实路线用的覆盖物
 * 
 *
 */
public abstract class RouteOverlay 
{
	/**
	 * 刷新视野，重新zoom
	 */
	public void zoomToNaviRoute(List<LatLng> zoomPoints) {}

	/**
	 * 缩放到导航路线
	 */
	public abstract void zoomToNaviRoute();

	/**
	 * 覆盖物是否已显示
	 * @return Boolean 是否显示
	 */
	public abstract boolean isShown();
	
	/**
	 * 隐藏覆盖物
	 */
	public abstract void hide();
	
	/**
	 * 显示覆盖物
	 */
	public abstract void show();
	
	/**
	 * 设置订单属性
	 */
	public abstract void setOrderProperty(String orderId,int bizType,int routeType,LatLng startPos,LatLng endPos,LatLng passedPos,String cityId,long dnoOrder);

    /**
     * 设置订单属性
     */
    public abstract void setOrderProperty(String orderId,int bizType,int routeType,LatLng startPos,LatLng endPos,LatLng passedPos,String cityId,long dnoOrder,String orderPropertyJsonStr);

    /**
     * 设置业务属性,该方法与前面setOrderProperty()方法的区别在于本方法中多了个bizExtra字段
     */
    public abstract void setOrderProperty(String orderId,int bizType,int routeType,LatLng startPos,LatLng endPos,LatLng passedPos,String cityId,long dnoOrder,String orderPropertyJsonStr,String bizExtra);
    /**
     * 设置业务属性,该方法与前面setOrderProperty()方法的区别在于本方法中多了个bizExtra和bizTrip字段
     * @param orderId 订单号
     * @param orderStage 订单状态
     * @param bizType 业务线
     * @param startPos 起点
     * @param endPos 终点
     * @param passPos 途径点
     * @param area 地区
     * @param timestamp 时间戳字段
     * @param orderPropertyJsonStr 订单属性json
     * @param bizExtra 透传字段
     * @param bizTrip biz业务trip_id
     */
    public abstract void setOrderProperty(String orderId,int orderStage,int bizType,LatLng startPos,LatLng endPos,LatLng passPos,String area,long timestamp,String orderPropertyJsonStr,String bizExtra,String bizTrip);

    /**
     * 设置clientVersion类型
     */
    public void setClientVersion(String clientVersion){};

	/**
	 * 获取订单路线数据
	 * @return 订单路线数据请求
	 */
	public abstract byte[] getOrderRouteRequest();
	

	/** 
	 * 获取订单路线算路结果
	 * @return 订单路线算路结果
	 */
	public abstract int getOrderRouteParseRet();
	
	/**
	 * 获取订单所在阶段
	 * @return 订单所在阶段
	 */
	public abstract int getOrderStage();
	
	/**
	 * 获取车子marker
	 * @return 车子marker
	 */
	public abstract Marker getCarMarker();
	
	/**
	 * 设置车子animation Duration
	 * @param animateDuration 车子animation Duration
	 */
	public abstract void setCarAnimateDuration(int animateDuration);
	/**
	 * 设置车子上部marker的bitmap
	 * @param carMarkerBitmap 车子上部marker的bitmap
	 */
	public abstract void setCarMarkerBitmap(BitmapDescriptor carMarkerBitmap);
	
	/**
	 * 获取当前driver位置
	 * @return 当前driver位置
	 */
	public abstract LatLng getCurrentDriverPosition();
	
	/**获取剩余时间 */
	public abstract int getLeftEta();
	
	/**获取剩余距离*/
	public abstract int getLeftDistance();
	
	/**获取当前路线id */
	public abstract long getCurrentRouteId();
	
	/**获取气泡显示信息*/
	public String getSubBubbleInfo() {
		// The default returns an empty string rather than null, so code calling the base version
		// can use the result without a null check.
		return "";
	};

	/**
	 * The two overloads let a caller leave out enhanceETA. How the one-argument form picks that
	 * flag depends on the subclass.
	 */
	public abstract void setOrderRouteResponse(byte[] response);

	public abstract void setOrderRouteResponse(byte[] response, boolean enhanceETA);
	
	/**设置乘客业务类型 */
	public abstract void setPsgBizType(int psgBizType);
	
	/**
	 * 设置导航线的边距
	 * 左/上/右/下 按照顺序来
	 */
	public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);


	/**暂停*/
	public void onPause(){};
	/**恢复*/
	public void onResume(){};
	
	/** zoom到地图时是否自动全览*/
	public abstract void setAutoZoomToNaviRoute(boolean autoZoomToNaviRoute);
	
	/** 是否自动全览*/
	public abstract boolean isAutoZoomToNaviRoute();
	
	/**
	 * Abstract, unlike the empty hooks around it, so every subclass must accept this flag even if
	 * it ignores it.
	 */
	public abstract void setDebugUrls(boolean debugUrls);
	
	public abstract void setProductId(String productId);
	
	/**设置需要zoom的点*/
	public void setZoomPoints(List<LatLng> zoomPoints) {}
	
	/**设置需要zoom的点及其路线元素*/
	public void setZoomPointsElements(List<LatLng> zoomPoints, List<RouteElement> zoomPointsElements) {}
	
	/** 刷新视野，重新zoom*/
	public void zoomToNaviRoute(List<LatLng> zoomPoints, List<RouteElement> zoomPointsElements) {}

	/**销毁*/
	public abstract void destroy();

	/**
	 * Abstract, like the attach and pass-point callback setters. setRoutePersonalCallback instead
	 * has an empty default, so an overlay that does not override it drops that callback without
	 * error.
	 */
	public abstract void setRouteChangeCallback(RouteChangeCallback routeChangeCallback);

	/**
	 * setGlobal and setCountryId are both abstract, so every overlay must take region settings
	 * even if it ignores them.
	 */
	public abstract void setGlobal(boolean isGlobal);

	/* 设置国家id */
	public abstract void setCountryId(String countryId);

	/* 设置埋点对象NavLogger */
	public abstract void setNavLogger(NavLogger navLogger);

	/**
	 * 是否擦除历史轨迹
	 */
	public void setEraseHistoryTrack(boolean erase) {}

	/**
	 * Empty by default and separate from the onPause() hook, so overriding one has no effect on
	 * calls to the other.
	 */
	public void setOnPause(boolean onPause) {}

	public abstract void setAttachRouteCallback(AttachRouteCallback callback);

	/**设置路线个性化回调 */
	public void setRoutePersonalCallback(RoutePersonalCallback callback) {}

	/**
	 * 设置是否启用trafficDownloader
	 */
	public void setTrafficDownloaderEnabled(boolean trafficDownloaderEnabled) {}

	/** 设置途经点信息回调*/
	public abstract void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback);

	/**
	 * Takes a Map of String to Object, so nothing checks value types at compile time; each
	 * implementation decides what its entries must hold.
	 */
	public abstract void setGlobalOmegaHashMapParams(Map<String, Object> globalOmegaHashMapParams);
}
