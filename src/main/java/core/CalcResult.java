package core;

/**
 * The result of a route calculation, as RouteCalculator.getCalcResult hands it on (no line reads a
 * member of it).
 */
public class CalcResult {
}
