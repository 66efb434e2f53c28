package navigation;

/**
 * A navigation event (app.listener.NaviEventListener.onEventReceived).
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class NavigationEvent {
}
