/*
 * Shows a view as a bitmap marker on the map and reports its size and screen position for layout.
 * show creates the marker on first use and afterwards moves it and swaps its bitmap. hide,
 * makeVisible and removeFrom act on that same marker, and after removeFrom the next show creates a
 * new one. Size and screen coordinates are read from the marker's bitmap and fall back to 0 while
 * the marker or its bitmap is missing. The stored Position is only held here for BubbleLayout to
 * read.
 */
package app.route.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.fiftynineyueti;
import com.didi.map.outer.model.fiftyninebiqhij_2;
import com.didi.map.outer.model.fiftyninebrjjejao_2;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.nav.sdk.driver.startendcomp.Position;

public class BubbleOverlay implements OverlayGeometry {

    /**
     * Passed to zIndex when the marker is created; later show calls leave it unchanged.
     */
    public static final int BUBBLE_Z_INDEX = 98;

    public fiftyninepovfg_2 marker;
    public Position position;

    public fiftyninepovfg_2 getMarker() {
        return marker;
    }

    public BubbleOverlay() {
    }

    public void show(@NonNull fiftyninepovfg_2 anchor, @NonNull MapView mapView, @NonNull View bubbleView
            , DidiMap.fiftyninewsdremq_2 onMarkerClickListener) {
        // Returns without drawing when the anchor, map or view bitmap is missing, leaving any
        // earlier marker as it was.
        if (anchor == null || mapView.getMap() == null) {
            return;
        }

        Bitmap bitmap = ViewBitmapUtil.toBitmap(bubbleView);
        if (bitmap == null) {
            return;
        }
        DidiMap map = mapView.getMap();
        if (marker == null) {
            fiftyninepkoyyn markerOptions = new fiftyninepkoyyn();
            markerOptions.position(anchor.getPosition())
                    .fiftynineeokcbje(0.5f, 0.5f)
                    .fiftyninepovfg(fiftyninebrjjejao_2.fiftynineohmlruic(bitmap))
                    .fiftyninesaglpsypg(false)
                    .flat(false)
                    .zIndex(BUBBLE_Z_INDEX);
            marker = map.g(markerOptions);
        } else {
            // Reusing the marker keeps one map object per overlay; only its position and bitmap
            // are updated.
            marker.setPosition(anchor.getPosition());
            marker.fiftynineoiextd(fiftyninebrjjejao_2.fiftynineohmlruic(bitmap));
        }
        // Visibility and click listener are set on both paths, so a hidden bubble reappears on the
        // next show.
        marker.setVisible(true);
        marker.setOnClickListener(onMarkerClickListener);
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public float getHeight(Context context) {
        if (marker != null) {
            fiftyninebiqhij_2 bd = marker.getOptions().fiftyninedybylz();
            if (bd != null) {
                Bitmap bm = bd.fiftynineiwnxg(context);
                if (bm != null) {
                    return bm.getHeight();
                }
            }
        }

        return 0;
    }

    @Override
    public float getWidth(Context context) {
        if (marker != null) {
            fiftyninebiqhij_2 bd = marker.getOptions().fiftyninedybylz();
            if (bd != null) {
                Bitmap bm = bd.fiftynineiwnxg(context);
                if (bm != null) {
                    return bm.getWidth();
                }
            }
        }

        return 0;
    }

    @Override
    public PointF getOffset() {
        if (marker != null) {
            marker.fiftynineqjort();
        }

        return new PointF();
    }

    public void hide() {
        if (marker != null) {
            marker.setVisible(false);
        }
    }

    public void makeVisible() {
        if (marker != null) {
            marker.setVisible(true);
        }
    }

    public void removeFrom(@NonNull MapView mapView) {
        if (marker != null) {
            marker.remove();
            // Cleared so a later show builds a fresh marker instead of updating a removed one.
            marker = null;
        }
    }


    @Override
    public double getScreenX(@NonNull MapView mapView) {
        DidiMap map = mapView.getMap();
        if (map != null) {
            fiftynineyueti projection = map.x();
            if (projection != null) {
                if (marker != null) {
                    Point point = projection.fiftynineohmlruic(marker.getPosition());
                    PointF curOff = marker.fiftynineqjort();
                    if (point != null) {
                        // Left edge is the projected x minus the width times fiftyninedehiwnahj,
                        // plus the marker's current offset x: point 500, width 100, factor 0.5 and
                        // offset 0 give 450.
                        return point.x - getWidth(mapView.getContext()) * marker.getOptions().fiftyninedehiwnahj() + curOff.x;
                    }
                }
            }
        }

        // 0 is also returned when the map, projection, marker or point is missing, so it cannot be
        // told apart from a real left edge at 0.
        return 0d;
    }

    @Override
    public double getScreenY(@NonNull MapView mapView) {
        DidiMap map = mapView.getMap();
        if (map != null) {
            fiftynineyueti projection = map.x();
            if (projection != null) {
                if (marker != null) {
                    Point point = projection.fiftynineohmlruic(marker.getPosition());
                    PointF curOff = marker.fiftynineqjort();
                    if (point != null) {
                        return point.y - getHeight(mapView.getContext()) * marker.getOptions().fiftyninehdpar() + curOff.y;
                    }
                }
            }
        }

        return 0d;
    }
}
