package ca;

/**
 * A location fix that the navigation holds with its attach result (j3.LocationState).
 */
public class LocationFix {
}
