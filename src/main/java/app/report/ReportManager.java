/*
 * Process-wide holder for one-key reporting state: the current ReportInfoProvider, the
 * ReportEntry, the enabled flag and default page and status types. setProvider installs a static
 * listener on fiftyninebrjjejao_2 that answers each query by reading this manager's provider at
 * call time; release tears down the entry, the provider and that listener together.
 */
package app.report;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.fiftyninebiqhij_2;
import com.didichuxing.map.maprouter.sdk.base.fiftyninebrjjejao_2;

/**
 * 一键上报管理类
 */

public class ReportManager {
    public static final String TAG = "ReportManager";

    public static ReportManager mInstance;
    public ReportEntry reportEntry;
    public ReportInfoProvider provider;
    public boolean enabled;

    /**
     * Defaults are REPORT_PAGE_HOTMAP (3) and REPORT_STATUS_PICKUP (1); the constants are declared
     * at the end of the class.
     */
    public int pageType = REPORT_PAGE_HOTMAP;//默认上报页为热区
    public int statusType = REPORT_STATUS_PICKUP;//默认上报状态为接驾
    public Activity activity;

    public ReportManager() {
        enabled = true;
    }

    /**
     * Creates the instance on first call, checking again inside the class lock so that two threads
     * racing here build only one.
     */
    public static ReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 释放资源
     */
    public void release() {
        // releaseEntry must run before provider is cleared, because it passes
        // provider.getActivity() to the entry; in the other order that call would be skipped.
        releaseEntry();
        provider = null;
        fiftyninebrjjejao_2.onekeyReportListener = null;
    }

    public void releaseEntry() {
        // With no provider or no entry the call is skipped, but entry and activity are still
        // cleared.
        if (provider != null && reportEntry != null) {
            reportEntry.fiftynineliqdg(provider.getActivity());
        }
        reportEntry = null;
        activity = null;
    }

    public void setProvider(ReportInfoProvider provider) {
        this.provider = provider;
        // A null provider clears the field and the static listener, so no callback reaches a
        // missing provider.
        if (provider == null) {
            fiftyninebrjjejao_2.onekeyReportListener = null;
            return;
        }
        // Each anonymous method reads the provider through getProvider at call time instead of
        // keeping a copy, so the listener answers from whatever provider this manager holds when
        // the query arrives.
        fiftyninebrjjejao_2.onekeyReportListener =
                new fiftyninebiqhij_2() {
                    @Override
                    public String fiftyninebiqhij() {
                        return getProvider(ReportManager.this).getPageId();
                    }

                    @Override
                    public String getOrderID() {
                        return getProvider(ReportManager.this).getOrderID();
                    }

                    @Override
                    public String getTravelID() {
                        return getProvider(ReportManager.this).getTravelID();
                    }

                    @Override
                    public Activity getActivity() {
                        return getProvider(ReportManager.this).getActivity();
                    }

                    @Override
                    public String fiftyninebrjjejao() {
                        return getProvider(ReportManager.this).getPageName();
                    }

                    @Override
                    public FixInfo fiftynineeokcbje() {
                        return getProvider(ReportManager.this).getFixInfo();
                    }

                    @Override
                    public String fiftynineiwnxg() {
                        return getProvider(ReportManager.this).getUserId();
                    }

                    @Override
                    public int getOrderType() {
                        return getProvider(ReportManager.this).getOrderType();
                    }
                };
    }

    /**
     * Static accessor the anonymous listener uses to read the provider field of the given manager.
     */
    public static ReportInfoProvider getProvider(ReportManager instance) {
        return instance.provider;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final int REPORT_PAGE_HOTMAP = 3;
    public static final int REPORT_PAGE_ORDER = 5;

    public static final int REPORT_STATUS_PICKUP = 1;
    public static final int REPORT_STATUS_TRIP = 2;
    public static final int REPORT_STATUS_END = 3;
}
