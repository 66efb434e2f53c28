package ca;

/**
 * A speed camera on the route (app.guide2.CameraInfo) under the name the navigation service's
 * callbacks hand them by (ca.NavigationService onCameraEvents/onExploreCameraEvent).
 */
public class NaviCameraInfo extends app.guide2.CameraInfo {
}
