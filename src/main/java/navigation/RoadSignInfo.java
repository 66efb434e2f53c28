package navigation;

/**
 * The road sign that the navigation's guidance shows for the coming junction; the guidance state
 * only holds it (no line reads a member).
 */
public class RoadSignInfo {
}
