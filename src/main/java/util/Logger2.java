package util;

/**
 * The shared log (Logger) under the name the detection SDK's files call.
 */
public class Logger2 extends Logger {
}
