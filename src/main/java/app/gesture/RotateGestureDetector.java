/*
 * Detects a two-finger rotation from the angle of the line through pointers 0 and 1, and reports
 * it through TransformListener start, transform and end callbacks. Moves are handled only while
 * exactly two pointers are down. A second finger arms tracking and the next move starts it.
 * Lifting to one finger, a full up or a cancel ends it through cancel. getDelta gives the angle
 * change since the last accepted step, folded into -180 to 180 degrees. getFocusPoint gives the
 * midpoint captured when two-finger tracking began.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class RotateGestureDetector
{
    public final Context context;
    public final TransformListener listener;
    public PointF focusPoint;
    public boolean multiTouch; // 是否有多点触控
    /**
     * active is set by the first two-finger move. rotating means the listener has accepted every
     * callback so far.
     */
    public boolean active;
    public boolean rotating;
    public float previousAngle;
    public float currentAngle;

    public RotateGestureDetector(Context context, TransformListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public PointF getFocusPoint()
    {
        if (!active)
        {
            return null;
        }
        else
        {
            return focusPoint;
        }
    }

    public float getDelta()
    {
        if (!active)
        {
            return 0;
        }
        else
        {
            // Example: previous 170 and current -170 give -340, which is corrected to 20, so
            // crossing the atan2 boundary reads as a small turn.
            float delta = currentAngle - previousAngle;
            if (delta > 180)
            {
                delta -= 360;
            }
            else if (delta < -180)
            {
                delta += 360;
            }
            return delta;
        }
    }

    public static PointF midpoint(MotionEvent event)
    {
        // Only pointer indices 0 and 1 are read, so the event needs at least two pointers.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    public static float angle(MotionEvent event)
    {
        float dX = event.getX(0) - event.getX(1);
        float dY = event.getY(0) - event.getY(1);

        // atan2 gives -180 to 180 degrees. Pointer 0 at (0,10) and pointer 1 at (0,0) give dX 0
        // and dY 10, which is 90.
        return (float) Math.toDegrees(Math.atan2(dY, dX));
    }

    public final void reset()
    {
        multiTouch = false;
        active = false;
        rotating = false;
        previousAngle = 0;
        currentAngle = 0;
        focusPoint = null;
    }

    public final boolean cancel()
    {
        if (!active)
        {
            return false;
        }
        else
        {
            // active is cleared before onTransformEnd runs, so inside that callback getDelta
            // returns 0 and getFocusPoint returns null.
            active = false;
            if (rotating)
            {
                listener.onTransformEnd(this);
                rotating = false;
            }
            // reset then clears the angles and the focus point. The method returns true only when
            // a rotation had been active.
            reset();
            return true;
        }
    }

    /**
     * 接收触摸事件
     *
     * @param event 触摸事件
     * @return 是否消费了该事件
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                reset();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The pointer count includes the new finger, so 2 means the second finger just
                // landed. A third finger sets this false, which stops moves from being handled
                // without ending the rotation.
                multiTouch = event.getPointerCount() == 2;
                if (multiTouch)
                {
                    previousAngle = currentAngle = angle(event);
                    focusPoint = midpoint(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the lifting finger. 3 means two fingers remain,
                // so tracking restarts from a new base angle. 2 means one finger remains, so the
                // rotation ends.
                multiTouch = event.getPointerCount() == 3;
                if (multiTouch)
                {
                    previousAngle = currentAngle = angle(event);
                    focusPoint = midpoint(event);
                }
                else if (event.getPointerCount() == 2)
                {
                    cancel();
                }
                break;

            case MotionEvent.ACTION_UP:
                // cancel already resets when active, and the extra reset covers the inactive case.
                cancel();
                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!multiTouch)
                {
                    break;
                }
                // 不断变化的角度
                currentAngle = angle(event);
                if (!active)
                {
                    active = true;
                    rotating = listener.onTransformStart(this);
                }
                else if (rotating)
                {
                    // listener实现功能
                    rotating = listener.onTransform(this);
                }
                // The previous angle advances only when the listener accepts. After a rejection,
                // onTransform is not called again until a new start.
                if (rotating)
                {
                    previousAngle = currentAngle;
                }
                // Two-finger moves are reported as consumed even when the listener has rejected
                // the rotation.
                return true;

            case MotionEvent.ACTION_CANCEL:
                // Reports consumption only if a rotation was active when the cancel arrived.
                return cancel();
        }
        return false;
    }

    // 接口形式回调
    public interface TransformListener
    {
        boolean onTransformStart(RotateGestureDetector detector);

        boolean onTransform(RotateGestureDetector detector);

        void onTransformEnd(RotateGestureDetector detector);
    }
}
