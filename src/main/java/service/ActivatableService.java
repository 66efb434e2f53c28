package service;

/**
 * Interface for services that can be initialized and activated/deactivated.
 */
public interface ActivatableService {

    /**
     * Initialize the service with a context.
     */
    void init(Object vsfContext);

    /**
     * Activate or deactivate the service.
     */
    void setActive(boolean active);
}
