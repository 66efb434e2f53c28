/*
 * A single-method contract; implementers decide what ending means for them.
 */
package com.didi.nav.sdk.common.widget.full;

/**
 * A navigation widget shown across the map's card area; onBreak tells it that the route has ended.
 */
public interface FullWidget {

    void onBreak();
}
