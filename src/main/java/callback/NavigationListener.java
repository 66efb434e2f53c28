package callback;

/**
 * The listener of a navigation that the navigation engine proxy hands its engine and, as the poi
 * listener, its poi helper.
 */
public interface NavigationListener extends PoiListener {
}
