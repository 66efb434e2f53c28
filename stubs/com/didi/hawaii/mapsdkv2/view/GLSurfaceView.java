package com.didi.hawaii.mapsdkv2.view;

import android.content.Context;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the map engine's GL surface view (the map engine and its renderer are not here):
 * a surface view that runs no GL thread, so its GL settings have no effect and its renderer is
 * never driven.
 */
public class GLSurfaceView extends SurfaceView {
    public GLSurfaceView(Context context) {
        super(context);
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
    }

    public void setRenderer(Renderer renderer) {
    }

    public void setRenderMode(int renderMode) {
    }

    /** The colour the surface is cleared to. */
    public void setDefaultColor(int color) {
    }

    /** With no GL thread there is nothing to stop. */
    public void onDetachedGLThread(boolean destroy) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Draws the frames of the surface. */
    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        boolean onDrawFrame(GL10 gl);
    }

    /** Makes the GL contexts of the surface. */
    public interface EGLContextFactory {
    }
}
