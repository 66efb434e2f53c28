/*
 * Static entry points that forward each call to one shared Logger held in a constant, so callers
 * can log without holding an instance. Tagged loggers come from withTag, which reuses the shared
 * logger's current method count, or from the depth variants, which pass an explicit count.
 * Settings lookups go to the same shared instance.
 */
package log;

import android.content.Context;

public final class Log {

  /**
   * Created once when the class loads. Every static method below reads this same instance, so any
   * state it keeps is shared by all callers.
   */
  public static final Logger logger = new LoggerImpl();

  public static final boolean IS_DEBUG = false;

  public static final String DEFAULT_TAG = "theone";

  public static Logger withTag(String key) {
    // Reads the method count from the shared logger's settings at call time and passes it as the
    // depth for the new tagged logger.
    return logger.withTag(key, logger.getSettings().getMethodCount());
  }

  public static Logger withTagAndDepthStatic(String key, int depth) {
    return logger.withTag(key, depth);
  }

  public static LogSettings getSettings() {
    return logger.getSettings();
  }

  public static Logger withDepth(int depth) {
    // Passes a null tag, which leaves the tag choice to the logger implementation.
    return logger.withTag(null, depth);
  }

  public static LogSettings getDefaultSettings() {
    // Looks up settings under the fixed default tag, not under the current one.
    return logger.settingsFor(DEFAULT_TAG);
  }

  public static void trace(String message, Object... args) {
    logger.trace(message, args);
  }

  public static void verbose(String message, Object... args) {
    logger.verbose(message, args);
  }

  public static void debug(String message, Object... args) {
    // Routes through exception with a null throwable instead of through logger.debug. debugLog is
    // the method here that calls debug.
    logger.exception(null, message, args);
  }

  public static void json(String json) {
    logger.json(json);
  }

  public static void xml(String xml) {
  }

  public static void xmlWithTag(String tag, String xml) {
    // Goes through withTag, so the tagged logger uses the shared method count.
    withTag(tag).xml(xml);
  }

  public static void info(String message, Object... args) {
    logger.info(message, args);
  }

  public static void wtf(String message, Object... args) {
    logger.wtf(message, args);
  }

  public static void exception(Throwable throwable, String message, Object... optionalArgs) {
    logger.exception(throwable, message, optionalArgs);
  }

  public static void debugLog(String message, Object... optionalArgs) {
    logger.debug(message, optionalArgs);
  }

  /**
   * @param logcontent    line log content
   * @description line separator the data of log
   */
  public static void line(String logcontent) {
    logger.line(logcontent);
  }

  public static LogSettings settingsFor(String key) {
    return logger.settingsFor(key);
  }

  public static void init(final Context context) {
  }

  public static void attachContext(Context ctx) {
  }

  public static void setupContext(Context context) {

  }

}
