/*
 * Plain mutable record of one pairing of start and end sides and its five overlap areas; the sides
 * are null and the areas 0 until they are filled in.
 */
package app.route.marker;

import com.didi.nav.sdk.driver.startendcomp.Position;

/**
 * One pair of sides for the start and end bubbles that BubbleLayout weighs: the two sides and the
 * areas (screen pixels) that would fall off the safe area or cover the other bubble or marker.
 */
public class PositionCandidate {
    public Position start;
    public Position end;
    public float areaStartBubbleExcludeSafe;
    public float areaStartBubbleAndEndBubble;
    public float areaStartBubbleAndEndMarker;
    public float areaEndBubbleExcludeSafe;
    public float areaEndBubbleAndStartMarker;
}
