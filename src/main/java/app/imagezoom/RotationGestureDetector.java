/*
 * Turns two-finger touch events into incremental rotation angles for an OnRotateListener. A
 * pointer going down or up records a baseline slope. Each move measures the slope between pointers
 * 0 and 1, turns both slopes into degrees with arctangent, and reports the difference with the
 * midpoint of the two pointers as pivot.
 */
package app.imagezoom;

import android.view.MotionEvent;

/**
 * 图片查看器手势旋转的角度计算
 */
public class RotationGestureDetector {

    /**
     * Largest change per move, in degrees, that is reported; bigger jumps are dropped.
     */
    public static final int MAX_ANGLE = 120;

    public float firstX;
    public float firstY;

    public float secondX;
    public float secondY;

    public float angle;
    public float previousAngle;

    public final OnRotateListener listener;

    public RotationGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public final float calculateAngle(MotionEvent motionEvent) {

        firstX = motionEvent.getX(0);
        firstY = motionEvent.getY(0);
        secondX = motionEvent.getX(1);
        secondY = motionEvent.getY(1);

        // Returns the slope dy/dx, not an angle; pointers at (0,0) and (10,10) give 1, which atan
        // maps to 45 degrees.
        return (secondY - firstY) / (secondX - firstX);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:

                if (motionEvent.getPointerCount() == 2) {
                    previousAngle = calculateAngle(motionEvent);
                }

                break;

            case MotionEvent.ACTION_MOVE:

                if (motionEvent.getPointerCount() > 1) {
                    angle = calculateAngle(motionEvent);

                    // atan gives -90 to 90 degrees, so the difference spans -180 to 180; a line
                    // crossing vertical, such as 80 to -80, gives -160 and is skipped.
                    double angleDiff = Math.toDegrees(Math.atan(angle))
                            - Math.toDegrees(Math.atan(previousAngle));

                    if (Math.abs(angleDiff) <= MAX_ANGLE) {
                        listener.onRotate((float) angleDiff, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }

                    // Updated even when the change was skipped, so the next move is measured from
                    // here.
                    previousAngle = angle;
                }
        }
    }
}
