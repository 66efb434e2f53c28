package com.didi.hawiinav.core.engine.car;

/**
 * Stand-in for the navigation engine's pending engine config, under the name the app uses (the
 * engine is not here): the app only holds one and hands it to the engine.
 */
public class fiftyninegpdydhj_2 {
}
