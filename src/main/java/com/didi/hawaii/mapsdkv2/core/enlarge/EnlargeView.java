/*
 * A GL surface view that acts as its own renderer and passes drawing, surface events, pause and
 * resume, and data handling to an EnlargeViewRoot. Data blocks are added, shown and removed by a
 * string id.
 */
package com.didi.hawaii.mapsdkv2.core.enlarge;

import android.content.Context;
import android.graphics.PixelFormat;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.didi.hawaii.mapsdkv2.EnlargeRenderEngine;
import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.view.GLSurfaceView;
import com.didi.map.outer.map.EnlargeOption;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import enlarge.EnlargeEglContextFactory;
import enlarge.EnlargeViewRoot;

@Keep
public class EnlargeView extends GLSurfaceView implements GLSurfaceView.Renderer, MapRender {
    @NonNull
    private final GLSurfaceView.EGLContextFactory mEGLContextFactory;
    @NonNull
    private final EnlargeViewRoot enlargeViewRoot;

    /**
     * The factory is created before init because init hands it to the view. The root is built
     * after the view is configured. The default color is opaque black for dark options and opaque
     * white otherwise.
     */
    public EnlargeView(Context context, EnlargeOption option) {
        super(context);
        mEGLContextFactory = new EnlargeEglContextFactory();
        init();
        enlargeViewRoot = new EnlargeViewRoot(this, new EnlargeRenderEngine(), option);
        if (option.isDark()) {
            setDefaultColor(0xFF000000);
        } else {
            setDefaultColor(0xFFFFFFFF);
        }
    }

    private void init() {
        setEGLContextClientVersion(3);
        setPreserveEGLContextOnPause(true);
        // Requests 8-bit red, green, blue and alpha channels with a 24-bit depth buffer and an
        // 8-bit stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 24, 8);
        setEGLContextFactory(mEGLContextFactory);
        setRenderer(this);
        setRenderMode(0);
        // A transparent pixel format combined with media-overlay z-ordering for this surface.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        setZOrderMediaOverlay(true);
    }

    public static boolean checkDataValid(byte[] data) {
        return EnlargeViewRoot.checkDataValid(data);
    }

    public boolean addData(String eid, byte[] datas) {
        return enlargeViewRoot.addData(eid, datas);
    }

    /**
     * Order matters here: the GL thread is detached before the root it draws with is destroyed and
     * then disposed.
     */
    public void onDestroy() {
        onDetachedGLThread(true);
        enlargeViewRoot.destroy();
        enlargeViewRoot.dispose();
    }

    @Override
    public boolean onDrawFrame(final GL10 gl) {
        return enlargeViewRoot.drawFrame();
    }

    @Override
    public void onPause() {
        super.onPause();
        enlargeViewRoot.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        enlargeViewRoot.onResume();
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        enlargeViewRoot.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        enlargeViewRoot.onSurfaceCreated();
    }

    public void removeData(String eid) {
        enlargeViewRoot.removeData(eid);
    }

    public void setDark(boolean isDark) {
        enlargeViewRoot.setDark(isDark);
    }

    public void show(String eid, boolean show) {
        enlargeViewRoot.show(eid,show);
    }
}
