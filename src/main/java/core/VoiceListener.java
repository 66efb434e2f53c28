package core;

/**
 * The listener of the navigator's voice prompts (navi.route.Navigator.setTtsListener).
 * No line calls a member of it: the type only carries the listener to the navigator.
 */
public interface VoiceListener {
}
