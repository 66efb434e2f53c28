package com.didichuxing.foundation.io;

/**
 * A request body serializer that a service's own serializer extends, under the name their
 * Serialization annotations give it: the subclass writes the body (serialize); the content type
 * is the Serializer's unless the subclass gives its own.
 */
public abstract class fiftynineeokcbje_2<T> implements Serializer<T> {
}
