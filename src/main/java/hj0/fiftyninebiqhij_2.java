/*
 * Declares a generic interface with one method returning zi0.fiftynineqjort_2 of T.
 */
package hj0;

import zi0.fiftynineqjort_2;

public interface fiftyninebiqhij_2<T> {

    fiftynineqjort_2<T> fiftyninebrjjejao();
}
