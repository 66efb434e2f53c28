package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.KvStoreManager

object RecoverStorage {

    /**
     * All recover data lives in one prefs file, so each key here is shared across the whole
     * process.
     */
    private val prefs = KvStoreManager.getInstance().getStore("ServingRecoverStorage")

    /**
     * 获取已缓存的 travelId
     *
     * @return travelId
     */
    fun getTravelId(): String {
        return prefs.getString("travel_id", "")
    }

    /**
     * 缓存lastTime
     *
     * @param time 时间戳
     */
    fun setLastKillTimestamp(time: Long) {
        prefs.putLong("lastkill_timestamp", time)
    }



    /**
     * 获取已缓存的 oids
     *
     * @return oids
     */
    fun getOids(): String {
        // Returns "" when nothing was stored. Callers treat that as no recorded orders.
        return prefs.getString("oids", "")
    }

    /**
     * 缓存travelId
     *
     * @param travelId string
     */
    fun setTravelId(travelId: String?) {
        // A null travelId is passed straight to storage. The next getTravelId reads it back and
        // compares it against the current order.
        prefs.putString("travel_id", travelId)
    }

    /**
     * 获取缓存的lastTime
     *
     */
    fun getLastKillTimestamp(): Long {
        // Returns 0 when no timestamp was ever stored.
        return prefs.getLong("lastkill_timestamp", 0)
    }

    /**
     * 缓存oid
     *
     * @param oid string
     */
    fun setOids(oid: String) {
        prefs.putString("oids", oid)
    }

}
