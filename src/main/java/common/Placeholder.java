package common;

/**
 * Holds no members and cannot be subclassed; the package contains only this empty type.
 */
public final class Placeholder {
}
