package com.didi.onehybrid.devmode;

/**
 * Stand-in for the web container SDK's runtime info of a page (its developer mode, which shows
 * it, is not here): the page's resource cache hits and misses are told to it and kept by none.
 */
public class FusionRuntimeInfo {

    public void recordHit(String url) {
    }

    public void recordMiss(String url) {
    }
}
