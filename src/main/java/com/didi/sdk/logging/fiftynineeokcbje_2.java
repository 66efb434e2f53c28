/*
 * Both factory methods return a new Writer; the second joins its arguments as "module/name", so
 * name "a" in module "b" logs under "b/a". Writer takes its output from logging.Logger.Console at
 * VERBOSE and maps each interface method onto Console's debug, info, warn and error calls, or onto
 * their throwable and map variants. Interface methods with no Console counterpart return false or
 * null or have empty bodies.
 */
package com.didi.sdk.logging;

import android.util.Log;

import java.util.Map;

/**
 * Hands out the SDK modules' named logs under the logging framework's hidden names: the log of a
 * tag (fiftyninebrjjejao) and the log of a name in a module (fiftynineohmlruic). Each is both a
 * {@code logging.Logger} (the system log under the tag, as LoggerFactory gives it) and the hidden
 * writer type, whose debug, info, warn and error lines it writes the same way; as a
 * {@code log.LogWriter} it is the writer that {@code performance.Logger} holds.
 */
public class fiftynineeokcbje_2 {

    public static Writer fiftyninebrjjejao(String tag) {
        return new Writer(tag);
    }

    public static Writer fiftynineohmlruic(String name, String module) {
        return new Writer(module + "/" + name);
    }

    /** The system log of a tag; the hidden forms that no file calls write nothing. */
    public static final class Writer extends logging.Logger.Console implements rr.fiftyninedybylz_2, log.LogWriter,
            logapi.LogSink, remotelog.RemoteLogger {

        /**
         * Package-private, so Writers come only from the two factory methods.
         */
        Writer(String tag) {
            super(tag, Log.VERBOSE);
        }

        // As a logapi.LogSink (the map log's sink): the system log only, its levels as above.
        @Override
        public boolean isConsoleEnabled() { return true; }

        @Override
        public boolean isFileEnabled() { return false; }

        @Override
        public boolean isStackTraceEnabled() { return false; }

        @Override
        public boolean isDebugEnabled() { return true; }

        /**
         * The cast selects the varargs overload with a null array, not an array holding one null.
         */
        @Override
        public void trace(String message) { trace(message, (Object[]) null); }

        @Override
        public void warnThrowable(String message, Throwable throwable) { warnWithThrowable(message, throwable); }

        @Override
        public void infoThrowable(String message, Throwable throwable) { infoWithThrowable(message, throwable); }

        @Override
        public void errorThrowable(String message, Throwable throwable) { errorWithThrowable(message, throwable); }

        /**
         * Critical, and fatal below, have no level of their own here and go out through error.
         */
        @Override
        public void critical(String template, Object... params) { error(template, params); }

        @Override
        public void criticalThrowable(String message, Throwable throwable) { errorWithThrowable(message, throwable); }

        @Override
        public void fatalThrowable(String message, Throwable throwable) { errorWithThrowable(message, throwable); }

        /**
         * recordMap and reportMap both log the map at info; alertMap uses error.
         */
        @Override
        public void recordMap(String tag, Map<?, ?> map) { infoMap(tag, map); }

        @Override
        public void reportMap(String tag, Map<?, ?> map) { infoMap(tag, map); }

        @Override
        public void alertMap(String tag, Map<?, ?> map) { errorMap(tag, map); }

        @Override
        public void setHeaderType(HeaderType headerType) { addHeader(headerType); }

        // The short forms of the remote log (permission.PermissionLog): error, debug and warn lines as above.
        public void e(String format, Object... args) { error(format, args); }

        public void d(String format, Object... args) { debug(format, args); }

        @Override
        public void w(String format, Object... args) { warn(format, args); }

        @Override
        public void fiftyninebiqhij(String s, Object... objects) {
            // Forwarded to warn with the same arguments.
            warn(s, objects);
        }

        @Override
        public void fiftyninebocevya(String s, Throwable throwable) { }

        @Override
        public void fiftyninebrjjejao(String s, Object... objects) {
            // Forwarded to debug.
            debug(s, objects);
        }

        @Override
        public void fiftyninedehiwnahj(String s, Throwable throwable) { }

        @Override
        public void fiftyninedybylz(String s, Map<?, ?> map) { }

        @Override
        public void fiftynineeokcbje(String s, Object... objects) {
            // Forwarded to error.
            error(s, objects);
        }

        @Override
        public void fiftyninegazqxbo(HeaderType headerType) { }

        @Override
        public void fiftyninegpdydhj(String s, Map<?, ?> map) { }

        /**
         * Every boolean query of this interface answers false, unlike the LogSink queries above,
         * which mostly answer true.
         */
        @Override
        public boolean fiftyninehdpar() { return false; }

        @Override
        public void fiftyninehmlqjse(String s, Object... objects) { }

        @Override
        public void fiftynineiwnxg(String s, Throwable throwable) {
            // Forwarded to errorWithThrowable.
            errorWithThrowable(s, throwable);
        }

        @Override
        public void fiftynineliqdg(String s, Throwable throwable) {
            // Forwarded to warnWithThrowable.
            warnWithThrowable(s, throwable);
        }

        @Override
        public void fiftyninendqqf(String s, Map<?, ?> map) { }

        @Override
        public void fiftyninenrmbull(String s) { }

        @Override
        public boolean fiftyninenvcdvzxzu() { return false; }

        @Override
        public void fiftyninenwacbep(String s, Throwable throwable) { }

        @Override
        public void fiftynineohmlruic(String s, Object... objects) {
            // Forwarded to info.
            info(s, objects);
        }

        @Override
        public void fiftyninepkoyyn(String s, Object... objects) { }

        @Override
        public void fiftyninepovfg(String s, Object... objects) { }

        @Override
        public void fiftyninepovxnhvbh(String s, Map<?, ?> map) { }

        @Override
        public void fiftynineqjort(String s, Object... objects) { }

        @Override
        public void fiftynineqlabfm(String s, Object... objects) { }

        @Override
        public void fiftyninesaglpsypg(String s, Map<?, ?> map) { }

        @Override
        public boolean fiftyninetijbrndeb() { return false; }

        @Override
        public void fiftyninewfximhtw(String s, Object... objects) { }

        @Override
        public boolean fiftyninewsdremq() { return false; }

        /**
         * Returns null rather than a HeaderType, so callers must handle null.
         */
        @Override
        public HeaderType fiftynineyrrrfx() { return null; }

        @Override
        public boolean fiftynineyueti() { return false; }
    }
}
