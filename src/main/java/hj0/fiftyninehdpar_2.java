/*
 * Combines fiftyninedehiwnahj_2 with a Reactive Streams Subscription and adds no members.
 */
package hj0;

import org.reactivestreams.Subscription;

public interface fiftyninehdpar_2<T> extends fiftyninedehiwnahj_2<T>, Subscription {
}
