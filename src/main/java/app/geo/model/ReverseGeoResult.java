/*
 * An empty result type that parameterises the reverse-geocoding RPC callback.
 */
package app.geo.model;

public class ReverseGeoResult {
}
