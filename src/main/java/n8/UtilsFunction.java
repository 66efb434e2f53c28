/*
 * Static helpers for a navigation screen: coordinate checks and a flat-earth distance, minute,
 * second and metre counts turned into number and unit strings, arrival-time labels, a cached
 * screen size, call throttles, bitmap masking and capture, and reading the current location. The
 * formatters work in pairs that share thresholds: formatDistanceNumber with getDistanceUnit at
 * 1000 m, formatDurationValue with getDurationUnit at 120 minutes, and formatTimeNumber with the
 * getTimeUnit methods at 60. The static state is shared by several methods. updateScreenSize fills
 * screenWidth and screenHeight lazily. Both isRepeatedCall and isWithinTwoSecondWindow write
 * lastWindowTime. getCurrentLocation picks one of two location sources based on NaviConfig.
 */
package n8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import app.navi.data.VoiceEvent;
import k6.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UtilsFunction {

    public static final String UNIT_MINUTE = "分钟";
    public static final String UNIT_HOUR = "小时";
    public static final String UNIT_MINUTE_SHORT = "分";

    public static final String TAG = "UtilsFunction";
    public static final double PI = 3.141592653589793;
    /**
     * Cached screen size in pixels, filled by updateScreenSize. A value of 0 means it has not been
     * read yet, and after an update this field holds the shorter side.
     */
    public static int screenWidth;
    public static final String UNIT_KILOMETER = "公里";
    public static int screenHeight;
    public static final String UNIT_METER = "米";
    /**
     * Shared formatter for the clock part of buildTimeLabels, in the default locale and time zone.
     */
    public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    /**
     * Last id seen by isRepeatedCall.
     */
    public static long lastViewHash;
    /**
     * Start of the current throttle window, written by both isRepeatedCall and
     * isWithinTwoSecondWindow, so a call to either can move the other's window.
     */
    public static long lastWindowTime;
    /**
     * Start of the eight-second window, used only by isWithinEightSecondWindow.
     */
    public static long lastEightSecondTime;

    /**
     * Gives the buildTimeLabels pair titled with the word for "estimated", for an arrival n
     * minutes from now.
     */
    public static String[] buildEstimatedTimeLabels(int n) {
        return buildTimeLabels("预计", n);
    }

    /**
     * Compares calendar year, month and day in the default time zone, so 23:59 and 00:01 of the
     * next day differ although only two minutes apart.
     */
    public static boolean isSameDay(long timeMillis) {
        Date date = new Date(timeMillis);
        Date now = new Date();
        if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth() && date.getDate() == now.getDate()) {
            return true;
        }
        return false;
    }

    /**
     * Gets the manager for the context and passes the listener to it, doing nothing when the
     * manager is null; startLocationUpdates makes the same call before registering.
     */
    public static void removeLocationListener(Context context, DIDILocationListener didiLocationListener) {
        DIDILocationManager didiLocationManager = DIDILocationManager.fiftyninewfximhtw(context);
        if (didiLocationManager != null) {
            didiLocationManager.fiftyninepovfg(didiLocationListener);
        }
    }

    /**
     * Forces a layout pass and redraw only when the remote toggle gray_map_navi_fix_view_not_show
     * is on; otherwise it only logs. If the toggle also carries a positive delayTimeInMills, the
     * layout and redraw run once more after that delay.
     */
    public static void forceInvalidate(View view) {
        if (view != null) {
            IToggle toggle = Apollo.fiftyninendqqf("gray_map_navi_fix_view_not_show");
            long delayTimeInMills = 0;
            boolean isApolloOpen = toggle == null ? false : toggle.fiftynineiwnxg();
            if (isApolloOpen) {
                // The delay comes from the toggle's parameters with a default of 0, which skips
                // the delayed pass.
                delayTimeInMills = toggle.fiftyninebiqhij().fiftynineeokcbje("delayTimeInMills", 0).intValue();
            }
            MapRouterLog.info(TAG, "forceInvalidate view=" + view + " isApolloOpen=" + isApolloOpen + " delayTimeInMills=" + delayTimeInMills);
            if (isApolloOpen) {
                view.requestLayout();
                view.invalidate();
                if (delayTimeInMills > 0) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                MapRouterLog.error(TAG, "forceInvalidate post delay VIEW IS NULL!!!");
                            } else if (view.isAttachedToWindow()) {
                                view.requestLayout();
                                view.invalidate();
                            } else {
                                MapRouterLog.error(TAG, "forceInvalidate post delay but view is not attached");
                            }
                        }
                    }, delayTimeInMills);
                }
            }
        } else {
            MapRouterLog.error(TAG, "forceInvalidate BUT VIEW IS NULL!!!");
        }
    }

    public static boolean isInvalidLatLng(LatLng latLng) {
        // Null counts as invalid; otherwise the same origin and range checks as isValidCoordinate
        // apply.
        return latLng == null || !isValidCoordinate(latLng.latitude, latLng.longitude);
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        // Valid means both coordinates are not near 0, since the origin is treated as no fix.
        // Latitude must lie in [-90, 90] and longitude in [-180, 180], with the bounds included.
        // Example: (0, 10) passes, while (0, 0) and (91, 10) fail.
        return (!GeoMath.nearlyEquals(latitude, 0.0d) || !GeoMath.nearlyEquals(longitude, 0.0d)) && !(longitude > 180.0d) && !(latitude > 90.0d) && !(longitude < -180.0d) && !(latitude < -90.0d);
    }

    public static void openPaymentQrPage(Context context) {
        // Starts a VIEW intent for an app-scheme URI that wraps a web page; whichever activity
        // handles that scheme resolves it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("unidriver://web?url=https://pay.example/qrcode/index.html?scene_id=S002&utmSource=driver_app&utmMedium=utmmedia_navmap&utmCampaign=paymentcode"));
        context.startActivity(intent);
    }

    /**
     * Unit for a minute count n, paired with formatTimeNumber. Above 60 it gives the hour unit, or
     * the minute unit when singleUnit asks for the remainder. Example n=90: hour goes with
     * formatTimeNumber(90, false) = "1", and minute with formatTimeNumber(90, true) = "30".
     * Without a context it returns the literal Chinese units instead of resources.
     */
    public static String getTimeUnitLong(Context context, int n, boolean singleUnit) {
        String defaultUnit = "分钟";
        if (n > 60) {
            if (singleUnit) {
                return context != null ? context.getString(R.string.nav_common_minute) : defaultUnit;
            }
            return context != null ? context.getString(R.string.nav_common_hour) : UNIT_HOUR;
        }
        return context != null ? context.getString(R.string.nav_common_minute) : defaultUnit;
    }

    /**
     * Same choice as getTimeUnitLong, except the single-unit case above 60 uses the short minute
     * string.
     */
    public static String getTimeUnitShort(Context context, int n, boolean singleUnit) {
        String defaultUnit = "分钟";
        if (n > 60) {
            if (singleUnit) {
                return context != null ? context.getString(R.string.nav_common_minute_single) : UNIT_MINUTE_SHORT;
            }
            return context != null ? context.getString(R.string.nav_common_hour) : UNIT_HOUR;
        }
        return context != null ? context.getString(R.string.nav_common_minute) : defaultUnit;
    }

    /**
     * Adds a fixed 56 dp to (screen short side minus 20 dp) divided by f, rounded half up. Example
     * at density 3, width 1080 and f 4: 168 + (1080 - 60) / 4 = 168 + 255 = 423 px.
     */
    public static int calcItemSizePx(Context context, float f) {
        return DisplayUtils.dip2px(context, 56.0f) + ((int)((UtilsFunction.getScreenWidth(context) - DisplayUtils.dip2px(context, 20.0f)) / f + 0.5f));
    }

    public static void startLocationUpdates(Context context, DIDILocationUpdateOption.IntervalMode intervalMode, DIDILocationListener didiLocationListener) {
        DIDILocationManager didiLocationManager = DIDILocationManager.fiftyninewfximhtw(context);
        if (didiLocationManager != null) {
            // The option comes from the manager and gets a module name and the interval mode
            // before use.
            DIDILocationUpdateOption option = didiLocationManager.fiftyninebcyevwiv();
            option.fiftynineliqdg("mapRouter.sdk");
            option.fiftynineyueti(intervalMode);
            // The listener first goes through the same call that removeLocationListener uses, then
            // goes to the manager together with the option.
            didiLocationManager.fiftyninepovfg(didiLocationListener);
            didiLocationManager.fiftyninevrxou(didiLocationListener, option);
        }
    }

    /**
     * Numeric part for a minute count. Above 60 it gives the leftover minutes (sixtyUnit) or the
     * whole hours; from 1 to 60 it gives n as is; 0 or a negative gives 1. Example n=125: "5" or
     * "2".
     */
    public static String formatTimeNumber(int n, boolean sixtyUnit) {
        if (n > 60) {
            if (sixtyUnit) {
                return String.valueOf(n % 60);
            }
            return String.valueOf(n / 60);
        } else if (n >= 1) {
            return String.valueOf(n);
        } else {
            return String.valueOf(1);
        }
    }

    /**
     * Tall-screen test: short side divided by long side is below 0.54. Example: 1080x2340 gives
     * 0.46, so true; 1080x1920 gives 0.5625, so false. Returns false while either size is still 0.
     */
    public static boolean isLongPhone(Context context) {
        int screenWidth = UtilsFunction.getScreenWidth(context);
        int screenHeight = UtilsFunction.getScreenHeight(context);
        if (screenWidth > 0 && screenHeight > 0) {
            float s = screenWidth * 1f / screenHeight;
            MapRouterLog.info(TAG, "isLongPhone:w:" + screenWidth + ", h:" + screenHeight + ", s:" + s + "|0.54");
            return s < 0.54f;
        }
        return false;
    }

    /**
     * Truncates instead of rounding: 197 dp at density 2.75 gives 541 px.
     */
    public static int dpToPx(Context context, int n) {
        return (int) (n * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The 120 threshold matches formatDurationValue, which switches to hours above 120 minutes.
     */
    public static String getDurationUnit(int n) {
        if (n <= 120) {
            return UNIT_MINUTE;
        }
        return UNIT_HOUR;
    }

    /**
     * Tall screens get the smaller factor, 1.2 against 1.4; getLargeScaleFactor uses 1.4 against
     * 1.6.
     */
    public static float getSmallScaleFactor(Context context) {
        if (UtilsFunction.isLongPhone(context)) {
            return 1.2f;
        }
        return 1.4f;
    }

    public static int getScreenWidth(Context context) {
        // When the manufacturer string equals "huawei", the size is re-read on every call.
        // Elsewhere it is re-read only while the cache is 0 and a context is given. The result is
        // the shorter side.
        if (DeviceInfo.getManufacturer().equals("huawei") ||
                UtilsFunction.screenWidth == 0 && context != null) {
            UtilsFunction.updateScreenSize(context);
        }
        return screenWidth;
    }

    // Returns true if called again with the same id within one second.
    public static boolean isRepeatedCall(int n) {
        // A new id starts a window and returns false. The same id returns true while under 1000 ms
        // have passed since the window start. A true result does not move the start, so the window
        // counts from the last false. Example, id 5 at 0, 500 and 1200 ms: false, true, false.
        if (UtilsFunction.lastViewHash != n) {
            lastViewHash = n;
            lastWindowTime = SystemClock.elapsedRealtime();
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastWindowTime > 1000) {
            lastWindowTime = now;
            return false;
        }
        return true;
    }

    public static boolean isRepeatedViewCall(View view) {
        // A null view maps to id 0, the id isRepeatedDefaultCall uses, so the two throttle each
        // other; views with equal hash codes also share a window.
        return UtilsFunction.isRepeatedCall(view != null ? view.hashCode() : 0);
    }

    public static VoiceEvent createStartVoiceEvent() {
        // Event with type 0 and the navigation-start sound asset path.
        return new VoiceEvent(0, " ", "navi/nav_start.wav", "");
    }

    public static boolean isRepeatedDefaultCall() {
        return UtilsFunction.isRepeatedCall(0);
    }

    /**
     * Returns the manager's last location only if its coordinates pass isInvalidLatLng's checks,
     * otherwise null. Unlike getCurrentLocationNew, it makes no freshness check.
     */
    public static LatLng getLastValidLocation(Context context) {
        DIDILocation lastLocation = DIDILocationManager.fiftyninewfximhtw(context).fiftynineiwnxg();
        if (lastLocation != null) {
            LatLng latLng = new LatLng(lastLocation.fiftynineqlabfm(), lastLocation.fiftyninewfximhtw());
            if (!UtilsFunction.isInvalidLatLng(latLng)) {
                return latLng;
            }
        }
        return null;
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives [2, 5]. Zero or a negative gives [0, 1],
     * so at least one second shows.
     */
    public static int[] splitMinutesSeconds(int seconds) {
        int[] result = new int[2];
        if (seconds <= 0) {
            result[1] = 1;
        } else {
            result[0] = seconds / 60;
            result[1] = seconds % 60;
        }
        return result;
    }

    /**
     * Detaches the background before recycling so the view no longer holds a drawable with a
     * recycled bitmap. Backgrounds that are not a BitmapDrawable are left alone.
     */
    public static void recycleBackgroundBitmap(ImageView v) {
        if (v == null) {
            return;
        }
        Drawable background = v.getBackground();
        if (background != null && (background instanceof BitmapDrawable)) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
            v.setBackgroundDrawable(null);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Converts only when the location's own check passes, giving null otherwise. Unlike
     * getLastValidLocation, no coordinate range check is applied.
     */
    public static LatLng toLatLng(DIDILocation lastLocation) {
        if (lastLocation != null && lastLocation.fiftynineiqsaxyqy()) {
            return new LatLng(lastLocation.fiftynineqlabfm(), lastLocation.fiftyninewfximhtw());
        }
        return null;
    }

    public static LatLng getCurrentLocationOld(Context context) {
        DIDILocation lastLocation = DIDILocationManager.fiftyninewfximhtw(context).fiftynineiwnxg();
        MapRouterLog.info(TAG, "getCurrentLocationOld location:" + lastLocation);
        return toLatLng(lastLocation);
    }

    /**
     * NaviConfig picks the source: the fresh-fix path of getCurrentLocationNew or the last
     * location read by getCurrentLocationOld. Either can return null.
     */
    public static LatLng getCurrentLocation(Context context) {
        if (NaviConfig.isNewLocationEnabled()) {
            return getCurrentLocationNew(context);
        }
        return getCurrentLocationOld(context);
    }

    /**
     * East-west span is scaled by the cosine of A's latitude, and the north-south span is taken
     * directly. Both are multiplied by a radius of 6378137 m at latitude 0 and 6356725 m at
     * latitude 90, interpolated linearly in degrees. At latitude 45 the radius is 6367431 m.
     */
    public static double distanceMeters(LatLng latLngA, LatLng latLngB) {
        double latitude;
        latitude = Math.toRadians(latLngA.latitude);
        double longitude = Math.toRadians(latLngA.longitude);
        double latitude2 = Math.toRadians(latLngB.latitude);
        double longitude2 = Math.toRadians(latLngB.longitude);
        double earthRadius = 6356725 + 21412 * (90 - latLngA.latitude) / 90;
        double dx = (longitude2 - longitude) * (Math.cos(latitude) * earthRadius);
        double dy = (latitude2 - latitude) * (earthRadius);
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double distanceBetween(LatLng latLngA, LatLng latLngB) {
        // Same formula as distanceMeters, computed by getPlanarDistance with longitude as x and
        // latitude as y.
        return getPlanarDistance(latLngA.longitude, latLngA.latitude, latLngB.longitude, latLngB.latitude);
    }

    /**
     * Builds a mask from a rounded rectangle of the given radius plus a full-width strip, radius
     * tall, over the top edge, which squares off the top corners. Drawing src with SRC_IN keeps
     * src pixels only inside the mask. The output is a new ARGB_4444 bitmap with rounded bottom
     * corners and square top corners.
     */
    public static Bitmap roundTopCornerBitmap(Bitmap src, int radius) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        int color = Color.BLACK;
        // Clears the new bitmap to fully transparent so pixels outside the mask stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rect = new RectF(0f, 0f, src.getWidth(), src.getHeight());
        float r = (float) radius;
        canvas.drawRoundRect(rect, r, r, paint);
        Rect roundRect = new Rect(0, 0, src.getWidth(), radius);
        canvas.drawRect(roundRect, paint);
        Rect dstRect = new Rect(0, 0, src.getWidth(), src.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, dstRect, dstRect, paint);
        return output;
    }

    public static boolean isValidLatLngOrNull(LatLng latLng) {
        // Null-safe wrapper, since isValidLatLng reads its argument's fields directly.
        return latLng != null && UtilsFunction.isValidLatLng(latLng);
    }

    public static boolean isValidLatLng(LatLng latLng) {
        // Same ranges as isValidCoordinate, but the origin test is an exact Double.compare against
        // 0.0 rather than GeoMath.nearlyEquals.
        if (Double.compare(latLng.latitude, 0.0) != 0 || Double.compare(latLng.longitude, 0.0) != 0) {
            double longitude = latLng.longitude;
            if (!(longitude > 180.0)) {
                double latitude = latLng.latitude;
                if (!(latitude > 90.0) && !(longitude < -180.0) && !(latitude < -90.0)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Planar approximation; earth radius is interpolated by latitude.
    public static double getPlanarDistance(double x1, double y1, double x2, double y2) {
        // x is longitude and y is latitude, in degrees; the radius and cosine use the first
        // point's latitude. Example: one degree of longitude at y1 = 0 is 6378137 * pi / 180,
        // about 111319 m.
        double lat = PI * y1 / 180;
        double r = 6356725 + 21412 * (90 - y1) / 90;
        double cosLatWithR = Math.cos(lat) * r;
        double dx = cosLatWithR * (PI * x2 / 180 - PI * x1 / 180);
        double dy = (y2 * PI / 180 - y1 * PI / 180) * r;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static VoiceEvent newVoiceEvent(String tag) {
        return new VoiceEvent(tag);
    }

    /**
     * The 1000 threshold matches formatDistanceNumber, which switches to kilometres at 1000 m.
     */
    public static String getDistanceUnit(int distance) {
        if (distance < 1000) {
            return UNIT_METER;
        }
        return UNIT_KILOMETER;
    }

    /**
     * Returns {title plus optional day word, HH:mm of now + n minutes}. If the estimate passes
     * 23:59:59 today but not tomorrow, the word for tomorrow is appended; beyond that, the weekday
     * name. Example at 22:00 with n = 180: title + tomorrow, "01:00".
     */
    public static String[] buildTimeLabels(String title, int n) {
        String[] s = new String[2];
        s[0] = title;
        Calendar estimate = Calendar.getInstance();
        estimate.add(Calendar.MINUTE, n);
        s[1] = TIME_FORMAT.format(estimate.getTime());
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.SECOND, 59);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        if (estimate.after(endOfDay)) {
            // Moves the same calendar to tomorrow's 23:59:59 to test for later days.
            endOfDay.add(Calendar.DAY_OF_YEAR, 1);
            if (estimate.after(endOfDay)) {
                switch (estimate.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        s[0] = s[0] + "周日";
                        break;
                    case Calendar.MONDAY:
                        s[0] = s[0] + "周一";
                        break;
                    case Calendar.TUESDAY:
                        s[0] = s[0] + "周二";
                        break;
                    case Calendar.WEDNESDAY:
                        s[0] = s[0] + "周三";
                        break;
                    case Calendar.THURSDAY:
                        s[0] = s[0] + "周四";
                        break;
                    case Calendar.FRIDAY:
                        s[0] = s[0] + "周五";
                        break;
                    case Calendar.SATURDAY:
                        s[0] = s[0] + "周六";
                        break;
                }
            } else {
                s[0] = s[0] + "明天";
            }
        }
        return s;
    }

    /**
     * Returns the view's background only if it is a BitmapDrawable, and null for a null view or
     * any other drawable.
     */
    public static BitmapDrawable getBitmapDrawable(ImageView v) {
        BitmapDrawable result;
        if (v == null) {
            result = null;
        } else {
            Drawable background = v.getBackground();
            if (background != null && (background instanceof BitmapDrawable)) {
                result = (BitmapDrawable) background;
            } else {
                result = null;
            }
        }
        return result;
    }

    public static LatLng getCurrentLocationNew(Context context) {
        // Accepts the helper's location only if its time lies within NaviConfig.getLocationTime()
        // * 1000 ms of now; for example, a value of 10 allows fixes up to 10000 ms old. Each
        // decision is reported as "true" or "false". A stale or missing fix yields null.
        DIDILocation location = DIDILocBusinessHelper.fiftyninewsdremq().fiftynineyueti(0);
        if (location != null) {
            if (System.currentTimeMillis() - location.fiftyninetijbrndeb() <= NaviConfig.getLocationTime() * 1000) {
                NaviOmegaReporter.reportLocationValidity(location.fiftyninenrmbull(), "true");
                MapRouterLog.info(TAG, "getCurrentLocationNew location is effect:" + location);
                return new LatLng(location.fiftynineqlabfm(), location.fiftyninewfximhtw());
            } else {
                MapRouterLog.info(TAG, "getCurrentLocationNew location is not effect:" + location);
                NaviOmegaReporter.reportLocationValidity(location.fiftyninenrmbull(), "false");
            }
        }
        return null;
    }

    /**
     * Returns false and restarts the window when more than 8000 ms have passed since the last
     * restart, otherwise true; a true result does not extend the window. The timestamp starts at
     * 0, so the first call returns false once the device has been up over 8 s.
     */
    public static boolean isWithinEightSecondWindow() {
        long now = SystemClock.elapsedRealtime();
        if (now - UtilsFunction.lastEightSecondTime > 8000) {
            lastEightSecondTime = now;
            return false;
        }
        return true;
    }

    public static float getLargeScaleFactor(Context context) {
        if (UtilsFunction.isLongPhone(context)) {
            return 1.4f;
        }
        return 1.6f;
    }

    /**
     * Below 1000 it shows metres as is. From 1000 on it shows kilometres truncated to one decimal,
     * dropping a zero decimal, and dropping the decimal entirely from 100 km. Negative and
     * Integer.MAX_VALUE show 0. Examples: 999 gives "999", 1234 gives "1.2", 2050 gives "2",
     * 123456 gives "123".
     */
    public static String formatDistanceNumber(int distance) {
        if (distance < 0 || distance == Integer.MAX_VALUE) {
            distance = 0;
        }
        if (distance < 1000) {
            return String.valueOf(distance);
        }
        distance /= 100;
        int tenths = distance % 10;
        if (tenths == 0) {
            return "" + (distance / 10);
        }
        distance /= 10;
        if (distance >= 100) {
            return "" + distance;
        }
        return distance + "." + tenths;
    }

    /**
     * Formats the value from currentTimeSeconds, which formatTime reads as milliseconds.
     */
    public static String formatNow(String pattern) {
        return UtilsFunction.formatTime(UtilsFunction.currentTimeSeconds(), pattern);
    }

    // Values below 1e11 are taken as seconds and scaled by 1000.
    public static long currentTimeSeconds() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < 100000000000L) {
            return currentTimeMillis * 1000L;
        }
        return currentTimeMillis;
    }

    /**
     * Same refresh rule as getScreenWidth; returns the longer side.
     */
    public static int getScreenHeight(Context context) {
        if (DeviceInfo.getManufacturer().equals("huawei") ||
                UtilsFunction.screenHeight == 0 && context != null) {
            UtilsFunction.updateScreenSize(context);
        }
        return UtilsFunction.screenHeight;
    }

    /**
     * An activity reports the maximum window bounds on API 31 and up, or the real display size
     * below that. Other contexts use the resource display metrics. Both fields are then swapped if
     * needed so the width is the shorter side in any orientation.
     */
    public static void updateScreenSize(Context context) {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Activity activity = (Activity) context;
                WindowMetrics windowMetrics = activity.getWindowManager().getMaximumWindowMetrics();
                UtilsFunction.screenWidth = windowMetrics.getBounds().width();
                UtilsFunction.screenHeight = windowMetrics.getBounds().height();
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
                UtilsFunction.screenWidth = displayMetrics.widthPixels;
                UtilsFunction.screenHeight = displayMetrics.heightPixels;
            }
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                UtilsFunction.screenWidth = displayMetrics.widthPixels;
                UtilsFunction.screenHeight = displayMetrics.heightPixels;
            }
        }
        // Keep width as the shorter side.
        int width = UtilsFunction.screenWidth;
        int height = UtilsFunction.screenHeight;
        if (width > height) {
            UtilsFunction.screenWidth = height;
            UtilsFunction.screenHeight = width;
        }
    }

    /**
     * Same shape as isWithinEightSecondWindow with a 2000 ms window, but on lastWindowTime, which
     * isRepeatedCall also moves.
     */
    public static boolean isWithinTwoSecondWindow() {
        long now = SystemClock.elapsedRealtime();
        if (now - UtilsFunction.lastWindowTime > 2000) {
            lastWindowTime = now;
            return false;
        }
        return true;
    }

    public static String formatTime(long timestamp, String pattern) {
        // A null or empty pattern gives an empty string. Otherwise a new formatter is made on each
        // call, in the default locale and time zone.
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }

    public static String formatDateTime(Date date) {
        // Fixed year-month-day and 24-hour pattern in the China locale, independent of the device
        // locale.
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * Picks one of four drawables: express or regular, entrance or exit.
     */
    public static int getHighwayIconRes(boolean isExpress, boolean showEntrance) {
        if (isExpress) {
            if (showEntrance) {
                return R.drawable.nav_high_way_entrance_icon_fast;
            }
            return R.drawable.nav_high_way_exit_icon_fast;
        } else if (showEntrance) {
            return R.drawable.nav_high_way_entrance_icon;
        } else {
            return R.drawable.nav_high_way_exit_icon;
        }
    }

    /**
     * Draws the drawable stretched over a new bitmap as wide as the screen's short side and 197 dp
     * tall.
     */
    public static Bitmap createBannerBitmap(Context context, Drawable topDrawable) {
        int width = UtilsFunction.getScreenWidth(context);
        int height = UtilsFunction.dpToPx(context, 197);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        topDrawable.setBounds(0, 0, width, height);
        topDrawable.draw(canvas);
        return bitmap;
    }

    public static int scaleByDensity(Context context, float v) {
        // Same truncating conversion as dpToPx, for a float input.
        return (int)(v * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rounds seconds to the nearest minute, with halves rounding up: 89 gives 1 and 90 gives 2.
     * Negative and Integer.MAX_VALUE give 0.
     */
    public static int secondsToMinutes(long seconds) {
        if (seconds < 0 || seconds == Integer.MAX_VALUE) {
            return 0;
        }
        int minutes = (int)seconds / 60;
        if (seconds % 60 >= 30) {
            minutes++;
        }
        return minutes;
    }

    /**
     * Above 120 minutes it gives hours to one decimal. It adds 3 minutes, converts to tenths of an
     * hour and truncates, then drops a zero decimal. Example: 150 gives 153 / 60 * 10 = 25.5, then
     * 25, so "2.5"; 177 gives 30, so "3". From 1 to 120 it gives the minutes as is, otherwise "1".
     */
    public static String formatDurationValue(int totalMinutes) {
        if (totalMinutes > 120) {
            int roundedTenths = (int)((totalMinutes + 3) / 60.0f * 10f);
            int remainder = roundedTenths % 10;
            if (remainder > 0) {
                return roundedTenths / 10 + "." + remainder;
            } else {
                return String.valueOf(roundedTenths / 10);
            }
        } else if (totalMinutes > 0) {
            return String.valueOf(totalMinutes);
        } else {
            return String.valueOf(1);
        }
    }

    public static Bitmap captureViewToBitmap(View v) {
        // The view must already have a non-zero size, since Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds before drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable d = v.getBackground();
        // A white fill goes under views without a background, so those areas are not transparent.
        if (d != null) {
            d.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Same masking as roundTopCornerBitmap without the top strip, so all four corners are rounded.
     */
    public static Bitmap roundCornerBitmapNoTop(Bitmap src, int radius) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        int color = Color.BLACK;
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        RectF rect = new RectF(0f, 0f, src.getWidth(), src.getHeight());
        float r = (float) radius;
        canvas.drawRoundRect(rect, r, r, paint);
        Rect dstRect = new Rect(0, 0, src.getWidth(), src.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, dstRect, dstRect, paint);
        return output;
    }
}
