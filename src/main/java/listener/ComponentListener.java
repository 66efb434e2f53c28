package listener;

/**
 * The verification flow's {@link core.ComponentListener} under the name that the brick callbacks
 * extend.
 */
public interface ComponentListener extends core.ComponentListener {
}
