package com.didi.map.outer.map;

import com.didi.map.core.base.OnMapScaleChangedListener;

/**
 * Stand-in for the map SDK's extended map calls (the map engine is not here): the listeners of the
 * map's scale. The stand-in DidiMap is one; with no renderer no scale change is announced.
 */
public interface DidiMapExt {
    void addScaleChangedListener(OnMapScaleChangedListener listener);

    void removeScaleChangedListener(OnMapScaleChangedListener listener);
}
