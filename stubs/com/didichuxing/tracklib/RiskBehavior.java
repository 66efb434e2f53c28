// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// acceleration check (risk/detect/AccelerationChecker) names.
package com.didichuxing.tracklib;

/** A risky driving behaviour that a checker reports. */
public enum RiskBehavior {
    ACCELERATION
}
