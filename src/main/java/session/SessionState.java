package session;

/**
 * A recorder session's state as RecorderCallback.onSessionUpdate hands it on. Type only: no line
 * reads a member of it.
 */
public interface SessionState {
}
