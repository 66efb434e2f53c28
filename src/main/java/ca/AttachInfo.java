package ca;

/**
 * What a location was attached to on the route, as the navigation listener is told with the attach
 * result (no line reads a member).
 */
public class AttachInfo {
}
