/*
 * Stand-in for the speech SDK's recognition engine type (the native speech engine can't be had
 * here): the kind of engine speech/audio/EngineFactory gives; no line calls a member of it.
 */
package engine;

public abstract class AsrEngine {
}
