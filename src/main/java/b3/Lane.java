package b3;

/**
 * A lane of a guidance step's road.
 */
public class Lane {
}
