/*
 * Base contract for uploaders that take PCM data from a feeder, write it to a file, and hand that
 * file or an error code to an UploadListener. createTempFile supplies a fresh, randomly named file
 * in the speechPcm record directory.
 */
package app.speech.upload;

import android.content.Context;

import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.upload.SceneCommand;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import pcm.PcmFeeder;

public abstract class SpeechUploadClient implements PcmFeeder.PcmFeedCallback {
    public final String prefix = "";
    public final String dirName = "speechPcm";

    public abstract void upload(int encryption, String encryptedSN, SceneCommand sceneCommand);

    public abstract void setListener(UploadListener listener);

    /**
     * 创建音频录制源数据文件
     */
    public File createTempFile(Context context) {
        // Calls FileUtils.deleteFile on the record directory before each new file is made, so
        // leftovers from earlier recordings are cleared first.
        FileUtils.deleteFile(FileUtils.getRecordDir(context, dirName));
        // A random UUID is used as the name, and prefix is empty, so the name is just the UUID.
        String currentTime = UUID.randomUUID().toString();
        File pcmTempFile = new File(FileUtils.getRecordDir(context, dirName), prefix + currentTime);
        if (pcmTempFile.exists()) {
            return pcmTempFile;
        }

        boolean isFileCreated = false;
        try {
            isFileCreated = pcmTempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (isFileCreated) {
            return pcmTempFile;
        }

        // Returns null when createNewFile fails or throws, so callers must check the result.
        return null;
    }

    public abstract void start();

    public interface UploadListener {
        /**
         * 自定义错误回调
         */
        void onError(int errorCode);

        /**
         * 返回文件准备结果
         */
        void onFileReady(File file, int encryption, SceneCommand sceneCommand);
    }

    public abstract void cancel();
}
