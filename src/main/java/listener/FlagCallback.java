package listener;

/**
 * Reports changes of an open/closed flag.
 */
public interface FlagCallback {
    /**
     * Called when the flag is opened or closed.
     *
     * @param open true the flag is open, otherwise not open
     */
    void onChanged(boolean open);
}
