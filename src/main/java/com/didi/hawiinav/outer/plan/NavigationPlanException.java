package com.didi.hawiinav.outer.plan;

/**
 * A route plan request that could not be built.
 */
public class NavigationPlanException extends Exception {
}
