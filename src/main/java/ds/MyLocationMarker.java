/*
 * Keeps a user's position on a map as two markers, an arrow and an avatar, plus an optional
 * accuracy circle. Each is described by a MarkerOptions or CircleOptions field that the
 * constructor fills, and changes are copied onto the live map objects. moveTo is the usual path:
 * it writes the new position into the options, creates any missing marker or circle, copies option
 * values across, then hands the radius to updateRadius, which clamps it with values from a feature
 * toggle and may animate the circle. updateLocation is a second path that swaps in the *_error
 * drawables and sets circleSuppressed. The flags visible, circleSuppressed and circleEnabled
 * together decide whether the circle is recreated or passed to map.L and dropped.
 */
package ds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;

public class MyLocationMarker {
    public static final String TAG = "MyLocationMarker";
    public Context context;
    public Map map;
    public Marker avatarMarker;
    public Marker arrowMarker;
    public MarkerOptions avatarOptions;
    public MarkerOptions arrowOptions;
    public long lastUpdateTime;
    /**
     * Milliseconds isThrottled requires between accepted updates; with lastUpdateTime written only
     * by isThrottled, the two fields form its private clock.
     */
    public long minUpdateInterval = 1500;
    public boolean iconLoaded = true;
    public static final String MAP_LOCATION_TAG = "map_location_tag";
    public boolean visible = true;
    public float radius;
    public Circle accuracyCircle;
    public CircleOptions accuracyCircleOptions;
    /**
     * Radius last applied by updateRadius after clamping; 0 means none yet, so the next value is
     * set at once instead of animated.
     */
    public int animatedRadius;

    /**
     * Set by updateLocation and cleared by moveTo; while true, applyVisibility(true) will not
     * create a new circle.
     */
    public boolean circleSuppressed = false;

    /**
     * 覆写此函数，提供自定义箭头marker的icon的资源id
     * @return int
     */
    public int getArrowIconRes() {
        return R.drawable.location_arrow;
    }

    public MyLocationMarker() {}

    /**
     * The icon getters are called from here, so a subclass override runs before the subclass's own
     * fields are initialised and must not read them. The no-argument constructor leaves every
     * options field null, and moveTo dereferences avatarOptions, so moveTo needs this constructor.
     */
    public MyLocationMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        this.arrowOptions = new MarkerOptions();
        Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), this.getArrowIconRes());
        this.arrowOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftyninebrjjejao(arrowBitmap));
        this.arrowOptions.fiftynineliqdg(0.5f, 0.5f);
        this.arrowOptions.c("location");
        // ZIndexUtil is asked for level 1 here and level 2 for the avatar below, giving the two
        // markers separate z-indexes.
        this.arrowOptions.fiftyninegpdydhj(app.zenterel.ZIndexUtil.getZIndex(1));

        this.avatarOptions = new MarkerOptions();
        Bitmap avatarBitmap = BitmapFactory.decodeResource(this.context.getResources(), this.getAvatarIconRes());
        this.avatarOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftyninebrjjejao(avatarBitmap));
        this.avatarOptions.fiftynineliqdg(0.5f, 0.5f);
        this.avatarOptions.c("location");
        this.avatarOptions.fiftyninegpdydhj(app.zenterel.ZIndexUtil.getZIndex(2));
        // 组装默认的accuracy circle
        this.accuracyCircleOptions = new CircleOptions();
        this.accuracyCircleOptions.fiftynineliqdg(Color.parseColor("#0D7F00FF"));
        this.accuracyCircleOptions.fiftynineyrrrfx(1.0f);
        this.accuracyCircleOptions.fiftyninebocevya(Color.parseColor("#1A7F00FF"));
        this.accuracyCircleOptions.fiftyninepovxnhvbh(0.0);
    }

    public MyLocationMarker init(Context context, Map map) {
        return this;
    }

    /**
     * 覆写此方法，提供自定义的头像marker的icon的资源id
     * @return int
     */
    public int getAvatarIconRes() {
        return R.drawable.location_avator;
    }

    /**
     * 在iconLoaded为false时，恢复默认的头像icon
     */
    public final void reloadAvatarIcon() {
        // Only acts when iconLoaded is false; if either avatarOptions or avatarMarker is still
        // null the flag stays false, so a later call tries again.
        if (iconLoaded) {
            return;
        }
        if (this.avatarOptions != null && this.avatarMarker != null) {
            Bitmap avatarBitmap = BitmapFactory.decodeResource(this.context.getResources(), this.getAvatarIconRes());
            this.avatarOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftyninebrjjejao(avatarBitmap));
            this.avatarMarker.fiftyninegahvbi(this.context, this.avatarOptions.fiftyninepkoyyn());
            iconLoaded = true;
        }
    }

    public void moveTo(LatLng userLatLng, float radius) {
        if (userLatLng == null) {
            return;
        }
        // Clearing the suppression here lets applyVisibility recreate the circle again after an
        // updateLocation call set it.
        circleSuppressed = false;
        this.avatarOptions.fiftyninehlvhql(userLatLng);
        // Icons are resolved again from getAvatarIconRes and getArrowIconRes on each move, which
        // replaces the *_error drawables that updateLocation may have set.
        this.avatarOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftynineyueti(this.context, this.getAvatarIconRes()));
        this.arrowOptions.fiftyninehlvhql(userLatLng);
        this.arrowOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftynineyueti(this.context, this.getArrowIconRes()));
        this.accuracyCircleOptions.fiftynineyueti(userLatLng);

        // addMarkers returns early once arrowMarker exists, so the avatar is only created in the
        // same call that creates the arrow.
        if (this.avatarMarker == null) {
            this.addMarkers();
        }
        if (this.arrowMarker == null) {
            this.addMarkers();
        }
        // With visible false no circle is created here, so updateRadius then returns at its null
        // check and the radius is not applied.
        if ((this.accuracyCircle == null) && visible) {
            this.accuracyCircle = this.map.fiftyninebiqhij(this.accuracyCircleOptions);
        }
        // Syncing runs after creation so markers made just above, and ones that already existed,
        // both receive the new position and icons before the radius step.
        this.syncArrowMarker();
        this.updateAvatarMarker();
        this.updateRadius(radius);
    }

    public void hideMarkers() {
        if ((this.arrowMarker == null) || (this.avatarMarker == null)) {
            return;
        }
        this.arrowMarker.fiftyninepkoyyn();
        this.arrowMarker.fiftyninekbkulde(false);
        this.avatarMarker.fiftyninepkoyyn();
        this.avatarMarker.fiftyninekbkulde(false);
    }

    public boolean isMarkersVisible() {
        return (this.arrowMarker != null) && (this.avatarMarker != null) && this.arrowMarker.isVisible() && this.avatarMarker.isVisible();
    }

    /**
     * The adapter is built before the null check, but setInfoWindowAdapter itself does nothing
     * unless both markers exist, so calling this before the first moveTo has no effect.
     */
    public void showInfoWindow(final android.view.View... infoWindows) {
        setInfoWindowAdapter(this.new ViewsInfoWindowAdapter(infoWindows));
        if ((this.arrowMarker == null) || (this.avatarMarker == null)) {
            return;
        }
        this.arrowMarker.fiftyninekbkulde(true);
        this.arrowMarker.m();
        this.avatarMarker.fiftyninekbkulde(true);
        this.avatarMarker.m();
    }

    /**
     * Arrow first, then avatar; applyVisibility runs only after the avatar is created, so the
     * visible flag is applied to a pair that exists.
     */
    public void addMarkers() {
        if (this.arrowOptions == null) {
            return;
        }
        if (this.arrowMarker != null) {
            return;
        }
        this.arrowMarker = this.map.fiftyninewsdremq(MAP_LOCATION_TAG, this.arrowOptions);
        if (this.avatarOptions == null) {
            return;
        }
        if (this.avatarMarker != null) {
            return;
        }
        this.avatarMarker = this.map.fiftyninehdpar(this.avatarOptions);
        this.applyVisibility(visible);
    }

    /**
     * Passes each live marker and the circle to map.L and nulls its field, so the next moveTo
     * builds them all again.
     */
    public void clearMarkers() {
        if (this.arrowMarker != null) {
            this.map.L(this.arrowMarker);
            this.arrowMarker = null;
        }
        if (this.avatarMarker != null) {
            this.map.L(this.avatarMarker);
            this.avatarMarker = null;
        }
        if (this.accuracyCircle != null) {
            this.map.L(this.accuracyCircle);
            this.accuracyCircle = null;
        }
    }

    /**
     * Always two entries, arrow then avatar; either entry is null when that marker has not been
     * created or was cleared.
     */
    public ArrayList<Marker> getMarkers() {
        ArrayList<Marker> markers;
        markers = new ArrayList<>(2);
        markers.add(this.arrowMarker);
        markers.add(this.avatarMarker);
        return markers;
    }

    /**
     * Like setClickListener and setOnMarkerListener, this is a no-op unless both markers exist,
     * and the adapter is not kept for markers created later.
     */
    public void setInfoWindowAdapter(Map.InfoWindowAdapter infoWindowAdapter) {
        if ((this.arrowMarker == null) || (this.avatarMarker == null)) {
            return;
        }
        this.arrowMarker.fiftyninehlvhql(infoWindowAdapter);
        this.avatarMarker.fiftyninehlvhql(infoWindowAdapter);
    }

    public void setClickListener(Map.fiftyninehdpar_2 iMarkerClickListener) {
        if ((this.arrowMarker == null) || (this.avatarMarker == null)) {
            return;
        }
        this.arrowMarker.d(iMarkerClickListener);
        this.avatarMarker.d(iMarkerClickListener);
    }

    public void setOnMarkerListener(Map.fiftyninewfximhtw_2 markerDragListener) {
        if ((this.arrowMarker == null) || (this.avatarMarker == null)) {
            return;
        }
        this.arrowMarker.e(markerDragListener);
        this.avatarMarker.e(markerDragListener);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        applyVisibility(visible);
    }

    /**
     * Applies the flag without storing it; setVisible is the path that also records it for
     * addMarkers and moveTo.
     */
    public final void applyVisibility(boolean isVisible) {
        if ((this.arrowMarker != null) && (this.avatarMarker != null)) {
            this.arrowMarker.setVisible(isVisible);
            this.avatarMarker.setVisible(isVisible);
        }

        if (isVisible) {
            // The circle is recreated only when it is absent and not suppressed; hiding always
            // passes an existing circle to map.L and nulls the field.
            if (this.accuracyCircle == null && !circleSuppressed) {
                this.accuracyCircle = this.map.fiftyninebiqhij(this.accuracyCircleOptions);
            }
        } else if (this.accuracyCircle != null) {
            this.map.L(this.accuracyCircle);
            this.accuracyCircle = null;
        }
    }

    /**
     * Returns false, changing nothing, when there are no arrow options, fiftyninehmlqjse() on them
     * is null, or the arrow marker is missing; returns true only after the rotation is pushed to
     * the marker.
     */
    public boolean updateRotation(float rotation) {
        if ((this.arrowOptions == null) || (this.arrowOptions.fiftyninehmlqjse() == null)) {
            return false;
        }
        if (this.arrowMarker == null) {
            return false;
        }
        this.arrowOptions.fiftynineytjiyzr(rotation);
        this.arrowMarker.h(this.arrowOptions.fiftyninegazqxbo());
        this.arrowMarker.fiftyninerfudc(this.arrowOptions.fiftyninenrmbull().fiftyninepovxnhvbh());
        return true;
    }

    /**
     * A null location passes all markers and the circle to clearMarkers instead of moving them.
     */
    public void updateLocation(LatLng latLng) {
        if (latLng == null) {
            this.clearMarkers();
            return;
        }
        // Set before the toggle checks, so even when the toggle makes this method return early,
        // applyVisibility stops recreating the circle until moveTo clears the flag.
        circleSuppressed = true;
        IToggle toggle = Apollo.fiftyninendqqf("android_user_location_accuracy_circle");
        if (!toggle.fiftynineiwnxg()) {
            return;
        } else {
            // The config key is_show defaults to "0", so the rest of the method runs only when the
            // toggle is on and is_show is exactly "1".
            if (!"1".equals(toggle.fiftyninebiqhij().fiftynineeokcbje("is_show","0"))) {
                return;
            }
        }

        int arrowDrawable = R.drawable.location_arrow_error;
        int avatorDrawable = R.drawable.location_avator_error;

        // 删除上一次的circle
        if (this.accuracyCircle != null) {
            this.map.L(this.accuracyCircle);
            this.accuracyCircle = null;
        }

        if (this.arrowOptions == null) {
            this.arrowOptions = new MarkerOptions();
        }
        // latLng is passed to the options only when fiftyninehmlqjse() returns null; options that
        // already return a value are left as they are.
        if (this.arrowOptions.fiftyninehmlqjse() == null) {
            this.arrowOptions.fiftyninehlvhql(latLng);
        }
        this.arrowOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftynineyueti(this.context, arrowDrawable));
        if (this.arrowMarker == null) {
            this.arrowMarker = this.map.fiftyninewsdremq(MAP_LOCATION_TAG, this.arrowOptions);
        }
        syncArrowMarker();

        if (this.avatarOptions == null) {
            this.avatarOptions = new MarkerOptions();
        }
        if (this.avatarOptions.fiftyninehmlqjse() == null) {
            this.avatarOptions.fiftyninehlvhql(latLng);
        }
        // Unlike the arrow, the avatar descriptor is built with map.fiftynineecbuxm() rather than
        // the stored context.
        this.avatarOptions.fiftynineljfxl(BitmapDescriptorFactory.fiftynineyueti(this.map.fiftynineecbuxm(), avatorDrawable));
        if (this.avatarMarker == null) {
            this.avatarMarker = this.map.fiftyninehdpar(this.avatarOptions);
        }
        updateAvatarMarker();
    }

    public void setRadiusAt(LatLng latLng, float radius) {
        this.radius = radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean circleEnabled = true;

    /**
     * Turning the circle off passes any live circle to map.L; turning it on recreates nothing, as
     * updateRadius checks this flag and otherwise drops the circle.
     */
    public void setCircleEnabled(boolean enabled) {
        circleEnabled = enabled;
        if (!circleEnabled && this.accuracyCircle != null && this.map != null) {
            this.map.L(this.accuracyCircle);
            this.accuracyCircle = null;
        }
    }

    /**
     * 距上次更新不足minUpdateInterval时返回true，否则记录本次时间并返回false
     */
    public final boolean isThrottled() {
        long now = System.currentTimeMillis();
        long since = now - this.lastUpdateTime;
        // Example with the 1500 ms interval: lastUpdateTime 10000 and now 11000 gives since 1000,
        // which is throttled; now 12000 gives 2000, not throttled, and 12000 is stored. A since of
        // zero or less, such as a clock set back, is also not throttled.
        boolean updateTooFrequently = (long) 0 < since && since < this.minUpdateInterval;
        if (updateTooFrequently) {
            return true;
        } else {
            this.lastUpdateTime = now;
            return false;
        }
    }

    /**
     * Copies option values onto the live arrow; updateAvatarMarker does the same for the avatar
     * but without the h and fiftyninerfudc calls.
     */
    public final void syncArrowMarker() {
        if (this.arrowMarker != null && this.arrowOptions != null) {
            this.arrowMarker.fiftyninegahvbi(this.context, this.arrowOptions.fiftyninepkoyyn());
            this.arrowMarker.g(this.arrowOptions.fiftyninehmlqjse());
            this.arrowMarker.h(this.arrowOptions.fiftyninegazqxbo());
            this.arrowMarker.fiftyninebyngyk(this.arrowOptions.fiftyninebocevya(), this.arrowOptions.fiftynineyrrrfx());
            this.arrowMarker.fiftynineiqsaxyqy(this.arrowOptions.fiftyninenwacbep());
            this.arrowMarker.fiftyninerfudc(this.arrowOptions.fiftyninenrmbull().fiftyninepovxnhvbh());
        }
    }

    /**
     * avatarOptions is dereferenced without a null check, so this relies on the constructor having
     * built it.
     */
    public void updateAvatarMarker() {
        if (this.avatarMarker == null) {
            return;
        }
        this.avatarMarker.fiftyninegahvbi(this.context, this.avatarOptions.fiftyninepkoyyn());
        this.avatarMarker.g(this.avatarOptions.fiftyninehmlqjse());
        this.avatarMarker.fiftyninebyngyk(this.avatarOptions.fiftyninebocevya(), this.avatarOptions.fiftynineyrrrfx());
        this.avatarMarker.fiftynineiqsaxyqy(this.avatarOptions.fiftyninenwacbep());
    }

    /**
     * Used both for direct updates and for each animation frame, so every frame also copies four
     * values from accuracyCircleOptions onto the circle.
     */
    public final void updateAccuracyCircle(int radius) {
        if ((this.accuracyCircle == null) || (this.accuracyCircleOptions == null)) {
            return;
        }
        this.accuracyCircle.fiftyninedehiwnahj(radius);
        this.accuracyCircle.fiftyninesaglpsypg(this.accuracyCircleOptions.fiftyninenvcdvzxzu());
        this.accuracyCircle.fiftyninenvcdvzxzu(this.accuracyCircleOptions.fiftyninedehiwnahj());
        this.accuracyCircle.fiftyninehdpar(this.accuracyCircleOptions.fiftyninewsdremq());
        this.accuracyCircle.fiftyninewsdremq(this.accuracyCircleOptions.fiftyninendqqf());
    }

    public void updateRadius(float radius) {
        if (this.accuracyCircle == null) {
            return;
        }
        IToggle toggle = Apollo.fiftyninendqqf("android_user_location_accuracy_circle");
        if (!toggle.fiftynineiwnxg()) {
            return;
        } else {
            if (!"1".equals(toggle.fiftyninebiqhij().fiftynineeokcbje("is_show","0"))) {
                return;
            }
        }

        // The bounds come from the same toggle's config, falling back to 30 and 400.
        int min = toggle.fiftyninebiqhij().fiftynineeokcbje("radius_min", 30);
        int max = toggle.fiftyninebiqhij().fiftynineeokcbje("radius_max", 400);
        // The cast truncates, so 29.9 becomes 29 and, with the default minimum of 30, removes the
        // circle.
        int targetInt = (int) radius;
        // Example with the defaults: 25 is below 30, so the circle is passed to map.L and dropped;
        // 520 is above 400 and is clamped to 400.
        if (targetInt < min || !circleEnabled) {
            if (this.accuracyCircle != null) {
                this.map.L(this.accuracyCircle);
                this.accuracyCircle = null;
            }
            return;
        } else if (targetInt > max) {
            targetInt = max;
        }
        // An unchanged target, or the first radius after animatedRadius is 0, is applied in one
        // step without animating.
        if (targetInt == animatedRadius || animatedRadius == 0) {
            updateAccuracyCircle(targetInt);
        } else {
            // Example: going from 100 to 150 runs a 500 ms linear animation that calls
            // updateAccuracyCircle with each intermediate integer.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(animatedRadius, targetInt);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    updateAccuracyCircle(animatedValue);
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
        // Stored as soon as the animation starts, so a call made during the animation animates
        // from this target, not from the value shown at that moment.
        this.animatedRadius = targetInt;
    }

    /**
     * Feeds the views given to showInfoWindow to the map; the single-view callback always returns
     * null.
     */
    public class ViewsInfoWindowAdapter implements Map.InfoWindowAdapter {
        public View[] views;

        public ViewsInfoWindowAdapter(View... infoWindows) {
            this.views = infoWindows;
        }

        @Override
        public View fiftynineeokcbje(Marker marker, Position position) {
            return null;
        }

        /**
         * Always returns two slots: no array or an empty array gives [null, null], one view gives
         * [v0, v0], and two or more give [v0, v1], with any extra views ignored.
         */
        @Override
        public View[] fiftynineiwnxg(Marker marker, Position position) {
            View[] views = new View[2];

            View firstView = (this.views == null) ? (null) :
                ((this.views.length < 1) ? (null) : (this.views[0]));
            views[0] = firstView;
            views[1] = (this.views == null) ? (firstView) :
                ((this.views.length < 2) ? (
                    (this.views.length < 1) ? (null) : this.views[0]):
                (this.views[1]));
            return views;
        }
    }
}
