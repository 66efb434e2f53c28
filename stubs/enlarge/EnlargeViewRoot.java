package enlarge;

import com.didi.hawaii.mapsdkv2.EnlargeRenderEngine;
import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;
import com.didi.map.outer.map.EnlargeOption;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the map engine's root of an enlarged junction view (the map engine and its renderer
 * are not here): it keeps the junction images it is handed by id and which one is shown, and draws
 * nothing.
 */
public class EnlargeViewRoot {
    private final Map<String, byte[]> data = new HashMap<>();
    private String shownId;
    private boolean destroyed;

    public EnlargeViewRoot(GLSurfaceView view, EnlargeRenderEngine engine, EnlargeOption option) {
    }

    /** Whether data holds a junction image: present and not empty. */
    public static boolean checkDataValid(byte[] data) {
        return data != null && data.length > 0;
    }

    public boolean addData(String eid, byte[] bytes) {
        if (destroyed || eid == null || !checkDataValid(bytes)) {
            return false;
        }
        data.put(eid, bytes);
        return true;
    }

    public void removeData(String eid) {
        data.remove(eid);
        if (eid != null && eid.equals(shownId)) {
            shownId = null;
        }
    }

    public void show(String eid, boolean show) {
        if (show) {
            shownId = data.containsKey(eid) ? eid : null;
        } else if (eid != null && eid.equals(shownId)) {
            shownId = null;
        }
    }

    /** The night style: nothing is drawn in either style. */
    public void setDark(boolean dark) {
    }

    /** Whether a frame was drawn: never, with no renderer. */
    public boolean drawFrame() {
        return false;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
    }

    public void dispose() {
        data.clear();
        shownId = null;
    }
}
