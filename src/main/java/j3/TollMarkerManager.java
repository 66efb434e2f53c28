/*
 * Shows short-lived toll-station and fee-percentage markers for a chosen route on the map, and
 * animates a route polyline drawing itself in. Callers pass a route id, which is matched against
 * the engine's route handles to get the start point, end point and percent text. Markers, the
 * polyline and the animators are held in fields shared by the public methods and the runnables
 * posted on one main-looper handler, which remove markers after five seconds. The two clear
 * methods cancel pending posts and running animators before removing markers. Grow, pulse and
 * shrink share one animator slot, while the polyline has its own.
 */
package j3;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.NavReporter;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapCamera;
import com.didi.map.outer.model.MapOverlay;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import h3.BitmapConverter;
import app.geo.GeoUtils;
import app.geo.ScreenUtils;
import app.navigation.model.FileBitmapReader;
import app.navigation.model.NaviFlag;
import app.guide.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TollMarkerManager {
    /**
     * Length in ms of one cycle of the pulsing circle under the fees bubble; the pulse restarts
     * endlessly until the current animator is cancelled.
     */
    public static final long BUBBLE_ANIMATE_TIME = 1000L;
    /**
     * Used both for the grow animation when the fees bubble appears and for the shrink animation
     * that removes it.
     */
    public static final long FADE_DURATION = 450L;
    /**
     * Passed as the info-window anchor of the fees bubble and of the pulsing circle.
     */
    public static final PointF ANCHOR_OFFSET = new PointF(0.1F, 0.1F);
    public static final String circleBgFileName = "circle_bg.png";
    public static final long SHOW_DELAY_TIME = 5000;
    public static final String tollMainFileName = "toll_main.png";
    /**
     * Only index 0 (highlighted polyline) and index 2 (unhighlighted polyline) are read in this
     * class.
     */
    public static final String[] colorTextureFileNames = {"color_texture.png", "color_texture_night.png", "color_texture_unselected.png", "color_texture_unselected_night.png"};
    public static final long ROUTE_ANIMATE_TIME = 800L;
    public static final long ROUTE_ANIMATE_DEALY_TIME_FIRST = 800L;
    public static final long ROUTE_ANIMATE_DEALY_TIME_REFESH = 50L;
    /**
     * Static, so one value is shared by every instance; drawRoutePolyline waits this long before
     * starting its animation.
     */
    public static long routeAnimateDelayTime = ROUTE_ANIMATE_DEALY_TIME_FIRST;
    public NaviMapController naviMap;
    public NaviEngine naviEngine;
    /**
     * Set by drawTollMarker; removed only through removeTollMarkerTask.
     */
    public Marker tollMarker;
    public Marker feesMarker;
    public Marker bubbleMarker;
    /**
     * Polyline being animated in; the animator's end and cancel callbacks remove it and null this
     * field only while it still refers to their own polyline.
     */
    public Polyline routePolyline;
    public ValueAnimator polylineAnimator;
    /**
     * Placed by refreshTollMarker; no timed task or clear method removes it, only
     * removeAltTollMarker.
     */
    public Marker altTollMarker;
    /**
     * Whichever of the grow, pulse or shrink animators was started last; playAnimator cancels it
     * before starting another.
     */
    public ValueAnimator currentAnimator;
    /**
     * Built lazily by createTollIcon and reused for later toll markers.
     */
    public BitmapDescriptor2 tollIcon = null;
    public BitmapDescriptor2 routeIcon = null;
    /**
     * Loaded on the first showFeesBubble call and reused for every later pulse marker.
     */
    public BitmapDescriptor2 bubbleIcon = null;
    /**
     * Every delayed task goes through this handler, so removeCallbacksAndMessages(null) in the
     * clear methods drops all of them at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshed from the route downloader's parameters before each report; if those are
     * unavailable the last value is reported again.
     */
    public String tripId = "";
    /**
     * Starts at -1 so the first route shown by showRouteMarkers counts as a change and is
     * reported.
     */
    public long lastRouteId = -1;

    public TollMarkerManager(NaviMapController naviMap, NaviEngine naviEngine) {
        this.naviMap = naviMap;
        this.naviEngine = naviEngine;
    }

    public static void setRouteAnimateDelayTime(long delayTime) {
        routeAnimateDelayTime = delayTime;
    }

    public static PointF getAnchorOffset() {
        return ANCHOR_OFFSET;
    }

    /**
     * Inflates the bubble layout, renders it to a bitmap and returns it with the vertical anchor
     * fraction. Returns null when the context is null or either render yields null. A fee of zero
     * or less swaps in the plain background and hides the text.
     */
    public static Pair<Bitmap, Float> buildFeesBubble(Context context, float fees) {
        if (context == null) {
            return null;
        } else {
            View bgView = LayoutInflater.from(context).inflate(R.layout.innerroute_bg_wrapper, null);
            TextView feesText = (TextView)bgView.findViewById(R.id.inner_route_fees_bubble_tv);
            LinearLayout bgLayout = (LinearLayout)bgView.findViewById(R.id.layout_bg);
            ImageView icon = (ImageView)bgView.findViewById(R.id.inner_ic);
            if (fees <= 0.0F) {
                bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.single_bg));
                feesText.setVisibility(View.GONE);
            } else {
                // The cast truncates, so a fee of 37.8 becomes the text "37%".
                String feesStr = (int)fees + "%";
                String innerRouteText = String.format(context.getResources().getString(R.string.inner_route_str), feesStr);
                Spannable ss = new SpannableString(innerRouteText);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#555555"));
                // The grey span runs from index 4 to 4 plus the length of the percent text, so the
                // format string must place the percent there. Otherwise the wrong characters are
                // coloured, or setSpan throws when the text is too short.
                ss.setSpan(foregroundColorSpan, 4, feesStr.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                feesText.setText(ss);
            }

            Bitmap bgBitmap = BitmapUtil.convertViewToBitmap(bgView);
            // The icon is rendered on its own only to measure its height for the anchor.
            Bitmap iconBitmap = BitmapUtil.convertViewToBitmap(icon);
            if (bgBitmap != null && iconBitmap != null) {
                // vertical anchor at the middle of the icon at the bottom of the bubble
                float offY = (float)(bgBitmap.getHeight() - iconBitmap.getHeight() / 2) / (float)bgBitmap.getHeight();
                return new Pair<>(bgBitmap, offY);
            } else {
                return null;
            }
        }
    }

    // Shows the toll marker and the fees bubble one after the other, the one lying further along the route first.
    public final void drawTollAndInnerRouteMarkerInner(long inner) {
        // Nothing is drawn when the engine, its current route, the handles or the map are missing,
        // or when no handle has a matching id.
        HWLog.log("ccTestt", "drawTollAndInnerRouteMarkerInner  inner:");
        if (this.naviEngine != null && this.naviEngine.getCurrentRoute() != null) {
            DidiMap map = this.getMap();
            List<NavigationPlanDescriptor> handles = this.naviEngine.getRouteHandles();
            if (handles != null && handles.size() != 0 && map != null) {
                Iterator iterator = handles.iterator();

                while(iterator.hasNext()) {
                    NavigationPlanDescriptor handle = (NavigationPlanDescriptor)iterator.next();
                    // The handle's id is boxed and unboxed again for a numeric comparison; the
                    // loop stops at the first match.
                    if (inner == Long.valueOf(handle.getRouteId())) {
                        final LatLng tollPos = handle.getStartPoint();
                        final LatLng feesPos = handle.getEndPoint();
                        String fees = handle.getPercentText();
                        boolean withFee = false;
                        float feesValue = -1.0F;

                        try {
                            // Text that cannot be parsed leaves withFee false, so only the toll
                            // marker can be shown.
                            feesValue = Float.valueOf(fees);
                            withFee = feesValue >= -1.0F && feesValue <= 100.0F;
                        } catch (NumberFormatException e) {
                        }

                        if (withFee && tollPos != null && feesPos != null) {
                            MapCamera camera = this.naviMap.getMapCamera();
                            double tollDistance;
                            double feesDistance;
                            // Distances are measured from the camera centre when a map marker
                            // exists, otherwise from the route's first point. With no points, both
                            // are 0 and the tie sends the bubble first.
                            if (this.naviMap.getMapMarker() != null) {
                                tollDistance = GeoUtils.distance(camera.getCenter(), tollPos);
                                feesDistance = GeoUtils.distance(camera.getCenter(), feesPos);
                            } else {
                                List<LatLng> points = handle.getRoutePoints();
                                if (points != null && points.size() > 0) {
                                    tollDistance = GeoUtils.distance(points.get(0), tollPos);
                                    feesDistance = GeoUtils.distance(points.get(0), feesPos);
                                } else {
                                    tollDistance = 0.0D;
                                    feesDistance = 0.0D;
                                }
                            }

                            // Example: bubble 200 m away, toll 800 m away. The bubble shows now;
                            // after 5000 ms it shrinks away and the toll marker appears, then it
                            // is removed 5000 ms later. Otherwise the toll marker comes first and
                            // the bubble second.
                            if (feesDistance <= tollDistance) {
                                this.showFeesBubble(feesPos, feesValue);
                                this.handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // The bubble is shrunk and removed before the toll marker
                                        // is added, so both are never shown together.
                                        TollMarkerManager.this.fadeOutRunnable.run();
                                        TollMarkerManager.this.showTollMarkerAt(tollPos);
                                        TollMarkerManager.this.handler.postDelayed(TollMarkerManager.this.removeTollMarkerTask, 5000L);
                                    }
                                }, 5000L);
                                return;
                            }

                            this.showTollMarkerAt(tollPos);
                            // feesValue is reassigned above, so a final copy is needed for the
                            // anonymous runnable to capture it.
                            final float bubbleFees = feesValue;
                            this.handler.postDelayed(new Runnable() {
                                public void run() {
                                    TollMarkerManager.this.removeTollMarkerTask.run();
                                    TollMarkerManager.this.showFeesBubble(feesPos, bubbleFees);
                                    TollMarkerManager.this.handler.postDelayed(TollMarkerManager.this.fadeOutRunnable, 5000L);
                                }
                            }, 5000L);
                            return;
                        }

                        // Reached when there is no usable fee or the end point is null; only the
                        // toll marker is shown.
                        if (tollPos != null) {
                            this.showTollMarkerAt(tollPos);
                            this.handler.postDelayed(this.removeTollMarkerTask, 5000L);
                            return;
                        }

                        // Only reached when the start point is null, so the bubble is shown alone.
                        if (withFee && feesPos != null) {
                            this.showFeesBubble(feesPos, feesValue);
                            this.handler.postDelayed(this.fadeOutRunnable, 5000L);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears everything first, then shows only the toll marker at the matching route's start point
     * and removes it after 5000 ms. Example: calling twice with id 7 reports the marker once,
     * because the second call finds lastRouteId already 7.
     */
    public void showRouteMarkers(long inner) {
        this.clearTollAndRouteMarkers();
        if (this.naviEngine != null && this.naviEngine.getCurrentRoute() != null) {
            List<NavigationPlanDescriptor> handles = this.naviEngine.getRouteHandles();
            DidiMap map = this.getMap();
            if (handles != null && handles.size() != 0 && map != null) {
                Iterator iterator = handles.iterator();

                while(iterator.hasNext()) {
                    NavigationPlanDescriptor handle = (NavigationPlanDescriptor)iterator.next();
                    if (inner == Long.valueOf(handle.getRouteId())) {
                        LatLng pos = handle.getStartPoint();
                        if (pos == null) {
                            break;
                        }

                        boolean isAnim = false;
                        if (this.lastRouteId != inner) {
                            this.lastRouteId = inner;
                            isAnim = true;
                        }

                        this.drawTollMarker(pos, isAnim);
                        this.handler.postDelayed(this.removeTollMarkerTask, 5000L);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The anchor (0, 1) puts the icon's lower-left corner on the point. The tollMarker field is
     * overwritten without removing what it held. When needReport is set, the show is reported with
     * the navi flag type, or 5 when no flag is available.
     */
    public final void drawTollMarker(LatLng pos, boolean needReport) {
        DidiMap map = this.getMap();
        if (map != null) {
            if (tollIcon == null) {
                this.tollIcon = this.createTollIcon();
            }

            if (this.tollIcon != null) {
                this.tollMarker = map.addMarker((new MarkerOptions(new LatLng(pos))).anchor(0.0F, 1.0F).icon(this.tollIcon).flat(false).is3D(false).zIndex(10.0F));
                if (needReport) {
                    NaviFlag naviFlag = this.getNaviFlag();
                    // Each link in the chain is checked because any of them may be null; if one
                    // is, the previous tripId is reported.
                    if (this.naviEngine != null && this.naviEngine.getRouteDownloader() != null && this.naviEngine.getRouteDownloader().doParamGet() != null) {
                        this.tripId = this.naviEngine.getRouteDownloader().doParamGet().tripId;
                    }

                    NavReporter.reportTollMarkerShown(naviFlag == null ? 5 : naviFlag.getType(), this.tripId);
                }

            }
        }
    }

    /**
     * Does nothing when no toll marker is present, so it can run directly, from the clear methods
     * and as a delayed post.
     */
    public Runnable removeTollMarkerTask = new Runnable() {
        public void run() {
            if (TollMarkerManager.this.tollMarker != null) {
                TollMarkerManager.this.tollMarker.remove();
                TollMarkerManager.this.tollMarker = null;
            }

        }
    };

    /**
     * Removes the alternate marker and all timed markers, then places altTollMarker at the
     * matching route's start point. It has no timed removal and is always reported. After adding
     * it, the route's tollPos is set to null.
     */
    public void refreshTollMarker(long inner) {
        this.removeAltTollMarker(inner);
        this.clearTollAndRouteMarkers();
        if (this.naviEngine != null && this.naviEngine.getCurrentRoute() != null) {
            List<NavigationPlanDescriptor> handles = this.naviEngine.getRouteHandles();
            DidiMap map = this.getMap();
            if (handles != null && handles.size() != 0 && map != null) {
                Iterator iterator = handles.iterator();

                while(iterator.hasNext()) {
                    NavigationPlanDescriptor handle = (NavigationPlanDescriptor)iterator.next();
                    if (inner == Long.valueOf(handle.getRouteId())) {
                        LatLng pos = handle.getStartPoint();
                        if (pos == null) {
                            break;
                        }

                        if (this.tollIcon == null) {
                            this.tollIcon = this.createTollIcon();
                        }

                        if (this.tollIcon != null) {
                            this.altTollMarker = map.addMarker((new MarkerOptions(new LatLng(pos))).anchor(0.0F, 1.0F).icon(this.tollIcon).is3D(false).zIndex(10.0F));
                            NaviFlag naviFlag = this.getNaviFlag();
                            if (this.naviEngine != null && this.naviEngine.getRouteDownloader() != null && this.naviEngine.getRouteDownloader().doParamGet() != null) {
                                this.tripId = this.naviEngine.getRouteDownloader().doParamGet().tripId;
                            }

                            NavReporter.reportTollMarkerShown(naviFlag == null ? 5 : naviFlag.getType(), this.tripId);
                            handle.route.tollPos = null;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The route id is not consulted; any alternate marker present is removed.
     */
    public void removeAltTollMarker(long inner) {
        if (this.altTollMarker != null) {
            this.altTollMarker.remove();
            this.altTollMarker = null;
        }
    }

    /**
     * The clear runs at once, even when the draw is delayed. A later clear also drops the pending
     * draw, because it sits on the same handler.
     */
    public void drawTollAndInnerRouteMarkerDelayed(final long inner, long delay) {
        this.clearTollAndRouteMarkers();
        if (delay == 0L) {
            this.drawTollAndInnerRouteMarkerInner(inner);
        } else {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    TollMarkerManager.this.drawTollAndInnerRouteMarkerInner(inner);
                }
            }, delay);
        }

    }

    /**
     * Adds the fees bubble centred horizontally, with the vertical anchor from buildFeesBubble.
     * zIndex 55 keeps it above the pulse circle (54) and toll markers (10). The bubble's offset
     * animates from 0.1 to 1 over FADE_DURATION, then a pulsing circle is added beneath it.
     */
    public final void showFeesBubble(final LatLng pos, final float fees) {
        DidiMap map = this.getMap();
        if (map != null) {
            if (this.bubbleIcon == null) {
                // Loaded once; later calls reuse the cached descriptor.
                Bitmap circleBitmap = FileBitmapReader.read(map.getMapView().getContext(), "circle_bg.png", true);
                this.bubbleIcon = BitmapDescriptorFactory.fromBitmap(BitmapConverter.convert(circleBitmap));
            }

            Pair<Bitmap, Float> bubble = buildFeesBubble(map.getMapView().getContext(), fees);
            if (bubble != null) {
                Bitmap bgBitmap = bubble.first;
                float topAlign = bubble.second;
                this.feesMarker = map.addMarker((new MarkerOptions(new LatLng(pos))).anchor(0.5F, topAlign).icon(BitmapDescriptorFactory.fromBitmap(bgBitmap)).is3D(false).flat(false).infoWindowAnchor(ANCHOR_OFFSET).zIndex(55.0F));
                if (this.naviEngine != null && this.naviEngine.getRouteDownloader() != null && this.naviEngine.getRouteDownloader().doParamGet() != null) {
                    this.tripId = this.naviEngine.getRouteDownloader().doParamGet().tripId;
                }

                // Reported when the marker is added, before the grow animation runs.
                NavReporter.reportFeesBubbleShown(this.tripId);
                ValueAnimator growAnimator = ValueAnimator.ofFloat(0.1F, 1.0F);
                growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float)animation.getAnimatedValue();
                        if (TollMarkerManager.this.feesMarker != null) {
                            // Both offset components receive the same animated value; the null
                            // check covers a bubble removed while the animation runs.
                            TollMarkerManager.this.feesMarker.setOffset(new PointF(value, value));
                        }

                    }
                });
                growAnimator.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        // after the bubble has grown, a pulsing circle is shown under it
                        DidiMap currentMap = getMap();
                        if (currentMap != null) {
                            // ValueAnimator.cancel also delivers onAnimationEnd, so cancelling the
                            // grow still adds this circle; clearAllRunnable cancels first and
                            // removes bubbleMarker afterwards to catch that case.
                            bubbleMarker = currentMap.addMarker((new MarkerOptions(new LatLng(pos))).anchor(0.5F, 0.5F).icon(bubbleIcon).alpha(0.14F).is3D(true).flat(true).zIndex(54.0F).infoWindowAnchor(TollMarkerManager.getAnchorOffset()));
                        }

                        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0.1F, 8.0F);
                        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation1) {
                                float value = (Float)animation1.getAnimatedValue();
                                if (bubbleMarker != null) {
                                    bubbleMarker.setOffset(new PointF(value, value));
                                }

                            }
                        });
                        // Repeat makes this loop until currentAnimator is cancelled by the
                        // fade-out, the clear methods or another playAnimator call.
                        startAnimator(pulseAnimator, BUBBLE_ANIMATE_TIME, true);
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                this.startAnimator(growAnimator, FADE_DURATION, false);
            }
        }
    }

    /**
     * Cancels the running animation, drops every pending post, then removes the toll marker,
     * bubble and circle. The route polyline and alternate toll marker stay.
     */
    public void clearTollAndRouteMarkers() {
        HWLog.log("ccTestt", "clearTollAndInnerRouteMarker  inner:");
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }

        // This drops delayed draws, timed removals and any delayed polyline start alike.
        this.handler.removeCallbacksAndMessages((Object)null);
        this.removeTollMarkerTask.run();
        this.clearAllRunnable.run();
    }

    public final void showTollMarkerAt(LatLng pos) {
        // Always reports, unlike showRouteMarkers, which reports only on a route change.
        this.drawTollMarker(pos, true);
    }

    /**
     * Removes the bubble and circle at once, without the shrink animation. The cancel comes first
     * because cancelling a grow animation adds the circle through its end callback.
     */
    public Runnable clearAllRunnable = new Runnable() {
        public void run() {
            if (TollMarkerManager.this.currentAnimator != null) {
                TollMarkerManager.this.currentAnimator.cancel();
            }

            if (TollMarkerManager.this.feesMarker != null) {
                TollMarkerManager.this.feesMarker.remove();
                TollMarkerManager.this.feesMarker = null;
            }

            if (TollMarkerManager.this.bubbleMarker != null) {
                TollMarkerManager.this.bubbleMarker.remove();
                TollMarkerManager.this.bubbleMarker = null;
            }

        }
    };

    /**
     * Returns a fresh list of whichever of the four markers exist, in the order toll, alternate
     * toll, circle, fees; the list is empty when none exist.
     */
    public List<MapOverlay> getMarkers() {
        List<MapOverlay> markers = new ArrayList();
        if (this.tollMarker != null) {
            markers.add(this.tollMarker);
        }

        if (this.altTollMarker != null) {
            markers.add(this.altTollMarker);
        }

        if (this.bubbleMarker != null) {
            markers.add(this.bubbleMarker);
        }

        if (this.feesMarker != null) {
            markers.add(this.feesMarker);
        }

        return markers;
    }

    /**
     * The circle stops and disappears at once, while the bubble shrinks from 1 to 0.1 over
     * FADE_DURATION and is then removed.
     */
    public Runnable fadeOutRunnable = new Runnable() {
        public void run() {
            if (TollMarkerManager.this.currentAnimator != null) {
                // Cancelling the pulse here keeps it from being left running on a circle marker
                // that is about to be removed.
                TollMarkerManager.this.currentAnimator.cancel();
            }

            if (TollMarkerManager.this.bubbleMarker != null) {
                TollMarkerManager.this.bubbleMarker.remove();
                TollMarkerManager.this.bubbleMarker = null;
            }

            ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(1.0F, 0.1F);
            shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float)animation.getAnimatedValue();
                    if (TollMarkerManager.this.feesMarker != null) {
                        TollMarkerManager.this.feesMarker.setOffset(new PointF(value, value));
                    }

                }
            });
            shrinkAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    // Also runs when the shrink is cancelled, since cancel delivers
                    // onAnimationEnd, so the bubble never stays half shrunk.
                    if (TollMarkerManager.this.feesMarker != null) {
                        TollMarkerManager.this.feesMarker.remove();
                        TollMarkerManager.this.feesMarker = null;
                    }

                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            TollMarkerManager.this.startAnimator(shrinkAnimator, FADE_DURATION, false);
        }
    };

    /**
     * ValueAnimator needs a looper thread; off the main thread the start is posted, so a clear
     * method called before it runs drops that start.
     */
    public final void startAnimator(final ValueAnimator animator, final long duration, final boolean repeat) {
        if (ScreenUtils.isMainThread()) {
            this.playAnimator(animator, duration, repeat);
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    TollMarkerManager.this.playAnimator(animator, duration, repeat);
                }
            });
        }

    }

    /**
     * Holds one animator at a time: starting a new one cancels the previous. Repeat sets an
     * endless restart, which is used only for the pulse.
     */
    public final void playAnimator(ValueAnimator animator, long duration, boolean repeat) {
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }

        this.currentAnimator = animator;
        if (repeat) {
            this.currentAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.currentAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        this.currentAnimator.setDuration(duration);
        this.currentAnimator.start();
    }

    /**
     * Loads toll_main.png and scales it by density / 3. Example: density 2 gives 0.667, so a 300
     * px icon becomes 200 px; at density 3 the bitmap is used as is. If scaling throws, the
     * unscaled bitmap is used. Returns null when the map is missing or the file cannot be read;
     * otherwise the result is cached.
     */
    public final BitmapDescriptor2 createTollIcon() {
        DidiMap map = this.getMap();
        if (map == null) {
            return null;
        } else {
            Bitmap scaledBitmap = null;
            if (this.tollIcon == null) {
                Bitmap tollBitmap = FileBitmapReader.read(map.getMapView().getContext(), "toll_main.png", true);
                float density = map.getMapView().getContext().getResources().getDisplayMetrics().density;
                // the icon is drawn for a density of 3
                float scale = density / 3.0F;
                Matrix matrix;
                if (scale != 1.0F && tollBitmap != null) {
                    matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    try {
                        // The filter flag smooths the scaled bitmap.
                        scaledBitmap = Bitmap.createBitmap(tollBitmap, 0, 0, tollBitmap.getWidth(), tollBitmap.getHeight(), matrix, true);
                    } catch (IllegalArgumentException e) {
                    } catch (OutOfMemoryError e) {
                    }
                }

                if (scaledBitmap != null) {
                    this.tollIcon = BitmapDescriptorFactory.fromBitmap(scaledBitmap);
                } else if (tollBitmap != null) {
                    this.tollIcon = BitmapDescriptorFactory.fromBitmap(tollBitmap);
                }
            }

            return this.tollIcon;
        }
    }

    /**
     * Like clearTollAndRouteMarkers, but it also cancels the polyline animation and removes the
     * polyline, then turns map rotation off. The alternate toll marker is left in place.
     */
    public void clearAll() {
        HWLog.log("ccTestt", "clearAll  inner:");
        if (this.currentAnimator != null) {
            this.currentAnimator.cancel();
        }

        if (this.polylineAnimator != null) {
            // The cancel callback removes the polyline if it is still current and sets
            // endPolyline's end progress to 1 before the removal below.
            this.polylineAnimator.cancel();
        }

        this.handler.removeCallbacksAndMessages((Object)null);
        if (this.routePolyline != null) {
            this.routePolyline.remove();
            this.routePolyline = null;
        }

        this.removeTollMarkerTask.run();
        this.clearAllRunnable.run();
        if (this.naviMap != null) {
            this.naviMap.setRotateEnabled(false);
        }

    }

    public final DidiMap getMap() {
        return this.naviMap != null ? this.naviMap.getDidiMap() : null;
    }

    /**
     * Holds at most two entries: the toll marker and the fees bubble, whichever exist.
     */
    public List<Marker> getTollAndFeesMarkers() {
        List<Marker> markers = new ArrayList(2);
        if (this.tollMarker != null) {
            markers.add(this.tollMarker);
        }

        if (this.feesMarker != null) {
            markers.add(this.feesMarker);
        }

        return markers;
    }

    /**
     * Returns without drawing when the map, route, points or traffic list is missing. Otherwise it
     * adds a polyline starting at the given progress. After routeAnimateDelayTime, it animates
     * progress from 0 to 1 over 800 ms and then removes the polyline. hasStartAnimator picks the
     * highlighted, higher-zIndex style.
     */
    public void drawRoutePolyline(Route route, boolean hasStartAnimator, float progress, final Polyline endPolyline) {
        final DidiMap myMap = this.getMap();
        if (myMap != null && route != null && route.points != null && route.trafficIndexList != null) {
            PolylineOptions options = new PolylineOptions();
            ArrayList<LatLng> routePoints = route.points;
            int size = routePoints.size();
            List<LatLng> points = new ArrayList(size);

            for(int i = 0; i < size; ++i) {
                LatLng point = routePoints.get(i);
                // Null points are skipped, so the polyline can have fewer vertices than
                // route.points.
                if (point != null) {
                    points.add(new LatLng(point));
                }
            }

            options.points(points);
            Iterator iterator = route.trafficIndexList.iterator();

            // Only the first null entry is reported; the index values themselves are not used.
            while(iterator.hasNext()) {
                Integer trafficIndex = (Integer)iterator.next();
                if (trafficIndex == null) {
                    NavReporter.reportError("route.getRouteTrafficIndex() item == null, routeid = " + this.naviEngine.getSessionId());
                    break;
                }
            }

            options.trafficStyle(route.getTrafficStyle());
            options.lineType(0);
            options.arrow(true);
            if (hasStartAnimator) {
                options.selected(true);
                options.zIndex(50.0F);
                options.highlighted(true);
                options.colorTexture(colorTextureFileNames[0], "", 1);
            } else {
                options.selected(false);
                options.zIndex(10.0F);
                options.highlighted(false);
                options.colorTexture(colorTextureFileNames[2], "", 1);
            }

            options.road(true);
            options.animate(true).progress(progress);
            options.borderWidth(0.0F);
            options.visible(true);
            if (this.routePolyline != null) {
                // The old polyline is removed but its animator keeps running. Its identity checks
                // stop it from touching the new polyline, and it is cancelled when the new delayed
                // start runs.
                this.routePolyline.remove();
            }

            final Polyline linePolyline = myMap.addPolyline(options);
            this.routePolyline = linePolyline;
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    // The previous route animation is cancelled first. Its cancel callback removes
                    // its own polyline if still current and completes the old endPolyline.
                    if (TollMarkerManager.this.polylineAnimator != null) {
                        TollMarkerManager.this.polylineAnimator.cancel();
                    }

                    // A fresh animator is made on each start; the captured linePolyline ties its
                    // callbacks to this call's polyline.
                    TollMarkerManager.this.polylineAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                    TollMarkerManager.this.polylineAnimator.setDuration(800L);
                    TollMarkerManager.this.polylineAnimator.setInterpolator(new LinearInterpolator());
                    TollMarkerManager.this.polylineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float)animation.getAnimatedValue();
                            // After a newer call replaces routePolyline, this update no longer
                            // moves anything.
                            if (TollMarkerManager.this.routePolyline != null && TollMarkerManager.this.routePolyline == linePolyline) {
                                TollMarkerManager.this.routePolyline.setProgress(value);
                            }

                        }
                    });
                    TollMarkerManager.this.polylineAnimator.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {
                            // The animated polyline is transient; once it has finished drawing in,
                            // endPolyline is shown in full instead.
                            if (TollMarkerManager.this.routePolyline != null && TollMarkerManager.this.routePolyline == linePolyline) {
                                TollMarkerManager.this.routePolyline.remove();
                                TollMarkerManager.this.routePolyline = null;
                            }

                            if (endPolyline != null) {
                                endPolyline.setEndProgress(1.0F);
                            }

                            if (TollMarkerManager.this.naviMap != null) {
                                TollMarkerManager.this.naviMap.setRotateEnabled(false);
                            }

                        }

                        public void onAnimationCancel(Animator animation) {
                            if (TollMarkerManager.this.routePolyline != null && TollMarkerManager.this.routePolyline == linePolyline) {
                                TollMarkerManager.this.routePolyline.remove();
                                TollMarkerManager.this.routePolyline = null;
                            }

                            if (endPolyline != null) {
                                endPolyline.setEndProgress(1.0F);
                            }

                            if (TollMarkerManager.this.naviMap != null) {
                                TollMarkerManager.this.naviMap.setRotateEnabled(false);
                            }

                        }

                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    TollMarkerManager.this.polylineAnimator.start();
                    TollMarkerManager.this.naviMap.setOverlayMode(1);
                    TollMarkerManager.this.naviMap.setOverlayStyle(3);
                }
            }, routeAnimateDelayTime);
        } else {
            HWLog.log("navoverlay", "addPolyLine_return");
        }
    }

    public final NaviFlag getNaviFlag() {
        return this.naviEngine != null ? this.naviEngine.getNaviFlag() : null;
    }
}
