/*
 * Lazily loads and caches the compass, north/south/east/west, locator and traffic-light images
 * from map assets. The `night` and `land` flags pick the day or night and portrait or landscape
 * variants. Every getter and createCompassDescriptor calls loadIcons first, so changes from
 * setNight or setLandscape show up on the next such call rather than immediately. Within the
 * current mode, loadIcons also drops the images of the other orientation. releaseIcons nulls
 * cached references, and the next getter reloads whatever is null.
 */
package j3;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.common.MapAssets;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CompassDescriptor;
import h3.BitmapConverter;

public final class CompassIcons {
    /**
     * The application context is kept, so the cached images do not hold a reference to the context
     * passed in.
     */
    public final Context context;
    public Bitmap compassIcon;
    public Bitmap landCompass;
    public Bitmap northIcon;
    public Bitmap southIcon;
    public Bitmap eastIcon;
    public Bitmap westIcon;
    public Bitmap compassNight;
    public Bitmap compassLandNight;
    public Bitmap northNightIcon;
    public Bitmap southNightIcon;
    public Bitmap eastNightIcon;
    public Bitmap westNightIcon;
    public Bitmap breathLocatorIcon;
    public BitmapDescriptor2 trafficLightNight;
    public BitmapDescriptor2 trafficLight;
    public BitmapDescriptor2 locator;
    public BitmapDescriptor2 locatorGrey;
    public BitmapDescriptor2 locatorNight;
    public BitmapDescriptor2 locatorNightGrey;
    public BitmapDescriptor2 landLocator;
    public BitmapDescriptor2 landLocatorGrey;
    public BitmapDescriptor2 locatorLandNight;
    public BitmapDescriptor2 landLocatorNightGrey;
    /**
     * Read on every loadIcons and getter call; setNight and setLandscape only change these flags
     * and load nothing.
     */
    public boolean night;
    public boolean land;

    public CompassIcons(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNight(boolean isNight) {
        if (night == isNight) {
            return;
        }
        night = isNight;
    }

    public void setLandscape(boolean isLandscape) {
        this.land = isLandscape;
    }

    /**
     * Unlike the locator getters, this wraps the cached bitmap in a new descriptor on each call.
     */
    public BitmapDescriptor2 getBreathLocator() {
        loadIcons();
        return BitmapDescriptorFactory.createDescriptor(breathLocatorIcon, false);
    }

    public BitmapDescriptor2 getTrafficLight() {
        loadIcons();
        if (night) {
            return trafficLightNight;
        }

        return trafficLight;
    }

    /**
     * Night and landscape gives locatorLandNight, night and portrait gives locatorNight, day and
     * landscape gives landLocator, and day and portrait gives locator.
     */
    public BitmapDescriptor2 getLocator() {
        loadIcons();
        if (night) {
            return land ? locatorLandNight : locatorNight;
        }
        return land ? landLocator : locator;
    }

    public BitmapDescriptor2 getLocatorGrey() {
        loadIcons();
        if (night) {
            return land ? landLocatorNightGrey : locatorNightGrey;
        }
        return land ? landLocatorGrey : locatorGrey;
    }

    /**
     * Loads the icons of the current day/night and orientation mode and drops those of the other orientation.
     */
    public final void loadIcons() {
        // Each field is loaded only while it is null, so repeated calls in the same mode load
        // nothing. Switching between day and night leaves the other mode's images cached. Only the
        // opposite orientation of the current mode is released.
        if (night) {
            if (land) {
                if (compassLandNight == null)
                    compassLandNight = loadBitmap(context, "hawaii_compass_land_night.png");
                if (locatorLandNight == null)
                    locatorLandNight = loadDescriptor(context, "hawaii_locator_land_night.png");
                if (landLocatorNightGrey == null)
                    landLocatorNightGrey = loadDescriptor(context, "hawaii_locator_land_night_grey.png");

                // Drops the portrait night images so only one orientation stays referenced;
                // switching back to portrait reloads them from assets.
                compassNight = null;
                locatorNight = null;
                locatorNightGrey = null;
            } else {
                if (compassNight == null)
                    compassNight = loadBitmap(context, "hawaii_compass_night.png");
                if (locatorNight == null)
                    locatorNight = loadDescriptor(context, "hawaii_locator_night.png");
                if (locatorNightGrey == null)
                    locatorNightGrey = loadDescriptor(context, "hawaii_locator_night_grey.png");

                compassLandNight = null;
                locatorLandNight = null;
                landLocatorNightGrey = null;
            }

            // The direction images serve both orientations, so they are loaded here and never
            // dropped by an orientation switch.
            if (northNightIcon == null)
                northNightIcon = loadBitmap(context, "hawaii_north_night.png");
            if (southNightIcon == null)
                southNightIcon = loadBitmap(context, "hawaii_south_night.png");
            if (eastNightIcon == null)
                eastNightIcon = loadBitmap(context, "hawaii_east_night.png");
            if (westNightIcon == null)
                westNightIcon = loadBitmap(context, "hawaii_west_night.png");

            if (trafficLightNight == null) {
                // BubbleConfig.useNoting is read only while the descriptor is null. Changing the
                // flag later has no effect until releaseIcons clears the cached traffic light.
                if (BubbleConfig.useNoting) {
                    // 夜间
                    trafficLightNight = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_night_v2.png"));
                } else {
                    trafficLightNight = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_night.png"));
                }
            }
        } else {
            if (land) {
                if (landCompass == null)
                    landCompass = loadBitmap(context, "hawaii_compass_land.png");
                if (landLocator == null)
                    landLocator = loadDescriptor(context, "hawaii_locator_land.png");
                if (landLocatorGrey == null)
                    landLocatorGrey = loadDescriptor(context, "hawaii_locator_land_grey.png");

                compassIcon = null;
                locator = null;
                locatorGrey = null;
            } else {
                if (compassIcon == null)
                    compassIcon = loadBitmap(context, "hawaii_compass.png");
                if (locator == null)
                    locator = loadDescriptor(context, "hawaii_locator.png");
                if (locatorGrey == null)
                    locatorGrey = loadDescriptor(context, "hawaii_locator_grey.png");

                landCompass = null;
                landLocator = null;
                landLocatorGrey = null;
            }

            if (northIcon == null)
                northIcon = loadBitmap(context, "hawaii_north.png");
            if (southIcon == null)
                southIcon = loadBitmap(context, "hawaii_south.png");
            if (eastIcon == null)
                eastIcon = loadBitmap(context, "hawaii_east.png");
            if (westIcon == null)
                westIcon = loadBitmap(context, "hawaii_west.png");

            if (trafficLight == null) {
                if (BubbleConfig.useNoting) {
                    trafficLight = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light_v2.png"));
                } else {
                    trafficLight = BitmapDescriptorFactory.fromBitmap(loadBitmap(context, "navi/red_green_light.png"));
                }
            }
        }

        // The breath locator image is the same in all four modes, so it is loaded once outside the
        // day/night branches.
        if (breathLocatorIcon == null) {
            breathLocatorIcon = loadBitmap(context, "hawaii_locator_breath.png");
        }
    }

    /**
     * Builds fresh descriptors from the cached bitmaps on each call. The compass body follows the
     * orientation, while the four direction images come only from the day or night set.
     */
    public CompassDescriptor createCompassDescriptor() {
        loadIcons();
        if (!night) {
            return new CompassDescriptor(
                    BitmapDescriptorFactory.createDescriptor(land ? landCompass : compassIcon, false),
                    BitmapDescriptorFactory.createDescriptor(northIcon, false),
                    BitmapDescriptorFactory.createDescriptor(southIcon, false),
                    BitmapDescriptorFactory.createDescriptor(eastIcon, false),
                    BitmapDescriptorFactory.createDescriptor(westIcon, false));
        } else {
            return new CompassDescriptor(
                    BitmapDescriptorFactory.createDescriptor(land ? compassLandNight : compassNight, false),
                    BitmapDescriptorFactory.createDescriptor(northNightIcon, false),
                    BitmapDescriptorFactory.createDescriptor(southNightIcon, false),
                    BitmapDescriptorFactory.createDescriptor(eastNightIcon, false),
                    BitmapDescriptorFactory.createDescriptor(westNightIcon, false));
        }
    }

    /**
     * The night and land flags are kept, so the next getter reloads the images for the same mode.
     */
    public void releaseIcons() {
        compassIcon = northIcon = southIcon = eastIcon = westIcon = null;
        compassNight = northNightIcon = southNightIcon = eastNightIcon = westNightIcon = null;
        breathLocatorIcon = null;
        trafficLightNight = trafficLight = null;
        locator = locatorGrey = locatorNight = locatorNightGrey = null;
        landLocator = landLocatorGrey = locatorLandNight = landLocatorNightGrey = null;
    }

    /**
     * Yields null when the asset cannot be loaded, and the locator getters then return that null.
     */
    public static BitmapDescriptor2 loadDescriptor(Context context, String res) {
        Bitmap bitmap = loadBitmap(context, res);
        return bitmap != null ? BitmapDescriptorFactory.fromBitmap(bitmap) : null;
    }

    /**
     * Reads the asset through MapAssets and passes it through BitmapConverter.convert. If
     * MapAssets returns null, the result is null and nothing is converted.
     */
    public static Bitmap loadBitmap(Context context, String res) {
        Bitmap bitmap = MapAssets.bitmap(context, res);
        return bitmap != null ? BitmapConverter.convert(bitmap) : null;
    }
}
