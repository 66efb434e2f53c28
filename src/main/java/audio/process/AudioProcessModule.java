/*
 * Base for audio modules whose start and stop take effect only on a state change. start calls the
 * subclass's performStart and stores its result in an atomic flag; stop clears the flag and then
 * calls performStop. start, stop and isStarted are all synchronized on the instance, so
 * transitions do not interleave. Errors reach one ErrorListener through notifyError, while the
 * StateListener is only stored here.
 */
package audio.process;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.LogUtil;

/**
 * 音频处理Module基类
 * - 管理启停状态（原子标志）
 * - 提供统一回调接口
 * - 实现 ModuleControl 和 ProcessorSetter 接口
 * 
 * 注意：生命周期方法交给具体子类实现
 */
public abstract class AudioProcessModule implements 
        AudioStreamApi.ModuleControl,
        AudioStreamApi.ProcessorSetter {
    /**
     * Includes this object's toString so log lines from different instances can be told apart.
     */
    public final String logTag = "AudioProcessModule(" + this + ") -> ";
    /** 状态变更监听器 */
    public  AudioRecorder.StateListener stateListener;
    /** 原子启停标志 */
    public AtomicBoolean started = new AtomicBoolean(false);

    /**
     * 设置状态监听器
     */
    public final void setStateListener(AudioRecorder.StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 是否已启动
     */
    public final synchronized boolean isStarted() {
        boolean value = started.get();
        if (DefaultPcmRecorder.LOG_MODULE_START_FLAG){
            LogUtil.log(logTag + "isStarted: " + value);
        }
        return value;
    }
    
    // ========== ProcessorSetter 接口实现 ==========
    
    public AudioRecorder.ErrorListener errorListener;
    
    /**
     * 设置错误监听器
     */
    @Override
    public final void setErrorListener(AudioRecorder.ErrorListener listener) {
        this.errorListener = listener;
    }
    
    /**
     * 通知错误
     */
    public void notifyError(int errno) {
        // Reads the field into a local first, so a concurrent setErrorListener(null) between the
        // check and the call cannot cause a NullPointerException.
        AudioRecorder.ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onError(errno);
        }
    }

    // ========== 统一启停控制 ==========

    /**
     * 启动模块
     */
    @Override
    public final synchronized void start() {
        LogUtil.log(logTag + "start -> mIsStarted = "+started.get());
        if (!started.get()) {
            LogUtil.log(logTag + "start -> performStart");
            boolean succ = performStart();
            LogUtil.log(logTag + "start -> performStart2");
            // If performStart returns false, the flag stays false, so a later start() calls
            // performStart again.
            started.set(succ);
            
            LogUtil.log(logTag + "start -> mIsStarted = "+started.get());
        }
    }

    /**
     * 停止模块
     */
    @Override
    public final synchronized void stop() {
        LogUtil.log(logTag + "stop -> mIsStarted = "+started.get());
        if (started.get()) {
            // The flag is cleared before performStop, so isStarted already reports false while
            // stopping, and a throwing performStop still leaves the module marked stopped.
            started.set(false);
            LogUtil.log(logTag + "stop -> mIsStarted = "+started.get());
            LogUtil.log(logTag + "stop -> performStop");
            performStop();
            LogUtil.log(logTag + "stop -> performStop2");
        }
    }

    /**
     * 子类实现：启动逻辑
     */
    public abstract boolean performStart();
    
    /**
     * 子类实现：停止逻辑
     */
    public abstract void performStop();


}
