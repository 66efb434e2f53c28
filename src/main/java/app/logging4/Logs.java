/*
 * Holds one process-wide synchronized logger. setLogger swaps that logger's delegate rather than
 * the instance, so references obtained earlier from getLogger keep working.
 */
package app.logging4;

public class Logs {

    public static SynchronizedLogger logger = new SynchronizedLogger();

    public static void setLogger(Logger logger) {
        Logs.logger.setDelegate(logger);
    }

    public static Logger getLogger() {
        return logger;
    }
}
