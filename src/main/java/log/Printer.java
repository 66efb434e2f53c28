/*
 * Output sink that takes one message plus optional tags per call.
 */
package log;

public interface Printer {
    void println(String msg, String... tags);
}
