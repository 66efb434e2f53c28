package locsdk.vdr;

/**
 * Process-wide logger that forwards to a pluggable sink and drops messages while no sink is set.
 */
public class VdrLogger {
    public VdrLogSink sink;

    public static VdrLogger getInstance() {
        return Holder.getInstance();
    }

    /**
     * Does nothing while the sink is null, so logging before setup is silently lost.
     */
    public void log(String msg) {
        if (sink != null) {
            sink.log(msg);
        }
    }

    public void warn(String msg) {
        if (sink != null) {
            sink.warn(msg);
        }
    }

    /** A message worth reporting goes to the sink's info level. */
    public void report(String msg) {
        if (sink != null) {
            sink.info(msg);
        }
    }

    /** A debug line goes to the sink's ordinary level, as log's. */
    public void debug(String msg) {
        log(msg);
    }

    public void setSink(VdrLogSink sink) {
        this.sink = sink;

    }

    /**
     * 单例
     */
    public static class Holder {
        /**
         * Created eagerly when Holder loads.
         */
        public static VdrLogger instance = new VdrLogger();

        public static VdrLogger getInstance() {
            return instance;
        }
    }

    public VdrLogger() {
    }
}
