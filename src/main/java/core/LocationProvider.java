package core;

/**
 * The navigator's source of the driver's location (navi.route.Navigator.setLocationProvider): the
 * navigation's location provider, ca.LocationProvider.
 */
public interface LocationProvider extends ca.LocationProvider {
}
