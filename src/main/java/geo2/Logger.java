/*
 * Process-wide forwarder: getInstance returns the Holder instance, and log and write pass their
 * text to the LogSink given to setSink, dropping it silently while none is set.
 */
package geo2;

public class Logger {
    public static class Holder {
        public static Logger INSTANCE = new Logger();

        public static Logger getInstance() {
            return INSTANCE;
        }
    }

    public LogSink sink;

    public Logger() {
    }

    public static Logger getInstance() {
        return Holder.getInstance();
    }

    public void log(String message) {
        if (sink != null) {
            sink.log(message);
        }
    }

    public void write(String data) {
        if (sink != null) {
            sink.write(data);
        }
    }

    /**
     * Passing null turns log and write back into no-ops.
     */
    public void setSink(LogSink sink) {
        this.sink = sink;
    }
}
