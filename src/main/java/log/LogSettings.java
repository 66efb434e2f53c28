package log;

import com.didi.sdk.log.LogLevel;

/**
 * Mutable settings whose setters return this so calls can be chained.
 */
public final class LogSettings {
  /**
   * Default method count to be displayed in logger
   */
  public int methodCount = 2;

  public int methodOffset = 0;
  /**
   * Default value for if the thread info should be displayed
   */
  public boolean showThreadInfo = true;

  /**
   * Log loggable level.
   */
  public LogLevel logLevel = LogLevel.FULL;

  public int getMethodOffset() {
    return methodOffset;
  }

  public LogSettings hideThreadInfo() {
    this.showThreadInfo = false;
    return this;
  }

  public int getMethodCount() {
    return this.methodCount;
  }

  public LogSettings setLogLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
    return this;
  }

  public LogLevel getLogLevel() {
    return logLevel;
  }

  public LogSettings setMethodOffset(final int methodOffset) {
    this.methodOffset = methodOffset;
    return this;
  }

  public boolean isShowThreadInfo() {
    return showThreadInfo;
  }

  public LogSettings setMethodCount(int methodCount) {
    // Negative counts are clamped, so -3 becomes 0; setMethodOffset does no clamping.
    if (methodCount < 0) {
      methodCount = 0;
    }

    this.methodCount = methodCount;
    return this;
  }
}
