package zi0;

/**
 * What hj0.fiftyninebrjjejao_2 gives, of its element type; no line reads a member of it.
 */
public interface fiftyninenrmbull_2<T> {
}
