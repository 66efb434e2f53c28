package dorvonix.base;

/**
 * The listener that a detection page attaches to its detection view (the view only keeps it).
 */
public interface DetectListener {
}
