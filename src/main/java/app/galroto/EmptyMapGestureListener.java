/*
 * No-op implementation of the map gesture interface fiftynineqlabfm_2: every boolean callback
 * ignores its arguments and returns false, and onMapStable does nothing. It holds no fields, so
 * one instance behaves the same wherever it is registered. A subclass can override just the
 * callbacks it cares about and inherit false from all the others.
 */
package app.galroto;

import android.graphics.PointF;

import com.didi.map.outer.model.fiftynineqlabfm_2;

/**
 * Each method here has an empty body apart from its return, so overriding one of them never
 * depends on calling super.
 */
public class EmptyMapGestureListener implements fiftynineqlabfm_2 {
    @Override
    public boolean fiftyninenvcdvzxzu() {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean fiftynineohmlruic() {
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    /**
     * The one void callback; it has no result, so doing nothing is its whole behaviour.
     */
    @Override
    public void onMapStable() {
    }

    @Override
    public boolean fiftyninedehiwnahj(float dx, float dy) {
        return false;
    }

    @Override
    public boolean fiftynineeokcbje(float rotateX, float rotateY) {
        return false;
    }

    @Override
    public boolean fiftynineiwnxg(float x, float y) {
        return false;
    }

    @Override
    public boolean fiftynineliqdg(PointF pointFFrom, PointF pointFTo, float slop) {
        return false;
    }

    @Override
    public boolean fiftynineyueti(PointF moveDiretion, PointF twistPointA, double dragMoveDeltaY, double disMoveDeltaX) {
        return false;
    }

    @Override
    public boolean fiftyninebiqhij(float scaleFactor) {
        return false;
    }

    @Override
    public boolean fiftyninegpdydhj(float scaleFactor) {
        return false;
    }

    @Override
    public boolean fiftyninebrjjejao(float x, float y) {
        return false;
    }

    @Override
    public boolean fiftyninesaglpsypg(float x, float y) {
        return false;
    }
}
