package app.event2;

/**
 * Marked as a service interface so ComponentFactory.loadAll can find its implementations.
 */
@spi.ServiceInterface
public interface EventListener {

    /**
     * 打印
     * @param name
     * @param message
     */
    void onEvent(String name, String message);
}
