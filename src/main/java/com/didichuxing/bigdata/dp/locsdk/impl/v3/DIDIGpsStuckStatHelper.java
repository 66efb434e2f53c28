/*
 * Watches consecutive locations from GPSFLPUnifier and reports, through OmegaUtils.reportStuck,
 * each jump whose distance exceeds stuckDistanceThreshold, along with the time gap and both
 * providers. start and stop act only when stuckStatEnabled, read once at class load, is true.
 * Every update is posted to ThreadDispatcher, where handleLocation compares it with lastLocation
 * and then stores it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;

public class DIDIGpsStuckStatHelper {

    public static final boolean stuckStatEnabled = ApolloProxy.getInstance().isGpsStuckStatStart();

    //两次定位距离超过该值时上报
    public final static int stuckDistanceThreshold = 65;

    public static class InstanceHolder {
        public static final DIDIGpsStuckStatHelper instance = new DIDIGpsStuckStatHelper();

        private InstanceHolder() {
        }
    }

    public static DIDIGpsStuckStatHelper getInstance() {
        return DIDIGpsStuckStatHelper.InstanceHolder.instance;
    }

    /**
     * 最近一次定位
     */
    public DIDILocation lastLocation = null;

    public DIDIGpsStuckStatHelper() {
    }

    public final void clearLastLocation() {
        lastLocation = null;
    }

    /**
     * 启动，注册定位监听器，监听定位
     */
    public void start() {
        if (!stuckStatEnabled) {
            return;
        }
        // The reset is posted to the same dispatcher as the updates, so it runs in order with
        // them. After a restart, the first comparison never uses a location kept from before.
        GPSFLPUnifier.getInstance().addListener(locationListener);

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                clearLastLocation();
            }
        });
    }

    public void stop() {
        if (!stuckStatEnabled) {
            return;
        }
        // lastLocation is not cleared here; the next start clears it.
        GPSFLPUnifier.getInstance().removeListener(locationListener);
    }

    public LocationUpdateInternalListener locationListener = new LocationUpdateInternalListener() {
        @Override
        public void onLocationUpdate(final DIDILocation location, long timeStamp) {
            //当定位到达时，通过线程post到子线程统一处理
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    handleLocation(location);
                }
            });
        }

        @Override
        public void onLocationError2(ErrInfo errInfo, long l) {
            // do nothing if error
        }
    };

    public final void handleLocation(DIDILocation location) {
        //null不缓存，也不统计
        if (location == null) {
            return;
        }

        // When Config is disabled the location is not stored either, so lastLocation keeps the
        // last location seen while enabled.
        if (!Config.isEnabled()) {
            return;
        }

        if (lastLocation != null) {
            double distance = lastLocation.distanceTo(location); //有可能相同

            if (distance > stuckDistanceThreshold) {
                // The gap uses getTime values; for example, locations 100 apart with times 5000
                // and 8000 report (100, 3000, old provider, new provider).
                long timeInterval = location.getTime() - lastLocation.getTime();
                OmegaUtils.reportStuck(distance, timeInterval, lastLocation.getProvider(), location.getProvider());
            }
        }

        //保存本次定位，供下次比较
        lastLocation = location;
    }

}
