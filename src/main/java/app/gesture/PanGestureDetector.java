/*
 * Tracks a drag with one or more fingers by following the centroid of all touch points, and
 * reports it through PanListener start, move and end callbacks. onTouchEvent must see the whole
 * event stream. A down arms the detector and records the starting centroid. Pointer down and up
 * events re-base the previous centroid, so adding or lifting a finger does not cause a jump. The
 * first move makes the pan active. getDeltaX and getDeltaY give the offset between the stored
 * previous and current centroids while active. Up, cancel and a new down all end the pan through
 * reset.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class PanGestureDetector
{
    public final Context context;
    public final PanListener listener;
    public PointF previousCentroid;
    public PointF currentCentroid;

    /**
     * accepted means the listener still wants the pan, and active means a move has been seen since
     * the down. armed is set by ACTION_DOWN and is not cleared by reset.
     */
    public boolean accepted;
    public boolean active;
    public boolean armed;

    public PanGestureDetector(Context context, PanListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public float getDeltaX()
    {
        if (!active)
        {
            return 0;
        }
        else
        {
            // Example: previous (100, 50) and current (112, 47) give a delta X of 12 and a delta Y
            // of -3.
            return currentCentroid.x - previousCentroid.x;
        }
    }

    public float getDeltaY()
    {
        if (!active)
        {
            return 0;
        }
        else
        {
            return currentCentroid.y - previousCentroid.y;
        }
    }

    public final PointF centroid(MotionEvent event)
    {
        float x = 0;
        float y = 0;
        // 获取触控数目
        int n = event.getPointerCount();
        for (int i = 0; i < n; i++)
        {
            x += event.getX(i);
            y += event.getY(i);
        }
        // 获取重心
        return new PointF(x / n, y / n);
    }

    public final PointF centroidExcluding(MotionEvent event, int pointerIndexToExclude)
    {
        float x = 0;
        float y = 0;
        int n = event.getPointerCount();
        for (int i = 0; i < n; i++)
        {
            if (i == pointerIndexToExclude)
            {
                continue;
            }
            x += event.getX(i);
            y += event.getY(i);
        }
        // 排除抬起的触点后重新计算重心
        return new PointF(x / (n - 1), y / (n - 1));
    }

    public final void reset()
    {
        if (active)
        {
            active = false;
            if (accepted)
            {
                accepted = false;
                // canceled is always passed as true, for a normal lift as well as a cancel. The
                // callback fires only when the listener had accepted the pan.
                listener.onPanEnd(this, true);
            }
        }
        previousCentroid = null;
        currentCentroid = null;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                reset();
                armed = true;
                previousCentroid = centroid(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                previousCentroid = centroid(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            {
                // Reads which pointer is leaving from the action bits, because that pointer's
                // coordinates are still included in this event.
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                previousCentroid = centroidExcluding(event, index);
                // Both centroids are set to the centre of the remaining fingers, so the delta
                // stays zero until the next move.
                currentCentroid = previousCentroid;
                break;
            }

            case MotionEvent.ACTION_UP:
                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!armed)
                {
                    break;
                }
                currentCentroid = centroid(event);
                if (!active)
                {
                    active = true;
                    // The first move only calls onPanStart, and the delta it sees is measured from
                    // the down centroid. When accepted, previous moves up to here. When rejected,
                    // later moves get no callbacks until reset.
                    accepted = listener.onPanStart(this);
                    if (accepted)
                    {
                        previousCentroid = centroid(event);
                    }
                }
                else if (accepted)
                {
                    // Previous advances only after an accepted move, so each onPanMove sees the
                    // offset since the last accepted step.
                    accepted = listener.onPanMove(this);
                    if (accepted)
                    {
                        previousCentroid = centroid(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                reset();
                break;

            default:
                break;
        }

        // Always returns false, so the event is never reported as consumed.
        return false;
    }

    // 接口
    public interface PanListener
    {
        boolean onPanStart(PanGestureDetector detector);
        boolean onPanMove(PanGestureDetector detector);
        void onPanEnd(PanGestureDetector detector, boolean canceled);
    }
}
