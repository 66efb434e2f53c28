/*
 * Declares an empty final class; only the implicit public constructor exists.
 */
package app.core2;

public final class MarkerThree {}
