package zi0;

/**
 * The source hj0.fiftynineyueti gives, of its element type; no line reads a member of it.
 */
public interface fiftyninebzsfhvy_2<T> {
}
