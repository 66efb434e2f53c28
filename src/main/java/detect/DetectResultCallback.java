package detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/**
 * Callback for detection results
 */
public interface DetectResultCallback {

    /**
     * Detection completed, return detection result
     *
     * @param bytes picture data
     * @param result detection result
     */
    void onDetectResult(byte[] bytes, DetectResultBean result);
}
