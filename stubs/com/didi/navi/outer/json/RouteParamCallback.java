package com.didi.navi.outer.json;

/**
 * Stand-in of the navigation engine's route download callback (the engine is not here): the engine
 * asks it for the route request's parameters and hands it the route server's answer.
 */
public interface RouteParamCallback {
    DriverRouteParamReq doParamGet();

    void onResultReceived(byte[] netData) throws Exception;
}
