package app.traffic.icon;

/**
 * A traffic icon on the route as a navigation task is handed it (app.navigation.route.NaviTask
 * onTrafficEvent); no built line reads a member of it.
 */
public class TrafficIconInfo {
}
