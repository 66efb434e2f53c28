/*
 * Reduces an upstream Stream of T to one non-null result of type R.
 */
package transform;

import annotations.NonNull;

public interface Mapper<T, R> {

    @NonNull
    R transform(@NonNull Stream<T> upstream);
}
