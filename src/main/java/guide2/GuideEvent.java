package guide2;

/**
 * A guidance event that the navigation listener is asked the status of (no line reads a member).
 */
public class GuideEvent {
}
