/*
 * Captures one HTTP exchange as a Network measurement. Every constructor runs the nine-argument
 * one, which derives end time and duration from startTime and totalTime and records foreground
 * state, WAN and carrier. The two longer constructors then add error code, tag and context, or
 * retry count, error code, exception and params. Other fields can be changed later through
 * setters, and toString renders a summary.
 */
package measurement;

import base.Measurement;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.DeviceInfo;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

import state.ForegroundMonitor;

import java.util.Map;

public class HttpTransactionMeasurement extends Measurement {
    public String traceId;
    public Exception exception;
    public String url;
    public int retryCount;
    public int statusCode;
    public int errorCode;
    public String tag;
    public long bytesSent, bytesReceived;
    /**
     * Stored as a double but filled from a long constructor argument, so it always holds a whole
     * number unless changed directly.
     */
    public double totalTime;
    /**
     * These defaults are replaced by DeviceInfo values in the primary constructor, which every
     * constructor reaches, so they remain only if a setter restores them.
     */
    public String carrier = "unknown";
    public String wan = "unknown";
    public String httpMethod, context;
    public Map<String, Object> params;
    public boolean foreground;
    public int businessId;

    public HttpTransactionMeasurement(String url, String httpMethod, int statusCode, long startTime, long totalTime,
                                      long bytesSent, long bytesReceived, int businessId, String traceId) {
        super(MeasurementType.Network);

        setName(url);
        setStartTime(startTime);
        // End time is start plus duration; for example, startTime 1000 and totalTime 250 give
        // endTime 1250, so both arguments must use the same unit.
        setEndTime(startTime + totalTime);
        setDuration(totalTime);
        this.url = url;
        this.httpMethod = httpMethod;
        this.statusCode = statusCode;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
        this.totalTime = totalTime;
        this.businessId = businessId;
        this.traceId = traceId;
        // Foreground state, WAN and carrier are read when this object is created rather than when
        // the request began, so they describe conditions at construction time.
        foreground = ForegroundMonitor.getInstance().isForeground();
        wan = DeviceInfo.getWan();
        carrier = DeviceInfo.getCarrier();
    }

    public void setException(Exception e) {
        this.exception = e;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Exception getException() {
        return exception;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean isForeground() {
        return foreground;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public String getWan() {
        return wan;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getContext() {
        return context;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public String getTag() {
        return tag;
    }

    public HttpTransactionMeasurement(String url, String httpMethod, int statusCode, int errorCode, long startTime, long totalTime,
                                      long bytesSent, long bytesReceived, int businessId, String traceId, String tag, String context) {
        // Delegates first so that timing and device fields are set, then adds the fields the
        // primary constructor does not take.
        this(url, httpMethod, statusCode, startTime, totalTime, bytesSent, bytesReceived, businessId, traceId);
        this.errorCode = errorCode;
        this.tag = tag;
        this.context = context;
    }

    /**
     * Here retryCount comes before statusCode, unlike the other constructors where statusCode
     * directly follows httpMethod, so adjacent int arguments are easy to swap.
     */
    public HttpTransactionMeasurement(String url, String httpMethod, int retryCount, int statusCode, int errorCode, long startTime, long totalTime,
                                      long bytesSent, long bytesReceived, int businessId, String traceId, Exception e, Map<String, Object> params) {
        this(url, httpMethod, statusCode, startTime, totalTime, bytesSent, bytesReceived, businessId, traceId);
        this.retryCount = retryCount;
        this.errorCode = errorCode;
        this.exception = e;
        this.params = params;
    }

    @Override
    public String toString() {
        // The summary leaves out exception, params, tag, context and retryCount, and the
        // foreground flag appears under the key forground.
        StringBuilder builder = new StringBuilder("HttpTransactionMeasurement{");
        builder.append("url='").append(url).append('\'');
        builder.append(", httpMethod='").append(httpMethod).append('\'');
        builder.append(", totalTime=").append(totalTime).append("\'");
        builder.append(", statusCode=").append(statusCode).append("\'");
        builder.append(", errorCode=").append(errorCode).append("\'");
        builder.append(", bytesSent=").append(bytesSent).append("\'");
        builder.append(", bytesReceived=").append(bytesReceived).append("\'");
        builder.append(", wan=").append(wan).append("\'");
        builder.append(", carrier=").append(carrier).append("\'");
        builder.append(", businessId=").append(businessId).append("\'");
        builder.append(", traceId=").append(traceId).append("\'");
        builder.append(", forground=").append(foreground);
        return builder.toString();
    }

}
