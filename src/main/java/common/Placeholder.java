/*
 * Declares an empty final class with no members or behavior.
 */
package common;

public final class Placeholder {
}
