/*
 * Volatile static text, null until the delay test first sets it.
 */
package util;

/**
 * What the network check shows: the last measured delay in milliseconds as text ("0" after an
 * error), as the TCP delay test sets it.
 */
public final class DisplayState {
    public static volatile String delayText;

    private DisplayState() {
    }
}
