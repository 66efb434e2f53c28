package navroute;

/**
 * A navigation route, as guidance hands it to the host's NavCallback.computeScore to be scored
 * (no line reads a member of it).
 */
public class NavRoute {
}
