/*
 * Picks where the bubbles of two markers sit on screen, keeping them inside a margin-bounded
 * screen area and off each other and the opposite marker. choosePositions builds a marker
 * rectangle for each marker with markerRect. It places each bubble with bubbleRect, which adds
 * computeOffset's shift for a Position to the marker's projected point. It scores every pair of
 * Position values with overlapArea and returns the cheapest pair. The padding, arrow and gap
 * fields feed every rectangle and offset, so set them before scoring.
 */
package app.route.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.nav.sdk.driver.startendcomp.Position;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 计算气泡位置的类
 */

public class BubbleLayout {

    public int arrowWidth;//箭头宽度，从左下角到右下角
    public int arrowHeight;//箭头高度，从左下角到气泡下边的高度
    public int paddingX;//气泡矩形左右pading
    public int paddingY;//气泡矩形上下pading
    public int gap;//箭头的点和marker顶部的间隙

    /**
     * @param arrowHeight 箭头的高度
     * @param arrowWidth 箭头左下角到右下角的宽度
     */
    public BubbleLayout(int arrowHeight, int arrowWidth) {
        // paddingX, paddingY and gap stay 0 until setPadding and setGap are called.
        this.arrowHeight = arrowHeight;
        this.arrowWidth = arrowWidth;
    }

    /**
     * 计算气泡在屏幕上的矩形，不含气泡的padding
     */
    public final BubbleRect bubbleRect(DidiMap map, BubbleOverlay bubbleOverlay, BubbleRect markerRect, Position position, @NonNull Context context) {
        fiftyninepovfg_2 marker = bubbleOverlay.getMarker();
        Point point = map.x().fiftynineohmlruic(marker.getPosition());
        Bitmap bitmap = marker.getOptions().fiftyninedybylz().fiftynineiwnxg(context);
        // The bubble bitmap includes padding on both sides, so the body is the bitmap minus twice
        // the padding: a 100x40 bitmap with padding 10 and 5 gives 80x30.
        int w = bitmap.getWidth() - paddingX * 2;
        int h = bitmap.getHeight() - paddingY * 2;
        PointF offset = computeOffset(bubbleOverlay, position, context);
        // The rectangle is centred on the projected point plus the offset: point (500,300), offset
        // (-20,-60) and size 80x30 give left 480-40=440 and top 240-15=225.
        return new BubbleRect((int) (point.x + offset.x) - w / 2, (int) (point.y + offset.y) - h / 2, w, h);
    }

    /**
     * 计算marker在屏幕上的矩形，气泡需要避让marker
     */
    public final BubbleRect markerRect(@NonNull DidiMap map, @NonNull fiftyninepovfg_2 marker, @NonNull Context context) {
        Point point = map.x().fiftynineohmlruic(marker.getPosition());
        Bitmap bitmap = marker.getOptions().fiftyninedybylz().fiftynineiwnxg(context);
        fiftyninepkoyyn options = marker.getOptions();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Halving uses integer division, so a 61x80 bitmap yields a 30x40 avoidance rectangle, not
        // the full bitmap size.
        w /= 2;
        h /= 2;

        // Left and top move from the projected point by the halved size times the two option
        // factors; factors 0.5 and 1 with 30x40 put the corner at x-15, y-40.
        BubbleRect markerRect = new BubbleRect((int) (point.x - w * options.fiftyninedehiwnahj()), (int) (point.y - h * options.fiftyninehdpar()), w, h);

        return markerRect;
    }

    /**
     * 获取两个气泡的显示位置
     * @param start 第一个点的marker
     * @param end 第二个点的marker
     * @param startBubbleOverlay 第一个点的气泡
     * @param endBubbleOverlay 第二个点的气泡
     * @return list[0] 第一个点气泡的位置，list[1]第二个点气泡的位置
     */
    public List<Position> choosePositions(@NonNull MapView mapView, @NonNull fiftyninepovfg_2 start, @NonNull fiftyninepovfg_2 end, @NonNull BubbleOverlay startBubbleOverlay, @NonNull BubbleOverlay endBubbleOverlay) {
        DidiMap _mMap = mapView.getMap();
        Context context = mapView.getContext();
        // Returns null, not an empty list, when the map, an argument, an overlay's marker or
        // map.x() is missing, so callers must handle null.
        if (_mMap == null) {
            return null;
        }

        if (start == null || end == null || startBubbleOverlay == null ||
                endBubbleOverlay == null ||
                startBubbleOverlay.getMarker() == null || endBubbleOverlay.getMarker() == null || _mMap.x() == null) {
            return null;
        }

        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(mapView.getContext().getApplicationContext(), Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        Rect safeRect = _mMap.T0();
        if (safeRect == null) {
            return null;
        }
        // The Rect from T0 is used as margins from each screen edge: on a 1080-wide screen with
        // left 40 and right 60, the safe area starts at x 40 and is 980 wide.
        BubbleRect safeRectR = new BubbleRect(safeRect.left, safeRect.top, outSize.x - safeRect.right - safeRect.left, outSize.y - safeRect.bottom - safeRect.top);
        BubbleRect startMarkerRect = markerRect(_mMap, start, context);
        BubbleRect endMarkerRect = markerRect(_mMap, end, context);

        //每个气泡尝试所有位置，两两组合，
        //气泡需要避让安全矩形，对面的marker，对面的气泡
        Position startPosition = startBubbleOverlay.getPosition();
        Position endPosition = endBubbleOverlay.getPosition();

        BubbleRect startBubbleRect = bubbleRect(_mMap, startBubbleOverlay, startMarkerRect,startPosition, context);
        // Full area uses the same padded bitmap size as bubbleRect, so full area minus the part
        // inside the safe rectangle is the area that sticks out.
        float startFullArea = (startBubbleOverlay.getWidth(mapView.getContext()) - paddingX * 2) * (startBubbleOverlay.getHeight(mapView.getContext()) - paddingY * 2);

        BubbleRect endBubbleRect = bubbleRect(_mMap, endBubbleOverlay, endMarkerRect,endPosition, context);
        float endFullArea = (endBubbleOverlay.getWidth(mapView.getContext()) - paddingX * 2) * (endBubbleOverlay.getHeight(mapView.getContext()) - paddingY * 2);

        //当前位置没有需要避让的面积时，不需要重新选择位置
        if (startFullArea - overlapArea(safeRectR, startBubbleRect) + overlapArea(startBubbleRect, endBubbleRect)
                + overlapArea(startBubbleRect, endMarkerRect)
                + endFullArea - overlapArea(safeRectR, endBubbleRect)
                + overlapArea(endBubbleRect, startMarkerRect) == 0) {
            // Reached only when the current pair has no area outside the safe rectangle and no
            // overlap with the other bubble or marker.
            return null;
        }

        List<PositionCandidate> positionList = new ArrayList<>(16);

        for (Position startP : Position.values()) {
            BubbleRect startB = bubbleRect(_mMap, startBubbleOverlay, startMarkerRect, startP, context);
            for (Position endP : Position.values()) {
                BubbleRect endB = bubbleRect(_mMap,  endBubbleOverlay, endMarkerRect,endP, context);
                PositionCandidate object = new PositionCandidate();
                object.start = startP;
                object.end = endP;
                // Example: an 80x30 bubble (2400) with a 20-pixel strip past the safe edge has
                // 1800 inside, so 600 counts against it.
                object.areaStartBubbleExcludeSafe = startFullArea - overlapArea(safeRectR, startB);
                object.areaStartBubbleAndEndBubble = overlapArea(startB, endB);
                object.areaStartBubbleAndEndMarker = overlapArea(startB, endMarkerRect);
                object.areaEndBubbleExcludeSafe = endFullArea - overlapArea(safeRectR, endB);
                object.areaEndBubbleAndStartMarker = overlapArea(endB, startMarkerRect);
                positionList.add(object);
            }
        }

        // Candidates sort by the sum of their five areas, smallest first, and a candidate whose
        // sum is zero compares as less. Equal non-zero sums put the larger start-bubble/end-bubble
        // overlap first.
        Collections.sort(positionList, new Comparator<PositionCandidate>() {
            @Override
            public int compare(PositionCandidate lhs, PositionCandidate rhs) {
                float a = lhs.areaStartBubbleAndEndBubble + lhs.areaStartBubbleAndEndMarker
                        + lhs.areaStartBubbleExcludeSafe + lhs.areaEndBubbleAndStartMarker + lhs.areaEndBubbleExcludeSafe;
                float b = rhs.areaStartBubbleAndEndBubble + rhs.areaStartBubbleAndEndMarker
                        + rhs.areaStartBubbleExcludeSafe + rhs.areaEndBubbleAndStartMarker + rhs.areaEndBubbleExcludeSafe;
                if (a == 0) {
                    return -1;
                }
                if (b == 0) {
                    return 1;
                }
                if (a == b) {
                    float dd = lhs.areaStartBubbleAndEndBubble;
                    float ee = rhs.areaStartBubbleAndEndBubble;
                    if (dd == ee)   return 0;
                    return dd > ee ? -1 : 1;
                }
                return a > b ? 1 : -1;
            }
        });

        List<Position> rs = new ArrayList(2);
        // The list holds one candidate per pair of Position values, so its first element is the
        // lowest-cost pair.
        PositionCandidate object = positionList.get(0);
        rs.add(object.start);
        rs.add(object.end);
        return rs;
    }

    /**
     * 根据两个点的相对方位确定两个气泡的位置
     */
    public List<Position> positionsForDirection(LatLng start, LatLng end) {
        // x is positive when start has the larger longitude and y when it has the larger latitude;
        // the sign pair picks the start Position first and the end Position second.
        double x = start.longitude - end.longitude;
        double y = start.latitude - end.latitude;

        List<Position> val = new ArrayList<>(2);

        if (x > 0 && y > 0) {
            //后者在前者左下
            val.add(Position.LEFT_BOTTOM);
            val.add(Position.RIGHT_TOP);
        } else if (x > 0 && y < 0) {
            //前者在后者右下
            val.add(Position.LEFT_TOP);
            val.add(Position.RIGHT_BOTTOM);
        } else if (x < 0 && y > 0) {
            //前者在后者左上
            val.add(Position.RIGHT_BOTTOM);
            val.add(Position.LEFT_TOP);
        } else if (x < 0 && y < 0) {
            //前者在后者左下
            val.add(Position.RIGHT_TOP);
            val.add(Position.LEFT_BOTTOM);
        } else if (x == 0 && y > 0) {
            //前者在后者上
            val.add(Position.RIGHT_BOTTOM);
            val.add(Position.LEFT_TOP);
        } else if (x == 0 && y < 0) {
            //前者在后者下
            val.add(Position.LEFT_TOP);
            val.add(Position.RIGHT_BOTTOM);
        } else if (x > 0 && y == 0) {
            //前者在后者右
            val.add(Position.LEFT_TOP);
            val.add(Position.RIGHT_BOTTOM);
        } else if (x < 0 && y == 0) {
            //前者在后者左
            val.add(Position.RIGHT_TOP);
            val.add(Position.LEFT_BOTTOM);
        } else if (x == 0 && y == 0) {
            //两个点重合，使用固定位置
            val.add(Position.LEFT_TOP);
            val.add(Position.RIGHT_BOTTOM);
        }

        // If a difference is NaN, every comparison fails and the list comes back empty.
        return val;
    }

    /**
     * Intersection from the larger left/top and smaller right/bottom edges: (0,0,10,10) and
     * (5,5,10,10) give corners (5,5) and (10,10), area 25. Rectangles that only share an edge give
     * 0.
     */
    public final float overlapArea(BubbleRect m1, BubbleRect m2) {
        PointF first = new PointF();
        PointF end = new PointF();
        first.x = Math.max(m1.left, m2.left);
        first.y = Math.max(m1.top, m2.top);
        end.x = Math.min(m1.left + m1.width, m2.left + m2.width);
        end.y = Math.min(m1.top + m1.height, m2.top + m2.height);

        if (end.x > first.x && end.y > first.y) {
            return (end.y - first.y) * (end.x - first.x);
        }
        return 0;
    }


    public void setPadding(int x, int y) {
        paddingX = x;
        paddingY = y;
    }

    /**
     * 计算气泡的偏移量，以marker中心算
     */
    public PointF computeOffset(@NonNull BubbleOverlay bubbleOverlay, Position position, Context context) {
        // Offsets run from the marker's projected point to the bubble centre. A null position
        // throws NullPointerException in the switch; values without a case leave (0,0).
        PointF val = new PointF();

        float w = bubbleOverlay.getWidth(context) - paddingX * 2;
        bubbleOverlay.getHeight(context);

        switch (position) {
            case LEFT_TOP: {
                // Left cases shift by minus half the body plus paddingX and half the arrow
                // (integer division); w 80, paddingX 10 and arrowWidth 20 give -40+10+10 = -20.
                val.x = -w / 2.0f + paddingX + arrowWidth / 2;
                // Top cases move up by twice the arrow height plus gap and paddingY, and bottom
                // cases move down by one arrow height plus both; arrowHeight 10, gap 4 and
                // paddingY 5 give -29 and 19.
                val.y = -arrowHeight * 2 - gap - paddingY;
                break;
            }
            case RIGHT_TOP: {
                val.x = w / 2.0f - paddingX - arrowWidth / 2;
                val.y = -arrowHeight * 2 - gap - paddingY;
                break;
            }
            case RIGHT_BOTTOM: {
                val.x = w / 2.0f - paddingX - arrowWidth / 2;
                val.y = arrowHeight + gap + paddingY;
                break;
            }
            case LEFT_BOTTOM: {
                val.x = -w / 2.0f + paddingX + arrowWidth / 2;
                val.y = arrowHeight + gap + paddingY;
                break;
            }
            default:
                break;
        }
        return val;
    }

    /**
     * 屏幕上的矩形区域
     */
    public class BubbleRect {
        /**
         * Inner non-static class, so each instance belongs to a BubbleLayout; right and bottom are
         * derived as left+width and top+height.
         */
        public int top;
        public int left;
        public int width;
        public int height;

        public BubbleRect(int x, int y, int width, int height) {
            left = x;
            top = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {

            String s = "Rect{"
                    + "x=" + left
                    + ", y=" + top
                    + ", width=" + width
                    + ", height=" + height
                    + '}';

            return s;
        }
    }

    /**
     * 设置气泡的位置和marker的间隙
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * The comparisons are inclusive, so rectangles that only touch at an edge count as
     * intersecting, while overlapArea gives 0 for them.
     */
    public final boolean intersects(BubbleRect me, BubbleRect other) {
        int tw = me.left + me.width;
        int th = me.top + me.height;
        int rw = other.left + other.width;
        int rh = other.top + other.height;
        return rh >= me.top && th >= other.top && me.left <= rw && other.left <= tw;
    }
}
