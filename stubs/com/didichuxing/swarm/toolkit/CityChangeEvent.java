// Stand-in for the Swarm plugin framework's toolkit (outside code that cannot be had here): only the
// event type that the app's listeners (w40) name.
package com.didichuxing.swarm.toolkit;

/** Tells that the user's city changed. */
public class CityChangeEvent {
}
