/*
 * Holds one DIDILocation, given at construction, in a public field that getLocation returns.
 */
package com.didichuxing.bigdata.dp.locsdk;

public class GPSFLPLocationWrapper {

    public DIDILocation location;

    public GPSFLPLocationWrapper(DIDILocation location) {
        this.location = location;
    }

    public DIDILocation getLocation() {
        return this.location;
    }

}
