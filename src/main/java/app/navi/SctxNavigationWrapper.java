/*
 * Holds a NaviSession built by SctxFactory.createDriver and forwards each public call to it, so
 * callers keep one object while the driver implementation follows the map's vendor. When the map's
 * listener reports a vendor change, the current session is destroyed and a new one is built for
 * the same context and map. Each forwarding method checks delegate for null first; without a
 * delegate it does nothing or returns a default of false, null or 0. Only the methods marked
 * synchronized are serialized against each other on the wrapper; the others and the vendor-change
 * listener are not.
 */
package app.navi;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.fiftyninetijbrndeb_2;
import com.didi.common.navigation.data.DriverNavType;

import logger.NavLogger;

import callback.GetLatestLocationListener;
import callback.NaviCallback;
import callback.SearchOffRouteCallback;
import callback.SearchRouteCallback;

import h0.DriverInfo;
import h0.LocationInfo2;
import h0.RouteWrapper;

import navi.route2.NaviSession;

import route.RouteElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理不同地图适配
 * 当地图适配器发生变更时，delegate可能为null
 */

public class SctxNavigationWrapper {

	/**
	 * The field is public and reassigned by initDelegate. It is null when the vendor has no driver
	 * class or creation failed, and it can change after construction, so outside code that reads
	 * it must null-check it too.
	 */
	public NaviSession delegate;

	public SctxNavigationWrapper(final Context context, final Map map) {
		// The delegate is built before the listener is registered. With a null map, createDriver
		// throws NullPointerException on the vendor lookup, initDelegate catches it, and delegate
		// stays null with no listener added.
		initDelegate(context, map);
		if (map != null) {
			map.fiftyninegazqxbo(new Map.fiftyninepovfg_2() {
				@Override
				public void fiftynineiwnxg(MapVendor mapVendor) {
					// The old delegate is destroyed before it is replaced, and settings
					// such as callbacks, logger and bitmaps are not copied to the new one. Callers
					// must set them again after a vendor change.
					destroy();
					// destroy() leaves the old reference in delegate, and only this call replaces
					// it; if creation fails, delegate becomes null.
					initDelegate(context, map);
				}
			});
		}
	}

	/**
	 * 是否已经开始进行司机端的轨迹上报和轨迹展示
	 *
	 * @return true，表示已经开始进行了司机端的轨迹上报和轨迹展示；false，表示尚未开始进行司机端的轨迹上报和轨迹展示
	 */
	public boolean isSctxStarted() {
		if (delegate != null) {
			// False is returned both when there is no delegate and when the delegate reports not
			// started, so callers cannot tell the two apart.
			return delegate.isSctxStarted();
		}
		return false;
	}

	/**
	 * 是否已经到达目的地
	 *
	 * @return true，已经到达目的地；flase，尚未到达目的地
	 */
	public synchronized boolean isArriveDest() {
		if (delegate != null) {
			return delegate.isArriveDest();
		}
		return false;
	}

	public void setDriverConfig(boolean hideInfoWindow, DriverNavType driverNavType) {
		if (delegate != null) {
			delegate.setDriverConfig(hideInfoWindow, driverNavType);
		}
	}

	public synchronized void setRetryCount(int retryCount) {
		if (delegate != null) {
			delegate.setRetryCount(retryCount);
		}
	}

	/**
	 * 获取上一个上报的车辆位置
	 *
	 * @return LatLng 车辆位置
	 */
	public LatLng getReportCarPosition() {
		if (delegate != null) {
			// Null means either that there is no delegate or that the delegate itself returned
			// null.
			return delegate.getReportCarPosition();
		}
		return null;
	}

	/**
	 * 获取车辆位置
	 *
	 * @return LatLng 车辆位置
	 */
	public LatLng getCarPosition() {
		if (delegate != null) {
			return delegate.getCarPosition();
		}
		return null;

	}

	/**
	 * 是否强制本地导航
	 *
	 * @return
	 */
	public boolean isLocalNavMandatory() {
		if (delegate != null) {
			// This forwards to the delegate's IsMandatoryLocalNav.
			return delegate.IsMandatoryLocalNav();
		}
		return false;
	}

	/**
	 * 获取小车marker
	 *
	 * @return
	 */
	public fiftyninetijbrndeb_2 getCarMarker() {
		if (delegate != null) {
			return delegate.getCarMarker();
		}

		return null;
	}

	/**
	 * 启动司机端导航
	 *
	 * @param orderStatus 订单状态
	 * @param orderId     订单id
	 */
	public synchronized void start(String orderStatus, int orderId, int nextOrderId) {
		if (delegate != null) {
			// The call is dropped when delegate is null; nothing is queued for a session created
			// later.
			delegate.start(orderStatus, orderId, nextOrderId);
		}
	}

	/**
	 * 订单状态信息更新，告知导航层
	 *
	 * @param orderStatus
	 * @param orderId
	 * @param nextOrderId
	 */
	public synchronized void onStatusUpdate(String orderStatus, int orderId, String nextOrderId) {
		// Here nextOrderId is a String, while start takes an int; each is passed to the delegate
		// as given.
		if (delegate != null) {
			delegate.onStatusUpdate(orderStatus, orderId, nextOrderId);
		}
	}

	/**
	 * 停止导航
	 */
	public synchronized void stop() {
		if (delegate != null) {
			delegate.stop();
		}
	}


	/**
	 * 启动司机端阶段导航
	 *
	 * @param orderId      订单
	 * @return
	 */
	public synchronized ArrayList<RouteWrapper> startSctxNavi(NaviWrapper orderId) {
		if (delegate != null) {
			// Null without a delegate, not an empty list, so callers must null-check before
			// iterating.
			return delegate.startSctxNavi(orderId);
		}
		return null;
	}

	/**
	 * 地图设置航点信息
	 *
	 * @param points points列表
	 */
	public void setZoomPoints(List<LatLng> points) {
		if (delegate != null) {
			delegate.setZoomPoints(points);
		}
	}

	/**
	 * 设置司机本身的点位点信息
	 *
	 * @param driverInfo
	 */
	public void setDriverProperty(DriverInfo driverInfo) {
		if (delegate != null) {
			delegate.setDriverProperty(driverInfo);
		}
	}

	public void setZoomPointsElements(List<LatLng> points, List<RouteElement> elements) {
		if (delegate != null) {
			delegate.setZoomPointsElements(points, elements);
		}
	}

	/**
	 * 设置起点、终点的坐标点
	 *
	 * @param startPoint 起点
	 * @param endPoint   终点
	 */
	public synchronized void setStartDestinationPosition(LocationInfo2 startPoint, LatLng endPoint) {
		if (delegate != null) {
			delegate.setStartDestinationPosition(startPoint, endPoint);
		}
	}

	/**
	 * 修改目的地
	 *
	 * @param startPoint 起点
	 * @param endPoint   新的终点
	 */
	public synchronized void modifyDestination(LocationInfo2 startPoint, LatLng endPoint) {
		if (delegate != null) {
			delegate.modifyDestination(startPoint, endPoint);
		}
	}

	/**
	 * 地图设置航点信息
	 *
	 * @param targetPoints 需要缩放显示的点
	 */
	public void zoomToNaviRoute(List<LatLng> targetPoints) {
		if (delegate != null) {
			delegate.zoomToNaviRoute(targetPoints);
		}
	}

	/**
	 * 地图设置航点信息
	 *
	 * @param targetPoints       需要缩放显示的点
	 */
	public void zoomToNaviRouteElements(List<LatLng> targetPoints, List<RouteElement> elements) {
		if (delegate != null) {
			// This calls the delegate's two-argument zoomToNaviRoute overload, not a separately
			// named method.
			delegate.zoomToNaviRoute(targetPoints, elements);
		}
	}

	/**
	 * 设置信号位置
	 *
	 * @param markerName
	 * @param iconPath
	 * @param trafficLocation
	 */
	public void setTrafficIconPosition(int markerName, String iconPath, LatLng trafficLocation) {
		if (delegate != null) {
			delegate.setTrafficIconPosition(markerName, iconPath, trafficLocation);
		}
	}

	public void setMarkerOvelayVisible(boolean markVisible) {
		if (delegate != null) {
			delegate.setMarkerOvelayVisible(markVisible);
		}
	}

	public void setGetLatestLocationListener(GetLatestLocationListener mListener) {
		if (delegate != null) {
			delegate.setGetLatestLocationListener(mListener);
		}
	}


	/**
	 * 给导航设置定位功能
	 *
	 * @param locationInfo
	 * @param accuracyStatus
	 * @param accuracyDes
	 */
	public synchronized void onLocationChanged(LocationInfo2 locationInfo, int accuracyStatus, String accuracyDes) {
		if (delegate != null) {
			delegate.onLocationChanged(locationInfo, accuracyStatus, accuracyDes);
		}
	}

	public void setNavigationLineMargin(int left, int top, int right, int bottom) {
		if (delegate != null) {
			delegate.setNavigationLineMargin(left, top, right, bottom);
		}
	}

	public void setLocationMarkerBitmap(BitmapDescriptor bitmap) {
		if (delegate != null) {
			delegate.setLocationMarkerBitmap(bitmap);
		}
	}

	public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
		if (delegate != null) {
			delegate.setCarMarkerBitmap(bitmap);
		}
	}

	/**
	 * 设置导航回调监听
	 *
	 * @param naviCallback
	 */
	public void setNaviCallback(NaviCallback naviCallback) {
		if (delegate != null) {
			delegate.setNaviCallback(naviCallback);
		}
	}

	/**
	 * 设置搜索线路回调监听
	 *
	 * @param mCallback
	 */
	public void setSearchRouteCallback(SearchRouteCallback mCallback) {
		if (delegate != null) {
			// This forwards to the delegate's setSearchRouteCallbck, whose spelling differs from
			// this method's.
			delegate.setSearchRouteCallbck(mCallback);
		}
	}

	/**
	 * 设置导航日志记录器
	 *
	 * @param logger
	 */
	public void setNavLogger(NavLogger logger) {
		if (delegate != null) {
			delegate.setNavLogger(logger);
		}
	}

	/**
	 * 设置离线路线搜索回调监听
	 *
	 * @param mSearchRouteCallback
	 */
	public void setSearchOffRouteCallback(SearchOffRouteCallback mSearchRouteCallback) {
		if (delegate != null) {
			delegate.setSearchOffRouteCallback(mSearchRouteCallback);
		}
	}

	public void setClientVersion(String clientVersion) {
		if (delegate != null) {
			delegate.setClientVersion(clientVersion);
		}
	}

	public synchronized boolean checkNaviOptions() {
		if (delegate != null) {
			// This forwards to checkNaviRequriedOptions. Without a delegate it returns false, the
			// same result as a failed check.
			return delegate.checkNaviRequriedOptions();
		}
		return false;
	}

	/**
	 * 获取到达终点前的剩余时间
	 *
	 * @return
	 */
	public int getRemainTime() {
		if (delegate != null) {
			return delegate.getRemainTime();
		}
		// Without a delegate this returns 0, which looks the same as a real remaining time of
		// zero.
		return 0;

	}

	/**
	 * 暂停导航
	 */
	public synchronized void pauseForNavigation(NaviWrapper order) {
		if (delegate != null) {
			// This forwards to the delegate's pause4Navigation.
			delegate.pause4Navigation(order);
		}
	}

	/**
	 * 恢复导航
	 */
	public synchronized void resumeAfterNavigation(NaviWrapper order) {
		if (delegate != null) {
			delegate.resumeAfterNavigation(order);
		}
	}

	/**
	 * 销毁导航
	 */
	public void destroy() {
		if (delegate != null) {
			// delegate is not cleared, so later calls still reach the destroyed session until
			// initDelegate assigns a new one.
			delegate.destroy();
		}
	}

	/**
	 * createDriver already turns its own exceptions into null; this catch also covers the
	 * NullPointerException thrown for a null map, leaving delegate null in both cases. Being
	 * final, the method cannot be overridden by subclasses.
	 */
	public final void initDelegate(Context context, Map map) {
		try {
			delegate = SctxFactory.createDriver(context, map);
		} catch (Exception e) {
			delegate = null;
		}
	}
}
