package navigation;

/**
 * A voice event of the navigation (app.listener.NaviEventListener.onVoiceEvent).
 * No reader of it calls a member: the type only carries the value to its listener.
 */
public class VoiceEvent {
}
