/*
 * Holds one queued movement for MarkerMover: the target route point, whether the marker turns
 * toward its heading, an angle, and the duration in ms given to the step's animations.
 */
package app.marker;

import c5.RoutePoint;

public class MoveStep {

    public RoutePoint point;
    public boolean rotate;
    public float angle;
    public int duration;

    public MoveStep(RoutePoint point, boolean rotate, float angle, int duration) {
        this.point = point;
        this.rotate = rotate;
        this.angle = angle;
        this.duration=duration;
    }

    public RoutePoint getPoint() {
        return point;
    }

    public boolean isRotate() {
        return rotate;
    }

    public int getDuration() {
        return duration;
    }

    public float getAngle() {
        return angle;
    }
}
