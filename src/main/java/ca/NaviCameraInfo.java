package ca;

/**
 * A speed camera on the route, as the navigation service's callbacks hand them on
 * (ca.NavigationService onCameraEvents/onExploreCameraEvent). No line reads a member of it yet.
 */
public class NaviCameraInfo {
}
