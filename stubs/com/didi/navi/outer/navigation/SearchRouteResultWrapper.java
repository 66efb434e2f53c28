package com.didi.navi.outer.navigation;

import java.util.List;

/**
 * Stand-in for the navigation engine's answer to a route search (the engine is not here): the
 * routes found, first the one to drive, and the error text of a failed search.
 */
public class SearchRouteResultWrapper {
    private final List<?> routes;
    private final String errMessage;

    public SearchRouteResultWrapper(List<?> routes, String errMessage) {
        this.routes = routes;
        this.errMessage = errMessage;
    }

    public List<?> getRoutes() {
        return routes;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
