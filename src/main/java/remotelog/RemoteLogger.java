/*
 * w takes a format string and its arguments, which the implementation formats.
 */
package remotelog;

/**
 * A named log whose warnings are sent on with the app's log (the sdk's named log writer is one).
 */
public interface RemoteLogger {

    void w(String format, Object... args);
}
