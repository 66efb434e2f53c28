/*
 * Static logging facade that prefixes each message with the current tag and sends it to one shared
 * logger, filtering each severity by level or by the platform's per-tag debug setting.
 */
package pg0;

import android.util.Log;

public class DebugLog {
  public static int level = 3;
  public static String tag = "speech";
  public static final String moduleName="speech";
  public static logging.Logger writer;
  static {
    // Created once at class load under the fixed module name; setTag later changes only the text
    // prefix.
    writer = com.didi.sdk.logging.fiftynineeokcbje_2.fiftynineohmlruic("logback",moduleName);
  }
  public static void setTag(String logTag) {
    tag = logTag;
  }

  public static void debug(String msg) {
    // Dropped only when level exceeds the method's threshold (3 debug, 4 info, 5 warn, 6 error)
    // and the tag is not loggable at DEBUG; the default of 3 lets everything through.
    if (level > 3 && !Log.isLoggable(tag, Log.DEBUG)) {
      return;
    }

    printDebug(tag+"|"+getSuffix(), msg);
  }

  public static void info(String msg) {
    if (level > 4 && !Log.isLoggable(tag, Log.DEBUG)) {
      return;
    }

    printInfo(tag+"|"+getSuffix(), msg);
  }

  public static void warn(String msg) {
    if (level > 5 && !Log.isLoggable(tag, Log.DEBUG)) {
      return;
    }

    printWarn(tag+"|"+getSuffix(), msg);
  }

  public static void error(String msg) {
    if (level > 6 && !Log.isLoggable(tag, Log.DEBUG)) {
      return;
    }

    printError(tag+"|"+getSuffix(), msg);
  }

  public static void setLevel(int logLevel) {
    level = logLevel;
  }

  public static int getLevel() {
    return level;
  }



  public static void printError(String tag, String s) {
    writer.error(tag+"\t" + s);
  }

  public static void printWarn(String tag, String s) {
    writer.warn(tag+"\t" + s);
  }

  public static void printDebug(String tag, String s) {
    writer.debug(tag+"\t" + s);
  }

  public static void printInfo(String tag, String s) {
    writer.info(tag+"\t" + s);
  }

  public static String getSuffix() {
    return "";
  }

}
