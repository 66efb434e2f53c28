package app.data.contract;

/**
 * Exposes a name.
 */
public interface Named {

    /**
     * @return the name
     */
    String getName();

}
