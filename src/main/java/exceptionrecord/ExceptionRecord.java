/*
 * A plain holder: the four report fields are fixed at construction, and only level can change
 * later, through setLevel or a direct write.
 */
package exceptionrecord;

import java.util.Map;

/**
 * One reported exception: its key, message, the throwable's stack, the caller's own values and
 * the level it is reported at.
 */
public class ExceptionRecord {
    public final String key;
    public final String message;
    public final String stack;
    public final Map<String, String> customInfo;
    /**
     * Null until setLevel or a direct write; the constructor does not set it.
     */
    public String level;

    public ExceptionRecord(String key, String message, String stack, Map<String, String> customInfo) {
        this.key = key;
        this.message = message;
        this.stack = stack;
        this.customInfo = customInfo;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
