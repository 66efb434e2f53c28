/*
 * Final class declaring no fields, methods or constructors at all.
 */
package app.bridge;

public final class Reserved {
}
