/*
 * Ties a pass-point index to a coordinate index and point, defaulting to -1, 0 and null.
 */
package h0;

import com.didi.common.map.model.LatLng;

/**
 * 经过点坐标
 */
public class WayPoint {

    public int passPointIndex; // 途经点序号
    public int coorIndex; // 对应坐标点的索引
    public LatLng point;

    public WayPoint() {
        point = null;
        coorIndex = 0;
        passPointIndex = -1;
    }
}
