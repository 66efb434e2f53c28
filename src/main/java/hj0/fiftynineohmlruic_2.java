/*
 * Declares a non-generic interface whose source() returns a raw zi0.fiftynineyueti.
 */
package hj0;

public interface fiftynineohmlruic_2 {

    zi0.fiftynineyueti source();
}
