/*
 * Empty marker type, accepted and ignored by ActivityLifecycleAdapter's delegating constructor.
 */
package app.config5;

public final class ReservedHolderThree {
}
