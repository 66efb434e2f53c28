/*
 * Both fields are static and volatile, so a value set on one thread is seen by the next reader on
 * another; setSessionId stores null as given.
 */
package navcore;

/**
 * The navigation's parameters of the current trip that the navigation settings hand on: the route
 * session's id and the navigation parameter text (never null).
 */
public final class NavParamStore {
    private static volatile String sessionId;
    private static volatile String navParam = "";

    private NavParamStore() {
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static void setNavParam(String param) {
        navParam = param == null ? "" : param;
    }
}
