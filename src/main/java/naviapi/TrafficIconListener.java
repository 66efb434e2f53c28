package naviapi;

/**
 * Told by the navigation engine about the traffic icons along the route.
 */
public interface TrafficIconListener {
}
