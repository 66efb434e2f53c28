/*
 * Declares an empty final class with no members or behavior.
 */
package buildinfo2;

public final class Placeholder {}
