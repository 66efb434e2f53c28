/*
 * Declares an empty class with no fields or methods in this package.
 */
package auth.face;

public class AuthMarker {
}
