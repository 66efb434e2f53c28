// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the
// safe-ride location buffer (ride/safety/LocationBuffer) calls.
package com.didichuxing.tracklib;

/** One location fix as the tracker takes it: its accuracy in metres and speed in m/s. */
public interface ILocation {
    float getAccuracy();

    float getSpeed();
}
