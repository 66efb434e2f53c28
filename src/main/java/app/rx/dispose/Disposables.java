/*
 * Empty final class with no members.
 */
package app.rx.dispose;

public final class Disposables {
}
