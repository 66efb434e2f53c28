/*
 * Declares a generic interface with one method returning zi0.fiftyninenrmbull_2 of T.
 */
package hj0;

import zi0.fiftyninenrmbull_2;

public interface fiftyninebrjjejao_2<T> {

    fiftyninenrmbull_2<T> fiftyninebiqhij();
}
