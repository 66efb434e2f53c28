/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.dialog;

public final class PackageMarker {}
