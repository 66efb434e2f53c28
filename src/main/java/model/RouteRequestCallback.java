package model;

/**
 * Hears the outcome of a route request (app.callback7.NaviCallback.requestRoute).
 * No reader of it calls a member: the type only carries the callback to the request.
 */
public interface RouteRequestCallback {
}
