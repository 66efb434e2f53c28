/*
 * Holds a traffic time and a segment index, both starting at 0.
 */
package app.guide;

public class TrafficSignal {
    public int trafficTime = 0;
    public int segmentIndex = 0;
}
