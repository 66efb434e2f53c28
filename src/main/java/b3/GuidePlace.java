package b3;

/**
 * The place a guidance step leads to.
 */
public class GuidePlace {
}
