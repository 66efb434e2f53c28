/*
 * Final, memberless class; it declares nothing and cannot be subclassed.
 */
package reserved;

public final class ReservedTypeD {
}
