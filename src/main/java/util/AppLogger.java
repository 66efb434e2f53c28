package util;

/**
 * The shared log (Logger) under the name the speech test hooks call.
 */
public class AppLogger extends Logger {
}
