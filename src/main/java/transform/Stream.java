package transform;

/**
 * A stream of values of type T, as a Mapper reduces it to one result or a Transformer turns it
 * into another stream. Neither reads a member of it; sources and operators implement it.
 */
public interface Stream<T> {
}
