/*
 * get returns the key constant's own name as its text, so a null key throws NullPointerException.
 */
package text;

/**
 * Message texts looked up by key. The texts themselves are hidden in the first commit and are not
 * restored here: a key stands for its own name.
 */
public final class Strings {
    private Strings() {
    }

    public enum Key {
        B
    }

    public static String get(Key key) {
        return key.name();
    }
}
