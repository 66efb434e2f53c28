package b3;

/**
 * A traffic signal or intersection on a guidance step.
 */
public class SignalPoint {
}
