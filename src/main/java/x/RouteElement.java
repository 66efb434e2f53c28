package x;

/**
 * A part of a route that the destination search map draws (app.destination.SearchMapController.drawRoutes).
 * No reader of it calls a member: the type only carries the elements to the map.
 */
public interface RouteElement {
}
