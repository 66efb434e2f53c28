/*
 * Keeps the driver's last strive success, last broadcast success and last PK failure timestamps in
 * memory and in a shared key-value store, plus a silent time fed by a remote toggle. The getters
 * load lazily: a negative in-memory value means the value is not loaded yet, so the store is read
 * on first use. The record methods set memory and store together to the current time.
 */
package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.api.KvStore;
import com.didi.sdk.business.api.KvStoreManager;
import com.didi.sdk.business.api.ToggleManager;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 抢单配置项
 */
public class BroadOrderConfig {
    /**
     * Preference Keys
     */
    public static final String KEY_LAST_STRIVE_SUCCESS_TIME = "last_strive_order_success_time";
    public static final String KEY_LAST_PK_FAIL_TIME = "last_pk_fail_time";
    public static final String KEY_SILENT_TIME = "hhdriver_listen_order_card_silent_time";
    public static final String KEY_LAST_BROAD_SUCCESS_TIME = "last_broad_order_success_time";
    public static final int DEFAULT_SILENT_TIME_SECONDS = 1;

    public final KvStore store = KvStoreManager.getInstance().getStore("BroadOrderConfig");
    public long lastStriveSuccessTime = -1L;
    public long mLastBroadSuccessTime = -1L;
    public long mLastPKFailTime = -1L;
    public int silentTimeSeconds = DEFAULT_SILENT_TIME_SECONDS;

    public BroadOrderConfig() {
        // The observer updates silentTimeSeconds whenever the toggle for KEY_SILENT_TIME is
        // delivered; until then the value stays at 1 second.
        ToggleManager.getInstance().observe(KEY_SILENT_TIME, toggle -> updateSilentTime(toggle));
    }

    public long getLastPKFailTime() {
        // When the key is absent, the store default of -1 keeps the field negative, so the store
        // is read again on every call.
        if (mLastPKFailTime < 0) {
            mLastPKFailTime = store.getLong(KEY_LAST_PK_FAIL_TIME, -1L);
        }
        return mLastPKFailTime;
    }

    public long getLastStriveSuccessTime() {
        // A missing key loads as 0, not -1, so after the first call the field stays non-negative
        // and the store isn't read again.
        if (lastStriveSuccessTime < 0) {
            lastStriveSuccessTime = store.getLong(
                    KEY_LAST_STRIVE_SUCCESS_TIME, 0L
            );
        }
        return lastStriveSuccessTime;
    }

    public long getLastBroadSuccessTime() {
        if (mLastBroadSuccessTime < 0) {
            mLastBroadSuccessTime = store.getLong(KEY_LAST_BROAD_SUCCESS_TIME, -1L);
        }
        return mLastBroadSuccessTime;
    }

    public long getSilentTimeMillis() {
        // Uses long multiplication, so 1 second gives 1000 ms and large toggle values can't
        // overflow an int.
        return silentTimeSeconds * 1000L;
    }

    public final void updateSilentTime(final IToggle toggle) {
        // Reads the parameter silent_time from the toggle, falling back to 1 second.
        silentTimeSeconds = toggle.fiftyninebiqhij().fiftyninedehiwnahj("silent_time", DEFAULT_SILENT_TIME_SECONDS);
    }

    public void recordBroadSuccessTime() {
        final long now = System.currentTimeMillis();
        mLastBroadSuccessTime = now;
        store.putLong(KEY_LAST_BROAD_SUCCESS_TIME, now);
    }

    public void recordLastStriveSuccessTime() {
        final long now = System.currentTimeMillis();
        lastStriveSuccessTime = now;
        store.putLong(KEY_LAST_STRIVE_SUCCESS_TIME, now);
    }

    public void recordPKFailTime() {
        final long now = System.currentTimeMillis();
        mLastPKFailTime = now;
        store.putLong(KEY_LAST_PK_FAIL_TIME, now);
    }

    /**
     * Only the broadcast success and PK fail times are reset; the strive success time is kept.
     */
    public void reset() {
        mLastBroadSuccessTime = -1L;
        store.resetLong(KEY_LAST_BROAD_SUCCESS_TIME, -1L);

        mLastPKFailTime = -1L;
        store.resetLong(KEY_LAST_PK_FAIL_TIME, -1L);
    }
}
