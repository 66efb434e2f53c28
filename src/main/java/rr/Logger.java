/*
 * Routes log calls for one tag either to the shared LogEngine, once it reports ready, or, before
 * that, to a per-tag LogRouter as queued message objects. Each public level method (warn, error,
 * info, debug, trace and their map and Throwable variants) picks a Level and hands off to
 * logWithArgs, logThrowable or logMap. Those three check the global LoggingControl switch and then
 * the config thresholds before doing any work. Raw byte writes skip the router and go straight to
 * LogFileStore when the engine is not ready.
 */
package rr;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggingControl;

import java.util.Date;
import java.util.Map;

import zr.ByteChecker;
import zr.ThreadNameFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger extends AbstractLogger {

  /**
   * Selects which LogRouter or LogFileStore receives records and is passed to the engine; the
   * record's own tag is loggerName instead.
   */
  public final String tag;

  /**
   * Read on every call rather than cached, so replacing it changes filtering for later calls.
   */
  public LoggerConfig config;


  public Logger(String name,
         String tag,
         LoggerConfig config) {
    super(name);
    this.config = config;
    this.tag = tag;
  }


  //region Warn
  @Override
  public boolean isWarnEnabled() {
    // True when the primary threshold is at or below WARN, or the secondary threshold is at or
    // below TRACE; the other is*Enabled methods differ only in the level tested against the
    // primary.
    return Level.WARN.level >= config.getPrimaryLevel().level || Level.TRACE.level >= config
        .getSecondaryLevel().level;
  }

  @Override
  public void warn(String msg, Object... args) {
    logWithArgs(Level.WARN, msg, args);
  }

  @Override
  public void warnThrowable(String message, Throwable throwable) {
    logThrowable(Level.WARN, message, throwable);
  }

  @Override
  public void warn(String message, Throwable t) {
    logThrowable(Level.WARN, message, t);
  }

  @Override
  public void warn(String message, Map<?, ?> map) {
    // The map is passed through sanitizeMap before logMap, which does no further checking of its
    // own.
    map = AbstractLogger.sanitizeMap(map);
    logMap(Level.WARN, message, map);
  }

  @Override
  public void warn2(String message, Object... args) {
    // The warn2, error2, info2, debug2 and trace2 variants build a map from the varargs with
    // argsToMap and skip sanitizeMap.
    Map<?, ?> map = AbstractLogger.argsToMap(args);
    logMap(Level.WARN, message, map);
  }
  //endregion Warn


  //region Error
  @Override
  public boolean isErrorEnabled() {
    return Level.ERROR.level >= config.getPrimaryLevel().level || Level.TRACE.level >= config
        .getSecondaryLevel().level;
  }

  @Override
  public void error(String msg, Object... args) {
    logWithArgs(Level.ERROR, msg, args);
  }

  @Override
  public void error(String message, Map<?, ?> map) {
    map = AbstractLogger.sanitizeMap(map);
    logMap(Level.ERROR, message, map);
  }

  @Override
  public void error2(String message, Object... args) {
    Map<?, ?> map = AbstractLogger.argsToMap(args);
    logMap(Level.ERROR, message, map);
  }

  //endregion Error

  //region Info

  @Override
  public boolean isInfoEnabled() {
    return Level.INFO.level >= config.getPrimaryLevel().level || Level.TRACE.level >= config
        .getSecondaryLevel().level;
  }

  @Override
  public void info(String msg, Object... args) {
    logWithArgs(Level.INFO, msg, args);
  }

  @Override
  public void info(String message, Throwable t) {
    logThrowable(Level.INFO, message, t);
  }

  @Override
  public void info(String message, Map<?, ?> map) {
    map = AbstractLogger.sanitizeMap(map);
    logMap(Level.INFO, message, map);
  }

  @Override
  public void info2(String message, Object... args) {
    Map<?, ?> map = AbstractLogger.argsToMap(args);
    logMap(Level.INFO, message, map);
  }

  //endregion Info


  //region Debug
  @Override
  public boolean isDebugEnabled() {
    return Level.DEBUG.level >= config.getPrimaryLevel().level || Level.TRACE.level >= config
        .getSecondaryLevel().level;
  }

  @Override
  public void debug(String message, Object... args) {
    logWithArgs(Level.DEBUG, message, args);
  }

  @Override
  public void debug(String message, Throwable t) {
    logThrowable(Level.DEBUG, message, t);
  }

  @Override
  public void debug(String message, Map<?, ?> map) {
    map = AbstractLogger.sanitizeMap(map);
    logMap(Level.DEBUG, message, map);
  }

  @Override
  public void debug2(String message, Object... args) {
    Map<?, ?> map = AbstractLogger.argsToMap(args);
    logMap(Level.DEBUG, message, map);
  }
  //endregion Debug

  //region Trace
  @Override
  public boolean isTraceEnabled() {
    return Level.TRACE.level >= config.getPrimaryLevel().level
        || Level.TRACE.level >= config.getSecondaryLevel().level;
  }

  @Override
  public void trace(String message, Object... args) {
    logWithArgs(Level.TRACE, message, args);
  }

  @Override
  public void trace(String message, Throwable throwable) {
    logThrowable(Level.TRACE, message, throwable);
  }

  @Override
  public void trace(String message, Map<?, ?> map) {
    map = AbstractLogger.sanitizeMap(map);
    logMap(Level.TRACE, message, map);
  }

  @Override
  public void trace2(String message, Object... args) {
    Map<?, ?> map = AbstractLogger.argsToMap(args);
    logMap(Level.TRACE, message, map);
  }
  //endregion Trace
  public final void logWithArgs(Level level,
                           String message,
                           Object... args) {
    // Order of the guards: global switch, then empty message, then level, so nothing is built for
    // a call that would be dropped.
    if (!LoggingControl.isEnabled()) {
      return;
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // A call is dropped only when its level is below both thresholds; passing either one is
    // enough.
    if (level.level < config.getPrimaryLevel().level
        && level.level < config.getSecondaryLevel().level) {
      return;
    }
    // Before the engine is ready, records are built here and queued per tag, so calls made early
    // at startup are not lost.
    if (LogEngine.getInstance().isReady()) {
      LogEngine.getInstance().logEvent(message, tag, level, loggerName, args);
    } else {
      // The record's tag is loggerName, while routing uses the tag field; the timestamp and thread
      // details are captured now, not when the queue is drained.
      TextLogMessage record = new TextLogMessage.Builder()
          .setLevel(level)
          .setArgs(args)
          .setMessage(message)
          .setTimestamp(new Date())
          .setTag(loggerName)
          .setThreadId(Process.myTid())
          .setThreadName(Thread.currentThread().getName())
          .build();
      LogRouter.forTag(tag).submit(record);
    }
  }

  public final void logThrowable(Level level,
                            String message,
                            Throwable throwable) {
    if (!LoggingControl.isEnabled()) {
      return;
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (level.level < config.getPrimaryLevel().level
        && level.level < config.getSecondaryLevel().level) {
      return;
    }
    // The stack trace is joined to the message after one newline, so the engine and the router
    // both receive a single string and args are null.
    String realMessage = message;
    if (throwable != null) {
      realMessage += "\n" + Log.getStackTraceString(throwable);
    }
    if (LogEngine.getInstance().isReady()) {
      LogEngine.getInstance().logEvent(realMessage, tag, level, loggerName, null);
    } else {
      TextLogMessage record = new TextLogMessage.Builder()
          .setLevel(level)
          .setTimestamp(new Date())
          .setTag(loggerName)
          .setMessage(realMessage)
          .setThreadId(Process.myTid())
          .setThreadName(ThreadNameFormatter.abbreviate(Thread.currentThread().getName(), 20, 4))
          .build();
      LogRouter.forTag(tag).submit(record);
    }
  }

  public final void logMessage(Level level,
                          String message) {
    // Passing a null throwable makes this the plain-message path through the same guards.
    logThrowable(level, message, null);
  }

  public final void logMap(Level level,
                      String message,
                      Map<?, ?> map) {
    if (!LoggingControl.isEnabled()) {
      return;
    }
    // There is no empty-message check here, so a call with an empty message but a map still gets
    // through.
    if (level.level < config.getPrimaryLevel().level
        && level.level < config.getSecondaryLevel().level) {
      return;
    }
    if (LogEngine.getInstance().isReady()) {
      LogEngine.getInstance().logMapEvent(map, tag, level, message);
    } else {
      // MapLogMessage is given this logger itself instead of copied fields.
      MapLogMessage record = new MapLogMessage(this, level, message, map);
      LogRouter.forTag(tag).submit(record);
    }
  }

  //region Println
  @Override
  public void println(String message) {
    if (!LoggingControl.isEnabled()) {
      return;
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (LogEngine.getInstance().isReady()) {
      LogEngine.getInstance().logPrintln(message, tag, Level.INFO, loggerName);
    } else {
      // formatted is false, so TextLogMessage.formatLine returns the text with no prefix and no
      // args substitution; no timestamp or thread is set, and that prefix would need them.
      TextLogMessage log =
          new TextLogMessage.Builder().setTag("logging")
              .setLevel(Level.INFO)
              .setMessage(message)
              .setFormatted(false)
              .build();
      LogRouter.forTag(tag).submit(log);
    }
  }
  //endregion Println

  //region WriteRaw
  @Override
  public void write(byte[] bytes) {
    if (!LoggingControl.isEnabled()) {
      return;
    }
    // The check runs before the length test, so an empty array still goes through ByteChecker.
    ByteChecker.check(bytes);
    if (bytes.length == 0) {
      return;
    }
    if (LogEngine.getInstance().isReady()) {
      LogEngine.getInstance().logBytes(bytes, tag);
    } else {
      // Copying means that if the caller reuses its array after this returns, the bytes already
      // queued stay the same.
      byte[] clone = bytes.clone();
      ByteLogRecord record = new ByteLogRecord(clone);
      LogFileStore.forTag(tag).write(record);
    }
  }
  //endregion WriteRaw
}
