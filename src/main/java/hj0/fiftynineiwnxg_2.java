/*
 * Extends the zi0 fiftyninedybylz_2 contract with one boolean method taking a value.
 */
package hj0;

import zi0.fiftyninedybylz_2;

public interface fiftynineiwnxg_2<T> extends fiftyninedybylz_2<T> {

    boolean fiftynineqlabfm(T value);
}
