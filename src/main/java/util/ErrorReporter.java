/*
 * One-method sink for caught exceptions, supplied by the host.
 */
package util;

/**
 * Where a module hands the errors it catches (the detection SDK's host sets one).
 */
public interface ErrorReporter {
    void report(Throwable t);
}
