/*
 * Holds a single DIDILocation. The Builder sets the location and then constructs the wrapper with
 * it.
 */
package app.location.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public class LocationWrapper {
    public DIDILocation location;

    public LocationWrapper(DIDILocation location) {
        this.location = location;
    }

    public static class Builder {
        public DIDILocation location;

        public LocationWrapper.Builder setLocation(DIDILocation location) {
            this.location = location;
            return this;
        }

        public LocationWrapper build() {
            return new LocationWrapper(location);
        }
    }
}
