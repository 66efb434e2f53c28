package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's route request message (the engine is not here): the driver
 * product that asks for the route.
 */
public class DriverRouteParamReq {
    public enum DriverSourceType {
        SourceTypeHonghu,
        SourceTypeHxz
    }
}
