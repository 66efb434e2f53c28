package zi0;

/**
 * What hj0.fiftyninebiqhij_2 gives, of its element type; no line reads a member of it.
 */
public interface fiftynineqjort_2<T> {
}
