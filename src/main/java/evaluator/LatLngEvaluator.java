package evaluator;

/**
 * The step-by-step interpolation between two map positions under the name the map animations use
 * (animator.AnimationFactory); the work is the first commit's j3.LatLngEvaluator.
 */
public class LatLngEvaluator extends j3.LatLngEvaluator {
}
