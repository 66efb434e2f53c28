package ai0;

/**
 * The callback a voice agent is initialized with (no line calls a member).
 */
public interface AgentCallback {
}
