package com.didi.map.outer.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the map SDK's map view (the map engine and its renderer are not here): a plain
 * frame that shows no map; the app's overlays take it as the view they are placed on, and its map
 * (getMap) as the map they add their elements to.
 */
public class MapView extends FrameLayout {
    private final DidiMap map = new DidiMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidiMap getMap() {
        return map;
    }
}
