/*
 * Holds one geofence as a closed ring of map points, draws it as a dotted outline plus a filled
 * area, and reports when location fixes cross its boundary. setFence stores the id, points and
 * listener without drawing, and show redraws from the stored points. hideFence only removes the
 * drawn overlays, while removeFence also forgets the fence data and the recorded inside or outside
 * state. calculateLocation tests each fix against the ring and calls the listener only on changes.
 */
package map.fence;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.driver.utils.PolygonUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

import n8.MapRouterLog;
import util.CollectionUtil;

public class FenceController {

    public static final int FENCE_LIMIT = 70;
    public static final String LOG_TAG = "XiaoShenCheFence";
    public final List<LatLng> mPoints = new ArrayList<>();

    public FenceStateListener mStateListener;
    public Context mContext;
    /**
     * -1 means no fence is set; removeFence restores it.
     */
    public long mFenceId = -1;
    // 是否已记录初始围栏状态
    public boolean mHasState;
    /**
     * Last inside or outside result, meaningful only while mHasState is true.
     */
    public boolean mCurrentIsInFence;

    public DidiMap mDidiMap;

    // 样式1：围栏线、面
    public Polyline mFencePolyline;
    public Polygon mFenceArea;



    public FenceController(@NonNull Context context, @NonNull DidiMap didiMap) {
        mContext = context;
        mDidiMap = didiMap;
    }


    /**
     * 获取围栏描边颜色
     */
    public final int getStrokeColor(Context context, boolean isUseBackBack) {
        // Chooses the night stroke color resource when isUseBackBack is true, otherwise the day
        // one.
        return context.getResources().getColor(isUseBackBack ? R.color.maprouter_xiao_shen_che_fence_stroke_color_night : R.color.maprouter_xiao_shen_che_fence_stroke_color_day);
    }

    /**
     * 获取围栏填充颜色
     */
    public final int getFillColor(Context context, boolean isUseBackBack) {
        return context.getResources().getColor(isUseBackBack ? R.color.maprouter_xiao_shen_che_fence_fill_color_night : R.color.maprouter_xiao_shen_che_fence_fill_color_day);
    }

    public void setFence(long fenceId, List<LatLng> points, FenceStateListener listener) {
        // Neither draws nor clears mHasState, so the previous inside or outside result stays the
        // baseline until removeFence.
        mFenceId = fenceId;
        mPoints.clear();
        if (!CollectionUtil.isEmpty(points)) {
            mPoints.addAll(points);
            // Repeats the first point to close the ring, so A, B, C becomes A, B, C, A; null or
            // empty input leaves no points, and show and calculateLocation then do nothing.
            mPoints.add(points.get(0));
        }
        mStateListener = listener;
    }


    public void hideFence() {
        MapRouterLog.info(LOG_TAG, "hideFence: mFenceId = " + mFenceId);
        if (mFencePolyline != null) {
            mFencePolyline.remove();
            mFencePolyline = null;
        }
        if (mFenceArea != null) {
            mFenceArea.remove();
            mFenceArea = null;
        }
    }

    /**
     * Returns the live list, closing point included.
     */
    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void removeFence() {
        MapRouterLog.info(LOG_TAG, "removeFence: mFenceId = " + mFenceId);
        this.hideFence();
        mFenceId = -1;
        mPoints.clear();
        mStateListener = null;
        mHasState = false;

    }

    public void show(boolean isAnimate) {
        // Removing old overlays first keeps repeated show calls from stacking copies on the map.
        hideFence();
        if (mDidiMap == null || mPoints.size() == 0) {
            MapRouterLog.info(LOG_TAG, "showFence, mDidiMap == null or mFenceList.size() = 0");
            return;
        }

        {// 样式1
            final PolylineOptions options = new PolylineOptions();
            options.lineType(1);
            options.customTexture("fence_area_dotted_line_point.png", "", 1);
            options.width(2.0F);
            // Outline and area use the same closed list, so the line meets itself and traces the
            // filled shape.
            options.points(mPoints);

            final PolygonOptions areaOptions = new PolygonOptions();
            int colorOrange = Color.parseColor("#1A94DADE");
            int trans = Color.parseColor("#00000000");
            areaOptions.fillColor(colorOrange);
            areaOptions.strokeColor(trans);
            areaOptions.points(mPoints);

            mFencePolyline = mDidiMap.addPolyline(options);


            mFenceArea = mDidiMap.addPolygon(areaOptions);

        }


        MapRouterLog.info(LOG_TAG, "showFence: mFenceId = " + mFenceId);
    }


    public void calculateLocation(DIDILocation location) {
        if (mStateListener == null) {
            return;
        }
        if (location == null) {
            return;
        }
        if (!CollectionUtil.isEmpty(mPoints)) {
            boolean currentIsInFence = PolygonUtil.isPointInPolygon(
                    location.getLatitude(), location.getLongitude(), mPoints, true
            );

            // The first fix only sets the baseline, without notifying. Example: a first fix inside
            // stores true silently; a later fix outside calls onFenceStateChanged(false) and
            // stores false; a further fix outside does nothing.
            if (!mHasState) {
                mCurrentIsInFence = currentIsInFence;
                mHasState = true;
            }

            if (mCurrentIsInFence != currentIsInFence) {
                mStateListener.onFenceStateChanged(currentIsInFence);
                mCurrentIsInFence = currentIsInFence;
                MapRouterLog.info(LOG_TAG, "startLocationCalculate: mFenceId = " + mFenceId + ", mCurrentIsInFence = " + mCurrentIsInFence);
            }
        }

    }


}
