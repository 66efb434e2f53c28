package evaluator;

/**
 * The step-by-step interpolation between two points under the name the map animations use
 * (animator.AnimationFactory's scale); app.route.marker.PointFEvaluator does the work.
 */
public class PointFEvaluator extends app.route.marker.PointFEvaluator {
}
