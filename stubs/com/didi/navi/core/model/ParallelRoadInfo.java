package com.didi.navi.core.model;

/**
 * Stand-in for the navigation engine's parallel road information (main or side road) (the engine is
 * not here): a value the navigation listener is handed; no line reads a member.
 */
public class ParallelRoadInfo {
}
