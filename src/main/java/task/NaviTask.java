package task;

/**
 * The navigation task that an engine runs.
 */
public class NaviTask {
}
