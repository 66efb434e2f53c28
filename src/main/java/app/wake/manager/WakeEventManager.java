/*
 * Runs wake-word detection. onCommand parses commands, wp.start starts recording and the native
 * WakeUpJni engine, and recorded PCM fed through onPcmFeed is buffered in a pipe. One worker
 * thread runs the loop in run, passing pipe chunks to the engine and reporting positive results as
 * wake.up. Events go to each listener on the main thread. The volatile closed flag, changed under
 * a class-wide lock, gates starting, stopping and the worker loop.
 */
package app.wake.manager;

import android.os.Handler;
import android.os.Looper;

import com.weltetor.didispeech.wake.WakeUpJni;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import asr.config.PcmBufferConfig;
import event.EventListener2;
import event.EventManager;
import audio.AudioRecordMode;
import debug.DebugFlags;
import util.Logger;
import util.Pipe;
import util.StreamUtils;

public class WakeEventManager implements EventManager, PcmBufferConfig.PcmFeedCallback, Runnable {
    /**
     * Logger
     */
    public  final String logTag="EventManagerWake---->";

    /**
     * 是否关闭
     */
    public volatile boolean closed;

    /**
     * 数据管道,容量为32000
     */
    public Pipe recorder;

    /**
     * 从pipe中读取的Input
     */
    public InputStream pipeInput;

    /**
     * 从pipe中写入的Output
     */
    public OutputStream pipeOutput;

    /**
     * 事件监听者集合
     */
    public final Set<EventListener2> listeners;

    /**
     * 主线程的Handler
     */
    public final Handler mainHandler;

    /**
     * 单线程执行唤醒检测循环
     */
    public final ExecutorService workExecutor;

    /**
     * 读取pcm数据的buffer
     */
    public final byte[] buffer;


    /**
     * 采样率
     */
    public int sampleRate;

    /**
     * 录音模式
     */
    public AudioRecordMode mode;

    /**
     * 添加监听
     */
    @Override
    public void addListener(EventListener2 listener) {
        // Null listeners are ignored and the HashSet keeps a listener added twice only once; this
        // lock is the same one held while dispatching.
        synchronized(this.listeners) {
            if (listener != null) this.listeners.add(listener);

        }
    }

    /**
     * 删除监听
     */
    @Override
    public void removeListener(EventListener2 listener) {
        synchronized(this.listeners) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onCommand(String event, String jsonValue, byte[] data,int offset, int length){
        try {
            // A null payload becomes the empty JSON object; malformed JSON or a missing required
            // key throws JSONException, which is only logged here.
            handleCommand(event, jsonValue == null ? EventManager.EMPTY_JSON : new JSONObject(jsonValue), data, offset, length);
        } catch (Exception e) {
            Logger.error(logTag+"sendOnWorkThread is error=="+e.getMessage());
        }
    }

    /**
     * 发送event事件到main线程中
     */
    private void dispatchEvent(final String event, final JSONObject params, final byte[] data, final int offset, final int length) {
        synchronized(this.listeners) {
            // Each listener gets its own Runnable, so listener code runs later on the main thread,
            // outside this lock.
            for (final EventListener2 listener : this.listeners) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posts the given offset and length, so the audio session id passed as
                        // length with "wp.ready" reaches listeners.
                        listener.onEvent(event, (params == null ? EventManager.EMPTY_JSON : params).toString(), data, offset, length);
                    }
                });
            }
        }
    }

    /**
     * 初始化内部的listener和mainHandler
     */
    public WakeEventManager() {
        this.listeners = new HashSet<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.workExecutor = Executors.newSingleThreadExecutor();
        // The pipe holds 32000 bytes, a little over six reads of the 5280-byte buffer; it is reset
        // before its input and output streams are taken.
        this.recorder =new Pipe(32000);
        this.buffer=new byte[5280];
        recorder.reset();
        this.pipeOutput=recorder.getOutput();
        this.pipeInput=recorder.getInput();
        this.closed=true;
    }

    /**
     * 处理收到的命令
     */
    private void handleCommand(String event, JSONObject json, byte[] data,int offset, int length) throws JSONException {
        if ("wp.start".equals(event)) {
           // getInt throws when "sample" is absent, so a wp.start without it never reaches
           // startRecognition.
           this.sampleRate=json.getInt("sample");
           startRecognition(json);
        }
        if ("wp.stop".equals(event)) {
            stopRecognition();
        }
        // Stops recording, then releases the native engine on the worker thread, so the release
        // runs only after the loop has exited on closed.
        if ("wp.release".equals(event)) {
            stopRecognition();
            this.workExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    WakeUpJni.release();
                }
            });
        }
    }

    /**
     * 停止监听
     */
    private void stopRecognition(){
        synchronized (WakeEventManager.class) {
            // Only an open session is stopped, so a repeated wp.stop, or a wp.release after
            // wp.stop, does nothing here; mode is always set while closed is false.
            if(!closed){
                this.mode.stop(this,false);
                this.closed = true;
            }
        }
    }

    /**
     * 开始识别
     */
    public final void startRecognition(JSONObject json) throws JSONException {
        // Double-checked on the volatile flag: the unlocked test skips locking while a session
        // runs, and the locked test keeps two concurrent wp.start calls from both starting.
        if(closed) {
            synchronized (WakeEventManager.class) {
                if(closed) {
                    //调试模式下不使用Mic
                    boolean useMic=DebugFlags.isEnabled()?false:json.optBoolean("useMic", true);
                    this.mode = AudioRecordMode.getInstance();
                    mode.setPcmFeedCallback(this);
                    try {
                        mode.startRecording(useMic);
                        JSONObject readyParams = EMPTY_JSON;
                        // wp.ready goes out once recording has started and before WakeUpJni.start
                        // runs.
                        dispatchEvent("wp.ready", readyParams, null, 0, mode.getAudioSessionId());
                        WakeUpJni.start();
                        // closed must be cleared before the loop is submitted; otherwise run would
                        // see closed and return at once.
                        this.closed=false;
                        this.workExecutor.submit(this);
                    } catch (IOException e) {
                        JSONObject errorParams = new JSONObject();
                        errorParams.put("error", "1001#recording  permission is forbidden");
                        dispatchEvent("wp.error", errorParams, null, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * 写入到管道中
     */
    @Override
    public void onPcmFeed(byte[] buffer, int writeLength) {
        try {
            // Writes the whole fed chunk into the pipe for the worker loop; on IOException the
            // chunk is logged and dropped.
            this.pipeOutput.write(buffer, 0, writeLength);
        } catch (IOException e) {
            Logger.error(logTag+"write data is error=="+e.getMessage());
        }
    }

    /**
     * 唤醒检测循环
     */
    @Override
    public void run() {
        try {
            while (!closed) {
                //一次最多读取buffer的长度
                int length = StreamUtils.read(this.pipeInput, this.buffer, 0, this.buffer.length);
                if (length <= 0) {
                    continue;
                }
                //对于成功的数据进行处理
                int result=WakeUpJni.process(this.buffer, length);
                // A positive result means a wake-up: listeners get wake.up with word "wakeUp", and
                // the engine is reset before the next chunk.
                if (result>0) {
                    JSONObject wakeParams =new JSONObject().put("word","wakeUp");
                    dispatchEvent("wake.up", wakeParams,null, 0, 0);
                    WakeUpJni.reset();
                }
            }
            Logger.debug(logTag+"run() loop exited, isClosed="+closed);
        } catch (JSONException e){
            Logger.error(logTag+"run json exception=="+e.getMessage());
        }
    }
}
