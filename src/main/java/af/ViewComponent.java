/*
 * Declares contracts only, with no behaviour: a page toggles the view's controls through boolean
 * setters, pushes texts and image URLs into it, sets a numeric status, and reads back whether it
 * is previewing or detecting and at what orientation. Configuration changes reach the view through
 * onConfigurationChanged, and getGlSurfaceView hands out its GL surface.
 */
package af;

import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;

/**
 * The parts of a capture page's view that the page drives besides its detection layout (the
 * detection view, dorvonix.base.DetectView, extends it): its bars and buttons, texts, preview and
 * state.
 */
public interface ViewComponent {
    void onConfigurationChanged(Configuration config);

    void setCancelVisible(boolean visible);

    void setBackVisible(boolean visible);

    void setFlashVisible(boolean visible);

    void setSwitchVisible(boolean visible);

    void setMessage(String message);

    void setGuideUri(Uri uri);

    void setErrorText(String error);

    /**
     * The int's meaning is left to implementers; this interface names no values.
     */
    void setStatus(int status);

    void setSubTitle(String subTitle);

    void clear();

    void setExampleImageUrl(String url);

    void setFooterVisible(boolean visible);

    boolean isPreviewing();

    boolean isDetecting();

    int getPreviewOrientation();

    void reset();

    void setPreviewImageUrl(String url);

    void setPreviewText(String text);

    void setProgressVisible(boolean visible);

    void setRectVisible(boolean visible);

    void setHint(String hint);

    GLSurfaceView getGlSurfaceView();
}
