/*
 * Contract for a camera preview: takes a surface, exposes a view, follows resume and pause,
 * accepts a transform matrix.
 */
package preview;

import android.graphics.Matrix;
import android.view.View;

import camera.PreviewSurface;

public interface PreviewController {

    void setPreviewDisplay(PreviewSurface surface_holder);

    View getView();

    void onResume();

    void onPause();

    void setTransform(Matrix matrix);
}
