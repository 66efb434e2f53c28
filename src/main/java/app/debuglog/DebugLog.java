/*
 * Routes log calls to android.util.Log only when the shared static logLevel allows them. Each
 * level method compares logLevel with its own Log priority constant, returns 0 without logging
 * when logLevel is higher, and otherwise returns the Log call's result. setLogLevel changes that
 * one threshold for all callers at once, and logWithCaller builds its message and sends it through
 * debug.
 */
package app.debuglog;

import android.util.Log;

/**
 * A wrapper around {@link android.util.Log} that drops calls below the
 * configured log level.
 */
public final class DebugLog {

  public static final String TAG = "didihttp";

  public static final String LOG_LEVEL_FILE_NAME = "loglevel.txt";

  /**
   * VERBOSE is the lowest Android priority, so every call logs until the threshold is raised.
   * Because the field is public and mutable, code can also assign it directly.
   */
  public static int logLevel = Log.VERBOSE;

  public static boolean isDisabled() {
        return false;
	}

    @Deprecated
    public static boolean isDisabledDeprecated() {
    	return false;
   }

  public static void setLogLevel(int level) {
    // isDisabled returns false here, so the else branch runs and the given level is stored without
    // any range check.
    if (isDisabled()) {
      logLevel = Log.VERBOSE;
    } else {
      logLevel = level;
    }
  }

  /**
   * Logs the object's hash code and the calling method's name under the
   * object's simple class name.
   */
  public static void logWithCaller(Object obj) {
    StringBuilder sb = new StringBuilder();
    // A null obj throws NullPointerException here, before any stack trace is taken.
    sb.append(obj.hashCode());

    // Index 0 is logWithCaller itself, so index 1 is the method that called it. The length check
    // skips the name when the runtime returns a short or empty trace.
    StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
    if (stackTrace != null && stackTrace.length >= 2 && stackTrace[1] != null) {
        sb.append("|").append(stackTrace[1].getMethodName());
    }

    // The message looks like "12345|onCreate", logged under the class's simple name.
    debug(obj.getClass().getSimpleName(), sb.toString());
  }

  public static int debug(String tag, String msg) {
    // After setLogLevel(Log.INFO), logLevel 4 exceeds DEBUG 3, so this returns 0 and writes
    // nothing. At VERBOSE 2 it logs.
    return logLevel > Log.DEBUG ? 0 : Log.d(tag, msg);
  }

  public static int debug(String tag, String msg, Throwable tr) {
    return logLevel > Log.DEBUG ? 0 : Log.d(tag, msg, tr);
  }

  public static int info(String tag, String msg) {
    return logLevel > Log.INFO ? 0 : Log.i(tag, msg);
  }

  public static int info(String tag, String msg, Throwable tr) {
    return logLevel > Log.INFO ? 0 : Log.i(tag, msg, tr);
  }


  public static int verbose(String tag, String msg) {
    return logLevel > Log.VERBOSE ? 0 : Log.v(tag, msg);
  }


  public static int verbose(String tag, String msg, Throwable tr) {
    return logLevel > Log.VERBOSE ? 0 : Log.v(tag, msg, tr);
  }


  public static int error(String tag, String msg) {
    return logLevel > Log.ERROR ? 0 : Log.e(tag, msg);
  }


  public static int error(String tag, String msg, Throwable tr) {
    return logLevel > Log.ERROR ? 0 : Log.e(tag, msg, tr);
  }


  public static int warn(String tag, String msg) {
    return logLevel > Log.WARN ? 0 : Log.w(tag, msg);
  }


  public static int warn(String tag, Throwable tr) {
    return logLevel > Log.WARN ? 0 : Log.w(tag, tr);
  }


  public static int warn(String tag, String msg, Throwable tr) {
    return logLevel > Log.WARN ? 0 : Log.w(tag, msg, tr);
  }

  // Prevent instantiation
  public DebugLog() {
    throw new RuntimeException();
  }
}
