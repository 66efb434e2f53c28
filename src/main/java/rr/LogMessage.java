/*
 * An abstract log record. Subclasses supply the bytes and the tag, and the text methods chain
 * getFormattedMessage to getText and getText to formatLine, so overriding one link changes
 * everything above it.
 */
package rr;

import com.didi.sdk.logging.Level;

/**
 * A record of the log engine: its raw bytes and tag, and its text, which a text record renders
 * as a line (prefix, then message) and a byte record does not have; each kind of record gives
 * them in its own way.
 */
public abstract class LogMessage {

    /**
     * Public and never set by this class, so it stays null until a subclass or caller assigns it.
     */
    public Level level;

    public abstract byte[] getBytes();

    public abstract String getTag();

    /** The record as one line of text. */
    public String getText() {
        return formatLine();
    }

    /** The text before the message (none unless the record gives one). */
    public String getPrefix() {
        return "";
    }

    /** The record rendered as a line; a record without text (the byte record) has none. */
    public String formatLine() {
        // A subclass that overrides neither formatLine nor getText makes getText and
        // getFormattedMessage throw this as well.
        throw new UnsupportedOperationException();
    }

    /** The message with its arguments filled in. */
    public String getFormattedMessage() {
        return getText();
    }
}
