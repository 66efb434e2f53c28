/*
 * Holds one failed HTTP response as an HttpError measurement. The constructor fixes the URL, name
 * and status code and stamps the start time. Body, headers and tag stay null until a caller sets
 * them.
 */
package measurement;

import base.Measurement;

import com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement.MeasurementType;

import java.util.Map;

/**
 * An HttpError measurement indicates an unsuccessful http response code. The status code and response body may be provided to aid in diagnostics.
 */
public class HttpErrorMeasurement extends Measurement {
    public String url;
    public String tag;
    public String body;
    public int statusCode;
    public Map<String, String> headers;

    public HttpErrorMeasurement(String url, int statusCode) {
        super(MeasurementType.HttpError);

        setUrl(url);
        // The URL doubles as the measurement name, so errors for the same URL share a name.
        setName(url);
        setStatusCode(statusCode);
        // The start time is the wall clock when this object is built, and no end time or duration
        // is set.
        setStartTime(System.currentTimeMillis());
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
