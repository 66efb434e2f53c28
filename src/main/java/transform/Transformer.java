/*
 * Maps an upstream Stream to a new Stream whose element type may differ.
 */
package transform;

import annotations.NonNull;

public interface Transformer<Upstream, Downstream> {

    @NonNull
    Stream<Downstream> transform(@NonNull Stream<Upstream> upstream);
}
