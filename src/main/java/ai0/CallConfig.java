package ai0;

/**
 * The settings of a voice agent's call, as the agent is handed them (no line reads a member).
 */
public class CallConfig {
}
