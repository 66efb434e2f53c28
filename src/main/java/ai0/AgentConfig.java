/*
 * Holds two mutable static strings for session id and info, both starting empty.
 */
package ai0;

public abstract class AgentConfig {
    public static String SESSION_ID_FIXED = "";
    public static String SESSION_INFO = "";
}
