package zi0;

/**
 * The source hj0.fiftyninesaglpsypg_2 gives, of its element type; no line reads a member of it.
 */
public interface fiftyninecbzrjm_2<T> {
}
