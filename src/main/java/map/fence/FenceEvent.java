/*
 * Data carrier for one fence command. Its type is one of the show, hide or remove constants. The
 * fence id, points and listener match the arguments of FenceController's setFence.
 */
package map.fence;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class FenceEvent {
    public static final int EVENT_SHOW_FENCE = 1;
    public static final int EVENT_HIDE_FENCE = 2;
    public static final int EVENT_REMOVE_FENCE = 3;


    public long fenceId;
    public int type;
    public List<LatLng> points;
    public FenceStateListener listener;

    public FenceEvent(int type, long fenceId, List<LatLng> points, FenceStateListener listener) {
        this.fenceId = fenceId;
        this.type = type;
        // The caller's list is kept as given, not copied and not closed.
        this.points = points;
        this.listener = listener;
    }

    public long getFenceId() {
        return fenceId;
    }

    public FenceStateListener getListener() {
        return listener;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

}
