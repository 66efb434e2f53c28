package zi0;

/**
 * What hj0.fiftynineeokcbje_2 gives, of its element type; no line reads a member of it.
 */
public interface fiftyninenvcdvzxzu_2<T> {
}
