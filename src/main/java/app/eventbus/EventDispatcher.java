package app.eventbus;

/**
 * The event bus that dispatches {@link Event}s; a SubscriberExceptionEvent names the one whose
 * subscriber failed. No built reader calls a member: the type only carries the dispatcher.
 */
public class EventDispatcher {
}
