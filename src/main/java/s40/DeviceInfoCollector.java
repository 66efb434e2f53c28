/*
 * Static facade that hands out app, device, network and time values by delegating to
 * DeviceInfoSource and SystemInfoReader. Most getters come in pairs: the no-argument form forwards
 * the stored appContext, and the Context form first calls ensureContext so that the first non-null
 * context seeds appContext, then delegates. Many getters also go through sampleAccess. On every
 * SAMPLE_N-th call, and only when the wsg_safe_collect toggle allows it, sampleAccess queues a
 * record of the key, caller and package on the single-thread executor. Records build up in
 * reportBuffer until reportCount reaches the experiment's reportedCount, then they are sent as one
 * event and both are reset.
 */
package s40;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceInfoCollector {

    /**
     * A single worker thread runs the queued report tasks one at a time in submission order, so
     * appends to reportBuffer and updates to reportCount happen in sequence.
     */
    public static ExecutorService executor;
    /**
     * Counts sampleAccess calls since the last sample and is reset to 0 each time it reaches
     * SAMPLE_N.
     */
    public static int callCount = 0;
    /**
     * Sampling interval: calls 1 to 49 return early, and the 50th goes on to the toggle check.
     */
    private static final int SAMPLE_N = 50;
    /**
     * Holds the "map;" entries of sampled accesses until a batch is sent, after which a fresh
     * buffer replaces it.
     */
    public static StringBuffer reportBuffer;
    /**
     * Number of entries appended to reportBuffer since the last send.
     */
    public static int reportCount = 0;

    static {
        reportBuffer = new StringBuffer();
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Application context stored once; volatile so a value set on one thread is seen by getters
     * running on other threads.
     */
    public static volatile Context appContext;

    public static void setAppContext(@NonNull Context context) {
        // Once appContext is set, later calls return here before the null check, so a null context
        // is rejected only while appContext is still unset.
        if (appContext != null) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context is null when init mysdk");
        }
        // Stores the application context rather than the given one, so an Activity passed in is
        // not held by the static field.
        appContext = context.getApplicationContext();
    }

    /**
     * Lenient form of setAppContext used by the Context getters: a null context or an already-set
     * appContext leaves the field unchanged, and nothing is thrown.
     */
    public static void ensureContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void setDelegate(DeviceInfoDelegate delegate) {
        DeviceInfoGate.setDelegate(delegate);
    }

    @Nullable
    public static String getAppName() {
        // The no-argument forms pass appContext, which is null until some context has been
        // supplied; ensureContext then leaves it unchanged.
        return getAppName(appContext);
    }

    @Nullable
    public static String getAppName(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getAppName();
    }

    @Nullable
    public static int getAppVersionCode() {
        return getAppVersionCode(appContext);
    }

    @Nullable
    public static int getAppVersionCode(Context context) {
        ensureContext(context);
        // Passes the caller's context, not appContext, to the source.
        return DeviceInfoSource.getAppVersionCode(context);
    }

    @Nullable
    public static String getAppVersionName() {
        return getAppVersionName(appContext);
    }

    @Nullable
    public static String getAppVersionName(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getAppVersionName(context);
    }

    @Nullable
    public static String getPackageName() {
        return getPackageName(appContext);
    }

    @Nullable
    public static String getPackageName(Context context) {
        ensureContext(context);
        // Counts this access under the key "packageName" before the value is read; that key is
        // what appears in a sampled record.
        sampleAccess("packageName", context);
        return DeviceInfoSource.getPackageName(context);
    }

    @Nullable
    public static String getBrand() {
        return getBrand(appContext);
    }

    @Nullable
    public static String getBrand(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getBrand();
    }

    @Nullable
    public static String getDeviceModel() {
        ensureContext(appContext);
        return DeviceInfoSource.getDeviceModel(appContext);
    }

    @Nullable
    public static int getDeviceType() {
        return getDeviceTypeFor(appContext);
    }

    @Nullable
    public static int getDeviceTypeFor(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getDeviceType(context);
    }

    @Nullable
    public static String getUniqueId(Context context) {
        // Returns an empty string for any context; the argument is not read.
        return "";
    }

    @Nullable
    public static String getUniqueIdNew(Context context) {
        return "";
    }

    @Nullable
    public static String getOsVersion() {
        return getOsVersion(appContext);
    }

    @Nullable
    public static String getOsVersion(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getOsVersion(context);
    }

    @Nullable
    public static String getCustomId() {
        return getCustomId(appContext);
    }

    @Nullable
    public static String getCustomId(Context context) {
        ensureContext(context);
        sampleAccess("customId", context);
        return DeviceInfoSource.getCustomId(context);
    }

    @Nullable
    public static String getEmptyLegacyValue(Context context) {
        return "";
    }

    @Nullable
    public static String getLocalIp() {
        return getLocalIp(appContext);
    }

    @Nullable
    public static String getLocalIp(Context context) {
        ensureContext(context);
        sampleAccess("localIp", context);
        // The reader returns the last non-loopback IPv4 address it finds, or "" when localIp is
        // gated off.
        return SystemInfoReader.getLocalIp();
    }

    @Nullable
    public static String getMcc() {
        return getMcc(appContext);
    }

    @Nullable
    public static String getMcc(Context context) {
        ensureContext(context);
        sampleAccess("mcc", context);
        return DeviceInfoSource.getMcc(context);
    }

    @Nullable
    public static String getMnc() {
        return getMnc(appContext);
    }

    @Nullable
    public static String getMnc(Context context) {
        ensureContext(context);
        sampleAccess("mnc", context);
        return DeviceInfoSource.getMnc(context);
    }

    @Nullable
    public static String getScreenInfo() {
        return getScreenInfo(appContext);
    }

    @Nullable
    public static String getScreenInfo(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getPixels(context);
    }

    @Nullable
    public static int getScreenHeight() {
        // The screen-size getters skip ensureContext and read from appContext directly.
        return DeviceInfoSource.getScreenHeight(appContext);
    }

    @Nullable
    public static int getScreenWidth() {
        return DeviceInfoSource.getScreenWidth(appContext);
    }

    @Nullable
    public static String getDebugFlag(Context context) {
        ensureContext(context);
        // Returns "1" or "0" from the same debuggable-flag check that isDebuggable reports as a
        // boolean.
        return SystemInfoReader.getDebugFlag(context);
    }

    @Nullable
    public static boolean isDebugBuild() {
        return isDebugBuild(appContext);
    }

    @Nullable
    public static boolean isDebugBuild(Context context) {
        ensureContext(context);
        // Reads DeviceInfoSource.isDebugFlag without the context, unlike isDebuggable, which
        // checks the app's FLAG_DEBUGGABLE through SystemInfoReader.
        return DeviceInfoSource.isDebugFlag();
    }

    @Nullable
    public static boolean isDebuggable() {
        return SystemInfoReader.isDebugBuild(appContext);
    }

    @Nullable
    public static boolean isDebuggable(Context context) {
        ensureContext(context);
        sampleAccess("isDebug", context);
        return SystemInfoReader.isDebugBuild(context);
    }

    @Nullable
    public static String getBatteryLevel() {
        return getBatteryLevel(appContext);
    }

    @Nullable
    public static String getBatteryLevel(Context context) {
        ensureContext(context);
        sampleAccess("batteryLevel", context);
        // Empty when batteryLevel is gated off or no battery source yields a value.
        return SystemInfoReader.getBatteryLevel(context);
    }

    @Nullable
    public static int getUtcOffset() {
        return getUtcOffset(appContext);
    }

    @Nullable
    public static int getUtcOffset(Context context) {
        ensureContext(context);
        sampleAccess("utcOffset", context);
        return DeviceInfoSource.getUtcOffset();
    }

    @Nullable
    public static String getTimestamp() {
        return getTimestamp(appContext);
    }

    @Nullable
    public static String getTimestamp(Context context) {
        // Ignores the context and skips ensureContext; the result is the current millis as text,
        // or "" when phoneTime is gated off.
        return SystemInfoReader.getTimestamp();
    }

    @Nullable
    public static long getPhoneTime() {
        return getPhoneTime(appContext);
    }

    @Nullable
    public static long getPhoneTime(Context context) {
        ensureContext(context);
        // 0 when phoneTime is gated off.
        return SystemInfoReader.getPhoneTimeMillis();
    }

    @Nullable
    public static String getTimezoneId() {
        return "";
    }

    @Nullable
    public static String getCpuInfo() {
        return getCpuInfo(appContext);
    }

    @Nullable
    public static String getCpuInfo(Context context) {
        ensureContext(context);
        sampleAccess("cpu", context);
        return DeviceInfoSource.getCpuInfo();
    }

    @Nullable
    public static String getBoardInfo() {
        return getBoardInfo(appContext);
    }

    @Nullable
    public static String getBoardInfo(Context context) {
        ensureContext(context);
        // Board info comes from DeviceInfoSource.getSpareValueB.
        return DeviceInfoSource.getSpareValueB(context);
    }

    @Nullable
    public static String getHardwareInfo() {
        return getHardwareInfo(appContext);
    }

    @Nullable
    public static String getHardwareInfo(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getHardwareInfo(context);
    }

    @Nullable
    public static String getSystemInfo() {
        return getSystemInfo(appContext);
    }

    @Nullable
    public static String getSystemInfo(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getSystemInfo(context);
    }

    @Nullable
    public static String getTotalDisk() {
        return getTotalDisk(appContext);
    }

    @Nullable
    public static String getTotalDisk(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getTotalSpace();
    }

    @Nullable
    public static String getTotalRam() {
        return getTotalRam(appContext);
    }

    @Nullable
    public static String getTotalRam(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getTotalRam();
    }

    @Nullable
    public static boolean isBackground() {
        return isBackground(appContext);
    }

    @Nullable
    public static boolean isBackground(Context context) {
        ensureContext(context);
        sampleAccess("isBackground", context);
        // getBackgroundState always returns "0" or "1", never null; "1" means the app's process is
        // not at foreground importance.
        return SystemInfoReader.getBackgroundState(context).equals("1");
    }

    @Nullable
    public static String getBackgroundFlag(Context context) {
        ensureContext(context);
        sampleAccess("isBackground", context);
        // Uses the same key "isBackground" as isBackground, so both calls count under one name in
        // sampled records.
        return SystemInfoReader.getBackgroundState(context);
    }

    @Nullable
    public static String getBackgroundState() {
        return getBackgroundState(appContext);
    }

    @Nullable
    public static String getBackgroundState(Context context) {
        ensureContext(context);
        // Reads from DeviceInfoSource rather than the process-importance check and is not sampled.
        return DeviceInfoSource.getBackgroundState(context);
    }

    @Nullable
    public static String getCarrierName(Context context) {
        ensureContext(context);
        return DeviceInfoSource.getCarrierName();
    }

    @Nullable
    public static String getNetworkType() {
        return getNetworkType(appContext);
    }

    @Nullable
    public static String getNetworkType(Context context) {
        ensureContext(context);
        sampleAccess("networkType", context);
        // The reader caches its answer for one second, so repeated calls inside that window return
        // the same label.
        return SystemInfoReader.getNetworkType(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnectedFor(appContext);
    }

    public static boolean isNetworkConnectedFor(Context context) {
        ensureContext(context);
        sampleAccess("isNetworkConnected", context);
        // Unlike most reader calls, this connectivity check is not gated by DeviceInfoGate.
        return SystemInfoReader.isNetworkConnected(context);
    }

    @Nullable
    public static String getLocale() {
        return getLocale(appContext);
    }

    @Nullable
    public static String getLocale(Context context) {
        ensureContext(context);
        sampleAccess("locale", context);
        return SystemInfoReader.getLocale(context);
    }

    @Nullable
    public static String getCountryCode() {
        return getCountryCode(appContext);
    }

    @Nullable
    public static String getCountryCode(Context context) {
        ensureContext(context);
        sampleAccess("countryCode", context);
        return DeviceInfoSource.getCountryCode(context);
    }

    @Nullable
    public static String getRegionalName() {
        return getRegionalName(appContext);
    }

    @Nullable
    public static String getRegionalName(Context context) {
        // Does not call ensureContext, so this context never seeds appContext.
        return DeviceInfoSource.getRegionalName();
    }

    @Nullable
    public static String getEmptyValue() {
        return "";
    }

    @Nullable
    public static String getUtcOffsetDefault() {
        return "";
    }

    /**
     * Returns its argument so calls can chain.
     */
    public static StringBuffer setReportBuffer(StringBuffer reportBuffer) {
        DeviceInfoCollector.reportBuffer = reportBuffer;
        return reportBuffer;
    }

    public static StringBuffer getReportBuffer() {
        return reportBuffer;
    }

    public static int incrementReportCount() {
        // Post-increment: returns the count from before this call.
        return reportCount++;
    }

    public static int setReportCount(int reportCount) {
        DeviceInfoCollector.reportCount = reportCount;
        return reportCount;
    }

    public static int getReportCount() {
        return reportCount;
    }

    public static String getCallerName(StackTraceElement[] stackTrace) {
        return findCallerName(stackTrace);
    }

    /**
     * Starts at frame 2 and returns "Class.method" of the first frame whose class differs from
     * frame 2's; if every later frame shares that class, frame 2 itself is named. When frame 2
     * lies in the getter chain of this class, for example getMcc() then getMcc(Context) then
     * sampleAccess, this names the first method outside it.
     */
    public static String findCallerName(StackTraceElement[] stackTrace) {
        if (stackTrace == null) {
            return "";
        }
        try {
            // A trace of three frames or fewer returns "".
            if (stackTrace.length > 3) {
                String callerName = "";
                StackTraceElement first = stackTrace[2];
                for (int i = 2; i < stackTrace.length; i++) {
                    StackTraceElement ele = stackTrace[i];
                    if (!ele.getClassName().equals(first.getClassName())) {
                        callerName = ele.getClassName() + "." + ele.getMethodName();
                        break;
                    }
                }
                if (TextUtils.isEmpty(callerName)) {
                    callerName = first.getClassName() + "." + first.getMethodName();
                }
                return callerName;

            }
        } catch (Throwable throwable) {
            // Any failure while reading frames falls through to "".
            ;
        }
        return "";
    }

    // Every SAMPLE_N-th access is recorded; once the configured count is reached the batch is reported
    public static void sampleAccess(String storeName, Context context) {
        try {
            // One counter is shared by every key, so the sample is every 50th call of any sampled
            // getter, not 50 per key.
            callCount++;
            if (callCount < SAMPLE_N) {
                return;
            }
            // The counter is reset before the toggle check, so a sampled call that the toggle
            // rejects still starts a new round of 50.
            callCount = 0;
            IToggle toggle = Apollo.getToggle("wsg_safe_collect", false);
            // A missing or disallowing toggle records nothing for this round.
            if (toggle == null || !toggle.allow()) {
                return;
            }

            IExperiment experiment = toggle.getExperiment();
            if (experiment == null) {
                return;
            }

            // The stack is captured here on the calling thread; inside the executor task it would
            // show only the worker thread's frames.
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    // Runs on the worker thread with the captured context, so the package-name
                    // lookup doesn't run on the caller's thread.
                    params.put("bundleid", DeviceInfoSource.getPackageName(context));
                    params.put("caller", DeviceInfoCollector.getCallerName(stackTrace));
                    params.put("key", storeName);
                    params.put("sdkversion", "1.0.35");
                    params.put("timestamp", SystemInfoReader.getTimestamp());
                    // Each record is the HashMap's toString followed by ";", for example
                    // "{key=mcc, caller=..., ...};", with the key order set by the HashMap.
                    DeviceInfoCollector.getReportBuffer().append(params.toString()).append(";");

                    DeviceInfoCollector.incrementReportCount();
                    String info = experiment.getParam("reportedCount", "");
                    // The threshold comes from the experiment's reportedCount, and an empty value
                    // means 10000. A non-numeric value makes parseInt throw inside the task, after
                    // this record was already appended and counted.
                    int count = TextUtils.isEmpty(info) ? 10000 : Integer.parseInt(info);
                    // With reportedCount "3", the third record triggers a send. If the toggle
                    // allows every round, that is about 150 sampled-getter calls.
                    if (DeviceInfoCollector.getReportCount() >= count) {
                        Map<String, Object> reportParams = new HashMap<>();
                        reportParams.put("params", DeviceInfoCollector.getReportBuffer().toString());
                        Omega.trackEvent("tech_wsg_safe_collect", reportParams);
                        // The count and buffer are reset only after trackEvent returns; if it
                        // throws, both keep growing.
                        DeviceInfoCollector.setReportCount(0);
                        DeviceInfoCollector.setReportBuffer(new StringBuffer());
                    }

                }
            });
        } catch (Throwable e) {
        }
    }
}
