package b3;

import ca.NavigationAttachResult;
import com.didi.map.outer.map.DidiMapExt;

import java.util.ArrayList;

/**
 * Stand-in for the navigation engine's native route binding (the engine and its library are not
 * here): it binds no fix to the route it is given, so a fix stays where it was, is not valid, and
 * has passed no part of the route.
 */
public class NativeEngine {

    public NativeEngine(String name) {
    }

    public void init() {
    }

    public void setRoutePoints(ArrayList<DidiMapExt.Mercator> points) {
    }

    /** Gives out the unbound fix (its point and heading); false: nothing is bound without the engine. */
    public boolean attach(NavigationAttachResult in, NavigationAttachResult out) {
        out.attached = in.attached;
        out.direction = in.direction;
        return false;
    }

    /** The share of the route passed at a bound position: none without a binding. */
    public double getOffsetRate(DidiMapExt.Mercator pos, int index, double shapeOffset) {
        return 0;
    }

    public void destroy() {
    }
}
