/*
 * Holds per-page detection settings and hooks: subclasses must implement startDetect and
 * stopDetect, and may override frame, result and reset hooks plus settings that default to off,
 * zero or null. A DetectCallback set through setCallback is used by both getPreviewSize and
 * sendResult, so it must be set before either runs.
 */
package dorvonix.base;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.business.DetectCallback;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import org.json.JSONObject;

import result.DetectResult;

public abstract class PageConfig {
    /**
     * The arrays are public and returned as-is, so a caller that changes an element changes the
     * size this config reports.
     */
    public int[] portraitSize = new int[]{640, 480};
    public int[] landscapeSize = new int[]{1280, 720};
    public DetectCallback callback;

    public DetectCallback getCallback() {
        return callback;
    }

    public void setCallback(DetectCallback callback) {
        this.callback = callback;
    }

    /**
     * Chooses by the callback's detect config: vertical gives portraitSize {640, 480}, otherwise
     * landscapeSize {1280, 720}.
     */
    public int[] getPreviewSize() {
        if (callback.getDetectConfig().isVertical()) {
            return portraitSize;
        } else {
            return landscapeSize;
        }
    }

    public void onFrame(Bitmap bitmap) {

    }

    public void onPrepare() {

    }

    public void onDetectResult(@NonNull DetectResultBean result, byte[] imageBytes, int width, int height) {

    }

    /**
     * @return 模型数据
     */
    public DetectModel[] getModels() {
        return null;
    }

    public Bitmap getBitmap() {
        return null;
    }

    public abstract void startDetect();

    public abstract void stopDetect();

    public boolean isGuideEnabled() {
        return true;
    }

    /**
     * Returns -1 for every card unless a subclass overrides it.
     */
    public int getGuideIndex(GuideResponseResult.Card card) {
        return -1;
    }

    public float getScale() {
        return 0;
    }

    public int getCountdown() {
        return 0;
    }

    public boolean isAutoCapture() {
        return false;
    }

    /**
     * Passes result and response to the callback unchanged.
     */
    public void sendResult(DetectResult result, JSONObject response) {
        callback.onResult(result, response);
    }

    public boolean isFinished() {
        return false;
    }

    public void onReset() {

    }

    public Bitmap getSnapshot() {
        return null;
    }

    public boolean shouldMirror() {
        return false;
    }

    public boolean isRetryable() {
        return false;
    }

    public boolean isMultiFrame() {
        return false;
    }

    public int getRotation() {
        return 0;
    }
}
