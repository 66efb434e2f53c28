/*
 * A singleton that keeps no state: each call fetches the other package's logger anew and passes
 * the text through unchanged.
 */
package location;

/**
 * The location package's logger: forwards to the VDR logger's sink (locsdk.vdr.VdrLogger), which
 * drops messages while no sink is set.
 */
public final class VdrLogger {
    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final VdrLogger INSTANCE = new VdrLogger();

    private VdrLogger() {
    }

    public static VdrLogger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        locsdk.vdr.VdrLogger.getInstance().log(msg);
    }

    /** An error goes to the sink's warning level, the highest it has. */
    public void error(String msg) {
        locsdk.vdr.VdrLogger.getInstance().warn(msg);
    }
}
