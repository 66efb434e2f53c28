/*
 * Two channels from the eID reader: plain log lines and caught exceptions.
 */
package callback;

/**
 * Is told each line of the eID reader's log and each exception it meets.
 */
public interface EidLogListener {
    void onResult(String log);

    void onException(Exception e);
}
