/*
 * Keeps the latest Android GnssStatus with the elapsed-realtime stamp it was given. Each
 * setGnssStatus replaces both and sums the carrier-to-noise density over every satellite, and
 * separately over the satellites used in the fix, along with a count of those. Until the first
 * set, the getters return the -1 sentinels and getGnssStatus returns null. valid() compares the
 * stored stamp with SystemClock.elapsedRealtime.
 */
package com.didi.flp.data_structure;

import android.location.GnssStatus;
import android.os.SystemClock;

public class GnssStatusWrapper {
    /**
     * The -1 values mark that no status has been parsed yet; parserGnssStatus resets them to 0
     * before summing.
     */
    private int mFixSatelliteNum = -1;
    private float mGpsSignalLevel = -1f;
    private float mFixGpsSignalLevel = -1f;
    private long mElapsedRealtime;

    private GnssStatus gnssStatus = null;

    /**
     * The results are sums, not averages. For three satellites at 30, 25 and 20 dB-Hz with only
     * the first two in the fix, this leaves mGpsSignalLevel 75, mFixGpsSignalLevel 55 and
     * mFixSatelliteNum 2. Starting from zero makes each call replace the earlier totals.
     */
    private void parserGnssStatus(GnssStatus gnssStatus) {
        mGpsSignalLevel = 0f;
        mFixGpsSignalLevel = 0f;
        mFixSatelliteNum = 0;
        final int maxSatellites = gnssStatus.getSatelliteCount();
        for (int i = 0; i < maxSatellites; ++i) {
            mGpsSignalLevel += gnssStatus.getCn0DbHz(i);
            if (gnssStatus.usedInFix(i)) {
                mFixSatelliteNum++;
                mFixGpsSignalLevel += gnssStatus.getCn0DbHz(i);
            }
        }
    }

    public float getFixGpsSignalLevel() {
        return mFixGpsSignalLevel;
    }

    public int getFixSatelliteNum() {
        return mFixSatelliteNum;
    }

    public GnssStatus getGnssStatus() {
        return gnssStatus;
    }

    public float getGpsSignalLevel() {
        return mGpsSignalLevel;
    }

    /**
     * True only when the stamp equals the one stored by the last setGnssStatus.
     */
    public boolean sameGnssStatus(long elapsedRealtime) {
        if (mElapsedRealtime == elapsedRealtime) {
            return true;
        }
        return false;
    }

    public void setGnssStatus(GnssStatus gnssStatus, long elapsedRealtime) {
        // The stamp and status are stored before parsing, so valid() and sameGnssStatus refer to
        // the same snapshot that the totals describe.
        this.mElapsedRealtime = elapsedRealtime;
        this.gnssStatus = gnssStatus;
        parserGnssStatus(gnssStatus);
    }

    @Override
    public String toString() {
        return "GpsStatusWrapper{" +
                "fixSatelliteNum=" + mFixSatelliteNum +
                ", gpsSignalLevel=" + mGpsSignalLevel +
                '}';
    }

    public boolean valid() {
        // 定位时间间隔小于5s，认为gps状态是准确
        return (SystemClock.elapsedRealtime() - mElapsedRealtime) <= 5000;
    }

}
