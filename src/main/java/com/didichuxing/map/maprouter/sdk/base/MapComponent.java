/*
 * Contract for one part of the map router page: the host places its view and calls onBreak when
 * the route ends.
 */
package com.didichuxing.map.maprouter.sdk.base;

import android.view.View;

/**
 * A part of the map router's page that shows its own view over the map; onBreak tells it that the
 * route has ended, so it drops what it shows.
 */
public interface MapComponent {

    View getMapComponentView();

    void onBreak();
}
