/*
 * Singleton that creates the location strategy: the degrade strategy when isInDegrade is set, and
 * the regular strategy otherwise.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

public class LocationStrategyFactory {

    public static LocationStrategyFactory getInstance() {
        return SingletonHolder.instance;
    }

    private LocationStrategyFactory() {
    }

    public ILocationStrategy createStrategy(Context context, int locType, boolean isInDegrade) {
        // locType only changes the log label: 0 prints wgs84 and any other value prints gcj02.
        // Neither strategy receives it.
        LogHelper.log("create location strategy loc type :" + (locType == 0 ? "wgs84" : "gcj02") + ", isInDegrade:" + isInDegrade);
        if (isInDegrade) {
            return new DIDILocationDegradeStrategy(context);
        } else {
            return new DIDILocationStrategy(context);
        }
    }

    public static class SingletonHolder {
        public static LocationStrategyFactory instance = new LocationStrategyFactory();

        private SingletonHolder() {
        }
    }
}
