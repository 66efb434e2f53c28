/*
 * Places and maintains navigation markers on a map: start, end, pass and route points, traffic
 * reports, a toll station, a photo-based live-view marker, an animated car marker and a
 * collision-managed wait-guide label. Most single markers follow one pattern. The first show call
 * turns a drawable or descriptor into a bitmap, scales it for screen density and adds it to the
 * map, and later calls move that same Marker instead of adding another. Route-point and
 * traffic-report markers are kept in lists that are cleared and rebuilt as a whole. Car movement
 * goes through updateCarLocationWithZIndex, which animates from the remembered lastPosition and
 * lastBearing, and clearAll removes everything and resets the fields so the next show call starts
 * fresh.
 */
package mapdraw;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import anim.BearingEvaluator;
import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.marker.WaitGuideMarkerView;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.didi.sdk.util.ImageScaleUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import imagecallback.ImageTarget;
import imageloader.ImageLoader;
import navdata.RouteMarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 导航地图绘制类
 */
public final class MarkerDrawer {
    /**
     * Log tag passed to MapRouterLog for the rejection and failure messages below.
     */
    public static final String TAG = "MapDrawMarker";

    /**
     * 用户上报交通事故
     */
    public static final int TRAFFIC_REPORT_TYPE_ACCIDENT = 1;
    /**
     * 用户上报道路施工
     */
    public static final int TRAFFIC_REPORT_TYPE_WORK = 2;
    /**
     * 用户上报道路封闭
     */
    public static final int TRAFFIC_REPORT_TYPE_CLOSE = 3;
    /**
     * 用户上报道路积水
     */
    public static final int TRAFFIC_REPORT_TYPE_PONDING = 4;
    /**
     * 用户上报道路拥堵
     */
    public static final int TRAFFIC_REPORT_TYPE_JAM = 5;
    /**
     * 用户上报检查站
     */
    public static final int TRAFFIC_REPORT_TYPE_CONTROL = 6;
    /**
     * 用户上报泥泞
     */
    public static final int TRAFFIC_REPORT_TYPE_RISE_MIRY = 7;
    /**
     * 用户上报变窄
     */
    public static final int TRAFFIC_REPORT_TYPE_RISE_NARROW = 8;
    /**
     * 用户上报黑暗
     */
    public static final int TRAFFIC_REPORT_TYPE_RISE_DARK = 9;
    /**
     * 用户上报消雪
     */
    public static final int TRAFFIC_REPORT_TYPE_SNOW = 10;

    /* 用户上报的原始类型 */
    public static final int RAW_TRAFFIC_REPORT_TYPE_SNOW = 1000;
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY = 1001;
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW = 1002;
    public static final int RAW_TRAFFIC_REPORT_TYPE_RISE_DARK = 1003;

    /**
     * Fixed layer for markers made by showTrafficReportMarker; the list version,
     * showTrafficReportMarkers, takes its own zIndex instead.
     */
    public static final int REPORT_MARKER_Z_INDEX = 15;

    /**
     * Used to decode drawables into bitmaps, read display density and inflate views; the
     * asynchronous live-view load also uses it after showLiveViewMarker has returned.
     */
    public final Context context;
    /**
     * Single centred marker that showRouteEndMarker keeps at level 14, both when creating and when
     * moving it.
     */
    public Marker routeEndMarker;
    /**
     * 起点标记
     */
    public Marker startMarker = null;
    /**
     * 实景图标记
     */
    public Marker liveViewMarker = null;

    /**
     * Created once by showGalroToStartMarker and moved on later calls; only clearAll removes it.
     */
    public Marker galroToStartMarker = null;
    /**
     * Like originMarker below, built on the first show call from a caller-supplied descriptor and
     * only moved afterwards; only clearAll removes it.
     */
    public Marker passMarker = null;
    public Marker originMarker = null;
    public Marker auxMarker = null;
    public Marker trafficMarker = null;
    public Marker endMarker = null;
    public Marker reservedMarker = null;
    /**
     * Moved by showCarMarker or by the two animation listeners; both listeners read this field on
     * every frame, so nulling it stops their updates even while an animation is still running.
     */
    public Marker carMarker = null;
    /**
     * 交通上报标记
     */
    public Marker reportMarker = null;
    /**
     * Shared by both showTollMarker overloads; the icon chosen at creation stays, because later
     * calls only move the marker.
     */
    public Marker tollMarker = null;
    /**
     * Set only between a successful showWaitGuideMarker and the next clearCollision;
     * getCollisionPosition reads it.
     */
    public CollisionMarker collisionMarker = null;
    public CollisionGroup collisionGroup = null;

    /**
     * Rebuilt by the createRouteMarkers methods, and clearRouteMarkers empties it in place; this
     * class never reassigns the list, so a reference returned by a create or get method reflects
     * later rebuilds.
     */
    public List<Marker> routeMarkers = new ArrayList<>();
    /**
     * Filled by showTrafficReportMarkers, with each entry one level below the one before it, and
     * emptied by clearTrafficReportMarkers.
     */
    public List<Marker> trafficReportMarkers = new ArrayList<>();

    /**
     * Start values for the next car animation. updateCarLocationWithZIndex sets them to the target
     * as soon as an animation starts, so a new update begins from the previous target, not from
     * wherever the car is drawn mid-animation.
     */
    public LatLng lastPosition = null;
    public float lastBearing;
    /**
     * At most one set runs at a time, because cancelAnimatorSet stops and drops the old set before
     * a new one is built.
     */
    public AnimatorSet animatorSet;
    /**
     * Shared by every position animator; it casts the animated value to LatLng, which matches the
     * LatLngEvaluator supplied in updateCarLocationWithZIndex.
     */
    public ValueAnimator.AnimatorUpdateListener positionUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                LatLng pointF = (LatLng) animation.getAnimatedValue();
                carMarker.setPosition(pointF);
            }
        }
    };
    /**
     * Shared by every bearing animator; the float produced by BearingEvaluator is applied as the
     * marker rotation on each frame.
     */
    public ValueAnimator.AnimatorUpdateListener bearingUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                float value = (float) animation.getAnimatedValue();
                carMarker.setRotation(value);
            }
        }
    };

    public final DidiMap map;

    /**
     * When set through the three-argument constructor, showCarMarker uses it in place of the
     * built-in car icon.
     */
    public BitmapDescriptor2 defaultDescriptor;

    public MarkerDrawer(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Same as the two-argument form, plus a descriptor used for the car marker instead of the
     * default drawable.
     */
    public MarkerDrawer(Context context, DidiMap map, BitmapDescriptor2 descriptor) {
        this(context, map);
        defaultDescriptor = descriptor;
    }

    /**
     * Uses the default start icon; the three-argument form does the validation.
     */
    public void showStartMarker(LatLng position, int zIndex) {
        showStartMarker(position, R.drawable.nav_start_marker_icon, zIndex);
    }

    /**
     * Rejects null, and rejects a position where either latitude or longitude is exactly 0, for
     * example (0.0, 116.4); both cases only log. An existing marker is moved, re-layered and has
     * its rotation reset, and iconRes is used only when the marker is first created. Anchor (0.5,
     * 1) puts the bottom centre of the icon on the point.
     */
    public void showStartMarker(LatLng position, @DrawableRes int iconRes, int zIndex) {
        if (position == null) {
            MapRouterLog.log(TAG, "showStartMarker,fail,cause null");
            return;
        }

        if (Double.compare(position.latitude, 0.0d) != 0
                && Double.compare(position.longitude, 0.0d) != 0) {
            if (startMarker != null) {
                startMarker.setPosition(position);
                startMarker.setZIndex(zIndex);
                startMarker.setRotation(0.0f);
            } else {
                startMarker = createMarker(iconRes, position, 0, 0.5f, 1f, zIndex);
            }
        } else {
            MapRouterLog.log(TAG, "showStartMarker,fail,cause 0:" + position);
        }
    }

    /**
     * 显示实景图标记
     *
     * @param position 坐标
     * @param url      路径
     * @param zIndex   图层优先级
     * @param listener 点击监听
     * @param callback 加载结果回调
     */
    public void showLiveViewMarker(LatLng position, String url, int zIndex, final DidiMap.OnMarkerClickListener listener,
                                   final LoadCallback callback) {
        // There are three outcomes. A null or zero-coordinate position removes any current marker.
        // An existing marker is only moved, without loading url again. Otherwise the image is
        // fetched asynchronously, and the marker appears later in onResourceReady, with callback
        // told the result.
        final String c = "showLiveViewMarker";
        if (position == null) {
            detachMarker(liveViewMarker);
            liveViewMarker = null;
            MapRouterLog.log(TAG, c + ", fail, cause null");
            return;
        }
        if (Double.compare(position.latitude, 0.0d) != 0
                && Double.compare(position.longitude, 0.0d) != 0) {

            if (liveViewMarker != null) {
                liveViewMarker.setPosition(position);
                liveViewMarker.setZIndex(zIndex);
                liveViewMarker.setRotation(0.0f);
                MapRouterLog.log(TAG, c + ", liveViewMarker is ready, setPosition");
                return;
            }

            // Only reached when no marker exists yet, so an empty url just logs and leaves the map
            // unchanged; callback is not invoked on this path.
            if (TextUtils.isEmpty(url)) {
                detachMarker(liveViewMarker);
                MapRouterLog.log(TAG, c + ", fail, url is null");
                return;
            }

            // Priority 2 is passed to the loader as is. The target below runs after this method
            // has returned, so it uses the position, url and zIndex captured at call time.
            ImageLoader.with(context).asBitmap().load(url)
                    .priority(2)
                    .into(new ImageTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            detachMarker(liveViewMarker);
                            callback.onLoadResult(false, url);
                            MapRouterLog.log(TAG, c + ", fail, onLoadCleared");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            if (bitmap == null) {
                                detachMarker(liveViewMarker);
                                callback.onLoadResult(false, url);
                                MapRouterLog.log(TAG, c + ", fail, bitmap is null");
                                return;
                            }

                            // Removes any marker that an earlier load added, so two loads
                            // finishing one after the other leave a single marker.
                            detachMarker(liveViewMarker);
                            // The fetched photo is placed into the inflated layout, and the whole
                            // view is rendered to one bitmap, so everything drawn by the layout
                            // becomes part of the marker icon.
                            View v = LayoutInflater.from(context)
                                    .inflate(R.layout.nav_live_view_marker, null);
                            ImageView i = (ImageView) v.findViewById(R.id.img_url_live_view_marker);
                            // Rounds the corners with radius 16; if that returns null, the layout
                            // keeps its own image.
                            bitmap = BitmapUtils.toRoundCorner(bitmap, 16);
                            if (bitmap != null) {
                                i.setImageBitmap(bitmap);
                            }
                            Bitmap liveBitmap = BitmapUtils.fromView(v);
                            BitmapDescriptor2 liveViewDescriptor = BitmapDescriptorFactory.fromBitmap(liveBitmap);
                            // Anchor fractions 1.1316 and 0.7976 are passed as given. This is the
                            // only marker here created clickable, and listener is attached right
                            // after.
                            liveViewMarker = createMarkerWithDescriptor(
                                    liveViewDescriptor,
                                    position,
                                    0f,
                                    1.1316f,
                                    0.7976f,
                                    zIndex,
                                    true);
                            liveViewMarker.setOnClickListener(listener);
                            liveViewMarker.setClickable(true);
                            callback.onLoadResult(true, url);
                            MapRouterLog.log(TAG, c + ", success");
                        }
                    });
        } else {
            detachMarker(liveViewMarker);
            liveViewMarker = null;
            MapRouterLog.log(TAG, c + ", fail,cause 0:" + position);
        }
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getEndMarkerView() {
        return endMarker;
    }

    /**
     * Does no validation. The descriptor is used only on first creation, anchored at its centre;
     * later calls just move and re-layer the marker.
     */
    public void showOriginMarker(BitmapDescriptor2 descriptor, LatLng position, int zIndex) {
        if (originMarker != null) {
            originMarker.setPosition(position);
            originMarker.setZIndex(zIndex);
            originMarker.setRotation(0.0f);
        } else {
            originMarker = createMarkerWithDescriptor(descriptor, position, 0, 0.5f, 0.5f, zIndex, false);
        }
    }

    public void showPassMarker(BitmapDescriptor2 descriptor, LatLng position, int zIndex) {
        if (passMarker != null) {
            passMarker.setPosition(position);
            passMarker.setZIndex(zIndex);
            passMarker.setRotation(0.0f);
        } else {
            passMarker = createMarkerWithDescriptor(descriptor, position, 0, 0.5f, 0.5f, zIndex, false);
        }
    }

    /**
     * Unlike showEndMarkerWithIcon, it does no null or zero check before moving or creating the
     * marker.
     */
    public void updateEndMarker(LatLng position, int zIndex) {
        if (endMarker != null) {
            endMarker.setPosition(position);
            endMarker.setZIndex(zIndex);
            endMarker.setRotation(0.0f);
        } else {
            endMarker = createMarker(R.drawable.nav_end_marker_icon, position, 0, 0.5f, 1f, zIndex);
        }
    }

    public void showEndMarkerDefault(LatLng position, int zIndex) {
        showEndMarkerWithIcon(position, zIndex, R.drawable.nav_end_marker_icon);
    }

    /**
     * Same validation and reuse rules as showStartMarker: bottom-centre anchor, and iconRes used
     * only when the end marker is created.
     */
    public void showEndMarkerWithIcon(LatLng position, int zIndex, @DrawableRes int iconRes) {
        if (position == null) {
            MapRouterLog.log(TAG, "showEndMarker,fail,cause null");
            return;
        }

        if (Double.compare(position.latitude, 0.0d) != 0
                && Double.compare(position.longitude, 0.0d) != 0) {
            if (endMarker != null) {
                endMarker.setPosition(position);
                endMarker.setZIndex(zIndex);
                endMarker.setRotation(0.0f);
            } else {
                endMarker = createMarker(iconRes, position, 0, 0.5f, 1f, zIndex);
            }
        } else {
            MapRouterLog.log(TAG, "showEndMarker,fail,cause 0:" + position);
        }
    }

    public void showRouteEndMarker(LatLng position) {
        if (routeEndMarker != null) {
            routeEndMarker.setPosition(position);
            routeEndMarker.setZIndex(14.0f);
            routeEndMarker.setRotation(0.0f);
        } else {
            routeEndMarker = createMarker(
                    R.drawable.nav_route_end_marker,
                    position,
                    0,
                    0.5f,
                    0.5f,
                    14);
        }
    }

    /**
     * The icon comes from getTrafficReportIcon, so raw report codes are accepted. Every call
     * builds a new marker, anchored at its bottom centre at REPORT_MARKER_Z_INDEX, and stores it
     * in reportMarker.
     */
    public Marker showTrafficReportMarker(@NonNull LatLng position, int type) {
        return reportMarker = createMarker(getTrafficReportIcon(type), position,
                0, 0.5f, 1f, REPORT_MARKER_Z_INDEX);
    }

    public Marker getTollMarker() {
        return tollMarker;
    }

    public Marker showTollMarker(LatLng position, int zIndex) {
        return showTollMarker(position, zIndex, R.drawable.self_toll_station);
    }

    /**
     * Anchor (0, 1) pins the bottom-left corner of the icon to the point; resId matters only when
     * the marker does not exist yet.
     */
    public Marker showTollMarker(LatLng position, int zIndex, int resId) {
        if (tollMarker != null) {
            tollMarker.setPosition(position);
            tollMarker.setZIndex(zIndex);
            tollMarker.setRotation(0.0f);
        } else {
            tollMarker = createMarker(resId, position,
                    0, 0f, 1f, zIndex);
        }
        return tollMarker;
    }

    public Marker getTrafficMarker() {
        return trafficMarker;
    }

    /**
     * Detaches each marker before clearing the list, so no marker stays on the map without a
     * reference.
     */
    public void clearTrafficReportMarkers() {
        if (trafficReportMarkers != null && trafficReportMarkers.size() > 0) {
            for (Marker trafficReportMarker : trafficReportMarkers) {
                detachMarker(trafficReportMarker);
            }
            trafficReportMarkers.clear();
        }
    }

    /**
     * Always clears the previous route markers first, even for null or empty options. Entry i gets
     * its own zIndex minus i, so three entries that all carry 20 end up at levels 20, 19 and 18.
     * Each icon comes from getPassPointIcon on that entry's modes, and null entries are skipped
     * but still use up an index.
     */
    public List<Marker> createRouteMarkers(final List<RouteMarkerOptions> options) {
        clearRouteMarkers();
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                RouteMarkerOptions markerOptions = options.get(i);
                if (markerOptions != null) {
                    Marker passingMarker = createMarker(getPassPointIcon(markerOptions.modes),
                            markerOptions.position, 0f, 0.5f, 1f,
                            markerOptions.zIndex - i);
                    if (passingMarker != null) {
                        routeMarkers.add(passingMarker);
                    }
                }
            }
        }
        return routeMarkers;
    }

    /**
     * Like createRouteMarkers, but with a caller-set anchor. An entry's own resId wins when it is
     * positive; 0 or less falls back to the pass-point icon for its modes.
     */
    public List<Marker> createRouteMarkersWithAnchor(List<RouteMarkerOptions> options, float anchorX, float
            anchorY) {
        clearRouteMarkers();
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                RouteMarkerOptions markerOptions = options.get(i);
                if (markerOptions != null) {
                    int icon = markerOptions.resId;
                    if (icon <= 0) {
                        icon = getPassPointIcon(markerOptions.modes);
                    }
                    Marker passingMarker = createMarker(icon, markerOptions.position, 0f,
                            anchorX, anchorY,
                            markerOptions.zIndex - i);
                    if (passingMarker != null) {
                        routeMarkers.add(passingMarker);
                    }
                }
            }
        }
        return routeMarkers;
    }

    /**
     * Returns before clearing when options is null or empty, so the existing route markers stay.
     * Otherwise every entry uses iconRes, is centred, and gets the same zIndex minus i layering.
     */
    public void createRouteMarkersWithIcon(List<RouteMarkerOptions> options, int iconRes) {
        if (options == null || options.size() <= 0) {
            return;
        }
        clearRouteMarkers();
        for (int i = 0; i < options.size(); i++) {
            RouteMarkerOptions markerOptions = options.get(i);

            if (markerOptions != null) {
                Marker endMarker = createMarker(iconRes, markerOptions.position, 0f,
                        0.5f, 0.5f, markerOptions.zIndex - i);
                if (endMarker != null) {
                    routeMarkers.add(endMarker);
                }
            }
        }
    }

    public List<Marker> getRouteMarkers() {
        return routeMarkers;
    }

    public List<Marker> getTrafficReportMarkers() {
        return trafficReportMarkers;
    }

    /**
     * modes is read in step with points, so it needs at least points.size() entries, and each mode
     * picks a start or end icon through getEndpointIcon. Old markers are cleared only when points
     * is non-empty.
     */
    public void createRouteMarkersFromPositions(List<LatLng> points, int zIndex, int[] modes) {
        if (points != null && points.size() > 0) {
            clearRouteMarkers();
            for (int i = 0; i < points.size(); i++) {
                LatLng position = points.get(i);
                if (position != null) {
                    int endpointIcon = getEndpointIcon(modes[i]);
                    Marker endMarker = createMarker(endpointIcon, position, 0f, 0.5f, 1f,
                            zIndex - i);
                    if (endMarker != null) {
                        routeMarkers.add(endMarker);
                    }
                }
            }
        }
    }

    /**
     * Returns null when there are no route markers; otherwise returns the entry built from the
     * first non-null option.
     */
    public Marker getFirstRouteMarker() {
        if (routeMarkers != null && routeMarkers.size() > 0) {
            return routeMarkers.get(0);
        }
        return null;
    }

    public Marker getAuxMarker() {
        return auxMarker;
    }

    /**
     * Records position and bearing as the start of the next animation. An existing marker is moved
     * and rotated at once. Otherwise the built-in car icon is used unless defaultDescriptor is
     * set, and the new marker is centred and rotated to bearing.
     */
    public void showCarMarker(LatLng position, float bearing, int zIndex) {
        if (carMarker != null) {
            lastPosition = position;
            lastBearing = bearing;
            carMarker.setPosition(position);
            carMarker.setZIndex(zIndex);
            carMarker.setRotation(bearing);
        } else {
            lastPosition = position;
            lastBearing = bearing;
            BitmapDescriptor2 d = BitmapDescriptorFactory.fromResource(R.drawable.nav_car_marker_icon);
            if (defaultDescriptor != null) {
                d = defaultDescriptor;
            }
            carMarker = createMarkerWithDescriptor(d, position, bearing, 0.5f, 0.5f, zIndex, false);
        }
    }

    /**
     * The car marker defaults to level 65.
     */
    public void updateCarLocation(DIDILocation didiLocation) {
        updateCarLocationWithZIndex(didiLocation, 65);
    }

    /**
     * Ignores null locations and coordinates that LatLngUtils rejects. When a car marker exists,
     * any running animation is cancelled, and a new 200 ms linear one moves the marker from
     * lastPosition to the new point while turning it from lastBearing to the reported bearing, for
     * example from 10 to 50. When there is no car marker, one is created at the location with no
     * animation.
     */
    public void updateCarLocationWithZIndex(DIDILocation didiLocation, int zIndex) {
        if (didiLocation == null) {
            return;
        }
        LatLng latLng = new LatLng(didiLocation.getLatitude(), didiLocation.getLongitude());
        if (!LatLngUtils.isValid(latLng)) {
            return;
        }
        if (carMarker != null) {
            cancelAnimatorSet();
            animatorSet = new AnimatorSet();
            float bearing = didiLocation.getBearing();
            ValueAnimator positionValueAnimator = ValueAnimator.ofObject(new LatLngEvaluator(), lastPosition,
                    latLng);
            ValueAnimator bearingValueAnimator = ValueAnimator.ofObject(BearingEvaluator.INSTANCE,
                    lastBearing, bearing);
            // Duration and interpolator are set on the set, so they apply to both child animators
            // alike.
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            positionValueAnimator.addUpdateListener(positionUpdateListener);
            bearingValueAnimator.addUpdateListener(bearingUpdateListener);
            animatorSet.play(positionValueAnimator).with(bearingValueAnimator);
            animatorSet.start();
            // Updated right after start, not at the end, so even if this animation is cancelled,
            // the next one starts from this target.
            lastPosition = latLng;
            lastBearing = bearing;
            carMarker.setZIndex(zIndex);
        } else {
            lastPosition = latLng;
            lastBearing = didiLocation.getBearing();
            showCarMarker(lastPosition, lastBearing, zIndex);
        }
    }

    /**
     * Cancelling stops the animation at its current frame, so the marker stays where the last
     * update put it.
     */
    public final void cancelAnimatorSet() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    /**
     * Detaches the aux marker and drops the reference; this does nothing when the field is already
     * null.
     */
    public void clearAuxMarker() {
        detachMarker(auxMarker);
        auxMarker = null;
    }

    /**
     * The animation is cancelled before the car marker is detached, so no frame updates a removed
     * marker. Every field is nulled afterwards, so the next show call creates a new marker instead
     * of moving a removed one. Collision overlays and both marker lists are emptied too.
     */
    public void clearAll() {
        detachMarker(startMarker);
        detachMarker(endMarker);
        detachMarker(auxMarker);
        detachMarker(trafficMarker);
        detachMarker(liveViewMarker);
        detachMarker(routeEndMarker);
        detachMarker(galroToStartMarker);
        detachMarker(passMarker);
        detachMarker(originMarker);
        cancelAnimatorSet();
        detachMarker(carMarker);
        detachMarker(reportMarker);
        detachMarker(tollMarker);
        clearRouteMarkers();
        clearCollision();
        clearTrafficReportMarkers();
        tollMarker = null;
        galroToStartMarker = null;
        reportMarker = null;
        carMarker = null;
        endMarker = null;
        startMarker = null;
        liveViewMarker = null;
        routeEndMarker = null;
        passMarker = null;
        originMarker = null;
        auxMarker = null;
        trafficMarker = null;
    }

    public void clearTrafficMarker() {
        detachMarker(trafficMarker);
        trafficMarker = null;
    }

    /**
     * Empties routeMarkers in place, so callers holding the list see it become empty.
     */
    public void clearRouteMarkers() {
        if (routeMarkers != null && routeMarkers.size() > 0) {
            for (Marker marker : routeMarkers) {
                detachMarker(marker);
            }
            routeMarkers.clear();
        }
    }

    public void clearReportMarker() {
        detachMarker(reportMarker);
        reportMarker = null;
    }

    public void clearTollMarker() {
        detachMarker(tollMarker);
        tollMarker = null;
    }

    /**
     * Centred marker with a fixed icon, created on the first call and moved on later calls.
     */
    public void showGalroToStartMarker(LatLng position, int zIndex) {
        if (galroToStartMarker != null) {
            galroToStartMarker.setPosition(position);
            galroToStartMarker.setZIndex(zIndex);
            galroToStartMarker.setRotation(0f);
        } else {
            galroToStartMarker = createMarker(R.drawable.nav_galroto_start_marker_icon, position, 0, 0.5f, 0.5f, zIndex);
        }
    }

    public Marker getGalroToStartMarker() {
        return galroToStartMarker;
    }

    /**
     * Removes a marker from the map without touching any field, so a field that held it still
     * refers to the removed marker.
     */
    public void removeMarker(Marker marker) {
        detachMarker(marker);
    }

    /**
     * Rebuilds the report list. Entries lacking a descriptor or position are skipped, and the
     * others are anchored at top centre (0.5, 0). Entry i gets level zIndex minus i, so with
     * zIndex 30 the first three get 30, 29 and 28.
     */
    public void showTrafficReportMarkers(List<MarkerData> markerDataList, int zIndex) {
        clearTrafficReportMarkers();
        if (markerDataList != null && markerDataList.size() > 0) {
            for (int i = 0; i < markerDataList.size(); i++) {
                MarkerData mData = markerDataList.get(i);
                if (mData != null && mData.bitmapDescriptor != null && mData.latLng != null) {
                    Marker trafficMarker = createMarkerWithDescriptor(mData.bitmapDescriptor, mData.latLng, 0f, 0.5f, 0f, zIndex - i, false);
                    if (trafficMarker != null) {
                        // createMarkerWithDescriptor sets only the level option, so the z index is
                        // set here separately.
                        trafficMarker.setZIndex(zIndex - i);
                        trafficReportMarkers.add(trafficMarker);
                    }
                }
            }
        }
    }

    /**
     * Returns null without touching the map when the descriptor or position is null. Otherwise the
     * descriptor's bitmap is rescaled for density and wrapped in a new descriptor, and only level
     * is set from zIndex.
     */
    public Marker createMarkerWithDescriptor(BitmapDescriptor2 bitmapDescriptor, LatLng position, float bearing,
                                             float anchorX, float anchorY, int zIndex, boolean clickable) {
        Marker marker = null;
        if (bitmapDescriptor != null && position != null) {
            Bitmap bitmap = bitmapDescriptor.getBitmap(context);
            bitmap = scaleBitmapForDensity(bitmap);
            MarkerOptions options = new MarkerOptions(position)
                    .anchor(anchorX, anchorY)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .rotation(bearing)
                    .is3D(false)
                    .level(zIndex);
            marker = map.addMarker(options);
            marker.setClickable(clickable);
        }
        return marker;
    }

    /**
     * Decodes the drawable, rescales it for density, and sets both zIndex and level to the same
     * value; markers made here are not clickable until a caller changes that.
     */
    public Marker createMarker(int drawableId, LatLng position, float bearing, float anchorX,
                               float anchorY, int zIndex) {
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(drawableId).getBitmap(context);
        bitmap = scaleBitmapForDensity(bitmap);
        BitmapDescriptor2 descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions options = new MarkerOptions(position)
                .anchor(anchorX, anchorY)
                .icon(descriptor)
                .rotation(bearing)
                .is3D(false)
                .zIndex(zIndex)
                .level(zIndex);
        Marker marker = map.addMarker(options);
        marker.setClickable(false);
        return marker;
    }

    /**
     * 以 3 倍密度为基准缩放图片
     */
    public Bitmap scaleBitmapForDensity(Bitmap bitmap) {
        // Assets are treated as drawn for density 3. For example, density 2.0 gives a scale of
        // about 0.667, so a 90x90 bitmap is scaled to about 60x60, while density 3.0 returns the
        // same bitmap object unchanged.
        float density = context.getResources().getDisplayMetrics().density;
        float scale = density / (float) 3.0;
        if (scale == 1.0f) {
            return bitmap;
        }
        return ImageScaleUtil.scale(bitmap,
                bitmap.getWidth() * scale, bitmap.getHeight() * scale,
                ImageView.ScaleType.CENTER_CROP, true);
    }

    /**
     * Like createMarker, but adds a screen offset, sets only zIndex and not level, and does not
     * call setClickable.
     */
    public Marker createMarkerWithOffset(int drawableId, LatLng pt, float bearing,
                                         float anchorX, float anchorY, PointF offset, int zIndex) {
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(drawableId).getBitmap(context);
        bitmap = scaleBitmapForDensity(bitmap);
        BitmapDescriptor2 descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions options = new MarkerOptions(pt)
                .anchor(anchorX, anchorY)
                .icon(descriptor)
                .rotation(bearing)
                .is3D(false)
                .offset(offset)
                .zIndex(zIndex);
        return map.addMarker(options);
    }

    /**
     * Returns true only when a collision group existed and was removed; removing a lone collision
     * marker still returns false. The click listener is cleared before removal, as detachMarker
     * does for markers.
     */
    public boolean clearCollision() {
        boolean ret = false;
        if (collisionMarker != null) {
            collisionMarker.setOnClickListener(null);
            collisionMarker.remove();
            collisionMarker = null;
        }
        if (collisionGroup != null) {
            collisionGroup.remove();
            collisionGroup = null;
            ret = true;
        }
        return ret;
    }

    /**
     * Does nothing without a start marker or a bitmap. The marker becomes clickable only when a
     * listener is given, and passing null turns clicks off.
     */
    public void updateStartMarkerIcon(Bitmap bitmap, DidiMap.OnMarkerClickListener
            onMarkerClickListener) {
        if (startMarker != null && bitmap != null) {
            BitmapDescriptor2 descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            startMarker.setIcon(descriptor);
            startMarker.setOnClickListener(onMarkerClickListener);
            startMarker.setClickable(onMarkerClickListener != null);
        }
    }

    /**
     * Null unless showWaitGuideMarker has placed a marker since the last clearCollision.
     */
    public LatLng getCollisionPosition() {
        if (collisionMarker != null) {
            return collisionMarker.getPosition();
        }
        return null;
    }

    /**
     * Interpolates longitude and latitude separately through the native helper, using the
     * animator's fraction, then rebuilds the LatLng in latitude, longitude order.
     */
    public class LatLngEvaluator implements TypeEvaluator<LatLng> {

        @Override
        public LatLng evaluate(float fraction, LatLng startValue,
                               LatLng endValue) {
            double longitude = NativeSpeedUp.doubleEvaluateNative(startValue.longitude,
                    endValue.longitude, fraction);
            double latitude = NativeSpeedUp.doubleEvaluateNative(startValue.latitude,
                    endValue.latitude, fraction);
            return new LatLng(latitude, longitude);
        }
    }

    /**
     * 返回 -1 表示该路口类型没有对应图标
     */
    public final int getWaitGuideIcon(int intersectionCode) {
        // Maps intersection codes to direction icons, with codes that share an icon grouped; for
        // example, 32 to 36 all give direction_2. Any code not listed, such as 5, returns -1,
        // which showWaitGuideMarker treats as no label.
        switch (intersectionCode) {
            case 2:
                return R.drawable.wait_guide_direction_2;
            case 3:
                return R.drawable.wait_guide_direction_3;
            case 4:
                return R.drawable.wait_guide_direction_4;
            case 6:
                return R.drawable.wait_guide_direction_10;
            case 7:
                return R.drawable.wait_guide_direction_20;
            case 10:
                return R.drawable.wait_guide_direction_10;
            case 11:
                return R.drawable.wait_guide_direction_10;
            case 20:
                return R.drawable.wait_guide_direction_20;
            case 21:
                return R.drawable.wait_guide_direction_20;
            case 30:
            case 31:
                return R.drawable.wait_guide_direction_30;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                return R.drawable.wait_guide_direction_2;
            case 37:
                return R.drawable.wait_guide_direction_10;
            case 38:
                return R.drawable.wait_guide_direction_10;
            case 40:
                return R.drawable.wait_guide_direction_40;
            case 41:
                return R.drawable.wait_guide_direction_40;
            case 43:
                return R.drawable.wait_guide_direction_3;
            case 42:
            case 44:
            case 45:
            case 46:
                return R.drawable.wait_guide_direction_3;
            case 47:
                return R.drawable.wait_guide_direction_20;
            case 48:
                return R.drawable.wait_guide_direction_20;
        }
        return -1;
    }

    /**
     * Code 1 gives the end icon; 0, 2 and any other code give the start icon.
     */
    public final int getEndpointIcon(int intersectionCode) {
        switch (intersectionCode) {
            case 1:
                return R.drawable.nav_end_marker_icon;
            case 2:
            case 0:
                return R.drawable.nav_start_marker_icon;
        }
        return R.drawable.nav_start_marker_icon;
    }

    /**
     * Code 2 gives the second pass-point icon; every other code gives the first.
     */
    public final int getPassPointIcon(int intersectionCode) {
        switch (intersectionCode) {
            case 1:
                return R.drawable.nav_pass_point_one;
            case 2:
                return R.drawable.nav_pass_point_two;
        }
        return R.drawable.nav_pass_point_one;
    }

    /**
     * Collapses raw report codes into the TRAFFIC_REPORT_TYPE values. 100-103 become accident,
     * 200-202 work, 400-403 close and 500-502 ponding, and 1000-1003 become snow, miry, narrow and
     * dark. Any other value from 300 to 399 is control, so 350 gives 6. Everything else, such as
     * 999 or an already normalized 1, gives jam (5).
     */
    public static int normalizeReportType(int reportType) {
        switch (reportType) {
            case 100:
            case 101:
            case 102:
            case 103:
                reportType = TRAFFIC_REPORT_TYPE_ACCIDENT;
                break;
            case 200:
            case 201:
            case 202:
                reportType = TRAFFIC_REPORT_TYPE_WORK;
                break;
            case 400:
            case 401:
            case 402:
            case 403:
                reportType = TRAFFIC_REPORT_TYPE_CLOSE;
                break;
            case 500:
            case 501:
            case 502:
                reportType = TRAFFIC_REPORT_TYPE_PONDING;
                break;
            case RAW_TRAFFIC_REPORT_TYPE_RISE_MIRY:
                reportType = TRAFFIC_REPORT_TYPE_RISE_MIRY;
                break;
            case RAW_TRAFFIC_REPORT_TYPE_RISE_NARROW:
                reportType = TRAFFIC_REPORT_TYPE_RISE_NARROW;
                break;
            case RAW_TRAFFIC_REPORT_TYPE_RISE_DARK:
                reportType = TRAFFIC_REPORT_TYPE_RISE_DARK;
                break;
            case RAW_TRAFFIC_REPORT_TYPE_SNOW:
                reportType = TRAFFIC_REPORT_TYPE_SNOW;
                break;
            default:
                if (reportType >= 300 && reportType < 400) {
                    reportType = TRAFFIC_REPORT_TYPE_CONTROL;
                } else {
                    reportType = TRAFFIC_REPORT_TYPE_JAM;
                }
                break;
        }
        return reportType;
    }

    /**
     * Works from the normalized type, so raw codes go in. Narrow and dark reuse the miry icon, and
     * the jam icon is the fallback.
     */
    public static int getTrafficReportIcon(int reportType) {
        int icon = R.drawable.traffic_report_jam;
        switch (normalizeReportType(reportType)) {
            case TRAFFIC_REPORT_TYPE_ACCIDENT:
                icon = R.drawable.traffic_report_accident;
                break;
            case TRAFFIC_REPORT_TYPE_WORK:
                icon = R.drawable.traffic_report_work;
                break;
            case TRAFFIC_REPORT_TYPE_CLOSE:
                icon = R.drawable.traffic_report_close;
                break;
            case TRAFFIC_REPORT_TYPE_PONDING:
                icon = R.drawable.traffic_report_ponding;
                break;
            case TRAFFIC_REPORT_TYPE_JAM:
                icon = R.drawable.traffic_report_jam;
                break;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                icon = R.drawable.traffic_report_control;
                break;
            case TRAFFIC_REPORT_TYPE_RISE_MIRY:
                icon = R.drawable.traffic_report_risk_miry;
                break;
            case TRAFFIC_REPORT_TYPE_RISE_NARROW:
                icon = R.drawable.traffic_report_risk_miry;
                break;
            case TRAFFIC_REPORT_TYPE_RISE_DARK:
                icon = R.drawable.traffic_report_risk_miry;
                break;
            case TRAFFIC_REPORT_TYPE_SNOW:
                icon = R.drawable.traffic_report_snow;
                break;
            default:
                icon = R.drawable.traffic_report_jam;
                break;
        }
        return icon;
    }

    /**
     * Bar icons exist for fewer types: close, jam, miry, narrow and dark all fall to the accident
     * icon, as does anything unmatched.
     */
    public static int getTrafficBarIcon(int reportType) {
        int icon = R.drawable.trafficbar_report_accident;
        switch (normalizeReportType(reportType)) {
            case TRAFFIC_REPORT_TYPE_ACCIDENT:
                icon = R.drawable.trafficbar_report_accident;
                break;
            case TRAFFIC_REPORT_TYPE_WORK:
                icon = R.drawable.trafficbar_report_work;
                break;
            case TRAFFIC_REPORT_TYPE_PONDING:
                icon = R.drawable.trafficbar_report_ponding;
                break;
            case TRAFFIC_REPORT_TYPE_CONTROL:
                icon = R.drawable.trafficbar_report_control;
                break;
            case TRAFFIC_REPORT_TYPE_SNOW:
                icon = R.drawable.trafficbar_report_snow;
                break;
            default:
                icon = R.drawable.trafficbar_report_accident;
                break;
        }
        return icon;
    }

    /**
     * Clears any earlier wait-guide overlay first, so even a false return leaves none on the map.
     * Returns false when the route, the info, the target position or the description is missing,
     * or when the code has no icon. The label text is "即将" followed by the description.
     */
    public boolean showWaitGuideMarker(@NonNull List<LatLng> routePoints, @NonNull RouteIntersectionInfo intersectionInfo, @NonNull Rect padding) {
        clearCollision();

        if (routePoints == null || intersectionInfo == null || intersectionInfo.targetPosition == null ||
                TextUtils.isEmpty(intersectionInfo.intersectionDes)) {
            return false;
        }

        int res = getWaitGuideIcon(intersectionInfo.intersectionCode);
        if (res == -1) {
            return false;
        }

        final String text = "即将" + intersectionInfo.intersectionDes;
        CollisionGroupOption groupOption = new CollisionGroupOption();
        // When padding is given, it is applied to the group option before the group is added to
        // the map.
        if (padding != null) {
            groupOption.setScreenPadding(padding);
        }
        collisionGroup = map.addCollisionGroup(groupOption);
        // Type 32768 and the 3D flag are passed to the option as is.
        CollisionMarkerOption collisionMarkerOption = new CollisionMarkerOption(intersectionInfo.targetPosition);
        collisionMarkerOption.setType(32768);
        collisionMarkerOption.is3D(false);
        // Four renderings share the icon and text and differ only in background. Each is added
        // with its own anchor, for example top-right at (0.04, 0.92) and bottom-left at (0.96,
        // 0.04), so the one overlay carries four candidate bitmaps.
        WaitGuideMarkerView waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setContent(R.drawable.wait_guide_marker_bg_topright, res, text);
        Bitmap bitmap = BitmapUtils.fromView(waitGuideMarkerView);
        collisionMarkerOption.addAnchorBitmap(BitmapDescriptorFactory.fromAnchorBitmap(bitmap, 0.04f, 0.92f));

        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setContent(R.drawable.wait_guide_marker_bg_topleft, res, text);
        bitmap = BitmapUtils.fromView(waitGuideMarkerView);
        collisionMarkerOption.addAnchorBitmap(BitmapDescriptorFactory.fromAnchorBitmap(bitmap, 0.96f, 0.92f));

        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setContent(R.drawable.wait_guide_marker_bg_bottomright, res, text);
        bitmap = BitmapUtils.fromView(waitGuideMarkerView);
        collisionMarkerOption.addAnchorBitmap(BitmapDescriptorFactory.fromAnchorBitmap(bitmap, 0.04f, 0.04f));

        waitGuideMarkerView = new WaitGuideMarkerView(context);
        waitGuideMarkerView.setContent(R.drawable.wait_guide_marker_bg_bottomleft, res, text);
        bitmap = BitmapUtils.fromView(waitGuideMarkerView);
        collisionMarkerOption.addAnchorBitmap(BitmapDescriptorFactory.fromAnchorBitmap(bitmap, 0.96f, 0.04f));

        // The overlay is created only after all four bitmaps are on the option, and level 62 is
        // then set on the result.
        collisionMarker = collisionGroup.addCollisionOverlay(collisionMarkerOption);
        collisionMarker.setZIndex(62);

        // Route points replace any earlier ones on the group before the collision pass is
        // requested.
        collisionGroup.clearRoute4Collision();
        collisionGroup.addRoute4Collision(routePoints);
        collisionGroup.requestCollision();

        return true;
    }

    /**
     * Input for showTrafficReportMarkers; an entry with either field null is skipped there.
     */
    public static class MarkerData {
        public BitmapDescriptor2 bitmapDescriptor;
        public LatLng latLng;
    }

    /**
     * Accepts null. The click listener is cleared before removal, so the map no longer calls back
     * for a removed marker.
     */
    public static void detachMarker(Marker marker) {
        if (marker != null) {
            marker.setOnClickListener(null);
            marker.remove();
        }
    }

    /**
     * Receives the url that was loaded: false for a failed load or a null bitmap, and true once
     * the live-view marker is on the map.
     */
    public interface LoadCallback {
        void onLoadResult(boolean success, String url);
    }
}
