package zi0;

/**
 * The source hj0.fiftyninegpdydhj_2 gives, of its element type; no line reads a member of it.
 */
public interface fiftyninepovfg_2<T> {
}
