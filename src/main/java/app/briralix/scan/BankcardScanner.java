/*
 * Drives a bank-card OCR scan over camera frames. startTimer arms a timeout and sets STATE_READY;
 * after that, onFrame sends each frame through the two-model engine, keeps the highest-confidence
 * card and runs the detect, recognition and text filters from the merged config. The scan ends on
 * the first frame whose text transform yields a non-empty number, or when the timeout message
 * fires. Either way it goes through postBankcardInfo, which stores the final state, may prune
 * cached card images, clears the history and calls the listener. The shared atomic state decides
 * whether onFrame processes or drops a frame.
 */
package app.briralix.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

/**
 * 银行卡扫描器
 */
public final class BankcardScanner {

    public final Logger logger = com.didi.sdk.logging.fiftynineeokcbje_2.fiftyninebrjjejao("GlobalBankcardScanner");

    public static final int MSG_TIMEOUT = 11;
    public static final int STATE_READY = 0;            // 扫描中
    public static final int STATE_INIT_FAILED = 1;      // OCR初始化失败
    public static final int STATE_TIMEOUT = 2;          // 超时
    public static final int STATE_RECOGNIZED = 3;       // 识别结果
    public static final int STATE_UNKNOWN = 4;          // 未知状态。未开始扫描状态

    public RecognitionConfig config;
    public final RecognitionConfig defaultConfig = new RecognitionConfig.Builder()
            .addDetectFilter(new CardDetectFilter())
            .addRecognitionFilter(new RecognitionResultFilter())
            .addTextFilter(new CardTextFilter())
            .build();
    /**
     * Starts at STATE_UNKNOWN, so onFrame drops every frame until startTimer sets STATE_READY;
     * cancelScan returns it to STATE_UNKNOWN, and postBankcardInfo stores the final state.
     */
    public AtomicInteger state = new AtomicInteger(STATE_UNKNOWN);
    /**
     * This list grows by one entry for each recognized frame. It is cleared in postBankcardInfo,
     * whether or not the image-upload toggle is on.
     */
    public List<CardInfo> cardHistory = new ArrayList<>();
    public final Engine.Task<VisionImage, CardInfo> engine;
    public ResultListener callback;
    public CardInfo bestCard;
    public VisionImage lastImage;
    public Context context;

    public BankcardScanner(@NonNull Context context) {
        this.context = context;
        engine = new Engine.Task<>(context,
                // 检测和识别
                "bank_ocr_detect", "bank_ocr_recognition");
        // Passing defaultConfig through mergeConfig gives a fresh config whose timeout is the
        // five-minute default (300000 ms, which is above 100).
        setConfig(defaultConfig);
    }

    public void setConfig(@NonNull RecognitionConfig config) {
        this.config = mergeConfig(config);
    }

    public boolean startScan() {
        // Returns false without starting when the engine is not ready or is busy, so the caller
        // learns the scan did not begin.
        if (engine != null && engine.isReady() && !engine.isBusy()) {
            engine.start();
            return true;
        }

        return false;
    }

    public void stop() {
        // cancelScan runs first, so frames that arrive while the engine is stopping already see
        // STATE_UNKNOWN and are dropped.
        cancelScan();

        if (engine != null) {
            engine.stop();
        }
    }

    public void setResultListener(ResultListener callback) {
        this.callback = callback;
    }

    public void setEngineEnabled(boolean enabled, Engine.Task.Callback callback) {
        engine.setEnabled(enabled, callback);
    }

    public boolean isEngineReady() {
        return engine.isReady();
    }

    public void startTimer() {
        state.set(STATE_READY);
        // If a timeout is already pending, the original deadline stands and is not restarted,
        // though the state is still set back to STATE_READY.
        if (!timeoutHandler.hasMessages(MSG_TIMEOUT)) {
            ensureConfig();
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, config.getTimeoutMillis());
        }
    }

    public void resetEngine() {
        engine.reset();
    }

    public void cancelScan() {
        state.set(STATE_UNKNOWN);
        // Removing the pending message stops onTimeout from posting a result after a cancel.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
    }

    public void onFrame(@NonNull byte[] data, int width, int height, int rotation) {
        // Only STATE_READY lets a frame through; every other state also drops the cached best card
        // and image, so a later scan starts without them.
        if (STATE_RECOGNIZED == state.get() || STATE_TIMEOUT == state.get()
                || STATE_INIT_FAILED == state.get() || STATE_UNKNOWN == state.get()) {
            lastImage = null;
            bestCard = null;
            return;
        }

        VisionImage image = new VisionImage(data, width, height, rotation);
        com.didi.aoe.model.fiftynineiwnxg_2 result = engine.recognize(image);
        ensureConfig();

        // A null engine result ends the frame before the history append, so such frames never
        // reach the timeout sampling.
        if (result == null || result.fiftynineiwnxg() == null) {
            return;
        }

        CardInfo cardInfo = (CardInfo) result.fiftynineiwnxg();
        // Runs before any filter, so a frame that the filters later reject can still become the
        // best card whose image and detect info get posted.
        keepBestCard(image, cardInfo);
        tracking.Tracker.track("aoe_event_process_bankcard_ocr", ResultParams.build(cardInfo, null));

        // Every frame with a non-null engine result is recorded here, even if a check below
        // rejects it; postBankcardInfo samples this list on timeout.
        cardHistory.add(cardInfo);

        CardInfo card = (CardInfo) result.fiftynineiwnxg();

        // 基本检测：检测和识别结果都是非空的，再进一步过滤与解析。
        if (card.fiftyninesaglpsypg() == null || card.fiftyninegpdydhj() == null) {
            return;
        }

        // 1. 检测结果Filter
        logger.info("Scan [1] 检测过滤");
        if (config.getDetectFilters() != null) {
            // A filter that returns true rejects the frame; the first such filter ends this frame,
            // and the state stays READY so scanning continues.
            for (Filters.Filter<DetectInfo> f : config.getDetectFilters()) {
                if (f.test(card.fiftyninegpdydhj())) {
                    return;
                }
            }
        }

        // 2. 识别结果Filter
        logger.info("Scan [2] 识别过滤");
        if (config.getRecognitionFilters() != null) {
            for (Filters.Filter<RecongnitionInfo> f : config.getRecognitionFilters()) {
                if (f.test(card.fiftyninesaglpsypg())) {
                    return;
                }
            }
        }

        // 3. 识别卡号并处理或过滤
        logger.info("Scan [3] 识别结果处理");
        if (config.getTextFilters() != null) {
            // Transforms are tried in list order on the recognized number string; the first
            // non-empty output is taken as the card number, and later transforms are not run.
            for (Transforms.Transform<String, String> f : config.getTextFilters()) {
                String processedNumber =
                        f.apply(card.fiftyninesaglpsypg().fiftyninebiqhij());

                if (!TextUtils.isEmpty(processedNumber)) {
                    logger.info("Scan [4] 返回结果:" + result);

                    // The number and expiry come from this frame, but the detect info, image URI
                    // and image come from the best card, which may be an earlier frame. If no best
                    // card was kept, nothing is posted and the state stays READY, yet the cache
                    // below is still cleared.
                    if (lastImage != null && bestCard != null) {
                        BankcardInfo bankcardInfo = new BankcardInfo();
                        bankcardInfo.setState(STATE_RECOGNIZED);
                        bankcardInfo.setCardNumber(processedNumber);
                        bankcardInfo.setExpiryDate(card.fiftyninesaglpsypg().fiftynineohmlruic());
                        bankcardInfo.setImage(lastImage);
                        bankcardInfo.setCardNumberDetectInfo(bestCard.fiftyninegpdydhj());
                        bankcardInfo.setCardExpiryDateDetectInfo(bestCard.fiftynineyueti());
                        bankcardInfo.setImageUri(bestCard.fiftynineliqdg());
                        postBankcardInfo(bankcardInfo, bestCard);
                    }

                    lastImage = null;
                    bestCard = null;
                    return;
                }
            }
        }
    }

    /**
     * The timeout result carries only its state, and resultCard is null, so postBankcardInfo takes
     * the sampling branch.
     */
    public final void onTimeout() {
        state.set(STATE_TIMEOUT);
        BankcardInfo bankcardInfo = new BankcardInfo();
        bankcardInfo.setState(BankcardScanner.STATE_TIMEOUT);
        postBankcardInfo(bankcardInfo, null);
    }

    @SuppressLint("HandlerLeak")
    public final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_TIMEOUT == msg.what) {
                onTimeout();
            }
        }
    };

    public final void ensureConfig() {
        if (config == null) {
            config = defaultConfig;
        }
    }

    /**
     * 合并配置：以默认配置为基础，仅在传入的超时时间大于100毫秒时采用它
     */
    public final RecognitionConfig mergeConfig(@NonNull RecognitionConfig config) {
        RecognitionConfig.Builder builder = new RecognitionConfig.Builder()
                .fromConfig(defaultConfig);

        // 合并不同配置
        if (config.getTimeoutMillis() > 100) {
            builder.setTimeoutMillis(config.getTimeoutMillis());
        }

        return builder.build();
    }

    public final void postBankcardInfo(@NonNull BankcardInfo bankcardInfo, CardInfo resultCard) {
        logger.info("postBankcardInfo: " + cardHistory);
        // Removing the pending timeout keeps a recognized result from being followed by a second,
        // timeout result.
        timeoutHandler.removeMessages(MSG_TIMEOUT);
        // Both RECOGNIZED and TIMEOUT make onFrame drop later frames until startTimer sets READY
        // again.
        state.set(bankcardInfo.getState());

        // 开关打开时，只保留选中卡片的缓存图片
        if (isToggleOn("aoe_biz_bank_card_china_image_upload")) {
            List<CardInfo> postCards = new ArrayList<>();

            // 如果是识别到结果，只需要传一张即可
            if (STATE_RECOGNIZED == bankcardInfo.getState()) {
                if (resultCard != null) {
                    postCards.add(resultCard);
                }
            } else {
                // 没有识别到时，等间隔抽取最多10张
                if (!cardHistory.isEmpty()) {
                    int size = cardHistory.size();
                    // For example, 25 entries give an interval of 3, which keeps indices 0, 3 … 24
                    // (9 cards); 100 entries give an interval of 11 (10 cards); 9 entries give an
                    // interval of 1 (all 9).
                    int interval = (size / 10) + 1;
                    for (int i = 0; i < size; i += interval) {
                        postCards.add(cardHistory.get(i));
                    }
                }
            }
            List<String> uriList = new ArrayList<>();
            try {
                // 收集要保留的图片路径
                for (CardInfo card : postCards) {
                    if (!TextUtils.isEmpty(card.fiftynineliqdg())) {
                        uriList.add(card.fiftynineliqdg());
                    }
                }

                // 删除目录中不在保留列表内的文件
                String bankcardDir = storage.StorageUtils.getDirectory(context,
                        "bank_ocr_china_images");
                File pluginDir = new File(bankcardDir);
                // Every file whose path string does not exactly equal a kept URI is deleted, so an
                // empty uriList removes the whole directory's contents.
                if (pluginDir.isDirectory()) {
                    File[] files = pluginDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            String localPath = Uri.fromFile(file).getPath();
                            if (!uriList.contains(localPath)) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("postBankcardInfo", e);
            }
        }
        // Cleared before the listener runs, so the next scan's sampling sees only its own frames.
        cardHistory.clear();

        if (callback != null) {
            callback.onResult(bankcardInfo);
        }
    }

    /**
     * 判断最优卡片，并缓存该卡片及其图像
     */
    public final void keepBestCard(@NonNull VisionImage stream, @NonNull CardInfo card) {
        if (card.fiftyninegpdydhj() == null || !card.fiftyninegpdydhj().sizeVaild()) {
            return;
        }

        // 如果还没有，或者当前卡片的置信度更高，替换
        if (bestCard == null || bestCard.fiftyninegpdydhj() == null
                || bestCard.fiftyninegpdydhj().getConf() < card.fiftyninegpdydhj().getConf()) {
            bestCard = card;
            this.lastImage = stream;
        }
    }

    public final boolean isToggleOn(String name) {
        IToggle toggle = Apollo.fiftyninendqqf(name);
        // A missing toggle counts as off.
        return toggle != null && toggle.fiftynineiwnxg();
    }

    public interface ResultListener {
        void onResult(@NonNull BankcardInfo bankcardInfo);
    }
}
