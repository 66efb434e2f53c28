/*
 * Declares a no-argument callable whose invoke returns a value of R.
 */
package bk0

public interface ResultSupplier<out R> : Function<R> {
    public operator fun invoke(): R
}
