/*
 * Stand-in for the navigation SDK's route downloader (the SDK is not here): the app only hands one to the engine.
 */
package com.didi.navi.outer.json;

public interface RouteDownloader {
}
