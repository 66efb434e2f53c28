package extra;

/**
 * What comes with a recorder session's update (RecorderCallback.onSessionUpdate). Type only: no
 * line reads a member of it.
 */
public interface SessionExtra {
}
