package base;

/**
 * The view side of a screen's presenter pair: what every screen view contract extends.
 */
public interface ViewBase {
}
