/*
 * Caches device, app, locale and telephony details in static volatile fields, filling each one
 * lazily on first request from the AppInfo, HardwareInfo, LocaleInfo, TelephonyInfo or
 * IdentifierInfo helpers. Most getters first ask CollectorConfig whether the matching
 * DeviceInfoNameEnum entry is enabled, and leave the field at its empty default when it is not, so
 * a disabled item reads as an empty string or zero. The locked getters use double-checked locking
 * on a per-item lock object: an unlocked read for the common case, then a second check under the
 * lock before the single fetch. No call order is required, and a Context passed in is used only
 * while the value is still unloaded.
 */
package s40;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

/**
 * Holds only static state and static methods; its fields are public, so code outside this class
 * can also write them, and any nonempty value written that way is returned by the matching getter
 * without a reload.
 */
public final class DeviceInfoGate {
    /**
     * Each lock object guards the load of one matching field; keeping them separate lets a slow
     * fetch of one item run without blocking callers of a different item.
     */
    public static final Object countryCodeLock;
    /**
     * String caches are volatile so a value written under a lock by one thread is seen by the
     * unlocked first check in another; an empty string means not loaded yet or not enabled.
     */
    public static volatile String appName;
    public static final Object appNameLock;
    /**
     * For the int caches, 0 is the not-loaded marker, coming from the Java default because the
     * static block never assigns them.
     */
    public static volatile int appVersionCode;
    public static final Object appVersionCodeLock;
    public static volatile String appVersionIssue;
    public static final Object appVersionIssueLock;
    public static volatile String appVersionName;
    public static final Object appVersionNameLock;
    public static volatile String brand;
    public static final Object brandLock;
    public static final Object localeTagLock;
    public static volatile String countryCode;
    public static volatile String cpu;
    public static volatile String cpuSerialNo;
    public static final Object cpuSerialNoLock;
    public static final Object cpuLock;
    public static volatile String customId;
    public static final Object customIdLock;
    public static final Object mccLock;
    public static volatile int emulatorType;
    public static final Object emulatorTypeLock;
    public static final Object mncLock;
    public static volatile String identifier;
    public static final Object identifierLock;
    public static final Object networkOperatorLock;
    public static final Object simCarrierLock;
    public static volatile String localeTag;
    public static volatile String mcc;
    public static volatile String mnc;
    public static volatile String model;
    public static final Object modelLock;
    public static volatile String networkOperator;
    /**
     * Has no lock; it starts as "Android" and getOsName only ever writes that same constant.
     */
    public static volatile String osName;
    public static volatile String osVersion;
    public static final Object osVersionLock;
    public static volatile String packageName;
    public static final Object packageNameLock;
    public static volatile String pixels;
    public static final Object pixelsLock;
    public static volatile String rootFlag;
    public static final Object rootFlagLock;
    public static volatile int screenHeight;
    public static final Object screenHeightLock;
    public static volatile String screenSize;
    public static final Object screenSizeLock;
    public static volatile int screenWidth;
    public static final Object screenWidthLock;
    public static volatile String simCarrier;
    public static volatile String spareValueA;
    public static final Object spareLockA;
    public static volatile String spareValueB;
    public static final Object spareLockB;
    public static volatile int timezoneOffset;
    public static final Object timezoneOffsetLock;
    public static volatile String totalDisk;
    public static final Object totalDiskLock;
    public static volatile String totalSpace;
    public static final Object totalSpaceLock;
    public static volatile String wifiMac;
    public static final Object wifiMacLock;
    
    static {
        // All lock objects are created here during class initialization, which finishes before any
        // static getter can run, so no getter ever synchronizes on a null lock.
        appNameLock = new Object();
        packageNameLock = new Object();
        appVersionCodeLock = new Object();
        appVersionNameLock = new Object();
        appVersionIssueLock = new Object();
        osVersionLock = new Object();
        modelLock = new Object();
        brandLock = new Object();
        cpuLock = new Object();
        totalDiskLock = new Object();
        totalSpaceLock = new Object();
        cpuSerialNoLock = new Object();
        rootFlagLock = new Object();
        spareLockA = new Object();
        spareLockB = new Object();
        identifierLock = new Object();
        wifiMacLock = new Object();
        screenSizeLock = new Object();
        emulatorTypeLock = new Object();
        customIdLock = new Object();
        screenWidthLock = new Object();
        screenHeightLock = new Object();
        pixelsLock = new Object();
        timezoneOffsetLock = new Object();
        countryCodeLock = new Object();
        localeTagLock = new Object();
        mccLock = new Object();
        mncLock = new Object();
        networkOperatorLock = new Object();
        simCarrierLock = new Object();
        // Strings start empty rather than null so a getter whose item is disabled returns ""
        // instead of null.
        DeviceInfoGate.packageName = "";
        DeviceInfoGate.mcc = "";
        DeviceInfoGate.mnc = "";
        DeviceInfoGate.localeTag = "";
        DeviceInfoGate.countryCode = "";
        DeviceInfoGate.osVersion = "";
        DeviceInfoGate.model = "";
        DeviceInfoGate.brand = "";
        DeviceInfoGate.identifier = "";
        DeviceInfoGate.wifiMac = "";
        DeviceInfoGate.cpu = "";
        DeviceInfoGate.simCarrier = "";
        DeviceInfoGate.networkOperator = "";
        DeviceInfoGate.totalSpace = "";
        DeviceInfoGate.screenSize = "";
        DeviceInfoGate.pixels = "";
        DeviceInfoGate.appVersionName = "";
        DeviceInfoGate.appVersionIssue = "";
        DeviceInfoGate.totalDisk = "";
        DeviceInfoGate.appName = "";
        DeviceInfoGate.cpuSerialNo = "";
        DeviceInfoGate.customId = "";
        // Preset to its final value, so getOsName normally returns without writing.
        DeviceInfoGate.osName = "Android";
        DeviceInfoGate.rootFlag = "";
        DeviceInfoGate.spareValueA = "";
        DeviceInfoGate.spareValueB = "";
    }
    
    /**
     * Returns the cached name, loading it once from AppInfo when empty and the appName item is
     * enabled; while disabled it returns "" and rereads the config on each call, so enabling the
     * item later still lets a later call load it.
     */
    public static String getAppName(final Context context) {
        // Unlocked fast path: once the field is nonempty no lock is taken.
        if (TextUtils.isEmpty(DeviceInfoGate.appName)) {
            synchronized (DeviceInfoGate.appNameLock) {
                // Rechecked under the lock because another thread may have filled the field while
                // this one waited; without the recheck two threads could both call AppInfo.
                if (TextUtils.isEmpty(DeviceInfoGate.appName) && CollectorConfig.isEnabled(DeviceInfoNameEnum.appName)) {
                    // If AppInfo yields null or an empty string, the field still tests as empty,
                    // so the next call tries the load again.
                    DeviceInfoGate.appName = AppInfo.getAppName(context);
                }
            }
        }
        return DeviceInfoGate.appName;
    }
    
    /**
     * Same pattern as getAppName with 0 as the unloaded marker: if AppInfo returns 0, the field
     * stays 0 and every later call repeats the fetch.
     */
    public static int getAppVersionCode(final Context context) {
        if (DeviceInfoGate.appVersionCode == 0) {
            synchronized (DeviceInfoGate.appVersionCodeLock) {
                if (DeviceInfoGate.appVersionCode == 0 && CollectorConfig.isEnabled(DeviceInfoNameEnum.appVersionCode)) {
                    DeviceInfoGate.appVersionCode = AppInfo.getAppVersionCode(context);
                }
            }
        }
        return DeviceInfoGate.appVersionCode;
    }
    
    public static String getAppVersionIssue(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.appVersionIssue)) {
            synchronized (DeviceInfoGate.appVersionIssueLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.appVersionIssue) && CollectorConfig.isEnabled(DeviceInfoNameEnum.appVersionIssue)) {
                    DeviceInfoGate.appVersionIssue = AppInfo.getAppVersionIssue(context);
                }
            }
        }
        return DeviceInfoGate.appVersionIssue;
    }
    
    public static String getAppVersionName(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.appVersionName)) {
            synchronized (DeviceInfoGate.appVersionNameLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.appVersionName) && CollectorConfig.isEnabled(DeviceInfoNameEnum.appVersionName)) {
                    DeviceInfoGate.appVersionName = AppInfo.getAppVersionName(context);
                }
            }
        }
        return DeviceInfoGate.appVersionName;
    }
    
    /**
     * Takes no Context because HardwareInfo.getBrand needs none; otherwise the same gated,
     * double-checked load.
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(DeviceInfoGate.brand)) {
            synchronized (DeviceInfoGate.brandLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.brand) && CollectorConfig.isEnabled(DeviceInfoNameEnum.brand)) {
                    DeviceInfoGate.brand = HardwareInfo.getBrand();
                }
            }
        }
        return DeviceInfoGate.brand;
    }
    
    /**
     * Once a country code is stored it is kept for the life of the process, so a later locale or
     * SIM change is not picked up here.
     */
    public static String getCountryCode(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.countryCode)) {
            synchronized (DeviceInfoGate.countryCodeLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.countryCode) && CollectorConfig.isEnabled(DeviceInfoNameEnum.countryCode)) {
                    DeviceInfoGate.countryCode = LocaleInfo.getCountryCode(context);
                }
            }
        }
        return DeviceInfoGate.countryCode;
    }
    
    public static String getCpu() {
        if (TextUtils.isEmpty(DeviceInfoGate.cpu)) {
            synchronized (DeviceInfoGate.cpuLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.cpu) && CollectorConfig.isEnabled(DeviceInfoNameEnum.cpu)) {
                    DeviceInfoGate.cpu = HardwareInfo.getCpu();
                }
            }
        }
        return DeviceInfoGate.cpu;
    }
    
    public static String getCpuSerialNo() {
        if (TextUtils.isEmpty(DeviceInfoGate.cpuSerialNo)) {
            synchronized (DeviceInfoGate.cpuSerialNoLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.cpuSerialNo) && CollectorConfig.isEnabled(DeviceInfoNameEnum.cpuSerialNo)) {
                    DeviceInfoGate.cpuSerialNo = HardwareInfo.getCpuSerialNo();
                }
            }
        }
        return DeviceInfoGate.cpuSerialNo;
    }
    
    /**
     * Gated by the customId item but filled from IdentifierInfo.getIdentifier, the same source
     * getIdentifier uses; the two fields are cached separately, so each triggers its own call.
     */
    public static String getCustomId(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.customId)) {
            synchronized (DeviceInfoGate.customIdLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.customId) && CollectorConfig.isEnabled(DeviceInfoNameEnum.customId)) {
                    DeviceInfoGate.customId = IdentifierInfo.getIdentifier(context);
                }
            }
        }
        return DeviceInfoGate.customId;
    }
    
    /**
     * Zero means not loaded, so if HardwareInfo reports 0 the field stays 0 and the detection runs
     * again on each call.
     */
    public static int getEmulatorType(final Context context) {
        if (DeviceInfoGate.emulatorType == 0) {
            synchronized (DeviceInfoGate.emulatorTypeLock) {
                if (DeviceInfoGate.emulatorType == 0 && CollectorConfig.isEnabled(DeviceInfoNameEnum.emulatorType)) {
                    DeviceInfoGate.emulatorType = HardwareInfo.getEmulatorType(context);
                }
            }
        }
        return DeviceInfoGate.emulatorType;
    }
    
    /**
     * Unlike the config-gated getters, loads whenever the field is empty with no CollectorConfig
     * check; getLocaleTag and getWifiMac follow the same rule.
     */
    public static String getIdentifier(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.identifier)) {
            synchronized (DeviceInfoGate.identifierLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.identifier)) {
                    DeviceInfoGate.identifier = IdentifierInfo.getIdentifier(context);
                }
            }
        }
        return DeviceInfoGate.identifier;
    }
    
    /**
     * Loaded once without a config gate and then kept, so a locale change later in the process is
     * not reflected in the returned tag.
     */
    public static String getLocaleTag(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.localeTag)) {
            synchronized (DeviceInfoGate.localeTagLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.localeTag)) {
                    DeviceInfoGate.localeTag = LocaleInfo.getLocaleTag(context);
                }
            }
        }
        return DeviceInfoGate.localeTag;
    }
    
    /**
     * mcc, mnc, networkOperator and simCarrier each have their own cache and gate, so each makes
     * its own TelephonyInfo call and one can be filled while another stays empty.
     */
    public static String getMcc(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.mcc)) {
            synchronized (DeviceInfoGate.mccLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.mcc) && CollectorConfig.isEnabled(DeviceInfoNameEnum.mcc)) {
                    DeviceInfoGate.mcc = TelephonyInfo.getMcc(context);
                }
            }
        }
        return DeviceInfoGate.mcc;
    }
    
    public static String getMnc(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.mnc)) {
            synchronized (DeviceInfoGate.mncLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.mnc) && CollectorConfig.isEnabled(DeviceInfoNameEnum.mnc)) {
                    DeviceInfoGate.mnc = TelephonyInfo.getMnc(context);
                }
            }
        }
        return DeviceInfoGate.mnc;
    }
    
    public static String getModel() {
        if (TextUtils.isEmpty(DeviceInfoGate.model)) {
            synchronized (DeviceInfoGate.modelLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.model) && CollectorConfig.isEnabled(DeviceInfoNameEnum.model)) {
                    DeviceInfoGate.model = HardwareInfo.getModel();
                }
            }
        }
        return DeviceInfoGate.model;
    }
    
    public static String getNetworkOperator(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.networkOperator)) {
            synchronized (DeviceInfoGate.networkOperatorLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.networkOperator) && CollectorConfig.isEnabled(DeviceInfoNameEnum.networkOperator)) {
                    DeviceInfoGate.networkOperator = TelephonyInfo.getNetworkOperator(context);
                }
            }
        }
        return DeviceInfoGate.networkOperator;
    }
    
    /**
     * No lock is taken because the only value ever written is the constant "Android", so racing
     * writers store the same string; if the public field has been set empty, this restores it.
     */
    public static String getOsName() {
        if (TextUtils.isEmpty(DeviceInfoGate.osName)) {
            DeviceInfoGate.osName = "Android";
        }
        return DeviceInfoGate.osName;
    }
    
    /**
     * Fetched through AppInfo rather than HardwareInfo and takes no Context.
     */
    public static String getOsVersion() {
        if (TextUtils.isEmpty(DeviceInfoGate.osVersion)) {
            synchronized (DeviceInfoGate.osVersionLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.osVersion) && CollectorConfig.isEnabled(DeviceInfoNameEnum.osVersion)) {
                    DeviceInfoGate.osVersion = AppInfo.getOsVersion();
                }
            }
        }
        return DeviceInfoGate.osVersion;
    }
    
    /**
     * An empty package name from AppInfo leaves the field empty, so the lookup repeats on the next
     * call.
     */
    public static String getPackageName(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.packageName)) {
            synchronized (DeviceInfoGate.packageNameLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.packageName) && CollectorConfig.isEnabled(DeviceInfoNameEnum.packageName)) {
                    DeviceInfoGate.packageName = AppInfo.getPackageName(context);
                }
            }
        }
        return DeviceInfoGate.packageName;
    }
    
    public static String getPixels(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.pixels)) {
            synchronized (DeviceInfoGate.pixelsLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.pixels) && CollectorConfig.isEnabled(DeviceInfoNameEnum.pixels)) {
                    DeviceInfoGate.pixels = HardwareInfo.getPixels(context);
                }
            }
        }
        return DeviceInfoGate.pixels;
    }
    
    /**
     * Gated by the isRoot item, not by a separate rootFlag item, and shares rootFlagLock and the
     * cached field with isRoot.
     */
    public static String getRootFlag() {
        if (TextUtils.isEmpty(DeviceInfoGate.rootFlag)) {
            synchronized (DeviceInfoGate.rootFlagLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.rootFlag) && CollectorConfig.isEnabled(DeviceInfoNameEnum.isRoot)) {
                    DeviceInfoGate.rootFlag = HardwareInfo.getRootFlag();
                }
            }
        }
        return DeviceInfoGate.rootFlag;
    }
    
    public static String getScreenSize(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.screenSize)) {
            synchronized (DeviceInfoGate.screenSizeLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.screenSize) && CollectorConfig.isEnabled(DeviceInfoNameEnum.screenSize)) {
                    DeviceInfoGate.screenSize = HardwareInfo.getScreenSize(context);
                }
            }
        }
        return DeviceInfoGate.screenSize;
    }
    
    /**
     * Width and height are cached and gated separately: with screenWidth enabled and screenHeight
     * disabled, this may return, say, 1080 while getScreenHeight keeps returning 0.
     */
    public static int getScreenWidth(final Context context) {
        if (DeviceInfoGate.screenWidth == 0) {
            synchronized (DeviceInfoGate.screenWidthLock) {
                if (DeviceInfoGate.screenWidth == 0 && CollectorConfig.isEnabled(DeviceInfoNameEnum.screenWidth)) {
                    DeviceInfoGate.screenWidth = HardwareInfo.getScreenWidth(context);
                }
            }
        }
        return DeviceInfoGate.screenWidth;
    }
    
    public static int getScreenHeight(final Context context) {
        if (DeviceInfoGate.screenHeight == 0) {
            synchronized (DeviceInfoGate.screenHeightLock) {
                if (DeviceInfoGate.screenHeight == 0 && CollectorConfig.isEnabled(DeviceInfoNameEnum.screenHeight)) {
                    DeviceInfoGate.screenHeight = HardwareInfo.getScreenHeight(context);
                }
            }
        }
        return DeviceInfoGate.screenHeight;
    }
    
    public static String getSimCarrier(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.simCarrier)) {
            synchronized (DeviceInfoGate.simCarrierLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.simCarrier) && CollectorConfig.isEnabled(DeviceInfoNameEnum.simCarrier)) {
                    DeviceInfoGate.simCarrier = TelephonyInfo.getSimCarrier(context);
                }
            }
        }
        return DeviceInfoGate.simCarrier;
    }
    
    /**
     * Takes a Context and stores whatever string HardwareInfo.getTotalDisk builds; getTotalSpace
     * below uses a different HardwareInfo call without a Context and its own cache.
     */
    public static String getTotalDisk(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.totalDisk)) {
            synchronized (DeviceInfoGate.totalDiskLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.totalDisk) && CollectorConfig.isEnabled(DeviceInfoNameEnum.totalDisk)) {
                    DeviceInfoGate.totalDisk = HardwareInfo.getTotalDisk(context);
                }
            }
        }
        return DeviceInfoGate.totalDisk;
    }
    
    public static String getTotalSpace() {
        if (TextUtils.isEmpty(DeviceInfoGate.totalSpace)) {
            synchronized (DeviceInfoGate.totalSpaceLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.totalSpace) && CollectorConfig.isEnabled(DeviceInfoNameEnum.totalSpace)) {
                    DeviceInfoGate.totalSpace = HardwareInfo.getTotalSpace();
                }
            }
        }
        return DeviceInfoGate.totalSpace;
    }
    
    /**
     * Cached in timezoneOffset with 0 as the unloaded marker: for a device whose offset from UTC
     * is 0, LocaleInfo returns 0, the field stays 0 and every call goes back to LocaleInfo; once
     * nonzero, the value is kept even if the time zone changes later.
     */
    public static int getUtcOffset() {
        if (DeviceInfoGate.timezoneOffset == 0) {
            synchronized (DeviceInfoGate.timezoneOffsetLock) {
                if (DeviceInfoGate.timezoneOffset == 0 && CollectorConfig.isEnabled(DeviceInfoNameEnum.utcOffset)) {
                    DeviceInfoGate.timezoneOffset = LocaleInfo.getUtcOffset();
                }
            }
        }
        return DeviceInfoGate.timezoneOffset;
    }
    
    /**
     * Always returns an empty string; the Context is ignored and neither a field nor the config is
     * read.
     */
    public static String getUnsupportedValue(final Context context) {
        return "";
    }
    
    /**
     * Same as getUnsupportedValue: a constant empty string, with the Context unused.
     */
    public static String getUnsupportedValueB(final Context context) {
        return "";
    }
    
    /**
     * Loads without a config check, like getIdentifier; once a nonempty MAC string is stored it is
     * returned for the rest of the process.
     */
    public static String getWifiMac(final Context context) {
        if (TextUtils.isEmpty(DeviceInfoGate.wifiMac)) {
            synchronized (DeviceInfoGate.wifiMacLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.wifiMac)) {
                    DeviceInfoGate.wifiMac = HardwareInfo.getWifiMac(context);
                }
            }
        }
        return DeviceInfoGate.wifiMac;
    }
    
    /**
     * Returns true only when the flag string equals "1". A cached rootFlag decides directly;
     * otherwise, with isRoot enabled, HardwareInfo is asked under rootFlagLock, so each such call
     * repeats the hardware check until getRootFlag fills the field.
     */
    public static boolean isRoot() {
        if (TextUtils.isEmpty(DeviceInfoGate.rootFlag)) {
            synchronized (DeviceInfoGate.rootFlagLock) {
                if (TextUtils.isEmpty(DeviceInfoGate.rootFlag) && CollectorConfig.isEnabled(DeviceInfoNameEnum.isRoot)) {
                    // Fresh value is returned without being cached in rootFlag
                    return HardwareInfo.getRootFlag().equals("1");
                }
            }
        }
        // Reached when rootFlag is already filled, or when it is still the empty default and the
        // isRoot item is disabled, in which case "" does not equal "1" and the result is false.
        return DeviceInfoGate.rootFlag.equals("1");
    }
}
