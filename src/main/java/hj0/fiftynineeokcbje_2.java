/*
 * Declares a generic interface with one method returning zi0.fiftyninenvcdvzxzu_2 of T.
 */
package hj0;

public interface fiftynineeokcbje_2<T> {

    zi0.fiftyninenvcdvzxzu_2<T> fiftynineohmlruic();
}
