/*
 * Empty class with no members, holding no state and defining no behaviour.
 */
package app.vallatro.nav;

public class VoiceAssistantStub {
}
