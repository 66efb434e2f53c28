/*
 * Declares a final class with no members, state or behavior.
 */
package serviceimpl;

public final class EmptyPlaceholder {
}
