/*
 * Groups the small interfaces that audio modules use to pass data and control. These cover PCM
 * chunk listeners and their registry, 8 kHz and 16 kHz PCM feeds, a bridge that attaches and
 * detaches 16 kHz feeds, start/stop control, and file output callbacks.
 * Pcm16kFeed.setPcm16kProvider takes a Pcm16kBridge, whose methods take Pcm16kFeed, so the two
 * types reference each other.
 */
package audio.process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public interface AudioStreamApi {
    interface ProcessorSetter {
        void setErrorListener(AudioRecorder.ErrorListener listener);
    }
    // PCM 数据相关接口
    interface PcmFeedRegistry {
        void addPcmFeedListener(PcmChunkListener listener);
        void removePcmFeedListener(PcmChunkListener listener);
    }

    interface PcmChunkListener {
        void onPcmChunk(byte[] data, int length);
    }

    interface ChunkSource {
        void setChunkListener(ChunkListener listener);
    }

    interface ChunkListener {
        void onChunk(byte[] data, int length);
    }

    /** Takes 8 kHz PCM; only the first byteCount bytes of buffer are valid. */
    interface Pcm8kConsumer {
        void onPcm8kFeed(byte[] buffer, int byteCount);
    }

    interface Pcm16kFeed {
        void onPcm16kFeed(byte[] data, int length);
        void setPcm16kProvider(Pcm16kBridge provider);
    }

    /**
     * 16kHz PCM 的桥接接口。
     * 提供 PCM 数据源（provider）。
     */
    interface Pcm16kBridge {
        void attachFeed(AudioStreamApi.Pcm16kFeed feed);
        void detachFeed(AudioStreamApi.Pcm16kFeed feed);
    }
    /**
     * AudioProcessModule implements this, guarding start and stop with its atomic flag.
     */
    interface ModuleControl {
        void start();
        void stop();
        boolean isStarted();
    }

    interface FileListener {
        void onFileReady(File outputFile);
    }

    interface FileCallback {
        void onFileDone();
        void onRecorderReady(FileRecorderApi api);
    }

    /**
     * Implementers also receive onFileReady; getDefaultFile is annotated non-null, while
     * getOutputFile may return null.
     */
    interface FileRecorderApi extends FileListener {
        @NonNull
        File getDefaultFile();
        boolean commitFile(@Nullable File customFile);
        @Nullable
        File getOutputFile();
        void setOutputFile(File file);
    }

}
