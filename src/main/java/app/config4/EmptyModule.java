/*
 * Declares a final class with no members in this package.
 */
package app.config4;

public final class EmptyModule {}
