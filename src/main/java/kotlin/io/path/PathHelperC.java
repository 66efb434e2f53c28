/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package kotlin.io.path;

public final class PathHelperC {
}
