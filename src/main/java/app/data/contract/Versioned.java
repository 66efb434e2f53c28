package app.data.contract;

/**
 * Lets a version be set and read back.
 */
public interface Versioned {

    /**
     * @param version
     */
    void setVersion(long version);

    /**
     * @return the version
     */
    long getVersion();

}
