/*
 * Holds two serializable value types with public, mutable fields, so they can be carried inside an
 * Intent or a Bundle.
 */
package com.didi.sdk.business.api;

import java.io.Serializable;

/**
 * The map as the business code sees it: the places it shows and navigates to.
 */
public interface MapServiceProvider {

    /** A place on the map: where it is, its name or address and the map's ids for it. */
    class Poi implements Serializable {
        public String poiId;
        public double lat;
        public double lng;
        public String name;
        public String address;
        public String stopId;

        public Poi(double lat, double lng, String name, String poiId) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
            // The address starts out equal to the name. Example: new Poi(1.0, 2.0, "Gate A", "p1")
            // gives name and address "Gate A", poiId "p1" and stopId null.
            this.address = name;
            this.poiId = poiId;
        }

        public double getLatitude() {
            return lat;
        }

        public double getLongitude() {
            return lng;
        }

        public Poi(String poiId, double lat, double lng, String address, String stopId) {
            // Passes address as the name argument, so name and address both become the given
            // address; stopId is set afterwards.
            this(lat, lng, address, poiId);
            this.stopId = stopId;
        }
    }

    /** A place that the map is opened on or navigates to: where it is and its name. */
    class NavInfo implements Serializable {
        public double lat;
        public double lng;
        public String name;

        public NavInfo(double lat, double lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }
    }
}
