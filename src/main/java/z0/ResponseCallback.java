/*
 * Single-method listener that hands back a BaseResponse subtype as its result.
 */
package z0;

import com.didi.drivingrecorder.net.http.BaseResponse;

public interface ResponseCallback <T extends BaseResponse> {
    void onResult(T response);
}
