/*
 * Holds one text log record, built with the nested Builder and turned into a line by formatLine.
 * Logger fills it with the level, message, args, timestamp, thread id and name, and tag, and
 * println clears the formatted flag. With the flag set, formatLine substitutes the args and adds a
 * date, pid, thread and level prefix; with it cleared, the message is returned as given.
 */
package rr;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

import java.util.Date;
import java.util.Locale;

import zr.DateFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextLogMessage extends LogMessage {
  public Date timestamp;

  public int threadId;

  public String threadName;

  public String message;

  public Object[] args;

  /**
   * Turns both args substitution and the prefix in formatLine on or off; getFormattedMessage
   * ignores it.
   */
  public boolean formatted;

  public String tag;


  public TextLogMessage() {
  }


  @Override
  public byte[] getBytes() {
    // Text records are only ever rendered as strings through formatLine or getFormattedMessage.
    throw new UnsupportedOperationException();
  }

  @Override
  public String formatLine() {
    String msg = message;
    // Substitution runs only when there are args, so a message with a literal percent sign and no
    // args is left alone.
    if (formatted && args != null && args.length > 0) {
      // A format error, for example too few args for the specifiers, is swallowed and the raw
      // message is kept.
      try {
        msg = String.format(Locale.getDefault(),
            message,
            args);
      } catch (Exception e) {
        // keep the unformatted message
      }
    }
    // A null or empty result skips the prefix, so DateFormatter is never given the unset timestamp
    // of a println record.
    if (formatted && !TextUtils.isEmpty(msg)) {
      //noinspection StringBuilderReplaceableByString
      StringBuilder builder = new StringBuilder();
      // For pid 1234, thread 1250 named main and tag Net, the line reads "<date> 1234-1250 main
      // <level name>/Net: <msg>".
      builder.append(DateFormatter.format(timestamp))
          .append(" ")
          .append(Process.myPid())
          .append("-")
          .append(threadId)
          .append(" ")
          .append(threadName)
          .append(" ")
          .append(level.name)
          .append("/")
          .append(tag)
          .append(": ")
          .append(msg);
      msg = builder.toString();
    }
    return msg;
  }

  @Override
  public String getTag() {
    return tag;
  }

  @Override
  public String getFormattedMessage() {
    // Always tries substitution when args are present, whatever the formatted flag, and falls back
    // to the raw message on error.
    if (args != null && args.length > 0) {
      try {
        return String.format(Locale.getDefault(),
            message,
            args);
      } catch (Exception e) {
        // fall back to the raw message
      }
    }
    return message;
  }

  public static final class Builder {
    public Object[] args;

    /**
     * Defaults to true, so only callers that call setFormatted(false), such as println, get
     * unprefixed lines.
     */
    public boolean formatted = true;

    public String tag;

    public String message;

    public Date timestamp;

    public int threadId;

    public String threadName;

    public Level level;


    public Builder() {
    }

    public static Builder create() {
      return new Builder();
    }

    public Builder setArgs(Object[] args) {
      this.args = args;
      return this;
    }

    public Builder setTimestamp(Date timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setLevel(Level level) {
      this.level = level;
      return this;
    }

    public TextLogMessage build() {
      // Fields are copied by reference, so the same args array is shared between the builder and
      // the message.
      TextLogMessage logMessage = new TextLogMessage();

      logMessage.timestamp = timestamp;

      logMessage.level = level;

      logMessage.threadId = threadId;

      logMessage.message = message;

      logMessage.tag = tag;

      logMessage.threadName = threadName;

      logMessage.args = args;

      logMessage.formatted = formatted;

      return logMessage;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder setThreadName(String name) {
      this.threadName = name;
      return this;
    }

    public Builder setFormatted(boolean formatted) {
      this.formatted = formatted;
      return this;
    }

    public Builder setThreadId(int threadId) {
      this.threadId = threadId;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }
  }
}
