package enlarge;

import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;

/**
 * Stand-in for the map engine's GL context factory of enlarged junction views (the map engine is
 * not here).
 */
public class EnlargeEglContextFactory implements GLSurfaceView.EGLContextFactory {
}
