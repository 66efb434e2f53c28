package navcore;

/**
 * The request a navigation provider's route service is made for (navservice.NavProvider.getRouteService):
 * the navigation's route request, app.navi.request.RouteRequest.
 */
public interface RouteRequest extends app.navi.request.RouteRequest {
}
