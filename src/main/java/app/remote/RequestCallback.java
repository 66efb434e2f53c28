package app.remote;

/**
 * The callback that a caller of the pay terminal's remote service hands to a command.
 */
public interface RequestCallback {
}
