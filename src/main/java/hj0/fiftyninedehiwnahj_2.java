package hj0;

/**
 * The contract that hj0.fiftyninehdpar_2 and hj0.fiftyninenvcdvzxzu_2 extend; no line calls a member of it.
 */
public interface fiftyninedehiwnahj_2<T> {
}
