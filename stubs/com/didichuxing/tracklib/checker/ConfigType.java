// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// acceleration check (risk/detect/AccelerationChecker) names.
package com.didichuxing.tracklib.checker;

/** The remote settings group a checker reads. */
public enum ConfigType {
    ACCELERATION
}
