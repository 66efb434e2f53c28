/*
 * Synthesizer of engine type 1 that runs a local engine and downloads voice packages. It is a
 * single shared instance: getInstance rebinds it to a context and opens the stats database, and
 * `SpeechConfig.isOffline()` decides whether the data organizer and player are the offline pair or
 * the `EmbeddedTtsEngine`/`AudioTrackPlayer` pair. The organizer must be set up before the player,
 * because the player is built from it. Voice packages are fetched through a static
 * `DownloadManager` into "/.tts/" as ".bak" files. Each file is kept only if its MD5 matches, and
 * every outcome is reported to `EventTracker`.
 */
package tts;

import android.content.Context;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.SpeechSynthesizerListener;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.download.DownloadException;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import organizer.DataOrganizer;
import app.speech.model.EmbeddedTtsEngine;
import organizer.EngineCallback;
import organizer.EventBuilder;

import offlineorganizer.OfflineDataOrganizer;

import speech.playback.PcmTrackPlayer;

import speech.player.AudioTrackPlayer;
import speech.player.SynthesisListener;

import download.DownloadCallback;
import download.DownloadManager;
import download.DownloadRequest;

import tts2.SwitchableEngine;

import stats.StatsDatabase;

import tracking.EventTracker;

import util.FileUtils;
import util.ListUtils;

import tts.model.TtsVoiceEntry;

public class EmbeddedSynthesizer extends SpeechSynthesizer {

    /**
     * Shared by all callers. It is created lazily here and in initEngineInternal, and
     * releaseSynthesizer shuts it down and sets it back to null.
     */
    public static ExecutorService executor;
    /**
     * Assigned only in getInstance, so getInstance must have run before downloadList or
     * downloadItem.
     */
    public static DownloadManager downloader;

    public EmbeddedSynthesizer() {
    }

    /**
     * Holder idiom: the instance is built on first access to this class, and the JVM's class
     * initialization makes that single creation thread-safe.
     */
    public static final class InstanceHolder {
        public static final EmbeddedSynthesizer instance = new EmbeddedSynthesizer();
    }

    public static void initData(Context context) {
        SpeechLogger.logD("EmbeddedSpeechSynthesizer---initdata()");
        SpeechConfig.getInstance().init();
    }

    public static EmbeddedSynthesizer getInstance(Context context, String voicePath, SpeechSynthesizerListener listener) {
        EmbeddedSynthesizer tts = InstanceHolder.instance;
        downloader = DownloadManager.getInstance();
        downloader.init(context);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        // The organizer and player were built against the old context, so they are dropped and the
        // player is stopped; both are rebuilt lazily later.
        if (tts.context != context) {
            tts.context = context;
            tts.dataOrganizer = null;
            if (tts.player != null) {
                tts.player.stop();
                tts.player = null;
            }
            EmbeddedSynthesizer.initData(context);
        }

        // Relies on the inherited voicePath already being non-null.
        if (!tts.voicePath.equals(voicePath)) {
            tts.voicePath = voicePath;
        }

        // Runs on every call, so the stats database is opened again each time an instance is
        // requested.
        tts.statsDatabase = StatsDatabase.getInstance(tts.context);
        tts.statsDatabase.open();

        return tts;
    }

    /**
     * 下载包，监听下载状态
     *
     * @param needDownloadList 下载队列
     */
    public static void downloadList(List<TtsVoiceEntry> needDownloadList) {

        // Each entry is queued with its own dataPath as the download destination.
        if (ListUtils.isNotEmpty(needDownloadList)) {
            for (int i = 0; i < needDownloadList.size(); i++) {
                downloadItem(needDownloadList.get(i), needDownloadList.get(i).dataPath);
            }
        }
    }

    /**
     * The temp path is item.dataPath + ".bak". The listener later looks for that file under
     * "/.tts/" to verify and rename it.
     */
    public static void downloadItem(final TtsVoiceEntry item, String dataPath) {
        // 创建保存文件夹
        File targetDir = new File("/.tts/");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        // 创建一个下载请求实例
        final DownloadRequest request
                = new DownloadRequest.Builder()
                .setTempPath(item.dataPath + ".bak")
                .setUrl(item.url).setDirectory(targetDir).build();
        // 加入下载队列, 等待下载
        downloader.download(request, dataPath, new DownloadListener(item));
    }

    @Override
    public void setupPlayer(SynthesisListener listener) {
        SpeechLogger.logD("initPlayer");
        initPlayer(listener);
        // Marked initialized only after initPlayer has built and started the player.
        initialized = true;
    }

    @Override
    public void prepareDataOrganizer(boolean autoPlay, EngineCallback AudioProcessCallback,
                                 SpeechSynthesizerListener mListener) {
        if (listener != mListener) {
            listener = mListener;
        }
        initDataOrganizer(autoPlay, AudioProcessCallback);
    }

    @Override
    public void initDataOrganizer(boolean autoPlay, EngineCallback audioProcessCallback) {
        // May replace the current organizer if the offline setting changed since it was built.
        dataOrganizer = getDataOrganizer();
        dataOrganizer.setCallback(audioProcessCallback);
        dataOrganizer.setAutoPlay(autoPlay);
    }

    @Override
    public int getEngineType() {
        // initEngineInternal refuses to run unless the inherited engineType equals this value.
        return 1;
    }

    /**
     * An existing organizer is kept only if it is already the class the current mode needs. For
     * example, in offline mode an `EmbeddedTtsEngine` is replaced by a new `OfflineDataOrganizer`,
     * and that discards any selected voice.
     */
    public final DataOrganizer getDataOrganizer() {
        if (SpeechConfig.isOffline()) {
            if (!(dataOrganizer instanceof OfflineDataOrganizer)) {
                dataOrganizer = new OfflineDataOrganizer(context, handler);
                SpeechLogger.logE("  create  OffLineDataOrganizer  ");
            }
        } else {
            if (!(dataOrganizer instanceof EmbeddedTtsEngine)) {
                dataOrganizer = new EmbeddedTtsEngine(context, handler);
                SpeechLogger.logE("  create  EmbeddedSpeechDataOrganizer ");
            }
        }
        return dataOrganizer;
    }

    @Override
    public int loadVoice(String voiceFullPath) {
        int ret = SwitchableEngine.getInstance().validateVoice(voiceFullPath);

        // Any nonzero validation result collapses to 2010. 2002 means no organizer exists yet,
        // because neither initEngine nor prepareDataOrganizer has run.
        if (ret != 0) {
            return 2010;
        }
        if (dataOrganizer != null) {
            return dataOrganizer.selectVoice(voiceFullPath);
        }
        return 2002;
    }

    @Override
    public int initEngineInternal(boolean forceReInit) {

        if (engineType != 1) {
            return 2003;
        }
        // Recreates the executor if releaseSynthesizer cleared it earlier.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        SpeechLogger.logD("initEngine forceReInit: " + (forceReInit ? "true" : "false"));
        // Starts with no callback and autoPlay off; prepareDataOrganizer later installs the real
        // ones on the same organizer.
        initDataOrganizer(false, null);
        int state = dataOrganizer.init(forceReInit);

        if (state != 0) {
            SpeechLogger.logE("init error: " + state);
        }
        return state;
    }

    @Override
    public int initEngine() {
        // Always forces a full re-initialization.
        return initEngineInternal(true);
    }

    /**
     * Offline mode reuses an existing `PcmTrackPlayer` and only restarts it. Online mode always
     * stops and replaces the player. The cast requires the organizer to have been built while
     * online.
     */
    public final void initPlayer(final SynthesisListener listener) {
        if (SpeechConfig.isOffline()) {
            if (!(player instanceof PcmTrackPlayer)) {
                player = new PcmTrackPlayer(dataOrganizer.getAudioSource(), handler, listener);
                SpeechLogger.logD("  init  OffLineSpeechPlayer ........");
            }
            player.play();
        } else {
            if (player != null) {
                player.stop();
            }
            player = new AudioTrackPlayer((EmbeddedTtsEngine) dataOrganizer, handler, listener);
            player.play();
        }
    }

    @Override
    public void releaseSynthesizer() {
        // Synthesis is cancelled first so nothing is using the organizer while it is released.
        cancel();
        if (dataOrganizer != null) {
            dataOrganizer.release();
            dataOrganizer = null;
        }
        if (executor != null) {
            // Two-stage shutdown: wait up to 60 s, force, then wait another 60 s. The finally
            // block always forces shutdown and clears the field, so the next getInstance creates a
            // fresh executor.
            executor.shutdown();
            try {
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
            } finally {
                executor.shutdownNow();
                executor = null;
            }

        }
        synchronized (statsDatabase) {
            // Closing is skipped when database initialization failed; otherwise this handle and
            // all others are closed.
            if (statsDatabase != null && !statsDatabase.isInitFailed()) {
                statsDatabase.close();
                StatsDatabase.closeAll();
            }
        }
        // Cleared so that the next setupPlayer builds a new player rather than restarting this
        // one.
        player = null;
    }

    /**
     * One instance per queued item. Only completion and error do any work.
     */
    public static class DownloadListener implements DownloadCallback {

        public TtsVoiceEntry item;

        public DownloadListener(TtsVoiceEntry item) {
            super();
            this.item = item;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            SpeechLogger.logD(" onConnected --total==" + total + "--isRangeSupport==" + isRangeSupport);

        }

        @Override
        public void onProgress(long finished, long total, int progress) {

            SpeechLogger.logD(" onProgress --finished==" + finished + "--total==" + total + "--progress==" + progress);
        }

        @Override
        public void onCompleted() {
            try {
                File bak = new File("/.tts/" + item.dataPath + ".bak");
                // On an MD5 match the ".bak" file is renamed to its final name and the voice is
                // registered. On a mismatch the file is deleted. reportSuccess runs after this
                // block whichever branch was taken.
                if (item.md5.equals(FileUtils.getFileMd5(bak))) {
                    // 重命名
                    bak.renameTo(new File("/.tts/" + item.dataPath));
                    TtsVoiceManager.addVoice(item);
                } else {
                    bak.delete();
                    SpeechLogger.logE("downLoad delete : " + item.dataPath);
                }
                SpeechLogger.logE("downLoad completed ...");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            reportSuccess();
        }

        @Override
        public void onError(DownloadException e) {

            // file delete
            File bak = new File("/.tts/" + item.dataPath + ".bak");
            if (bak.exists()) {
                bak.delete();
            }

            // The error event needs a code and a message, so it is sent only when an exception
            // object is present.
            if (e != null) {
                reportError(e.getErrorCode(), e.getErrorMessage());
            }

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPrepare() {
        }

        /**
         * Tracking events are skipped when there is no item.
         */
        public final void reportError(int code, String msg) {
            if (item != null)
                EventTracker.track(new EventBuilder.Builder().setEventName("event_tts_download_star_error")
                        .put("code", code)
                        .put("error_message", msg)
                        .put("filePath", item.dataPath)
                        .build());

        }

        public final void reportSuccess() {
            if (item != null)
                EventTracker.track(new EventBuilder.Builder().setEventName("event_tts_download_star_success")
                        .put("filePath", item.dataPath)
                        .build());
        }

    }
}
