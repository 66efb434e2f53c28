package com.didi.hawiinav.core.engine.car;

/**
 * Stand-in for the navigation engine's car engine (the engine and its native half are not here):
 * the app's navigation code only holds it and hands it on, so it has no members.
 */
public class CarEngine {
}
