/*
 * Empty final class; ServingDelegate's one-argument constructor accepts it and ignores it.
 */
package app.serving;

public final class ServingHelper {
}
