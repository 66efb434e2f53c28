/*
 * Declares, without implementing any of them, the operations of a navigation session. These
 * include starting and stopping it, setting start, destination, driver and retry settings, and
 * feeding it locations and status updates. They also cover querying car position and remaining
 * time, registering callbacks, and controlling map markers and zoom. The class has no fields and
 * no method bodies, so ordering rules, threading and the handling of null arguments are decided
 * entirely by each subclass. It shares several setters with RouteOverlay, such as
 * setNavigationLineMargin, setCarMarkerBitmap and setNavLogger.
 */
package navi.route2;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.data.DriverNavType;

import app.navi.NaviWrapper;

import navlog.NavLogger;

import navcallback.GetLatestLocationListener;
import navcallback.NaviCallback;
import navcallback.SearchOffRouteCallback;
import navcallback.SearchRouteCallback;

import h0.DriverInfo;
import h0.LocationInfo2;
import h0.RouteWrapper;

import java.util.ArrayList;
import java.util.List;

import route.RouteElement;

/**
 * Every member is abstract, so a concrete subclass must implement all of them, including both
 * zoomToNaviRoute overloads.
 */
public abstract class NaviSession
{
	/**
	 * 启动导航
	 */
	public abstract void start(String cityCode,int doInitDriverLocation,int bizType);

	/**
	 * 停止导航
	 */
	public abstract void stop();
	
	/**
	 * 设置起点和终点位置
	 * @param p 起点位置信息
	 * @param endPosition 终点
	 */
	public abstract void setStartDestinationPosition(LocationInfo2 p,final LatLng endPosition);
	
	/**设置重试次数  */
	public abstract void setRetryCount(int retryCount);
	
	/**设置司机属性*/
	public abstract void setDriverProperty(DriverInfo driverProperty);
	
	/**
	 * 检测是否包含了必选项
	 * @return 是否含有必填项 
	 */
	public abstract boolean checkNaviRequriedOptions();
	
	/**
	 * 获取上报的车辆位置
	 */
	public abstract LatLng getReportCarPosition();
	
	/**
	 * 获取剩余时间
	 */
	public abstract int getRemainTime(); 
	
	/**
	 * 位置变化回调
	 */
	public abstract void onLocationChanged(LocationInfo2 location, int type, String description);
	
	/**
	 * 修改乘客的destination
	 * @param passengerEndPos 乘客终点
	 * @param driverEndPos    司机终点LatLng
	 */
	public abstract void modifyDestination(LocationInfo2 passengerEndPos,LatLng driverEndPos);
	
	 /**
	 * 状态更新
	 */
	public abstract void onStatusUpdate(String errmsg,int status,String rspinfo);
	
	/**
	 * 销毁 
	 */
	public abstract void destroy();
	
	public abstract boolean isSctxStarted();
	
	/**
	 * 是否到达终点
	 */
	public abstract boolean isArriveDest();
	
	/**
	 * Each callback setter takes a single listener. Whether a later call replaces an earlier one,
	 * or whether null clears it, is left to the implementation.
	 */
	public abstract void setGetLatestLocationListener(GetLatestLocationListener listener);

	public abstract void setSearchRouteCallbck(SearchRouteCallback callback);

	public abstract void setSearchOffRouteCallback(SearchOffRouteCallback callback);
	
	/**
	 * 设置导航类型
	 * @param isNaviOnDriverPhone true:司机手机导航 false：乘客手机导航
	 * @param naviType 导航类型
	 */
	public abstract void setDriverConfig(boolean isNaviOnDriverPhone,DriverNavType naviType);
	
	 /**
	  * 是否有必要启动本地的导航
	  * @return true：有必要，且需要启动本地导航。false：不需要启动本地导航。
	  */
	public abstract  boolean IsMandatoryLocalNav(); 

	/*
	 * 获取导航车的 mark
	 */
	public abstract Marker getCarMarker();
	/*
	 * 设置导航车的 bitmap
	 */
	public abstract void setCarMarkerBitmap(BitmapDescriptor bitmap);
	
	/**
	 * Kept apart from setCarMarkerBitmap, so the car marker and the location marker can carry
	 * different bitmaps.
	 */
	public abstract void setLocationMarkerBitmap(BitmapDescriptor bitmap);

	public abstract void setNaviCallback(NaviCallback naviCallback);

	/**
	 * 获取导航小车的坐标
	 */
	public abstract LatLng getCarPosition();

	/**设置mapView的预留区域*/
	public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

	/**
	 * 设置需要zoom到这里的点
	 */
	public abstract void setZoomPoints(List<LatLng> zoomPoints);

    /**
     * 设置需要zoom的点及其路线元素
     */
    public abstract void setZoomPointsElements(List<LatLng> points, List<RouteElement> zoomPointsElements);

	/** 刷新视野，重新zoom*/
	public abstract void zoomToNaviRoute(List<LatLng> zoomPoints, List<RouteElement> zoomPointsElements);

	/** 刷新视野，重新zoom*/
	public abstract void zoomToNaviRoute(List<LatLng> zoomPoints);

	/**
	 * 设置交通图标位置
	 * @param iconType  图标类型
	 * @param icon  图标
	 * @param position  显示的地图坐标位置
	 */
	public abstract void setTrafficIconPosition(int iconType, String icon, LatLng position);

	/**
	 * Resume and pause both receive a NaviWrapper, and nothing here requires pause4Navigation to
	 * come first, so an implementation should cope with either order.
	 */
	public abstract void resumeAfterNavigation(NaviWrapper naviWrapper);

	public abstract void pause4Navigation(NaviWrapper naviWrapper);

	/**
	 * 设置客户端版本号
	 */
	public abstract void setClientVersion(String version);

	/**
	 * The logger is passed in rather than created, so the same NavLogger can be given to this
	 * session and to a RouteOverlay, which declares the same setter.
	 */
	public abstract void setNavLogger(NavLogger navLogger);

	public abstract void setMarkerOvelayVisible(boolean visible);

	/**
	 * Declared to return a concrete ArrayList rather than a List, so every implementation must
	 * build that exact type.
	 */
	public abstract ArrayList<RouteWrapper> startSctxNavi(NaviWrapper naviWrapper);
}
