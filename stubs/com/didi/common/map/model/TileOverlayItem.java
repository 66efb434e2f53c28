package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's TileOverlayItem, one item of a tile overlay's data (the map engines are not here). Type only: the
 * map adapter's delegates take it and no line reads a member of it.
 */
public class TileOverlayItem {
}
