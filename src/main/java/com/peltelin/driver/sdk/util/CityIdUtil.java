/*
 * Resolves and caches the driver's city id through a single lazily built instance backed by a
 * key-value store named "city_id_config". Callers read the id synchronously with getCityId or
 * asynchronously with requestCityId; both treat an empty or "0" value as missing and start a
 * reverse-geocode request through ServiceRegistry when no request is flagged as in flight.
 * shouldRefresh decides whether a new request is due, from the cached value, the requesting flag
 * and the last update time. The nested GeoReverseInfo models the reverse-geocode payload,
 * including its view status and refresh interval.
 */
package com.peltelin.driver.sdk.util;

import android.app.Application;

import com.didi.sdk.business.api.KvStore;
import com.didi.sdk.business.api.KvStoreManager;
import com.didi.sdk.tools.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.home.component.mainview.MainViewItem;
import com.peltelin.driver.home.model.HomeResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.service.ServiceRegistry;

import java.io.Serializable;

/**
 * Description: 获取cityId
 */

public final class CityIdUtil {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile CityIdUtil instance = null;

    private static final String CITY_ID_KEY = "city_id";
    private static final String CITY_NAME_KEY = "city_name"; // 城市名字
    private static final String DISTRICT_CODE_KEY = "district_code"; // 区Code
    private static final long DEFAULT_INTERVAL_MINUTES = 20L;
    private boolean initialized = false;

    /**
     * Backs loadCachedCityId, which reads CITY_ID_KEY with "0" as its default.
     */
    final KvStore configStore;

    /**
     * Seconds-based timestamp compared with TimeUtil.currentSeconds in shouldRefresh; while it is
     * 0, the elapsed time equals the current clock, so the first check with a cached id refreshes.
     */
    long lastUpdateTime = 0;
    /**
     * Holds only one pending callback; a second requestCityId made while the id is still missing
     * replaces the first.
     */
    CityIdCallback callback;

    // 是否正在请求cityId
    boolean requesting = false;

    public interface CityIdCallback {
        void onSuccess(@androidx.annotation.fiftyninephvyeu String cityId);

        void onFail();
    }

    public static CityIdUtil getInstance() {
        if (instance == null) {
            synchronized (CityIdUtil.class) {
                if (instance == null) {
                    instance = new CityIdUtil();
                }
            }
        }

        return instance;
    }

    private CityIdUtil() {
        configStore = KvStoreManager.getInstance().getStore("city_id_config");

        // init is synchronized and guarded by initialized, so the lifecycle callback is registered
        // once even if init is called again later.
        init();
    }

    public synchronized void init() {
        if (!initialized) {
            Application application = DriverApplication.getInstance().getApplication();
            register(application);
            initialized = true;
        }

    }

    /**
     * 同步方法，获得cityId,可能返回为0
     * 异步获取使用 requestCityId() 接口
     */
    @Deprecated
    public String getCityId() {
        String cityId = loadCachedCityId();

        // May return "0"; the fetch is only triggered, and its result lands in the store later
        // rather than in this return value.
        if (StringUtils.isEmpty(cityId) || cityId.equals("0")) {
            if (!requesting) {
                fetchCityId();
            }
        }

        return cityId;
    }

    /**
     * 异步获取cityId
     */
    public void requestCityId(@androidx.annotation.fiftyninephvyeu CityIdCallback callback) {
        String cityId = loadCachedCityId();

        // A usable cached id answers the callback at once, on the caller's thread, without storing
        // it.
        if (!StringUtils.isEmpty(cityId) && !cityId.equals("0")) {
            callback.onSuccess(cityId);
        } else {
            this.callback = callback;

            // Skipping the fetch while requesting is true keeps one request in flight; the stored
            // callback still waits for that request.
            if (!requesting) {
                fetchCityId();
            }
        }
    }

    private String loadCachedCityId() {
        return configStore.getString(CITY_ID_KEY, "0");
    }


    public static class NGeoReverseResponse extends HomeResponse<NGeoReverseResponse.GeoReverseInfo>
            implements Serializable {
        public static class GeoReverseInfo implements MainViewItem.Kind {
            @SerializedName("status")
            public int viewStatus;
            @SerializedName("time_interval")
            public long refreshIntervalInSeconds;  // 秒
            @SerializedName("poi_name")
            public String poiName; //地址名字
            @SerializedName("district_code")
            public String districtCode;
            @SerializedName("city")
            public String cityId;
            @SerializedName("city_name")
            public String cityName; // response 的CityName
            public static final long DEFAULT_REFRESH_MS =  180 * 1000L; // 默认为 3 分钟
            public static final long MIN_INTERVAL_SECONDS = 10L; // 低于该值时使用默认刷新间隔
            public static final int STATUS_HIDDEN = 0;
            public static final int STATUS_VISIBLE = 1;

            /**
             * Visible only when status is 1 and at least one of city name or POI name is
             * non-empty.
             */
            public boolean hasLocationInfo() {
                return viewStatus == STATUS_VISIBLE
                    && (!StringUtils.isEmpty(cityName) || !StringUtils.isEmpty(poiName));
            }

            public long getRefreshIntervalMillis() {
                // Values under 10 seconds fall back to the 3-minute default: 30 gives 30000 ms,
                // while 5 or 0 gives 180000 ms.
                if (refreshIntervalInSeconds >= MIN_INTERVAL_SECONDS) {
                    return refreshIntervalInSeconds * 1000L;
                } else {
                    return DEFAULT_REFRESH_MS;
                }
            }

            @Override
            public String toString() {
                return "GeoReverseResponse{"
                        + "cityId='" + cityId + '\''
                        + ", cityName='" + cityName + '\''
                        + ", districtCode='" + districtCode + '\''
                        + ", viewStatus=" + viewStatus
                        + ", refreshIntervalInSeconds=" + refreshIntervalInSeconds
                        + "" + poiName + '\''
                        + '}';
            }

            @androidx.annotation.fiftyninekrdiniu
            @Override
            public Object getData() {
                return this;
            }

            @Override
            public int getType() {
                return 14;
            }
        }
    }


        private void register(final Application application) {
        application.registerActivityLifecycleCallbacks(new CityIdLifecycleCallback(this));
    }

    final void fetchCityId() {
        ServiceRegistry.getInstance().requestGeoReverse(new CityIdRequestCallback(this));
    }

    final boolean shouldRefresh() {
        // An in-flight request suppresses refresh even when the cached id is missing.
        if (requesting) {
            return false;
        }
        boolean shouldRefresh = false;
        String cityId = loadCachedCityId();

        if (StringUtils.isEmpty(cityId) || cityId.equals("0")) {
            shouldRefresh = true;
        } else {
            long currentTime = TimeUtil.currentSeconds();

            // 如果有driver_update_city_id_config，取配置中心的时间
            long interval = DEFAULT_INTERVAL_MINUTES; // 20分钟
            if (AppConfig.getInstance().contains("driver_update_city_id_config")) {
                // Cast through Number so the config value works whether it is stored as Integer or
                // Long; it is in minutes, with 20 as the fallback.
                interval = ((Number) AppConfig.getInstance().getValue("driver_update_city_id_config", "time_interval", 20L)).longValue();
            }
            // Minutes are converted to seconds to match lastUpdateTime: with the default of 20, a
            // refresh is due once 1200 seconds have passed.
            if ((currentTime - lastUpdateTime) >= interval * 60) {
                shouldRefresh = true;
            }
        }

        return shouldRefresh;
    }
}
