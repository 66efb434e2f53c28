/*
 * Empty final class with no members; it only declares the type.
 */
package app.buildinfo;

public final class DotteeExtras {
}
