package request;

/**
 * The navigation's route request under the name its place-to-place requests use
 * (navi.poi.RouteRequestBase): app.navi.request.RouteRequest.
 */
public interface RouteRequest extends app.navi.request.RouteRequest {
}
