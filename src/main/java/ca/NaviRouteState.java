package ca;

/**
 * The state of the navigation's route options, as the navigation service's callbacks hand it on
 * (ca.NavigationService onOptionUpdate/onOptionChanged). No line reads a member of it yet.
 */
public class NaviRouteState {
}
