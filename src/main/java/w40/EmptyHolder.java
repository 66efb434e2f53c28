/*
 * Final class with no members, so it holds no state or behaviour.
 */
package w40;

public final class EmptyHolder {
}
