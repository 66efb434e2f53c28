/*
 * Linearly interpolates between two PointF values for animators; fraction 0.25 from (0,0) to
 * (100,40) yields (25,10).
 */
package app.route.marker;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue,
                           Object endValue) {
        // Both values must be PointF, or the casts throw ClassCastException.
        PointF startPoint = (PointF)startValue;
        PointF endPoint = (PointF)endValue;

        float x = startPoint.x + (fraction * (endPoint.x - startPoint.x));
        float y = startPoint.y + (fraction * (endPoint.y - startPoint.y));

        return new PointF(x, y);
    }
}
