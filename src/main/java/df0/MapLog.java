/*
 * Static logging front end in which every helper funnels into log. log formats the message, puts a
 * tag before it and extra text after it, and forwards the line to a shared logger only while
 * MapToggles reports the remote switch on. When setDebugMode has turned debugMode on, log formats
 * the text first, and the forwarding step reuses that text instead of formatting it again.
 */
package df0;

import android.text.TextUtils;

public final class MapLog {
    public static String tag = "maplog";
    public static boolean debugMode = false;
    /**
     * Refreshed from MapToggles on every log call that has something to print, so it mirrors the
     * switch only as of the last such call.
     */
    public static boolean logEnabled;
    public static final logging.Logger logger = com.didi.sdk.logging.LoggerFactory.getLogger("maplog");

    public static void warn(String tagName, String format, Object... args) {
        log(5, null, tagName, format, args);
    }

    /**
     * Logs the throwable at level 5, the same level as warn, with no formatted message.
     */
    public static void error(String tagName, Throwable throwable) {
        log(5, throwable, tagName, null);
    }

    public static void logException(String tagName, Throwable throwable) {
        log(5, throwable, tagName, null);
    }

    /**
     * Level 3 is not a forwarded level, so this text may be formatted but is never handed to the
     * logger; verbose at level 2 behaves the same.
     */
    public static void debug(String tagName, String format, Object... args) {
        log(3, null, tagName, format, args);
    }

    public static void info(String tagName, String format, Object... args) {
        log(4, null, tagName, format, args);
    }

    /**
     * With no tag and no format, the text part is just the two separating spaces, and the
     * throwable carries the content.
     */
    public static void logError(Throwable throwable) {
        log(5, throwable, null, null);
    }

    /**
     * An empty or null tag leaves the builder's tag as "", so a log line never prints "null" in
     * the tag slot.
     */
    public static Builder newBuilder(String tagName) {
        Builder builder = new Builder();
        if (!TextUtils.isEmpty(tagName)) {
            Builder.setTag(builder, tagName);
        }
        return builder;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void logWarn(String tagName, String format, Object... args) {
        log(5, null, tagName, format, args);
    }

    public static void logWarning(Throwable throwable) {
        log(5, throwable, null, null);
    }

    public static void verbose(String tagName, String format, Object... args) {
        log(2, null, tagName, format, args);
    }

    // Only levels 4 (info), 5 (warn) and 6 (error) reach the logger, and only while the remote log switch is on.
    public static void log(int level, Throwable throwable, String tagName, String format, Object... args) {
        // When there is neither a format nor a throwable, the call returns at once and even the
        // toggle lookup is skipped.
        if (!TextUtils.isEmpty(format) || throwable != null) {
            logEnabled = MapToggles.isLogEnabled();
            // Used when String.format throws, for example on %d given a String argument, so a bad
            // pattern never lets an exception escape from logging.
            String fallback = "日志打印--format --exception";
            String message = null;
            Builder builder = null;
            // The debug branch stores its result in message, so the remote branch below does not
            // format again; a format failure here keeps the fallback text.
            if (debugMode) {
                builder = newBuilder(tagName);
                String debugMessage = "日志打印--format --exception";
                if (TextUtils.isEmpty(format)) {
                    debugMessage = "";
                } else {
                    try {
                        debugMessage = String.format(format, args);
                    } catch (Exception ignored) {
                    }
                }
                TextUtils.isEmpty(Builder.getTag(builder) + " " + debugMessage + " " + Builder.getExtra(builder));
                message = debugMessage;
            }
            if (logEnabled) {
                if (builder == null) {
                    builder = newBuilder(tagName);
                }
                // Formats only when debug mode has not already produced the text.
                if (message == null) {
                    if (TextUtils.isEmpty(format)) {
                        message = "";
                    } else {
                        try {
                            message = String.format(format, args);
                        } catch (Exception ignored) {
                            message = fallback;
                        }
                    }
                }
                // Example: tag "poi", format "id=%d", args {7} and an empty extra give the line
                // "poi id=7 ".
                if (level == 4) {
                    logger.info("%s %s %s", Builder.getTag(builder), message, Builder.getExtra(builder));
                } else if (level == 5) {
                    if (throwable == null) {
                        logger.warn("%s %s %s", Builder.getTag(builder), message, Builder.getExtra(builder));
                    } else {
                        // With a throwable, the three parts are first joined into one string,
                        // which is then passed together with the throwable.
                        logger.warn(String.format("%s %s %s", Builder.getTag(builder), message, Builder.getExtra(builder)), throwable);
                    }
                } else if (level == 6) {
                    if (throwable == null) {
                        logger.error("%s %s %s", Builder.getTag(builder), message, Builder.getExtra(builder));
                    } else {
                        logger.error(String.format("%s %s %s", Builder.getTag(builder), message, Builder.getExtra(builder)), throwable);
                    }
                }
            }
        }
    }

    /**
     * Holds the tag and extra text printed before and after each message; both start empty, and
     * the static accessors read and write them.
     */
    public static class Builder {
        public String tag;
        public String extra;

        public Builder() {
            this.tag = "";
            this.extra = "";
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String setTag(Builder builder, String tag) {
            builder.tag = tag;
            return tag;
        }

        public static String getTag(Builder builder) {
            return builder.tag;
        }
    }
}
