package com.didi.map.outer.map;

import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

/**
 * Stand-in for the map SDK's extended map (the map engine is not here): the route binding that a
 * navigation engine plugs in (j3.VecBindRouteEngine) and the projected points it works in, and the
 * listeners of the map's scale (the stand-in DidiMap is one; with no renderer no scale change is
 * announced).
 */
public interface DidiMapExt {

    void addScaleChangedListener(OnMapScaleChangedListener listener);

    void removeScaleChangedListener(OnMapScaleChangedListener listener);

    /** Binds GPS fixes to the route on the map. */
    interface RouteBindEngine {
        void setRoute(ArrayList<Mercator> routePointList);

        BindPos bindPos(LatLng gpsPos, float direction, float locationAccuracy, float velocity, long timeStamp);
    }

    /** A link of the map's lane-level data that a navigation task is handed (NaviTask.onLinkInfo): type only. */
    class MJOLinkInfo {
    }

    /** A point in the map's projected plane (Web Mercator, metres): longitude east, latitude north. */
    class Mercator {
        public double latitude;
        public double longitude;
    }

    /** A fix bound to the route: the route point before it, the offset after that point and the share passed. */
    class BindPos {
        public int index;
        public double shapeOffset;
        public Mercator pos;
        public boolean bindOk;
        public float heading;
        public double offsetRate;
    }
}
