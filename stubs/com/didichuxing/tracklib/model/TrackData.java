// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// track cache (tracker/safety/TrackCache) calls.
package com.didichuxing.tracklib.model;

/** One tracked sample (location, sensor reading) with its time. */
public abstract class TrackData extends TimestampedData {
}
