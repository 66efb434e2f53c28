/*
 * Receives video recording events: a start notice, a VideoResult with recorded files and JPEG
 * bytes, or a failure.
 */
package callback;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface VideoCallback {

    void onSuccess(@NonNull VideoResult result);

    void onStarted();

    void onFailure(Exception exception);

    class VideoResult {
        // 录制的视频文件
        public List<File> videoFileList;

        //文件字节流
        public byte[] jpg;

    }
}
