/*
 * Immutable record of a subscriber failure: the dispatcher involved, the thrown Throwable, and the
 * event and subscriber being delivered when it was thrown.
 */
package app.eventbus;

/**
 * 携带异常以及引发该异常的事件和订阅者的事件
 */
public final class SubscriberExceptionEvent implements Event {

    public final EventDispatcher eventDispatcherImpl;
    public final Throwable throwable;
    public final Object causingEvent;
    public final Object causingSubscriber;

    public SubscriberExceptionEvent(EventDispatcher eventDispatcherImpl,
                                    Throwable throwable, Object causingEvent, Object causingSubscriber) {
        this.eventDispatcherImpl = eventDispatcherImpl;
        this.throwable = throwable;
        this.causingEvent = causingEvent;
        this.causingSubscriber = causingSubscriber;
    }

}
