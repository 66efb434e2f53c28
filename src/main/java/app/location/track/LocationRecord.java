/*
 * Value holder pairing a DIDILocation with a trace id, a source string and an optional track type.
 * The Builder collects the same four fields and always builds through the four-argument
 * constructor.
 */
package app.location.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationRecord {
    public String       traceId;
    public String 		source;
    public DIDILocation location;
    /**
     * Boxed so it can be null. The three-argument constructor leaves it null.
     */
    public Integer      trackType;

    public LocationRecord(String traceId, String source, DIDILocation location) {
        this.traceId = traceId;
        this.source = source;
        this.location = location;
    }

    public LocationRecord(String traceId, String source, DIDILocation location, Integer trackType) {
        this.traceId = traceId;
        this.source = source;
        this.location = location;
        this.trackType = trackType;
    }

    /**
     * Setters return the builder for chaining. Fields never set are passed to the record as null.
     * Each build call creates a new record, so one builder can produce several records.
     */
    public static class Builder {
        public String  	   traceId;
        public String 		   source;
        public DIDILocation   location;
        public Integer        trackType;

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setLocation(DIDILocation location) {
            this.location = location;
            return this;
        }

        public Builder setTrackType(Integer trackType) {
            this.trackType = trackType;
            return this;
        }

        public LocationRecord build() {
            return new LocationRecord(traceId, source, location, trackType);
        }
    }
}
