/*
 * Empty marker type, accepted and ignored by ForegroundCallbacks' delegating constructor.
 */
package app.config5;

public final class ReservedHolderOne {
}
