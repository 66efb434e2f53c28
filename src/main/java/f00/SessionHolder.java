/*
 * Shares one holder of named session values: the eagerly built INSTANCE is the only object, and
 * clear empties its map under the instance lock.
 */
package f00;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the running collection's session, cleared when it ends.
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    private final Map<String, Object> values = new HashMap<>();

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        values.clear();
    }
}
