/*
 * Places a start marker and an end marker on a map view, optionally attaches a bubble overlay to
 * each, and animates those bubbles to computed offsets whenever the map reports it is stable.
 * setData or updateData create the two markers on first use and move them later; showStartBubble
 * and showEndBubble only work once the matching marker exists. The inner MapGestureAdapter is
 * registered on the map in the constructor and in show(): its camera callback sets mapReady, and
 * onMapStable drives the bubble layout through PositionCalculator and the two MarkerAnimator
 * instances. destroy() unregisters the adapter, releases the animators and removes markers and
 * bubbles from the map, so the instance should not be reused afterwards.
 */
package app.route.marker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninebocevya_2;
import com.didi.map.outer.model.fiftyninebrjjejao_2;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.map.outer.model.fiftynineqlabfm_2;
import com.didi.nav.sdk.driver.startendcomp.Position;

import java.util.ArrayList;
import java.util.List;

public class StartEndMarkerOverlay implements MapOverlay<StartEndData> {


    /**
     * Both markers get this z-index when they are first built, and later updates do not change it.
     */
    public static final int MARKER_Z_INDEX = 99;

    public Context context;

    public MapView mapView;
    public fiftyninepovfg_2 startMarker;
    public fiftyninepovfg_2 endMarker;

    public MarkerAnimator startMover; // 起点气泡动画器
    public MarkerAnimator endMover; // 终点气泡动画器
    /**
     * These flags turn true only inside animation-end callbacks and are never reset, so the
     * first-time bubble animation in onMapStable runs until each callback has fired once.
     */
    public boolean startAnimationDone = false; // 记录起点动画是否已经完成
    public boolean endAnimationDone = false; // 记录终点动画是否已经完成
    /**
     * Set by the first camera-change callback and never cleared; onMapStable does nothing until it
     * is true.
     */
    public boolean mapReady = false; // 记录地图状态是否ready了

    /**
     * Both are dpToPx(0), which gives (int)(0 * scale + 0.5) = 0, so at present they add nothing
     * to the offsets in computeIconOffset.
     */
    public final int gap, padding; // 气泡点与图标的间隔, 气泡布局与屏幕的padding
    public PositionCalculator positionCalculator; // 位置计算类

    @Nullable
    public BubbleOverlay startBubble; // 气泡管理类

    @Nullable
    public BubbleOverlay endBubble; // 气泡管理类

    @Nullable
    public Bitmap iconBitmap;

    @Nullable
    public DidiMap.fiftyninewsdremq_2 markerClickListener;
    /**
     * Created at field initialisation so it already exists when the constructor calls
     * registerListeners.
     */
    public MapGestureAdapter mapGestureAdapter = new MapGestureAdapter();

    /**
     * mapView must not be null here, because getContext() is called on it directly; for example,
     * at density 2 the calculator gets 64 and 50 pixels (32*2+0.5 = 64.5 truncates to 64, 25*2+0.5
     * = 50.5 truncates to 50).
     */
    public StartEndMarkerOverlay(MapView mapView) {
        this.mapView = mapView;
        this.context = mapView.getContext();
        positionCalculator = new PositionCalculator(dpToPx(mapView.getContext(), 32), dpToPx(mapView.getContext(), 25));
        gap = dpToPx(mapView.getContext(), 0);
        positionCalculator.setGap(gap);
        padding = dpToPx(mapView.getContext(), 0);
        positionCalculator.setPadding(padding, padding);
        // 起点气泡、终点气泡动画
        startMover = new MarkerAnimator();
        endMover = new MarkerAnimator();
        // Runs last so that mapView and the adapter are already set; if the map is not yet
        // available nothing is registered and show() must be called later.
        registerListeners();
    }

    @Override
    public String getId() {
        return "START_END_MARKER_BUBBLE_ID";
    }

    @Override
    public int getStatus() {
        // Returns a fixed status value no matter what the overlay currently shows.
        return 2;
    }

    @Override
    public void show() {
        // Showing only re-attaches the gesture and camera listeners; it does not recreate markers
        // or bubbles that hide() left in place.
        registerListeners();
    }

    @Override
    public void hide() {
        unregisterListeners();
    }

    @Override
    public void destroy() {
        // With no map view nothing is released, including the animators.
        if (mapView == null) {
            return;
        }
        unregisterListeners();
        // Nulling the movers makes later onMapStable runs skip every animateMarker call through
        // their null checks.
        if (startMover != null) {
            startMover.release();
            startMover = null;
        }
        if (endMover != null) {
            endMover.release();
            endMover = null;
        }
        // Markers and bubbles are removed only while the map exists; the fields keep their
        // references either way.
        if (mapView.getMap() != null) {
            if (startMarker != null) {
                startMarker.remove();
            }
            if (startBubble != null) {
                startBubble.removeFrom(mapView);
            }
            if (endMarker != null) {
                endMarker.remove();
            }
            if (endBubble != null) {
                endBubble.removeFrom(mapView);
            }
        }
        if (iconBitmap != null) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if (markerClickListener != null) {
            markerClickListener = null;
        }

    }

    public final void registerListeners() {
        // Unregistering first clears the camera listener and hands the adapter to h before it is
        // attached again, so repeated show() calls start from the same state.
        unregisterListeners();
        DidiMap didiMap = mapView.getMap();
        if (didiMap != null) {
            didiMap.setOnCameraChangeListener(mapGestureAdapter);
            didiMap.addMapGestureListener(mapGestureAdapter);
        }
    }

    public final void unregisterListeners() {
        // Any exception from the map is swallowed so that hide() and destroy() always continue.
        try {
            DidiMap didiMap = mapView.getMap();
            if (didiMap == null) {
                return;
            }
            didiMap.setOnCameraChangeListener(null);
            didiMap.h(mapGestureAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean setData(StartEndData startEndData) {
        // Returns true once both update calls have run, even if they returned early because of a
        // null position or missing map.
        if (mapView == null || startEndData == null) {
            return false;
        }
        updateStartMarker(startEndData.start, startEndData.startIconResourceId);
        updateEndMarker(startEndData.end, startEndData.endIconResourceId);
        return true;
    }

    @Override
    public void updateData(StartEndData startEndData) {
        if (mapView == null || startEndData == null) {
            return;
        }
        updateStartMarker(startEndData.start, startEndData.startIconResourceId);
        updateEndMarker(startEndData.end, startEndData.endIconResourceId);
    }

    /**
     * The first call with a non-null position builds options holding the position, the drawable
     * and MARKER_Z_INDEX and stores what map.g returns; later calls move the existing marker and
     * set the new drawable on its options object. A null position leaves any existing marker
     * untouched.
     */
    public void updateStartMarker(LatLng latLng,@DrawableRes int drawableId) {
        if (mapView == null) {
            return;
        }
        DidiMap map = mapView.getMap();
        if (map == null) {
            return;
        }

        if (mapView.getContext() == null) {
            return;
        }
        if (latLng == null) {
            return;
        }
        if (null == startMarker) {
            fiftyninepkoyyn markerOptions = new fiftyninepkoyyn();
            markerOptions.position(latLng).fiftynineeokcbje(0.5f, 1.0f)
                    .fiftyninepovfg(fiftyninebrjjejao_2.fiftyninedehiwnahj(drawableId))
                    .fiftyninesaglpsypg(false).zIndex(MARKER_Z_INDEX);
            startMarker = map.g(markerOptions);

        } else {
            startMarker.setPosition(latLng);
            startMarker.getOptions().fiftyninepovfg(fiftyninebrjjejao_2.fiftyninedehiwnahj(drawableId));
        }
    }

    /**
     * Same flow as updateStartMarker, except the null-position check comes first and the position
     * is copied into a new LatLng before use.
     */
    public void updateEndMarker(LatLng latLng,@DrawableRes int endDrawableId) {
        if (latLng == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        DidiMap map = mapView.getMap();
        if (map == null) {
            return;
        }

        if (mapView.getContext() == null) {
            return;
        }
        LatLng newLatLng = new LatLng(latLng.latitude, latLng.longitude);
        if (null == endMarker) {
            fiftyninepkoyyn markerOptions = new fiftyninepkoyyn();
            markerOptions.position(newLatLng).fiftynineeokcbje(0.5f, 1.0f)
                    .fiftyninepovfg(fiftyninebrjjejao_2.fiftyninedehiwnahj(endDrawableId))
                    .fiftyninesaglpsypg(false).zIndex(MARKER_Z_INDEX);
            endMarker = map.g(markerOptions);

        } else {
            endMarker.setPosition(newLatLng);
            endMarker.getOptions().fiftyninepovfg(fiftyninebrjjejao_2.fiftyninedehiwnahj(endDrawableId));
        }
    }

    /**
     * Returns false without doing anything if the start marker or map is missing, so this must
     * follow setData. The bubble object is created once and reused; each call wraps the caller's
     * listener, which may be null, in a new one that forwards the click and always returns false.
     */
    public boolean showStartBubble(@NonNull View startView, @Nullable DidiMap.fiftyninewsdremq_2 startBubbleClickListener) {
        boolean isSuccess = false;
        if (startMarker == null || mapView == null || mapView.getMap() == null) {
            return isSuccess;
        }
        DidiMap.fiftyninewsdremq_2 markerClickListener = new DidiMap.fiftyninewsdremq_2() {

            @Override
            public boolean onMarkerClick(fiftyninepovfg_2 marker) {
                if (startBubbleClickListener != null) {
                    startBubbleClickListener.onMarkerClick(marker);
                }

                return false;
            }


        };

        if (null == startBubble) {
            startBubble = new BubbleOverlay();
        }
        startBubble.show(startMarker, mapView, startView, markerClickListener);
        isSuccess = true;

        return isSuccess;
    }

    /**
     * Mirror of showStartBubble for the end marker and end bubble.
     */
    public boolean showEndBubble(@NonNull View endView, @Nullable DidiMap.fiftyninewsdremq_2 endBubbleClickListener) {
        boolean isSuccess = false;
        if (endMarker == null || mapView == null || mapView.getMap() == null) {
            return isSuccess;
        }
        DidiMap.fiftyninewsdremq_2 markerClickListener = new DidiMap.fiftyninewsdremq_2() {

            @Override
            public boolean onMarkerClick(fiftyninepovfg_2 marker) {
                if (endBubbleClickListener != null) {
                    endBubbleClickListener.onMarkerClick(marker);
                }
                return false;
            }


        };
        if (endBubble == null) {
            endBubble = new BubbleOverlay();
        }
        endBubble.show(endMarker, mapView, endView, markerClickListener);
        isSuccess = true;
        return isSuccess;
    }



    /**
     * Only hides the bubble; the object stays in startBubble and is reused by the next
     * showStartBubble.
     */
    public void hideStartBubble() {
        if (startBubble != null) {
            startBubble.hide();
        }

    }

    public void hideEndBubble() {
        if (endBubble != null) {
            endBubble.hide();
        }

    }

    /**
     * Offset for an icon placed beside the start bubble, chosen by the bubble's Position. For
     * example, with a 40x20 icon, a bubble height of 60 and gap and padding of 0, RIGHT_TOP gives
     * x = 20 and y = -60 - 0 - 10 + 10 = -60, while LEFT_BOTTOM gives x = -20 and y = 60 + 10 - 10
     * = 60. Returns null without a start bubble or icon; any other position leaves the offset at
     * (0, 0).
     */
    public final PointF computeIconOffset(Bitmap icon) {
        if (startBubble == null || icon == null) {
            return null;
        }
        Position position = startBubble.getPosition(); // 气泡位置, 以起点为参考
        PointF offset = new PointF();
        float leftOffset = startBubble.getOffset().x;
        float bubbleHeight = startBubble.getHeight(context); // 气泡总高度
        float bitmapWidth = icon.getWidth();
        float bitmapHeight = icon.getHeight();
        switch (position) {
            case RIGHT_TOP: {
                offset.x = (bitmapWidth / 2 - padding);
                offset.y = (-bubbleHeight - gap - bitmapHeight / 2 + 10);
                break;
            }
            case RIGHT_BOTTOM: {
                offset.x = (bitmapWidth / 2 - padding);
                offset.y = (bubbleHeight + gap + bitmapHeight / 2-10);
                break;
            }
            case LEFT_BOTTOM: {
                offset.x = (-bitmapWidth / 2 + padding);
                offset.y = (bubbleHeight + gap+bitmapHeight / 2-10);
                break;
            }
            case LEFT_TOP: {
                offset.x = (-bitmapWidth / 2 + padding);
                offset.y = (-bubbleHeight - gap-bitmapHeight / 2+10);
                break;
            }
            default:
        }

        return offset;
    }

    public List<fiftyninebocevya_2> getMarkers() {
        // A new list on each call, start before end, leaving out a marker that has not been
        // created.
        List<fiftyninebocevya_2> markers = new ArrayList<>();
        if (startMarker != null) {
            markers.add(startMarker);
        }
        if (endMarker != null) {
            markers.add(endMarker);
        }
        return markers;
    }

    public BubbleOverlay getStartBubble() {
        return startBubble;
    }

    public fiftyninepovfg_2 getEndMarker() {
        return endMarker;
    }

    public BubbleOverlay getEndBubble() {
        return endBubble;
    }

    public fiftyninepovfg_2 getStartMarker() {
        return startMarker;
    }



    // 地图手势监听
    public class MapGestureAdapter implements fiftynineqlabfm_2, DidiMap.fiftyninebrjjejao_2 {
        @Override
        public boolean onDown(float v, float v1) {
            if (mapView != null) {
                // The map is fetched and the result discarded, so this callback has no effect.
                mapView.getMap();
            }
            return false;
        }

        @Override
        public boolean fiftyninebrjjejao(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftynineiwnxg(float v, float v1) {
            return false;
        }

        @Override
        public boolean onSingleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftyninenvcdvzxzu() {
            return false;
        }

        @Override
        public boolean onLongPress(float v, float v1) {
            return false;
        }

        @Override
        public boolean onScroll(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftyninegpdydhj(float v) {
            return false;
        }

        @Override
        public boolean fiftyninedehiwnahj(float v, float v1) {
            return false;
        }

        @Override
        public boolean onUp(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftyninesaglpsypg(float v, float v1) {
            return false;
        }

        @Override
        public boolean onFling(float v, float v1) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftynineeokcbje(float v, float v1) {
            return false;
        }

        @Override
        public boolean fiftyninebiqhij(float v) {
            return false;
        }

        @Override
        public boolean fiftynineyueti(PointF pointF, PointF pointF1, double v, double v1) {
            return false;
        }

        @Override
        public boolean fiftynineliqdg(PointF pointF, PointF pointF1, float v) {
            return false;
        }

        @Override
        public void fiftyninehdpar(CameraPosition cameraPosition) {
            // Any camera change marks the map as ready, which unlocks onMapStable.
            if (!mapReady) {
                mapReady = true;
            }
        }

        @Override
        public boolean fiftynineohmlruic() {
            return false;
        }

        /**
         * Needs mapReady and both markers. Until both first animations have finished it places
         * bubbles by direction and animates them out from (0, 0); after that each stable event
         * recomputes the layout from the current screen and animates both bubbles from where they
         * are.
         */
        @Override
        public void onMapStable() {
            if (!mapReady) {
                return;
            }
            if (startMarker == null || endMarker == null) {
                return;
            }

            // Index 0 of the calculator's result is the start bubble's position and index 1 the
            // end bubble's.
            if (!startAnimationDone || !endAnimationDone) {
                // 初始化动画
                List<Position> positions = positionCalculator.positionsForDirection(startMarker.getPosition(), endMarker.getPosition());

                // If the start bubble or its mover is missing, no callback sets the flag, so this
                // branch runs again on every stable event.
                if (!startAnimationDone) {
                    Position startPosition = positions.get(0);
                    if (startBubble != null) {
                        startBubble.setPosition(startPosition);
                        PointF marginPoint = positionCalculator.computeOffset(startBubble, startPosition, context);
                        if (startMover != null) {
                            // The start bubble animates for 500 ms from a zero offset to the
                            // computed margin.
                            startMover.animateMarker(startBubble.getMarker(), new PointF(0, 0), marginPoint, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    startAnimationDone = true;
                                }
                            }, 500);
                        }
                    }
                }
                // The end animation lasts 550 ms, and the full layout pass is chained to its end
                // callback rather than run right away.
                if (!endAnimationDone) {
                    Position endPosition = positions.get(1);
                    if (endBubble != null) {
                        endBubble.setPosition(endPosition);
                        PointF marginPoint = positionCalculator.computeOffset(endBubble, endPosition, context);
                        if (endMover != null) {
                            endMover.animateMarker(endBubble.getMarker(), new PointF(0, 0), marginPoint, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    endAnimationDone = true;
                                    // 终点动画结束再计算起终点最优layout
                                    List<Position> positionsNew = positionCalculator.positionsForMarkers(mapView, startMarker, endMarker, startBubble, endBubble);
                                    if (positionsNew == null || positionsNew.size() != 2) {
                                        return;
                                    }
                                    Position startPosition = positionsNew.get(0);
                                    startBubble.setPosition(startPosition);
                                    PointF marginPoint = positionCalculator.computeOffset(startBubble, startPosition, context);
                                    fiftyninepovfg_2 startMark = startBubble.getMarker();
                                    if (startMover != null) {
                                        // Starts from the value startMark.fiftynineqjort()
                                        // returns, so the bubble moves on from its current offset
                                        // instead of jumping back to zero.
                                        startMover.animateMarker(startMark, startMark.fiftynineqjort(),
                                                marginPoint, new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                    }
                                                }, 500);
                                    }

                                    // 终点也一起动画
                                    Position endPosition = positionsNew.get(1);
                                    // Both bubbles are repositioned together so that the start and
                                    // end layouts computed in the same pass stay consistent.
                                    endBubble.setPosition(endPosition);
                                    PointF marginPointEnd = positionCalculator.computeOffset(endBubble, endPosition, context);
                                    fiftyninepovfg_2 endMark = endBubble.getMarker();
                                    if (endMover != null) {
                                        endMover.animateMarker(endMark, endMark.fiftynineqjort(),
                                                marginPointEnd, null, 500);
                                    }

                                }
                            }, 550);
                        }
                    }
                }
                return;
            }
            // 动画均结束后, 计算终点、起点的布局, 开始动画
            List<Position> positions = positionCalculator.positionsForMarkers(mapView, startMarker, endMarker, startBubble, endBubble);
            if (positions == null || positions.size() != 2) {
                return;
            }
            Position startPosition = positions.get(0);
            startBubble.setPosition(startPosition);
            PointF marginPoint = positionCalculator.computeOffset(startBubble, startPosition, context);
            fiftyninepovfg_2 startMark = startBubble.getMarker();
            // With released movers only the bubble positions are updated and nothing is animated.
            if (startMover != null) {
                startMover.animateMarker(startMark, startMark.fiftynineqjort(),
                        marginPoint, null, 500);
            }

            // 终点也一起动画
            Position endPosition = positions.get(1);
            endBubble.setPosition(endPosition);
            PointF marginPointEnd = positionCalculator.computeOffset(endBubble, endPosition, context);
            fiftyninepovfg_2 endMark = endBubble.getMarker();
            if (endMover != null) {
                endMover.animateMarker(endMark, endMark.fiftynineqjort(),
                        marginPointEnd, null, 500);
            }
        }
    }
    /**
     * Rounds half up by adding 0.5 before truncating: 25 dp at density 1.5 gives 37.5 + 0.5 = 38
     * pixels.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = com.didi.sdk.util.fiftyninebocevya_2.fiftynineyueti(context).density;
        return (int) (dp * scale + 0.5f);
    }

}
