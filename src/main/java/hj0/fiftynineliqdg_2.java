/*
 * Declares a generic interface whose source() returns a Reactive Streams Publisher of T.
 */
package hj0;

import org.reactivestreams.Publisher;

public interface fiftynineliqdg_2<T> {

    Publisher<T> source();
}
