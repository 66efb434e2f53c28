/*
 * Empty marker interface with no members to implement.
 */
package app.voiceview;

public interface VoiceMarker {
}
