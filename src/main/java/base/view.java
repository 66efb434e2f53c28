package base;

/**
 * The view side of a screen's presenter pair, under the name the guide views extend: ViewBase.
 */
public interface view extends ViewBase {
}
