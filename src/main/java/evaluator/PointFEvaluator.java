package evaluator;

/**
 * The step-by-step interpolation between two points under the name the map animations use
 * (animator.AnimationFactory's scale); the work is the first commit's app.route.marker.PointFEvaluator.
 */
public class PointFEvaluator extends app.route.marker.PointFEvaluator {
}
