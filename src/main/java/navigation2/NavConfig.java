/*
 * Process-wide holder of navigation settings: phone, session and trace ids, addresses, route name,
 * type codes, version, retry counters and driver source type. getInstance and getShared both
 * return the same static INSTANCE, so their callers share one set of mutable fields. Most
 * accessors read or write a field directly. setSessionId and setNavParam also pass their value to
 * NavParamStore, and getType and getRetryCount apply fallbacks.
 */
package navigation2;

import navcore.NavParamStore;

import com.didi.navi.outer.json.DriverRouteParamReq;

public final class NavConfig {
    public static final int NT_PASSENGER_SELF_DRIVING = 1;
    public static final int NT_PASSENGER_BTS_DRIVER = 2;
    public static final int NT_DRIVER_SELF_DRIVING = 3;
    public static final int NT_DRIVER_ORDER = 4;
    public static final int NT_OTHERS = 5;

    public String phone = "";
    public String sessionId = "";

    public String startAddress = "";
    public String endAddress = "";
    public String routeName = "";

    public String traceId;

    // 缺省类型
    public int defaultType = 0;
    /**
     * Only values above zero take effect; see getType.
     */
    public int type = 0;
    public int subType = 0;

    public String version = "0"; // 默认版本
    public int retryCount = 0;
    public int maxRetry = 5;

    public DriverRouteParamReq.DriverSourceType sourceType = DriverRouteParamReq.DriverSourceType.SourceTypeHonghu;

    /**
     * Created eagerly when the class is initialized.
     */
    public static final NavConfig INSTANCE = new NavConfig();

    public static NavConfig getInstance() {
        return INSTANCE;
    }

    public static NavConfig getShared() {
        return INSTANCE;
    }

    public String getPhone() {
        return phone;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        // A negative count is reset to 0 and written back, so the field itself is corrected, not
        // just the returned value.
        if (this.retryCount < 0) {
            this.retryCount = 0;
        }
        return this.retryCount;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
        // The field and NavParamStore receive the same value, which keeps them in step.
        NavParamStore.setSessionId(sessionId);
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * For example, type 0 or -1 with defaultType 3 gives 3, while type 4 gives 4.
     */
    public int getType() {
        // 大于零时生效，否则用defaultType
        return this.type > 0 ? this.type : this.defaultType;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public DriverRouteParamReq.DriverSourceType getSourceType() {
        return this.sourceType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNavParam(String navParam) {
        // Null becomes an empty string before it reaches NavParamStore; this class keeps no copy
        // of the value.
        if (navParam == null) {
            navParam = "";
        }

        NavParamStore.setNavParam(navParam);
    }

    /**
     * Returns the same field as getSourceType.
     */
    public DriverRouteParamReq.DriverSourceType getDriverSourceType() {
        return sourceType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSourceType(DriverRouteParamReq.DriverSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public int getSubType() {
        return subType;
    }
}
