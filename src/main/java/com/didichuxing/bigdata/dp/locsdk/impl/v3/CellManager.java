/*
 * Turns the platform's cell info list into Cgi records and caches the latest list. refresh is the
 * only reader, and it cannot read before init has fetched the TelephonyManager. When it cannot
 * read, it keeps the cache unchanged. Callers always get a copy, and the cached list is only ever
 * swapped whole, never changed in place, so the volatile fields can stand in for a lock.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthNr;
import android.telephony.TelephonyManager;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cells around the device (v3): read from the platform's cell info as Cgi entries, with the
 * cell type of Utils.getCellType (1 GSM and WCDMA, 2 CDMA, 4 LTE, 6 NR). Nothing is read while the
 * scan is switched off or the location permission is missing.
 */
public class CellManager implements ICellManager {

    private final Context context;
    private TelephonyManager telephonyManager;
    private volatile boolean scanEnabled = true;
    private volatile boolean listening;
    /**
     * Starts empty. reset, destroy and switching the scan off all put the empty list back.
     */
    private volatile List<Cgi> cells = Collections.emptyList();

    private CellManager(Context context) {
        this.context = context;
    }

    /**
     * Only the application context is kept, so the manager holds no activity. init must still run
     * before refresh can read anything.
     */
    public static CellManager create(Context context) {
        return new CellManager(context.getApplicationContext());
    }

    @Override
    public void init(Context applicationContext) {
        telephonyManager = (TelephonyManager) Utils.getSystemService(applicationContext, Context.TELEPHONY_SERVICE);
    }

    @Override
    public void destroy() {
        // Stops listening and empties the cache before dropping the TelephonyManager. Later
        // refresh calls then return at once until init runs again.
        pause();
        reset();
        telephonyManager = null;
    }

    @Override
    public boolean setCellScanEnabled(boolean enable) {
        // Switching the scan off also empties the cache, so getCells and getCellCount report
        // nothing rather than old cells. Switching it back on reads nothing until the next
        // refresh.
        scanEnabled = enable;
        if (!enable) {
            reset();
        }
        return scanEnabled;
    }

    /**
     * The cells of the last read; while not listening, each call reads them anew.
     */
    @Override
    public List<Cgi> getCells() {
        if (!listening) {
            refresh();
        }
        // Returns a copy, so callers may change it without touching the cache.
        return new ArrayList<>(cells);
    }

    @Override
    public int getCellCount() {
        // Counts the cached list without refreshing, so while not listening it can lag behind what
        // getCells would return.
        return cells.size();
    }

    @Override
    public void refresh() {
        // Read once into a local, so a concurrent destroy cannot null it between the check and the
        // call.
        TelephonyManager tm = telephonyManager;
        // Each early return keeps the last list rather than emptying it.
        if (!scanEnabled || tm == null
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<CellInfo> infos;
        try {
            // getAllCellInfo can still throw SecurityException if permission goes away after the
            // check. In that case the old list stays.
            infos = tm.getAllCellInfo();
        } catch (SecurityException e) {
            LogHelper.logError("cell info refused: " + e);
            return;
        }
        List<Cgi> read = new ArrayList<>();
        // A null list from the platform becomes an empty read that replaces the cache, and cells
        // of unknown types are skipped.
        if (infos != null) {
            for (CellInfo info : infos) {
                Cgi cgi = toCgi(info);
                if (cgi != null) {
                    read.add(cgi);
                }
            }
        }
        // The new list is published in one assignment, so readers see either the old list or the
        // new one whole.
        cells = read;
    }

    @Override
    public void reset() {
        cells = Collections.emptyList();
    }

    @Override
    public String getDeviceId() {
        // Comes straight from SystemUtil, regardless of the scan switch or the permission.
        return SystemUtil.getIMEI();
    }

    @Override
    public void startListening() {
        // Setting the flag before the read means getCells stops refreshing by itself from here on;
        // after pause, getCells refreshes on each call again.
        listening = true;
        refresh();
    }

    @Override
    public void pause() {
        listening = false;
    }

    /**
     * Returns null for cell types it does not handle. Each branch fills only the fields its type
     * has, and the rest keep the Cgi defaults.
     */
    private static Cgi toCgi(CellInfo info) {
        Cgi cgi = new Cgi();
        if (info instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) info;
            cgi.type = 4;
            cgi.mcc = lte.getCellIdentity().getMccString();
            cgi.mnc_sid = lte.getCellIdentity().getMncString();
            cgi.lac_nid = lte.getCellIdentity().getTac();
            cgi.cid_bid = lte.getCellIdentity().getCi();
            cgi.earfcn = lte.getCellIdentity().getEarfcn();
            cgi.pci = lte.getCellIdentity().getPci();
            cgi.sig = lte.getCellSignalStrength().getDbm();
            cgi.rsrp = lte.getCellSignalStrength().getRsrp();
            cgi.rsrq = lte.getCellSignalStrength().getRsrq();
            cgi.rssnr = lte.getCellSignalStrength().getRssnr();
        } else if (info instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) info;
            cgi.type = 1;
            cgi.mcc = gsm.getCellIdentity().getMccString();
            cgi.mnc_sid = gsm.getCellIdentity().getMncString();
            cgi.lac_nid = gsm.getCellIdentity().getLac();
            cgi.cid_bid = gsm.getCellIdentity().getCid();
            cgi.sig = gsm.getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) info;
            cgi.type = 1;
            cgi.mcc = wcdma.getCellIdentity().getMccString();
            cgi.mnc_sid = wcdma.getCellIdentity().getMncString();
            cgi.lac_nid = wcdma.getCellIdentity().getLac();
            cgi.cid_bid = wcdma.getCellIdentity().getCid();
            cgi.sig = wcdma.getCellSignalStrength().getDbm();
        } else if (info instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) info;
            // CDMA gives no MCC, so mcc keeps its default, and the system id goes into mnc_sid as
            // text.
            cgi.type = 2;
            cgi.mnc_sid = String.valueOf(cdma.getCellIdentity().getSystemId());
            cgi.lac_nid = cdma.getCellIdentity().getNetworkId();
            cgi.cid_bid = cdma.getCellIdentity().getBasestationId();
            cgi.sig = cdma.getCellSignalStrength().getDbm();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoNr) {
            CellIdentityNr nr = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            CellSignalStrengthNr signal = (CellSignalStrengthNr) ((CellInfoNr) info).getCellSignalStrength();
            cgi.type = 6;
            cgi.mcc = nr.getMccString();
            cgi.mnc_sid = nr.getMncString();
            cgi.lac_nid = nr.getTac();
            // The NR cell id is a long and goes into cid_bid_5g, leaving cid_bid at its default.
            cgi.cid_bid_5g = nr.getNci();
            cgi.pci = nr.getPci();
            cgi.sig = signal.getDbm();
            cgi.csiRsrp = signal.getCsiRsrp();
            cgi.csiRsrq = signal.getCsiRsrq();
            cgi.csiSinr = signal.getCsiSinr();
        } else {
            return null;
        }
        // The info's time stamp counts nanoseconds since boot; detectedTs is when the cell was seen in
        // wall-clock seconds, as LocCacheManager reads it, and timeDiff its age in milliseconds.
        long ageMs = Math.max(0L, SystemClock.elapsedRealtime() - info.getTimeStamp() / 1000000L);
        // Math.max keeps the age at zero if the stamp is ahead of now. For example, 100000 ms
        // since boot and a stamp of 98500000000 ns (98500 ms) give an age of 1500 ms. With the
        // wall clock at 10000000 ms, detectedTs is then (10000000 - 1500) / 1000 = 9998 seconds,
        // truncated.
        cgi.detectedTs = (System.currentTimeMillis() - ageMs) / 1000L;
        cgi.timeDiff = (int) ageMs;
        return cgi;
    }
}
