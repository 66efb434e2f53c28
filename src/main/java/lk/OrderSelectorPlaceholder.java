/*
 * Declares an empty final class with no members or behaviour.
 */
package lk;

public final class OrderSelectorPlaceholder {
}
