/*
 * Declares the read accessors of one planned route: way points, time, traffic lights, id, road
 * names, per-segment cost, endpoints, toll and reverse flags, point lists, name, description,
 * lanes and congestion indexes. RouteWrapper forwards its calls to an instance of it.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.List;

/**
 * 路线结果接口
 *
 */
public interface RouteData {
    // 获取途经点
    public List<WayPoint> getWayPoints();

    public int getTime();

    public int getTrafficLightCount();

    public String getRouteId();

    public List<String> getRoadNames();

    public int getSegmentCost(int index);

    public LatLng getStartPoint();

    public LatLng getEndPoint();

    public boolean isTolled();

    public List<LatLng> getShapePoints();

    public String getRouteName();

    public boolean isReverse();

    public String getRouteDesc();

    public List<LatLng> getRoutePoints();

    public com.didi.common.map.model.fiftyninebocevya_2.fiftyninebrjjejao_2[] getLanes();

    public List<Integer> getCongestionIndexes();
}
