package text;

/**
 * Fixed message texts, looked up by key.
 */
public final class Strings {
    private Strings() {
    }

    public enum Key {
        /** A write to a stream or buffer that is already closed. */
        B("write to a closed buffer");

        public final String text;

        Key(String text) {
            this.text = text;
        }
    }

    public static String get(Key key) {
        return key.text;
    }
}
