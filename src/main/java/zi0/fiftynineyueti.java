package zi0;

/**
 * The source hj0.fiftynineohmlruic_2 gives (no element type); no line reads a member of it.
 */
public interface fiftynineyueti {
}
