/*
 * Immutable value made through its Builder: set latitude, longitude and timestamp in any order,
 * then build copies them into final fields. A field never set stays null, so getters can return
 * null and unboxing them can throw.
 */
package com.kuaidadi.wanxiang.jolt.bean;

/**
 * One position fix as the warning checks take it: latitude, longitude and time (ms).
 */
public class GeoLocation {
    private final Double lat;
    private final Double lng;
    private final Long timestamp;

    private GeoLocation(Builder builder) {
        lat = builder.lat;
        lng = builder.lng;
        timestamp = builder.timestamp;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Gives lat,lng@time, for example 30.5,120.1@1000.
        return lat + "," + lng + "@" + timestamp;
    }

    public static class Builder {
        private Double lat;
        private Double lng;
        private Long timestamp;

        /**
         * Takes primitives and boxes them, so a value that was set is never null. Only skipping a
         * setter leaves a field null.
         */
        public Builder latitude(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder longitude(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GeoLocation build() {
            return new GeoLocation(this);
        }
    }
}
