package i6;

/**
 * Declares an empty final class with no members or behaviour.
 */
public final class UnusedHolderB {
}
