package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's route request message (the engine is not here): the driver
 * product that asks for the route, with its number in the message, and the route's way points (a
 * type only: no line reads one).
 */
public class DriverRouteParamReq {
    public static class WayPoint {
    }

    public enum DriverSourceType {
        SourceTypeHxz(1),
        SourceTypeHonghu(2);

        private final int value;

        DriverSourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
