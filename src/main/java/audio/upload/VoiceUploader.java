package audio.upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

/**
 * Uploads a file by path with extra parameters, reporting success with the response, or failure
 * without details.
 */
public interface VoiceUploader {
    interface UploadCallback {
        void onSuccess(UploadResponse response);

        void onFailed();
    }

    void upload(String filePath, Map<String, Object> params, UploadCallback callback);
}
