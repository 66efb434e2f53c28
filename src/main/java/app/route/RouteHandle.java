/*
 * Pairs a navigation engine with its native route pointer, which release clears.
 */
package app.route;

import com.didi.hawiinav.swig.SWIGTYPE_p_void;

/**
 * The app's handle on a route that a navigation engine planned: the engine and its native route.
 * Released once, when the route is dropped.
 */
public class RouteHandle {
    private final Object engine;
    private SWIGTYPE_p_void routePtr;

    public RouteHandle(Object engine, SWIGTYPE_p_void routePtr) {
        this.engine = engine;
        this.routePtr = routePtr;
    }

    public Object getEngine() {
        return engine;
    }

    public SWIGTYPE_p_void getRoutePtr() {
        return routePtr;
    }

    public void release() {
        // Drops only the Java reference: afterwards getRoutePtr returns null while the engine
        // stays, and a second call changes nothing.
        routePtr = null;
    }
}
