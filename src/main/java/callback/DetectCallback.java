/*
 * Receives detection output: a result with its frame bytes, recognized text, failures and camera
 * information.
 */
package callback;

import androidx.annotation.Nullable;

import com.didi.safety.jalnovel.callback.JalnoVelCameraInfo;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectCallback {
    //检测结果回调，imageData为原始数据帧，resultBean为检测结果
    @Nullable
    void onDetectResult(byte[] imageData, DetectResultBean resultBean);
    void onDetectText(String text);
    void onDetectFailure(Throwable throwable);
    void onCameraInfo(JalnoVelCameraInfo cameraInfo);
}
