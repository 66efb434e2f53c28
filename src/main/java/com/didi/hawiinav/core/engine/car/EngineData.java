/*
 * A holder class; Event is an empty static nested type with no fields.
 */
package com.didi.hawiinav.core.engine.car;

/**
 * The car navigation engine's data; an Event is one event that the engine tells its listener
 * (j3.EngineListener).
 */
public class EngineData {

    public static class Event {
    }
}
