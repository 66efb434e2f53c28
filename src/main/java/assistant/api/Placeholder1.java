/*
 * Empty final class with no members; it cannot be subclassed.
 */
package assistant.api;

public final class Placeholder1 {
}
