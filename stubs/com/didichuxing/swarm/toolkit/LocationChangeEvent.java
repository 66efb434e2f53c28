// Stand-in for the Swarm plugin framework's toolkit (outside code that cannot be had here): only the
// event type that the app's listeners (w40) name.
package com.didichuxing.swarm.toolkit;

/** Tells that the user's location changed. */
public class LocationChangeEvent {
    public final Object source;
    public final android.location.Location location;

    /** The event that a location service (source) tells of a new location. */
    public LocationChangeEvent(Object source, android.location.Location location) {
        this.source = source;
        this.location = location;
    }
}
