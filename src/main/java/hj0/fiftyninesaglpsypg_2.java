/*
 * Declares a generic interface whose source() returns zi0.fiftyninecbzrjm_2 of T.
 */
package hj0;

import zi0.fiftyninecbzrjm_2;

public interface fiftyninesaglpsypg_2<T> {

    fiftyninecbzrjm_2<T> source();
}
