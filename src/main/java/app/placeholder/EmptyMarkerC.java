/*
 * Memberless final class; it declares no state and no behavior at all.
 */
package app.placeholder;

public final class EmptyMarkerC {
}
