package b3;

/**
 * A speed limit along a guidance step.
 */
public class SpeedLimit {
}
