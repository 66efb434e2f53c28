/*
 * Stand-in for the navigation engine's arrival notice (the engine is not here): the app's
 * navigation listeners only hand it on.
 */
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
}
