package zi0;

/**
 * The contract hj0.fiftynineiwnxg_2 extends (not hj0's queue contract of that name); it adds no member any line calls.
 */
public interface fiftyninedybylz_2<T> {
}
