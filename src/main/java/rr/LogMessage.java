package rr;

/**
 * A record of the log engine: its text, raw bytes, tag and line prefix, which each
 * kind of record gives in its own way.
 */
public abstract class LogMessage {

    public abstract String getText();

    public abstract byte[] getBytes();

    public abstract String getTag();

    public abstract String getPrefix();
}
