package ca;

/**
 * A traffic event of the older traffic callback (ca.NavigationService.onLegacyTraffic).
 * No line reads a member of it yet.
 */
public class NaviTrafficEvent {
}
