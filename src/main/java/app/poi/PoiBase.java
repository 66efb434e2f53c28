/*
 * Base class that holds a place's type as a public int, which is 0 until it is set.
 */
package app.poi;

/**
 * The base of a navigation route's places (app.guide.PoiInfo and its RoutePoint): the place's
 * type, 0 for a normal place (PoiInfo.POITYPE_NORMAL).
 */
public class PoiBase {
    public int type;
}
