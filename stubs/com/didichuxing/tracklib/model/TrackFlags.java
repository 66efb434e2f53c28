// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// tracker helpers (app/util/Utils) call.
package com.didichuxing.tracklib.model;

/** The tracker's feature bits of a session. */
public interface TrackFlags {
    int getFlags();
}
