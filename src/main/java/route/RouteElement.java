package route;

/**
 * A route part that the route overlay zooms to with its points (navi.route2.RouteOverlay
 * setZoomPointsElements/zoomToNaviRoute): the map's route element, map.overlay.RouteElement.
 */
public interface RouteElement extends map.overlay.RouteElement {
}
