package callback;

/**
 * The listener that the navigation's poi helper keeps for its poi searches (the helper only keeps
 * and hands it out).
 */
public interface PoiListener {
}
