/*
 * Pairs a location listener with its update option, and holds the last location and a timestamp
 * for that pairing. Two wrappers are equal when their listeners are equal and their option configs
 * have the same type, so one listener registered under two config types gives two distinct
 * wrappers. hashCode uses only the listener, so equal wrappers always hash alike.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

class LocationListenerWrapper {

    public DIDILocationListener listener;
    public DIDILocationUpdateOption option;
    /**
     * The constructor does not set this or timestamp; they stay null and 0 until setLocation and
     * setTimestamp are called.
     */
    public DIDILocation location;
    public long timestamp;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if(obj == null || !(obj instanceof LocationListenerWrapper)){
            return false;
        }

        LocationListenerWrapper listenerWrapper = (LocationListenerWrapper) obj;
        // Needs a non-null listener and option on this side; config types are compared with ==.
        if(listener.equals(listenerWrapper.getListener())
                && option.getConfig().getType() == listenerWrapper.getOption().getConfig().getType()){
            return true;
        }
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    public DIDILocation getLocation() {
        return location;
    }

    public void setLocation(DIDILocation location) {
        this.location = location;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public void setOption(DIDILocationUpdateOption option) {
        this.option = option;
    }

    public void setListener(DIDILocationListener listener) {
        this.listener = listener;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
