/*
 * Declares a generic interface whose source() returns zi0.fiftyninebzsfhvy_2 of T.
 */
package hj0;

import zi0.fiftyninebzsfhvy_2;

public interface fiftynineyueti<T> {

    fiftyninebzsfhvy_2<T> source();
}
