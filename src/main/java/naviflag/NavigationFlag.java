package naviflag;

/**
 * The flags of a navigation (what it shows and plays), kept by the navigation engine.
 */
public class NavigationFlag {
}
