package trafficevent;

/**
 * A traffic event on or beside the route (traffic.TrafficEvent) under the name the navigation
 * service's callbacks hand it by (ca.NavigationService).
 */
public class TrafficEvent extends traffic.TrafficEvent {
}
