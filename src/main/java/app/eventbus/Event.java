package app.eventbus;

/**
 * 使用 {@link EventDispatcher} 进行分发的事件类.
 */
public interface Event {
}
