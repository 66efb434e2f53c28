/*
 * Null-safe facade over a RouteData. Each accessor except getData delegates when data is set and
 * otherwise returns a default: null for objects, 0 for ints and false for booleans. Because of
 * this, a missing route looks the same as a route reporting time 0 or no tolls; check getData()
 * first when that matters.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 路线规划对象
 *
 */
public class RouteWrapper {
	
	/**
	 * Public and mutable, and the constructor accepts null, so any accessor may be called on an
	 * empty wrapper.
	 */
	public RouteData data;
	
	public RouteWrapper (RouteData route) {
		data = route;
	}

	public com.didi.common.map.model.fiftyninebocevya_2.fiftyninebrjjejao_2[] getLanes() {
		if (data == null)
			return null;

		return data.getLanes();
	}
	
	public List<String> getRoadNames() {
		if (data == null)
			return null;
		
		return data.getRoadNames();
	}
	
	/**
	 * Passes index through unchanged; any range check is up to the RouteData implementation.
	 */
	public int getSegmentCost(final int index) {
		if (data == null)
			return 0;
		
		return data.getSegmentCost(index);
	}
	
	public List<WayPoint> getWayPoints() {
		if (data == null)
			return null;
		
		return data.getWayPoints();
	}
	
	public String getRouteName() {
		if (data == null)
			return null;
		
		return data.getRouteName();
	}
	
	public String getRouteId() {
		if (data == null)
			return null;
		
		return data.getRouteId();
	}
	
	public int getTrafficLightCount() {
		if (data == null)
			return 0;
		
		return data.getTrafficLightCount();
	}
	
	/**
	 * Returns the raw value, null included, unlike the other accessors.
	 */
	public RouteData getData() {
		return data;
	}
	
	public String getRouteDesc() {
		if (data == null)
			return null;
		
		return data.getRouteDesc();
	}
	
	public List<LatLng> getShapePoints() {
		if (data == null)
			return null;
		
		return data.getShapePoints();
	}
	
	public boolean isReverse() {
		if (data == null)
			return false;
		
		return data.isReverse();
	}
	
	public LatLng getStartPoint() {
		if (data == null)
			return null;
		
		return data.getStartPoint();
	}

	public int getTime() {
		if (data == null)
			return 0;
		
		return data.getTime();
	}
	
	public List<LatLng> getRoutePoints() {
		if (data == null)
			return null;
		
		return data.getRoutePoints();
	}
	
	public LatLng getEndPoint() {
		if (data == null)
			return null;

		return data.getEndPoint();
	}
	
	public List<Integer> getCongestionIndexes() {
		if (data == null)
			return null;
		
		return data.getCongestionIndexes();
	}
	public boolean isTolled() {
		if (data == null)
			return false;
		
		return data.isTolled();
	}
}
