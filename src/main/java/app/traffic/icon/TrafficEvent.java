package app.traffic.icon;

/**
 * A traffic event on or beside the route (traffic.TrafficEvent) under the name the navigation
 * listener hands it by.
 */
public class TrafficEvent extends traffic.TrafficEvent {
}
