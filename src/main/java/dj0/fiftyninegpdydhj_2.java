package dj0;

/**
 * A marker on what hj0.fiftyninedybylz_2 and fiftyninendqqf_2 poll gives; nothing reads it.
 */
public @interface fiftyninegpdydhj_2 {
}
