/*
 * Empty marker type, accepted and ignored by ActivityLifecycleManager's delegating constructor.
 */
package app.config5;

public final class ReservedHolderTwo {
}
