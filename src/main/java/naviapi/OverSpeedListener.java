package naviapi;

/**
 * Told by the navigation engine when the driver goes over the speed limit.
 */
public interface OverSpeedListener {
}
