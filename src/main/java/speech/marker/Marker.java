/*
 * An empty final class with no fields, constructors or methods declared.
 */
package speech.marker;

public final class Marker {
}
