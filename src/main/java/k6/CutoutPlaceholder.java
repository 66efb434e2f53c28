/*
 * Declares an empty final class with no members.
 */
package k6;

public final class CutoutPlaceholder {

}
