/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package app.core2;

public final class MarkerTwo {}
