/*
 * Declares an empty, non-extendable class with no members or behavior.
 */
package app.fence2;

public final class FenceHolder {
}
