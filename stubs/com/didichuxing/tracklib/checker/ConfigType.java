// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// acceleration and Jolt warning checks (risk/detect) name.
package com.didichuxing.tracklib.checker;

/** The remote settings group a checker reads. */
public enum ConfigType {
    ACCELERATION,
    JOLT
}
