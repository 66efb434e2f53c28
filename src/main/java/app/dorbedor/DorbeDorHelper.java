/*
 * Final class with no fields or methods, so it holds no state or behavior.
 */
package app.dorbedor;

public final class DorbeDorHelper {
}
