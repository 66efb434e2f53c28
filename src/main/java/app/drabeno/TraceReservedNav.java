/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package app.drabeno;

public final class TraceReservedNav {}
