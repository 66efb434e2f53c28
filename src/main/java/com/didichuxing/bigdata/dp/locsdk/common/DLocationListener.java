package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * A listener of the fused-location plugin's positions (the plugin keeps a set of them).
 */
public interface DLocationListener {
}
