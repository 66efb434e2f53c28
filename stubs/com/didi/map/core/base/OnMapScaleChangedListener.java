package com.didi.map.core.base;

/**
 * Stand-in for the map SDK's listener of the map's scale (the map engine is not here, so no scale
 * change is announced): told how the scale changed.
 */
public interface OnMapScaleChangedListener {
    void onScaleChanged(ScaleChangedType type);

    /** What changed: the scale itself. */
    enum ScaleChangedType {
        SCALE_CHANGED
    }
}
