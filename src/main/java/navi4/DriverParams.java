/*
 * Mutable holder for the identifiers and business values of a driver route request, with getters
 * and setters for most fields. Both argument constructors turn a
 * DriverRouteParamReq.DriverSourceType into a SourceType through toSourceType. The no-argument
 * constructor leaves sourceType null and source 0, and sets every string field to an empty string.
 */
package navi4;

import com.didi.hawiinav.v2.pb.order_route_api_proto.SourceType;
import com.didi.navi.outer.json.DriverRouteParamReq;

public class DriverParams {
    public String ticket;
    public String sessionId;
    public String userId;
    public String didiVersion;
    public String cityId;
    public int bizType;
    public int source;
    public String dispatchId;
    public String dispatchType;
    public SourceType sourceType;
    /**
     * Defaults to an empty string so the ten-argument constructor, which does not assign it,
     * leaves it empty instead of null.
     */
    public String extraInfo = "";

    public DriverParams() {
        ticket = "";
        sessionId = "";
        userId = "";
        didiVersion = "";
        cityId = "";
        bizType = 0;
        dispatchId = "";
        dispatchType = "";
        extraInfo = "";
    }

    /**
     * Copies every argument as given, so a null string stays null; only sourceType is converted.
     */
    public DriverParams(String ticket, String sessionId, String userId, String didiVersion, String cityId,
                        int bizType, int source, String dispatchId, String dispatchType,
                        String extraInfo, DriverRouteParamReq.DriverSourceType driverSourceType) {
        this.ticket = ticket;
        this.sessionId = sessionId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.extraInfo = extraInfo;
        // driverSourceType must not be null, since toSourceType calls getValue on it.
        this.sourceType = toSourceType(driverSourceType);
    }

    /**
     * Same as the longer constructor except that extraInfo keeps its empty-string default.
     */
    public DriverParams(String ticket, String sessionId, String userId, String didiVersion, String cityId,
                        int bizType, int source, String dispatchId, String dispatchType, DriverRouteParamReq.DriverSourceType driverSourceType) {
        this.ticket = ticket;
        this.sessionId = sessionId;
        this.userId = userId;
        this.didiVersion = didiVersion;
        this.cityId = cityId;
        this.bizType = bizType;
        this.source = source;
        this.dispatchId = dispatchId;
        this.dispatchType = dispatchType;
        this.sourceType = toSourceType(driverSourceType);
    }

    /**
     * Maps by the numeric value: 0 through 4 each select a named constant, and any other value,
     * such as 7, falls back to SourceTypeDefault, the same result as 0.
     */
    public static SourceType toSourceType(DriverRouteParamReq.DriverSourceType driverSourceType) {
        switch (driverSourceType.getValue()){
            case 0:
                return SourceType.SourceTypeDefault;
            case 1:
                return SourceType.SourceTypeHxz;
            case 2:
                return SourceType.SourceTypeHonghu;
            case 3:
                return SourceType.SourceTypeTripcloud;
            case 4:
                return SourceType.SouceTypeKeQi;
            default:
                return SourceType.SourceTypeDefault;
        }
    }

    public String getCityId() {
        return cityId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public String getTicket() {
        return ticket;
    }

    public void setDidiVersion(String didiVersion) {
        this.didiVersion = didiVersion;
    }

    public int getBizType() {
        return bizType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getSource() {
        return source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns an empty string on every call and reads no field.
     */
    public String getPlaceholder() {
        return "";
    }

    @Override
    public String toString() {
        // Leaves out sessionId and extraInfo, and prints dispatchType without the quotes used for
        // the other strings.
        return "DriverParams{" +
                "ticket='" + ticket + '\'' +
                ", userId='" + userId + '\'' +
                ", didiVersion='" + didiVersion + '\'' +
                ", cityId='" + cityId + '\'' +
                ", bizType=" + bizType +
                ", source=" + source +
                ", dispatchId='" + dispatchId + '\'' +
                ", dispatchType=" + dispatchType +
                ", sourceType=" + sourceType +
                '}';
    }
}
