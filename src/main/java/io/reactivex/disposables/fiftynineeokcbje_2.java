package io.reactivex.disposables;

/**
 * The second contract hj0.fiftyninenvcdvzxzu_2 extends; no line calls a member of it.
 */
public interface fiftynineeokcbje_2 {
}
