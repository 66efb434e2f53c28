package enlarge;

import com.didi.hawaii.mapsdkv2.EnlargeRenderEngine;
import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;
import com.didi.map.outer.map.EnlargeOption;

/**
 * Stand-in for the map engine's root of an enlarged junction view (the map engine and its renderer
 * are not here): it takes the junction images that are valid until it is destroyed, keeps none as
 * there is no renderer to show them, and draws nothing.
 */
public class EnlargeViewRoot {
    private boolean destroyed;

    public EnlargeViewRoot(GLSurfaceView view, EnlargeRenderEngine engine, EnlargeOption option) {
    }

    /** Whether data holds a junction image: present and not empty. */
    public static boolean checkDataValid(byte[] data) {
        return data != null && data.length > 0;
    }

    public boolean addData(String eid, byte[] bytes) {
        return !destroyed && eid != null && checkDataValid(bytes);
    }

    /** No image is kept, so there is none to remove. */
    public void removeData(String eid) {
    }

    /** With no renderer no image is shown. */
    public void show(String eid, boolean show) {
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

    /** No image is kept, so there is nothing to let go of. */
    public void dispose() {
    }
}
