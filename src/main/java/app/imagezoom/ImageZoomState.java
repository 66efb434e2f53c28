/*
 * Holds a snapshot of a zoomable image view's geometry: view, image, crop and display rectangles,
 * a center point, the current and base scale, and the scale type.
 */
package app.imagezoom;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Utility class that holds the complete state
 * of a zoomable image view.
 */
public class ImageZoomState {

    public float      baseScale;
    public float      scale;

    public ImageView.ScaleType scaleType;

    public PointF     center = new PointF();

    public RectF      viewRect = new RectF();
    public RectF      imageRect = new RectF();
    public RectF      cropRect = new RectF();
    public RectF      displayRect = new RectF();

    /**
     * Copies each rectangle and the center into this object's own instances with set, so later
     * changes to the caller's objects do not alter the snapshot; scales and scale type are
     * assigned directly.
     */
    public ImageZoomState( RectF viewRect,
                           RectF imageRect,
                           RectF cropRect,
                           RectF displayRect,
                           PointF center,
                           float  scale,
                           float  baseScale,
                           ImageView.ScaleType scaleType ) {

        this.viewRect.set( viewRect );
        this.imageRect.set( imageRect );
        this.cropRect.set( cropRect );
        this.scale = scale;
        this.scaleType = scaleType;
        this.baseScale = baseScale;
        this.displayRect.set( displayRect );
        this.center.set( center );
    }
}
