/*
 * Stand-in for the common navigation SDK's arrival event, the navigation engine that can't be had here:
 * the type that app-a's app.callback7.NaviCallback is handed; no member is read.
 */
package com.didi.common.navigation.data;

public class NavArrivedEventBackInfo {
}
