/*
 * Stand-in for the map engine's label bubble and its event type rules (the map engine and its event
 * type table are not here): without the table no traffic event type is counted as a POI, ecology or
 * single traffic event.
 */
package com.didi.map.alpha.maps.internal;

public interface ILableBubble {

    final class LableBubbleUtils {
        private LableBubbleUtils() {
        }

        public static boolean isPOIEvent(int trafficEventType) {
            return false;
        }

        public static boolean isEcologyEvent(int trafficEventType) {
            return false;
        }

        public static boolean isTrafficSingleEvent(int trafficEventType) {
            return false;
        }
    }
}
