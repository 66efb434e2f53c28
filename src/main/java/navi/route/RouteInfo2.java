/*
 * Mutable route description holding geometry, named road sections, traffic segments, toll and
 * light positions with prices, ETA and display settings.
 */
package navi.route;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteInfo2 {

    /**
     * Sentinel -1 marks hideIndex as unset; any real list index is at least 0, so the two cannot
     * clash.
     */
    public static final int NOT_HIDE = -1;

    public String routeid;

    public ArrayList<LatLng> points;

    public ArrayList<RouteSectionWithName> roadnames;

    public ArrayList<TrafficSegment> traffics;

    public ArrayList<LatLng> tollList;

    public ArrayList<LatLng> lightList;

    public ArrayList<Long> tollPrices;

    public boolean isShowLight;

    public int eta;

    public int hideIndex;
    
    public LatLng destinationPoint;
    public int circleFillCorlor;

    public int circleStrokeColor;

    /**
     * Creates the four list fields empty but leaves points and traffics null, so they must be
     * assigned before iterating; hideIndex starts at NOT_HIDE.
     */
    public RouteInfo2() {
        this.roadnames = new ArrayList<>();
        this.tollList = new ArrayList<>();
        this.lightList = new ArrayList<>();
        this.tollPrices = new ArrayList<>();
        this.isShowLight = false;
        this.hideIndex = NOT_HIDE;
        this.destinationPoint = null;
        this.circleFillCorlor = 0;
        this.circleStrokeColor = 0;
    }

}
