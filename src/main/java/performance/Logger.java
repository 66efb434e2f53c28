/*
 * Routes tagged log calls through one process-wide Logger, which is created on first use as a
 * DefaultLogger unless another implementation is installed with setInstance. DefaultLogger adds
 * the first throwable's stack trace to the message and sends the text to a LogWriter. The tag
 * argument is not written anywhere. Both static accessors synchronize on the class, so lazy
 * creation and replacement cannot race.
 */
package performance;

import log.LogWriter;

public abstract class Logger {
    /**
     * The level argument is accepted here but not stored; subclasses keep their own copy.
     */
    public Logger(int level) {
    }

    public abstract void info(String tag, String message, Throwable... tr);

    public abstract void error(String tag, String message, Throwable... tr);

    public abstract void verbose(String tag, String message, Throwable... tr);

    public abstract void debug(String tag, String message, Throwable... tr);

    public abstract void warn(String tag, String message, Throwable... tr);

    public static class DefaultLogger extends Logger {
        public final int level;
        public final LogWriter logger;

        public DefaultLogger(int level) {
            super(level);
            // Each instance obtains its writer once from the logging SDK, using two fixed names,
            // and every severity below is written through it.
            this.logger = com.didi.sdk.logging.fiftynineeokcbje_2.fiftynineohmlruic("performanceSpeed", "per-speed");
            this.level = level;
        }

        /**
         * Only tr[0] is used, so a second throwable is dropped and an empty array returns the
         * message unchanged. For example, "load" with an IOException becomes "load error:"
         * followed by that exception's stack trace.
         */
        public final String formatMessage(String message, Throwable... tr) {
            if (tr.length != 0) {
                message = message + " error:" + android.util.Log.getStackTraceString(tr[0]);
            }

            return message;
        }

//        这种日志级别要根据项目而定，这里我定义的是Info
        @Override
        public void info(String tag, String message, Throwable... tr) {
            String msg = this.formatMessage(message, tr);
            if (this.level <= android.util.Log.INFO && tr.length >= 1) {
                Throwable e = tr[0];
            }

            this.logger.info(msg);
        }

//        这种日志级别要根据项目而定，这里我定义的是Warn
        @Override
        public void warn(String tag, String message, Throwable... tr) {
            String msg = this.formatMessage(message, tr);
            if (this.level <= android.util.Log.WARN && tr.length >= 1) {
                Throwable e = tr[0];
            }

            this.logger.warn(msg);
        }

//        这种日志级别要根据项目而定，这里我定义的是Verbose
        @Override
        public void verbose(String tag, String message, Throwable... tr) {
            String msg = this.formatMessage(message, tr);
            if (this.level <= android.util.Log.VERBOSE && tr.length >= 1) {
                Throwable e = tr[0];
            }

            // Verbose text is written at debug severity on the writer.
            this.logger.debug(msg);
        }

        //        这种日志级别要根据项目而定，这里我定义的是Debug
        @Override
        public void debug(String tag, String message, Throwable... tr) {
            String msg = this.formatMessage(message, tr);
            if (this.level <= android.util.Log.DEBUG && tr.length >= 1) {
                Throwable e = tr[0];
            }

            this.logger.debug(msg);
        }

//        这种日志级别要根据项目而定，这里我定义的是Error
        @Override
        public void error(String tag, String message, Throwable... tr) {
            String msg = this.formatMessage(message, tr);
            if (this.level <= android.util.Log.ERROR && tr.length >= 1) {
                Throwable e = tr[0];
            }

            this.logger.error(msg);
        }
    }

    public static Logger instance;

    /**
     * If nothing has been installed, this lazily builds a DefaultLogger at level 3, which is the
     * value of android.util.Log.DEBUG.
     */
    public static synchronized Logger getInstance() {
        if (Logger.instance == null) {
            Logger.instance = new DefaultLogger(3);
        }
        return Logger.instance;
    }

    /**
     * Passing null resets the instance, so the next getInstance call creates a fresh
     * DefaultLogger.
     */
    public static synchronized void setInstance(Logger logger) {
        Logger.instance = logger;
    }
}
