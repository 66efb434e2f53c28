/*
 * Declares a queue-style contract: offer, a two-value boolean method, a poll that may throw,
 * isEmpty and clear.
 */
package hj0;

public interface fiftyninedybylz_2<T> {
    boolean offer(@dj0.fiftynineohmlruic_2 T value);

    boolean fiftyninenwacbep(@dj0.fiftynineohmlruic_2 T v1, @dj0.fiftynineohmlruic_2 T v2);

    @dj0.fiftyninegpdydhj_2
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
