/*
 * Declares the recorder contract: start, stop and cancel recording, release, an isActive query,
 * and registration of state, lifecycle and error listeners. Nested interfaces define the callbacks
 * that recorders and their processors use for progress, messages, recognition results, output
 * paths, errors and PCM data. ProcessorHost groups the setters through which a host wires these
 * in.
 */
package audio.process;

import com.didi.sdk.audiorecorder.model.RecordResult;

/**
 * 音频处理接口
 */
public interface AudioRecorder {
    

    /**
     * 进度监听器
     */
    interface ProgressListener {
        void onProgress(int progressMs);
    }

    /**
     * 消息监听器
     */
    interface MessageListener {
        void onMessage(String message);
        void onFailure(String message);
    }

    /**
     * 识别结果监听器
     */
    interface RecognitionListener {
        /**
         * RecognitionListener and MessageListener share the signature onFailure(String), so a
         * class implementing both receives failures from either through one method.
         */
        void onResult(RecordResult result);
        void onFailure(String message);
    }

    /**
     * 输出路径监听器
     */
    interface OutputPathListener {
        void onOutputStarted(String path);
        void onOutputFinished(String path);
    }

    /**
     * 生命周期监听器
     */
    interface LifecycleListener {
        void onStart();
        void onStop();
        void onPause();
        void onResume();
    }

    /**
     * 错误监听器
     */
    interface ErrorListener {
        /**
         * Carries only an integer code with no message; AudioProcessModule.notifyError forwards
         * its errno here.
         */
        void onError(int errno);
    }
    
    /**
     * PCM数据监听器
     */
    interface Pcm16kListener extends LifecycleListener {
        /**
         * Because this extends LifecycleListener, an implementer must also handle onStart, onStop,
         * onPause and onResume.
         */
        void onPcm16kData(byte[] data, int offset, int length);
    }
    
    /**
     * 状态监听器（用于 AudioProcessModule）
     */
    interface StateListener {
        void onActiveChanged(boolean active);
    }
    
    
    /**
     * 录音停止监听器
     */
    interface StopListener {
        void onDone();
    }

    boolean isActive();
    
    /**
     * 处理器主机接口
     */
    interface ProcessorHost {
        /**
         * 注册进度监听器
         */
        void setProgressListener(ProgressListener listener);
        
        /**
         * 设置 PCM 数据来源
         */
        void setPcmFeed(AudioStreamApi.Pcm16kFeed feed);
        
        /**
         * 注册输出路径监听器
         */
        void setOutputListener(OutputPathListener listener);
        
        /**
         * 注册消息监听器
         */
        void setMessageListener(MessageListener listener);
        
    }

    
    void addStateListener(StateListener listener);
    // ========== 启动/停止流程 ==========
    void startRecording();
    void stopRecording();
    void cancelRecording();
    void addLifecycleListener(LifecycleListener listener);

    void release();

    void setErrorListener(ErrorListener listener);

}
