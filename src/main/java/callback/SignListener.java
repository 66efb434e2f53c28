/*
 * Adds reset to the step callback, so one listener can serve several rounds.
 */
package callback;

/**
 * A sign controller's listener: the results of its steps, reset before each new round.
 */
public interface SignListener extends SignResultCallback {
    void reset();
}
