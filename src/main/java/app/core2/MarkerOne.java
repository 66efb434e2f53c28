/*
 * Declares an empty class that cannot be subclassed and has no members.
 */
package app.core2;

public final class MarkerOne {}
