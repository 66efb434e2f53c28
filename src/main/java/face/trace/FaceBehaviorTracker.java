/*
 * Tracks a face-capture session frame by frame. While the audio processor is in its pre-audio
 * stage, onFrame only records whether the face flag is 0; in its post-audio stage it does nothing.
 * Otherwise onFrame stamps the start time and sends the frame to a background HandlerThread, which
 * adds the frame's MD5 hex to a bounded queue. It also keeps a fallback snapshot and a
 * best-quality snapshot, and routes the face flag to counters and listener callbacks. A
 * CountDownTimer reports the last ten seconds, and restart rewinds the timer and the counters.
 * getBehaviorTraceData stops the hashing thread, so it belongs at the end of a session.
 */
package face.trace;

import hashing.FileHashUtils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.didi.security.diaudio.AUDIO_PROCESS;
import com.didi.security.diaudio.DiAudioProcessor;
import com.didi.security.diaudio.behavior.BehaviorTraceData;
import com.didi.security.diaudio.behavior.FixedSizeQueue;
import com.didi.security.diaudio.model.DiDradeZoResult;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.omega.sdk.Omega;

import mainthread.MainHandlerHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import fenlavio.JalnoVelManager;

import org.json.JSONObject;

/**
 * 面容行为轨迹追踪器
 */
public class FaceBehaviorTracker {

    public static final int BEHAVIOR_M_DATA_MAX = 1024;  //轨迹点集合最大容量
    /**
     * Lower bound for the configured key-point interval in setupBehaviorTrace: a configured 3
     * becomes 5.
     */
    public static final int BUFFER_MD5_INTERVAL_MIN_COUNT = 5;  //buffer md5 最小间隔
    /**
     * Cap on the hash queue size: a configured value of 0 or less, or of 80 or more, yields 80.
     */
    public static final int BUFFER_MD5_MAX_COUNT = 80;  //buffer md5 数组最大数量
    /**
     * onFaceFlag, onNoFace, onFaceAction and the onAction call in handleFaceState run on the
     * thread that calls onFrame; onCountdownTick comes from the timer, and from stop with -1.
     */
    public interface TraceListener {
        void onFaceFlag(int faceFlag);
        void onAction(int action);
        void onNoFace();
        void onFaceAction(int action);
        void onCountdownTick(int remainingSeconds);
    }

    /**
     * Created by the first flag-0 frame; after that, onFrame stops refreshing pendingSnapshot.
     */
    private FrameSnapshot snapshot;  //最佳帧快照
    /**
     * Overwritten by every processed frame until snapshot exists, so getSnapshot can return a
     * frame even before any flag-0 frame.
     */
    private FrameSnapshot pendingSnapshot;  //最新帧快照（无最佳快照时使用）
    /**
     * -1 means no frame has passed the audio-stage check yet; restart sets -1 again, so the next
     * frame restarts the total-time measurement.
     */
    private long traceStartTime = -1;  //轨迹开始时间
    private long lastTraceTime = -1;  //最后轨迹时间
    /**
     * Stays null unless setupBehaviorTrace finds the trace and buffer switches set; otherwise it
     * holds between 1 and 80 hashes and is filled from the trace thread.
     */
    private FixedSizeQueue<String> behaviorQueue = null;      //轨迹点容器
    /**
     * Serialized into a JSON object string by getBehaviorTraceData.
     */
    private Map<String,String> actionTimes = new HashMap<>();      //动作耗时

    // 帧计数
    private AtomicInteger frameCounter;
    private double scoreSumA;  //预留分数统计
    private double scoreSumB;
    private int[] flagCounts;  // 各标志位统计
    /**
     * faceCounts has 19 slots, so flags 0 to 7 and flag 12 can each use their own value as the
     * index.
     */
    private int[] faceCounts;  // 各标志位统计，索引15为未检测到面容的次数

    /**
     * 标志位通知的间隔
     */
    private int traceIntervalMs = 500;

    /**
     * 倒计时 秒
     */
    private int countdownSeconds = 60;

    /**
     * 上次通知标志位的时间
     */
    private long lastTickTime;

    private TraceListener listener;
    private DiAudioProcessor audioProcessor;
    private AtomicBoolean initialized;

    /* duration */
    private int secondsLeft;
    /**
     * resetState sets -1, so the next state onStateUpdate sees counts as a change.
     */
    private int lastState;

    /* thread handler */
    private HandlerThread traceThread = null;
    /**
     * Nulled when getBehaviorTraceData quits the thread, which makes postFrame stop posting.
     */
    private Handler traceHandler = null;
    private int maxCountdown = 10;
    private String mirrorsConsumeTime;
    private int keyPointsInterval;
    private int actionThreshold;
    /**
     * Counts consecutive handleFaceState calls; a no-face frame or onStateUpdate sets it back to
     * zero.
     */
    private int faceCounter;
    private int fps;
    private int frameSkip;
    /**
     * Written only during the pre-audio stage, so it keeps its last value afterwards.
     */
    private boolean faceValid = false;
    private int lastFaceFlag = -1;
    private CountDownTimer countdownTimer;
    private String trackTag;

    /**
     * Read once in the constructor. A null value, or a switch other than "1", disables tracing
     * both in setup and in getBehaviorTraceData.
     */
    private final DiDradeZoResult.Steady steady;

    // 无帧超时埋点任务
    private Runnable frameUnavailableTask = new Runnable() {
        @Override
        public void run() {
            // Posted 20 seconds after the first processed frame. stop or any flag -1 frame removes
            // it, so it fires only if neither happens within that time.
            Omega.trackEvent("tech_sstg_jalnovel_frame_unavailable", JalnoVelManager.buildFrameUnavailableParams(null));
        }
    };

    /**
     * The tracker is created up front and setters write straight into it; build returns that same
     * instance.
     */
    public static class Builder{
        FaceBehaviorTracker tracker;
        /**
         * setupBehaviorTrace runs before any setter, so the queue and the thread depend only on
         * the processor's config.
         */
        public Builder(DiAudioProcessor audioProcessor) {
            tracker = new FaceBehaviorTracker(audioProcessor);
            // The timer is built here with the default 60 seconds; a later setCountdownSeconds
            // rebuilds it with the new length.
            tracker.setupBehaviorTrace();
            tracker.createCountdownTimer(tracker.countdownSeconds);
        }

        public Builder setTraceIntervalMs(int intervalMs){
            tracker.traceIntervalMs = intervalMs;
            return this;
        }
        /**
         * secondsLeft is not set here; restart copies countdownSeconds into it.
         */
        public Builder setCountdownSeconds(int seconds){
            tracker.countdownSeconds = seconds;
            tracker.createCountdownTimer(seconds);
            return this;
        }
        public Builder setListener(TraceListener listener){
            tracker.listener = listener;
            return this;
        }

        /**
         * Only checked in build, where it must not exceed fps.
         */
        public Builder setFrameSkip(int skipCount){
            tracker.frameSkip = skipCount;
            return this;
        }

        public Builder setFps(int fps) {
            tracker.fps = fps;
            return this;
        }

        /**
         * fps defaults to 0, so setFps is required. With fps 30, a frameSkip of 31 throws, while
         * 30 passes.
         */
        public FaceBehaviorTracker build(){
            if (tracker.fps <= 0){
                throw new RuntimeException("fps is 0 or less than 0");
            }
            if (tracker.frameSkip > tracker.fps){
                throw new RuntimeException("frameSkip is larger than fps");
            }

            return tracker;
        }
    }

    /**
     * The array sizes 14 and 19 fix the index ranges that processFaceResult guards against; a null
     * processor fails at getSteadyResult.
     */
    private FaceBehaviorTracker(DiAudioProcessor audioProcessor) {
        this.audioProcessor = audioProcessor;
        this.steady = audioProcessor.getSteadyResult();
        this.initialized = new AtomicBoolean(false);
        this.scoreSumA = 0.0;
        this.scoreSumB = 0.0;
        this.flagCounts = new int[14];
        this.faceCounts = new int[19];
        this.traceIntervalMs = 500;
        this.countdownSeconds = 60;
    }

    /**
     * The listener is called here without a null check, so it has to be set before stop.
     */
    public void stop() {
        //倒计时停止
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        //通知倒计时终止
        listener.onCountdownTick(-1);

        // 移除待执行的埋点任务
        MainHandlerHolder.getMainHandler().removeCallbacks(frameUnavailableTask);
    }

    public FrameSnapshot getSnapshot() {

        // Prefers the best flag-0 snapshot and falls back to the latest frame.
        return snapshot == null? pendingSnapshot: snapshot;
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Writes a static field on JalnoVelManager, so this reset also runs on each
        // handleFaceState trigger.
        JalnoVelManager.skipTime = -1;   //重置
        lastState = -1;
        clearBehaviorQueue();
        // frameCounter is null until the first processed frame.
        if (frameCounter != null) {
            frameCounter.set(0);
        }
    }

    /**
     * 获取行为轨迹数据
     */
    public BehaviorTraceData getBehaviorTraceData(){
        // Any exception, including one from JSON building, gives null, the same result as a
        // disabled trace.
        try {
            // 校验配置是否启用轨迹追踪
            if (steady == null || !TextUtils.equals("1", steady.isFaceBehaviorData)) return null;
            // quitSafely still runs hash tasks already due, then stops the looper; later frames
            // find traceHandler null and are not hashed.
            if (traceThread != null) {
                traceThread.quitSafely();
                traceHandler = null;
            }

            BehaviorTraceData traceData = new BehaviorTraceData();
            if (behaviorQueue != null) {
                traceData.m3 = behaviorQueue.getDeque();
            }

            BehaviorTraceData.ConsumeTimeData consumeTimeData = new BehaviorTraceData.ConsumeTimeData();
            // If no frame was processed, traceStartTime is -1, so this value comes out as the
            // current time plus one.
            consumeTimeData.totalConsumeTime = String.valueOf(System.currentTimeMillis() - traceStartTime);
            consumeTimeData.mirrorsConsumeTime = mirrorsConsumeTime;
            JSONObject actions = new JSONObject();
            for (String key : actionTimes.keySet()) {
                actions.put(key, actionTimes.get(key));
            }
            consumeTimeData.actionConsumeTime = actions.toString();

            traceData.m5 = consumeTimeData;
            return traceData;
        } catch (Throwable th) {}

        return null;
    }

    public void onTimeout() {
        this.restart();
    }

    /**
     * 通知面部动作
     *
     * @param action
     */
    private void notifyFaceAction(int action) {
        if(listener != null){
            listener.onFaceAction(action);
        }
    }

    /**
     * 更新状态
     *
     * @param state
     */
    private void onStateUpdate(int state) {
        // Two consecutive calls with the same state fire onAction on the second; a new state is
        // stored silently. frameCounter must already exist.
        faceCounter = 0;

        frameCounter.addAndGet(1);
        // 处理状态变化
        if (lastState == state) {
            if (listener != null)
                listener.onAction(state);
        } else {
            lastState = state;
        }
    }

    public void restart() {
        // onTick counts this field down itself, independent of millisUntilFinished.
        secondsLeft = countdownSeconds;
        maxCountdown = 10;
        if (countdownTimer != null) {
            countdownTimer.start();
        }
        // The next onFrame stamps a new start time.
        traceStartTime = -1;
        resetState();
    }

    /**
     * 保存当前最佳快照
     *
     * @param rgba
     * @param resultBean
     * @param width
     * @param height
     */
    private void saveBestSnapshot(byte[] rgba, DiFaceResultBean resultBean, int width, int height) {
        if (snapshot == null) {
            snapshot = new FrameSnapshot();
        }
        // The comparison is strict, so among equal scores the earliest frame stays; rgba is kept
        // by reference.
        if (resultBean.quality_score > snapshot.qualityScore) {
            snapshot.qualityScore = resultBean.quality_score;
            snapshot.rgba = rgba;
            snapshot.width = width;
            snapshot.height = height;
        }
    }

    /**
     * 处理面容状态，计数达到阈值后重置并回调
     * @param currentState
     */
    private void handleFaceState(int currentState) {
        // With actionThreshold 2 the counter goes 0→1→2, and the third call resets it and fires
        // onAction. Flags 0 to 3 share this counter.
        if (faceCounter == actionThreshold) {

            // 计数清零
            faceCounter = 0;

            // 重置状态
            resetState();

            if (listener != null) {
                listener.onAction(currentState);
            }
        } else {
            faceCounter += 1;
        }
    }

    public int[] getFaceCounts() { return faceCounts; }

    /**
     * 无面容处理
     */
    private void onNoFaceDetected() {
        // Ends any run of consecutive face-state calls.
        faceCounter = 0;
        frameCounter.addAndGet(1);
        if (listener != null) {
            listener.onNoFace();
        }
    }

    /**
     * 创建倒计时器实例
     * @param totalSeconds
     */
    private void createCountdownTimer(int totalSeconds) {
        // Above 10, onTick only decrements secondsLeft; from 10 down to 1 it reports and then
        // decrements; at 0 or below it reports and cancels. After restart with 60, the first
        // report is 10, on the 51st tick.
        countdownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (secondsLeft <=0) {
                    listener.onCountdownTick(secondsLeft);
                    countdownTimer.cancel();
                } else if (secondsLeft > 0 && secondsLeft <= 10) {
                    listener.onCountdownTick(secondsLeft);
                    secondsLeft--;
                } else {
                    secondsLeft--;
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * 清空轨迹队列
     */
    public void clearBehaviorQueue(){
        if (behaviorQueue != null) {
            behaviorQueue.clear();
        }
    }

    /**
     * 在轨迹线程中计算帧摘要并加入队列
      * @param rgba
     */
    private void postFrame(byte[] rgba) {
        // The queue is null when config disables tracing, and the handler is null before setup or
        // after getBehaviorTraceData.
        if (behaviorQueue == null) return;
        if (traceHandler == null) return;
        traceHandler.post(new Runnable() {
            @Override
            public void run() {
                // The hash runs later on the trace thread and reads the array's contents at that
                // moment, since only the reference is passed.
                String md5 = FileHashUtils.md5Hex(rgba);
                behaviorQueue.add(md5);
            }
        });
    }

    public void onFrame(DiFaceResultBean resultBean, byte[] rgba, int width, int height) {

        // During pre-audio nothing is counted, hashed or snapshotted.
        if (AUDIO_PROCESS.PRE_AUDIO == audioProcessor.getAudioProcess()) {
            faceValid = resultBean != null && (resultBean.face_flag == 0);
            return;
        } else if (AUDIO_PROCESS.AFT_AUDIO == audioProcessor.getAudioProcess()) {
            return ;
        }

        /**
         * 记录开始时间.
         */
        if (traceStartTime < 0) {
            traceStartTime = System.currentTimeMillis();
        }

        postFrame(rgba);

        // 启动无帧超时监测
        if (frameCounter == null) {
            // Armed only once, on the first processed frame, because frameCounter is created right
            // after; resetState zeroes it but never nulls it.
            MainHandlerHolder.getMainHandler().postDelayed(frameUnavailableTask, 20000L);
            frameCounter = new AtomicInteger(0);
        }

        // 初始化快照
        if (snapshot == null) {
            if (pendingSnapshot == null) {
                pendingSnapshot = new FrameSnapshot();
            }
            pendingSnapshot.rgba = rgba;
            pendingSnapshot.width = width;
            pendingSnapshot.height = height;
        }

        // 处理面部检测结果
        processFaceResult(resultBean, rgba, width, height);
    }

    /**
     * 处理面部检测结果
     *
     * @param resultBean
     * @param rgba
     * @param width
     * @param height
     */
    private void processFaceResult(DiFaceResultBean resultBean, byte[] rgba, int width, int height) {
        // A null result still leaves the frame hashed and pendingSnapshot updated.
        if (resultBean == null) return;
        int faceFlag = resultBean.face_flag;

        // 通知标志位变化
        if (System.currentTimeMillis() - lastTickTime > traceIntervalMs) {
            lastTickTime = System.currentTimeMillis();
            if (faceFlag == 0) {
                listener.onFaceFlag(faceFlag);
            }
        }

        // 统计标志位
        switch (faceFlag) {
            // Flag -1 is counted in slot 15 of faceCounts; flag 0 is the only case that can set
            // the best snapshot.
            case -1:
                if (faceCounts != null && faceCounts.length > 15) {
                    faceCounts[15]++;
                }
                // 移除待执行的埋点任务
                MainHandlerHolder.getMainHandler().removeCallbacks(frameUnavailableTask);
                onNoFaceDetected();
                break;
            case 0:
                if (faceFlag < flagCounts.length) flagCounts[faceFlag]++;
                if (faceCounts != null && faceCounts.length > faceFlag) {
                    faceCounts[faceFlag]++;
                }
                saveBestSnapshot(rgba, resultBean, width, height);
                handleFaceState(faceFlag);
                break;
            case 1:
            case 2:
            case 3:
                if (faceFlag < flagCounts.length) flagCounts[faceFlag]++;
                if (faceCounts != null && faceCounts.length > faceFlag) {faceCounts[faceFlag]++;}
                handleFaceState(faceFlag);
                break;
            case 4:
                if (faceFlag < flagCounts.length) flagCounts[faceFlag]++;
                if (faceCounts != null && faceCounts.length > faceFlag) {faceCounts[faceFlag]++;}
                // Flags 4 to 7 and 12 only notify and leave faceCounter unchanged.
                notifyFaceAction(faceFlag);
                break;
            case 5:
            case 6:
                if (faceFlag < flagCounts.length) flagCounts[faceFlag]++;
                if (faceCounts != null && faceCounts.length > faceFlag) {faceCounts[faceFlag]++;}
                notifyFaceAction(faceFlag);
                break;
            case 7:
                if (faceFlag < flagCounts.length) flagCounts[faceFlag]++;
                if (faceCounts != null && faceCounts.length > faceFlag) {faceCounts[faceFlag]++;}
                notifyFaceAction(faceFlag);
                break;
            case 12:
                // Flag 12 goes to slot 8 of flagCounts but slot 12 of faceCounts.
                if (8 < flagCounts.length) flagCounts[8]++;
                if (faceCounts != null && faceCounts.length > 12) {faceCounts[12]++;}
                notifyFaceAction(faceFlag);
                break;
        }

        // Flags without a case, such as 8 to 11, are not counted but still become lastFaceFlag.
        lastFaceFlag = faceFlag;
    }

    /**
     * 初始化轨迹队列通道
     */
    private void setupBehaviorTrace() {
        // Returning here leaves behaviorQueue and the thread null.
        if (steady == null || !TextUtils.equals("1", steady.isFaceBehaviorData)) return ;

        // 校验轨迹点数据
        boolean pointDataEnable = TextUtils.equals("1", steady.isFaceKeyPointsData);

        // 校验动作数据
        boolean actionDataEnable = TextUtils.equals("1", steady.isFaceActionData);

        if (!TextUtils.equals("1", steady.isFaceBufferData)) return;

        /* 缓存 */
        int keyPointsIntervalTemp = Integer.parseInt(steady.isFaceKeyPointsInterval);
        // 最小 5
        keyPointsInterval = keyPointsIntervalTemp < BUFFER_MD5_INTERVAL_MIN_COUNT ? BUFFER_MD5_INTERVAL_MIN_COUNT: keyPointsIntervalTemp;

        // Empty config gives 80, "30" gives 30, and "0" or "120" give 80.
        int maxCount = 0;
        if (!TextUtils.isEmpty(steady.isFaceKeyBufferInterval)) {
            maxCount = Integer.valueOf(steady.isFaceKeyBufferInterval);
            // 最大 80
            maxCount = maxCount <= 0 || maxCount >= BUFFER_MD5_MAX_COUNT ?
                    BUFFER_MD5_MAX_COUNT: maxCount;
        }
        behaviorQueue = new FixedSizeQueue<>(maxCount <= 0? BUFFER_MD5_MAX_COUNT: maxCount);

        //初始化线程
        traceThread = new HandlerThread("behavior_trace");
        // The thread has to be started before getLooper can return its looper.
        traceThread.start();
        traceHandler = new Handler(traceThread.getLooper());
    }

    public boolean isFaceValid() {
        return faceValid;
    }

    /**
     * Returns the live array, which later frames keep updating.
     */
    public int[] getFlagCounts() {
        return flagCounts;
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to its tracker.
     */
    public class FrameSnapshot {
        public byte[] rgba;
        public double qualityScore;
        public int width;
        public int height;
    }

}
