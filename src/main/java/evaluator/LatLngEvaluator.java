package evaluator;

/**
 * The step-by-step interpolation between two map positions under the name the map animations use
 * (animator.AnimationFactory); j3.LatLngEvaluator does the work.
 */
public class LatLngEvaluator extends j3.LatLngEvaluator {
}
