/*
 * A single shared instance exposing the push settings through getParams; callers must handle a
 * null result and check each nested level.
 */
package push;

/**
 * Holds the push settings the server gives the push center (its connection notices' texts among
 * them). No file of the app receives or sets them, so there are none and the notices show the
 * app's own texts.
 */
public final class PushHolder {
    private static final PushHolder INSTANCE = new PushHolder();

    private PushParams params;

    private PushHolder() {
    }

    public static PushHolder getInstance() {
        return INSTANCE;
    }

    public PushParams getParams() {
        return params;
    }
}
