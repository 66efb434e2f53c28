/*
 * Declares a generic interface whose source() returns zi0.fiftyninepovfg_2 of T.
 */
package hj0;

import zi0.fiftyninepovfg_2;

public interface fiftyninegpdydhj_2<T> {

    fiftyninepovfg_2<T> source();
}
