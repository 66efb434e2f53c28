/*
 * Renders a list of heat cells into one bitmap covering their bounding box, and blurs bitmaps with
 * the RenderScript intrinsic blur. Each cell is a polygon of lat/lng vertices with a hex color and
 * a transparency. createHeatBitmap scans every vertex for the extent, picks a pixel scale from a
 * remote toggle, halves that scale until the area is small enough, draws each cell as a filled
 * path, flips the image vertically, and returns it with padded bounds and the center point. The
 * scale lives in the mutable statics pixelsPerDegree and marginPerDegree, which every
 * createHeatBitmap call resets and may halve, so all callers share them. Failures are logged and,
 * when driver info exists, reported as a tracking event.
 */
package xmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.driving.sdk.params.DriverParamsManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;
import java.util.List;

import k6.DisplayUtils;
import n8.EventTracker;
import n8.TraceLog;
import app.driverapi.DriverInfo;

public class HeatmapBitmapTools
{
    public static final String LOG_TAG = "HeatmapBitmapTools";

    /**
     * Fraction of each span added on every side of the bounds; a 0.2° latitude span gets 0.03°
     * added to the south and to the north.
     */
    public static final float boundsPaddingRatio = 0.15f;

    /**
     * Bitmap pixels per degree of latitude or longitude; the high value is used when the blur-fix
     * toggle is on.
     */
    public static final int lowPixelsPerDegree = 600;
    public static final int highPixelsPerDegree = 6000;

    /**
     * Margin pixels per degree of span. 90/600 and 900/6000 both equal boundsPaddingRatio, so the
     * drawn margins line up with the padded bounds.
     */
    public static final int lowMarginPerDegree = 90;
    public static final int highMarginPerDegree = 900;


    /**
     * Current scale, overwritten at the start of every createHeatBitmap call and possibly halved
     * by its shrink loop.
     */
    public static int pixelsPerDegree = highPixelsPerDegree;
    public static int marginPerDegree = highMarginPerDegree;


    /**
     * Remote toggle key; when it is enabled the high scale is used, otherwise the low one.
     */
    public static final String blurFixKey = "xmap_hotmap_fix_blur_radius";

    /**
     * @param fourBytesColor #RRGGBB
     * @param transparency 0.0-1.0
     * @param alpha additional alpha factor
     * @return #AARRGGBB with the given alpha channel
     */
    public static String withAlpha(String fourBytesColor, double transparency, double alpha)
    {
        // Alpha byte = round(transparency * 255 * alpha); transparency 0.5 with alpha 1 gives 128,
        // which is "80".
        String cac = Integer.toHexString((int)Math.round(transparency * 255.0 * alpha));
        // Pads a single hex digit so the alpha takes two characters; 10 gives "a", which becomes
        // "0a".
        if ( cac.length() < 2 )
        {
            cac = "0" + cac;
        }

        StringBuffer color = new StringBuffer(fourBytesColor);
        // Inserting right after '#' turns #RRGGBB into #AARRGGBB, so "#FF0000" with "80" becomes
        // "#80FF0000".
        color.insert(1, cac);

        return color.toString();
    }

    /**
     *
     * @param fourBytesColor #RRGGBB
     * @param transparency 0.0-1.0
     * @param alpha additional alpha factor
     * @return parsed color with given alpha
     */
    public static int parseColorWithAlpha(String fourBytesColor, double transparency, double alpha)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
        // createHeatBitmap catches this for each cell.
        return Color.parseColor(withAlpha(fourBytesColor, transparency, alpha));
    }

    /**
     * True only when the wrapper and all three of its fields are non-null, so it rejects the
     * all-null wrapper that createHeatBitmap returns when there is nothing to draw.
     */
    public static boolean isValid(BitmapWithBounds bitmapWithBounds)
    {
        if ( bitmapWithBounds == null )
        {
            Logger2.getLogger().log(LOG_TAG, "isValid return false for bitmapWithBounds is null");
            return false;
        }

        if ( bitmapWithBounds.bitmap == null )
        {
            Logger2.getLogger().log(LOG_TAG, "isValid return false for bitmap is null");
            return false;
        }

        if ( bitmapWithBounds.bounds == null )
        {
            Logger2.getLogger().log(LOG_TAG, "isValid return false for bounds is null");
            return false;
        }

        if ( bitmapWithBounds.latLng == null )
        {
            Logger2.getLogger().log(LOG_TAG, "isValid return false for latlng is null");
            return false;
        }

        return true;
    }

    /**
     * A missing toggle counts as disabled, the same as the default passed to Apollo.
     */
    public static boolean isBlurFixEnabled()
    {
        IToggle toggle = Apollo.getToggle(blurFixKey, false);
        if ( toggle != null )
        {
            return toggle.isEnabled();
        }

        return false;
    }


    /**
     * create bitmap from HeatCell list
     * @param context used to read the screen width
     * @param cells nullable, if null null is returned
     * @param attentionConstant alpha factor applied to every cell color
     * @return data with value, but the bitmap may be NULL; NULL on invalid args or oom
     */
    public static BitmapWithBounds createHeatBitmap(final Context context, final List<HeatInfoResult.HeatCell> cells, final double attentionConstant){
        // Null arguments give null. This differs from the all-null wrapper returned when the cells
        // have no usable extent.
        if ( ( context == null ) || ( cells == null ) )
        {
            Logger2.getLogger().log(LOG_TAG, "createBitmapFromHeatData failed");
            return null;
        }

        // Resetting the scale here undoes any halving left over from an earlier call.
        if ( isBlurFixEnabled() )
        {
            pixelsPerDegree = highPixelsPerDegree;
            marginPerDegree = highMarginPerDegree;
        }
        else
        {
            pixelsPerDegree = lowPixelsPerDegree;
            marginPerDegree = lowMarginPerDegree;
        }

        // Only the sign of screenWidth matters: when it is 0 or negative, the shrink loop below
        // never runs.
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // These stay 0 until the bitmap is flipped, so an out-of-memory error before that point
        // reports width and height 0.
        int trueHeight = 0, trueWidth = 0;

        try
        {
            // x1/x2: max/min latitude, y1/y2: min/max longitude
            double x1 = 0;
            double y1 = 0;
            double x2 = 0;
            double y2 = 0;

            // The first usable vertex seeds all four extremes, so the initial zeros never count as
            // a coordinate.
            boolean first = true;
            for ( HeatInfoResult.HeatCell cell : cells )
            {
                // Cells that are null or have no vertices are skipped here and again in the
                // drawing loop.
                if ( ( cell == null ) || ( cell.vertex == null ) || cell.vertex.isEmpty() )
                {
                    continue;
                }

                for ( HeatInfoResult.HeatLatLng latLng : cell.vertex )
                {
                    double lat = latLng.lat;
                    double lng = latLng.lng;
                    LatLng point = new LatLng(lat, lng);

                    if ( first )
                    {
                        x1 = x2 = point.latitude;
                        y1 = y2 = point.longitude;
                        first = false;
                    }
                    else
                    {
                        if ( point.latitude > x1 )
                        {
                            x1 = point.latitude;
                        }

                        if ( point.latitude < x2 )
                        {
                            x2 = point.latitude;
                        }

                        if ( point.longitude < y1 )
                        {
                            y1 = point.longitude;
                        }

                        if ( point.longitude > y2 )
                        {
                            y2 = point.longitude;
                        }
                    }
                }
            }

            // If every vertex shares one latitude or one longitude, or no vertex was seen and all
            // four extremes are still 0, the area has no extent and cannot be drawn.
            if ( ( Double.compare(x1, x2) == 0 ) || ( Double.compare(y1, y2) == 0 ) )
            {
                return new BitmapWithBounds(null, null, null);
            }

            double absEastWest = Math.abs(y1 - y2);
            double absNorthSouth = Math.abs(x1 - x2);

            double latPadding = absNorthSouth * boundsPaddingRatio;
            double lngPadding = absEastWest * boundsPaddingRatio;

            TraceLog.log(LOG_TAG, "absEastWest=" + absEastWest + " absNorthSouth=" + absNorthSouth);
            // a is the southwest corner and b the northeast corner, each pushed outward by 15% of
            // its span.
            LatLng a = new LatLng(x2 - latPadding, y1 - lngPadding);
            LatLng b = new LatLng(x1 + latPadding, y2 + lngPadding);
            LatLngBounds bounds = new LatLngBounds(a, b);

            // At the high scale, a 0.1° longitude span gives marginX = 90 and realWidth = 600 +
            // 180 = 780.
            int marginX = (int)(marginPerDegree * absEastWest);
            int marginY = (int)(marginPerDegree * absNorthSouth);
            int realWidth = (int)(pixelsPerDegree * absEastWest + 2 * marginX);
            int realHeight = (int)(pixelsPerDegree * absNorthSouth + 2 * marginY);

            // An area wider than 3° at the low scale (0.3° at the high one) in either direction
            // renders at half scale, halved again while it is wider. The scale statics are halved
            // too, so the vertex projection below stays consistent with the halved size.
            while ( ( screenWidth > 0 ) && ( ( absEastWest * pixelsPerDegree > 3 * lowPixelsPerDegree ) || ( absNorthSouth * pixelsPerDegree > 3 * lowPixelsPerDegree ) ) )
            {
                Logger2.getLogger().log(LOG_TAG, "realWidth =" + realWidth + " is too big than screenWidth =" + screenWidth);
                // With a 0.5° span at the high scale, 3000 > 1800 halves the scale to 3000 pixels
                // per degree; 1500 then passes. realWidth goes from 3000 + 900 = 3900 to 1950. The
                // integer scale reaches 0 after enough halvings, so the loop ends.
                pixelsPerDegree /= 2;
                marginPerDegree /= 2;

                realWidth *= 0.5;
                realHeight *= 0.5;
                marginX *= 0.5;
                marginY *= 0.5;
            }

            // A dimension of 0 can happen for tiny spans at low scale and cannot become a bitmap.
            // ARGB_4444 halves memory compared with ARGB_8888.
            if ( ( realWidth <= 0 ) || ( realHeight <= 0 ) )
            {
                return new BitmapWithBounds(null, null, null);
            }
            Bitmap bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            // One Paint is shared by all cells, so its color carries over from cell to cell.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            for ( HeatInfoResult.HeatCell heatCell : cells )
            {
                if ( ( heatCell == null ) || ( heatCell.vertex == null ) || heatCell.vertex.isEmpty() )
                {
                    continue;
                }

                List<LatLng> pointList = new ArrayList<>();
                for ( HeatInfoResult.HeatLatLng hl : heatCell.vertex )
                {
                    double lat = hl.lat;
                    double lng = hl.lng;
                    LatLng point = new LatLng(lat, lng);
                    pointList.add(point);
                }


                Path path = new Path();
                for ( LatLng point : pointList )
                {
                    // Vertices are measured from the southwest extreme and shifted by the margin.
                    // At the high scale, a vertex 0.01° north of x2 lands at y = 60 + marginY. y
                    // grows northward here, while canvas y grows downward, which the flip below
                    // corrects.
                    double y = ( point.latitude - x2 ) * pixelsPerDegree + marginY;
                    double x = ( point.longitude - y1 ) * pixelsPerDegree + marginX;

                    // The first vertex starts the subpath; each later vertex adds a straight edge.
                    if ( path.isEmpty() )
                    {
                        path.moveTo((float)x, (float)y);
                    }
                    else
                    {
                        path.lineTo((float)x, (float)y);
                    }
                }
                // Closes the polygon from the last vertex back to the first.
                path.close();

                paint.setStyle(Paint.Style.FILL);
                // -1 marks "not parsed". On a parse failure the paint keeps the previous cell's
                // color, or the Paint default for the first cell.
                int color = -1;
                try
                {
                    color = parseColorWithAlpha(heatCell.color, heatCell.transparency, attentionConstant);
                }
                catch ( Exception e )
                {
                    Logger2.getLogger().log(LOG_TAG, "createBitmapFromHeatData: can not parse color " + heatCell.color);
                }

                if ( color != -1 )
                {
                    paint.setColor(color);
                }
                canvas.drawPath(path, paint);
            }

            Matrix matrix = new Matrix();
            // A vertical mirror, so north ends up at the top of the returned bitmap.
            matrix.setScale(1, -1);
            trueWidth = bitmap.getWidth();
            trueHeight = bitmap.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, trueWidth, trueHeight, matrix, true);

            // Midpoint of the unpadded extent. Because the padding is symmetric, this is also the
            // center of bounds.
            x1 = ( x1 + x2 ) / 2;
            y1 = ( y1 + y2 ) / 2;
            LatLng centerPoint = new LatLng(x1, y1);

            return new BitmapWithBounds(newBitmap, bounds, centerPoint);
        }
        catch ( OutOfMemoryError oom )
        {
            // Catches out-of-memory errors from either bitmap allocation; the method then falls
            // through and returns null.
            Logger2.getLogger().log(LOG_TAG, "createBitmapFromHeatData failed for oom");
            // The OOM event is sent only when driver info is available.
            DriverInfo driver = DriverParamsManager.getInstance().getDriverInfo();
            if ( driver != null )
            {
                EventTracker.create("tech_xmap_heatinfo_oom")
                .add("driverid", driver.getUserId())
                .add("phone", driver.getPhone())
                .add("width", String.valueOf(trueWidth))
                .add("height", String.valueOf(trueHeight))
                .add("reason", "genbitmapoom")
                .report();
            }
        }
        return null;
    }


    /**
     * blur bitmap with radius
     * @param context the given activity context
     * @param srcBitmap bitmap to blur, overwritten with the result
     * @param radius blur radius
     * @return blurred bitmap, may be NULL
     */
    public static Bitmap blurBitmap(Context context, Bitmap srcBitmap, float radius)
    {
        // Either null argument gives null without touching RenderScript.
        if ( srcBitmap == null )
        {
            Logger2.getLogger().log(LOG_TAG, "illegal args for source Bitmap is null");
            return null;
        }

        if ( context == null )
        {
            Logger2.getLogger().log(LOG_TAG, "illegal args for context is null");
            return null;
        }

        try
        {
            // A new RenderScript context is created for every call and destroyed after the blur.
            RenderScript rs = RenderScript.create(context);

            //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, srcBitmap);
            // The output allocation has the same type and size as the input, so its result can be
            // copied straight back into srcBitmap.
            Allocation allOut = Allocation.createTyped(rs, allIn.getType());

            //Create the Renderscript Blur Script, set the input and the blur radius
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            theIntrinsic.setInput(allIn);
            // ScriptIntrinsicBlur accepts radii greater than 0 and at most 25. Other values raise
            // RSIllegalArgumentException, a subclass of RSRuntimeException, which the handler
            // below catches, so the call returns null.
            theIntrinsic.setRadius(radius);
            theIntrinsic.forEach(allOut);

            //Copy the result of the out Allocation back to the source bitmap
            allOut.copyTo(srcBitmap);

            //After finishing everything, we destroy the Renderscript.
            rs.destroy();
            allIn.destroy();
            allOut.destroy();
            theIntrinsic.destroy();

            // The result is the same object as srcBitmap, with its pixels overwritten in place.
            return srcBitmap;
        }
        catch ( RSRuntimeException error )
        {
            // A RenderScript error or an out-of-memory error falls through to the final return
            // null.
            Logger2.getLogger().log(LOG_TAG, "rsBlur failed for RSRuntimeException : " + error);
            DriverInfo driver = DriverParamsManager.getInstance().getDriverInfo();
            if ( driver != null )
            {
                EventTracker.create("tech_xmap_heatinfo_oom")
                        .add("driverid", driver.getUserId())
                        .add("phone", driver.getPhone())
                        .add("width", "-1")
                        .add("height", "-1")
                        .add("reason", "rserror")
                        .report();
            }
        }
        catch ( OutOfMemoryError oom )
        {
            Logger2.getLogger().log(LOG_TAG, "rsBlur failed for oom");
            DriverInfo driver = DriverParamsManager.getInstance().getDriverInfo();
            if ( driver != null )
            {
                EventTracker.create("tech_xmap_heatinfo_oom")
                        .add("driverid", driver.getUserId())
                        .add("phone", driver.getPhone())
                        .add("width", "-1")
                        .add("height", "-1")
                        .add("reason", "bluroom")
                        .report();
            }
        }
        catch ( ExceptionInInitializerError error )
        {
            Logger2.getLogger().log(LOG_TAG, "rsBlur failed for UnsatisfiedLinkError");
            DriverInfo driver = DriverParamsManager.getInstance().getDriverInfo();
            if ( driver != null )
            {
                EventTracker.create("tech_xmap_heatinfo_oom")
                        .add("driverid", driver.getUserId())
                        .add("phone", driver.getPhone())
                        .add("width", "-1")
                        .add("height", "-1")
                        .add("reason", "initerror")
                        .report();
            }
            // Initialization errors and class-loading errors hand back srcBitmap unblurred instead
            // of null.
            return srcBitmap;
        }
        catch ( NoClassDefFoundError error )
        {
            Logger2.getLogger().log(LOG_TAG, "rsBlur failed for NoClassDefFoundError");
            DriverInfo driver = DriverParamsManager.getInstance().getDriverInfo();
            if ( driver != null )
            {
                EventTracker.create("tech_xmap_heatinfo_oom")
                        .add("driverid", driver.getUserId())
                        .add("phone", driver.getPhone())
                        .add("width", "-1")
                        .add("height", "-1")
                        .add("reason", "noclassdef")
                        .report();
            }
            return srcBitmap;
        }

        return null;
    }

    /**
     * Result holder for createHeatBitmap: the flipped bitmap, its padded geographic bounds, and
     * latLng as the center of the cells' extent. An instance with all three fields null means
     * nothing to draw.
     */
    public static class BitmapWithBounds
    {
        public Bitmap bitmap;
        public LatLngBounds bounds;
        public LatLng latLng;

        public BitmapWithBounds(Bitmap bitmap, LatLngBounds bounds, LatLng latLng)
        {
            this.bitmap = bitmap;
            this.bounds = bounds;
            this.latLng = latLng;
        }
    }

}
