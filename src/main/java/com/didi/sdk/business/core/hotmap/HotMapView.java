package com.didi.sdk.business.core.hotmap;

/**
 * The page that shows the heat map; HotMapPresenter sends its requests only while it has one.
 */
public interface HotMapView {
}
