package ai0;

/**
 * The options a voice agent is initialized with (no line reads a member).
 */
public class AgentOptions {
}
