package app.data.contract;

/**
 * Exposes an enabled flag.
 */
public interface Enableable {

    /**
     * @return true if enabled
     */
    boolean isEnabled();

}
