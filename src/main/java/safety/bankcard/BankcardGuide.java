/*
 * Turns on-device bankcard detection results into a guidance state that drives capture prompts,
 * sounds and the choice of the best frame. handleDetectResult passes results with flag 0 or 1 to
 * updateState, which stores one of six int codes in the mutable state field. getStatus,
 * shouldShowTip and getTipText then read that field, so they reflect the last frame handled rather
 * than the data passed to them. isBetterResult ranks frames by quality, and cropBitmap cuts the
 * first detected card box out of the frame.
 */
package safety.bankcard;

import util.BitmapUtils;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.BankcardResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner.BankcardDetectBean;
import com.didichuxing.security.ocr.BundleParams;
import com.didichuxing.security.ocr.OcrConfig;
import com.didichuxing.security.ocr.R;

import fenlavio.JalnoVelManager;

public class BankcardGuide extends BundleParams {

    /**
     * State codes stored in state; the switches below can use them as case labels because each is
     * a final int initialized with a constant.
     */
    public final int stateOk          = 0;
    public final int stateRecognized  = 1;
    public final int stateNoCard      = 2;
    public final int stateAdjust      = 3;
    public final int stateTooFar      = 4;
    public final int stateTooClose    = 5;
    //默认第一次就开始识别
    public int       state = stateOk;

    public BankcardGuide(OcrConfig config) {
        super(config);
    }

    /**
     * 基于所有检测结果处理，判断是否触发语音播报
     *
     * @param data   所有检测结果
     * @param width  图片宽
     * @param height 图片高
     * @return <ul>
     *         <li>{@link #shouldShowTip(DetectResultBean, int, int)}</li>
     *         <li>{@link #getStatus(DetectResultBean, int, int)}</li>
     *         </ul>
     */
    @Override
    public boolean handleDetectResult(DetectResultBean data, int width, int height, boolean reqLastData) {

        // Missing data or a missing bankcard bean returns true without touching state, and so does
        // any result_flag other than 0 or 1.
        if (data == null) {
            return true;
        }
        BankcardResultBean bankcard = data.bankcardResultBean;
        if (bankcard == null) {
            return true;
        }

        int result_flag = bankcard.result_flag;

        // Flags 1 and 0 both recompute state and return false.
        if (1 == result_flag) {
            // 是否清晰度达到要求
            updateState(data, width, height);
            return false;
        }

        if (result_flag == 0) {
            // 无卡片
            updateState(data, width, height);
            return false;
        }
        return true;
    }

    /**
     * 基于所有检测结果处理，判断是否触发更新状态
     *
     * @param data   所有检测结果
     * @param width  图片宽
     * @param height 图片高
     * @return <ul>
     *         <li>{@link #stateOk}</li>
     *         <li>{@link #stateRecognized} 此状态继续识别，不更新状态</li>
     *         <li>{@link #stateNoCard}</li>
     *         <li>{@link #stateAdjust}</li>
     *         <li>{@link #stateTooFar}</li>
     *         <li>{@link #stateTooClose}</li>
     *         </ul>
     * @see #shouldShowTip(DetectResultBean, int, int)
     */
    @Override
    public int getStatus(DetectResultBean data, int width, int height) {
        // Translates the stored state into the reported code: stateOk gives 0, stateTooClose (5)
        // gives stateNoCard (2), stateAdjust (3) gives stateTooFar (4), stateTooFar (4) gives
        // stateAdjust (3), and stateRecognized and stateNoCard fall through to 1.
        switch (state) {
            case stateOk:
                return stateOk;
            case stateTooClose:
                return stateNoCard;
            case stateAdjust:
                return stateTooFar;
            case stateTooFar:
                return stateAdjust;
            default:
            case stateRecognized:
                return 1;
        }
    }

    /**
     * 基于所有检测结果处理，判断是否显示UI提示
     *
     * @param data   所有检测结果
     * @param width  图片宽
     * @param height 图片高
     * @return <ul>
     *         <li>{@link #stateOk} 需要显示</li>
     *         <li>{@link #stateRecognized} 非{@link #stateOk}状态不显示</li>
     *         </ul>
     */
    @Override
    public boolean shouldShowTip(DetectResultBean data, int width, int height) {
        // Reads only the stored state; the arguments are not consulted.
        return stateOk == state;
    }

    /**
     * 判断当前待判断图是否优于当前最佳图
     *
     * @param optimal 当前最佳图
     * @param current 当前待判断图
     */
    @Override
    public boolean isBetterResult(DetectResultBean optimal, DetectResultBean current) {
        // A null optimal makes any non-null current better; the comparison is strict, so equal
        // qualities return false and the existing optimal is kept.
        if (current == null) {
            return false;
        }
        return null == optimal || optimal.bankcardResultBean.quality < current.bankcardResultBean.quality;
    }

    @Override
    public void onUploadStep() {
        // Step sounds are played through the shared SafetyManager instance.
        SafetyManager.getInstance().playSound("safety_god_sound_step_upload.mp3");

    }

    @Override
    public void onRecognizeStep() {
        SafetyManager.getInstance().playSound("safety_god_sound_step_recognize.mp3");
    }

    /**
     * 回调裁剪
     */
    @Override
    public Bitmap cropBitmap(Bitmap yuv, Bitmap rgb, DetectResultBean data) {
        // Falls back to the uncropped yuv frame when there is no detection box; otherwise the
        // first box's corners (x1, y1) to (x2, y2) define the crop.
        if (null == data) {
            return yuv;
        }
        if (data.bankcardResultBean == null || data.bankcardResultBean.detection_result == null
                || data.bankcardResultBean.detection_result.length <= 0) {
            return yuv;
        }

        BankcardDetectBean bankcard = data.bankcardResultBean.detection_result[0];
        return BitmapUtils.crop(yuv, bankcard.x1, bankcard.y1, bankcard.x2, bankcard.y2);
    }


    @Override
    public boolean skipAlgoModel() {
        // Inverts the config switch: the algorithm model is skipped when algoModelSwitch is false.
        return !SafetyManager.getInstance().getConfig().algoModelSwitch;
    }

    /**
     * 设置UI，和play voice 放一起即可
     */
    @Override
    public String getTipText(DetectResultBean data, int width, int height) {
        // The too-far and too-close cases play their sound on every call, so the sound repeats
        // each time this is called while the state persists; stateNoCard and stateAdjust share one
        // text and play nothing, and null means no tip.
        switch (state) {
            case stateNoCard:
            case stateAdjust:
                return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_adjust_bankcard);
            case stateTooFar:
                SafetyManager.getInstance().playSound("safety_god_sound_too_far.mp3");
                return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_too_far);
            case stateTooClose:
                SafetyManager.getInstance().playSound("safety_god_sound_too_close.mp3");
                return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_too_close);
            case stateRecognized:
            case stateOk:
            default:
                return null;
        }
    }

    @Override
    public void onCancel() {
        // Cancelling shows the same adjust-card text as a short toast.
        SafetyManager.showToast(JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_adjust_bankcard), Toast.LENGTH_SHORT);
    }

    /**
     * 当前是否清晰度达到要求
     *
     * @param data 端侧算法结果
     */
    public final void updateState(DetectResultBean data, int width, int height) {
        // Resetting to stateRecognized first means that a null frame or bean, or a flag other than
        // 0 or 1, leaves stateRecognized rather than the previous state.
        state = stateRecognized;

        if (data == null) {
            return;
        }

        BankcardResultBean card = data.bankcardResultBean;
        if (card == null) {
            return;
        }

        int result_flag = card.result_flag;
        if (1 == result_flag) {

            // 是否有实体卡片
            BankcardDetectBean bankcard = card.detection_result[0];
            // 是否处于引导线区域内
            boolean isComplete = 1 == card.complete && (bankcard == null || SafetyManager.getInstance().isInGuideArea(width, height, bankcard.x1, bankcard.y1, bankcard.x2, bankcard.y2));
            // Complete requires card.complete to be 1 and, when a first box exists, that the box
            // lies inside the guide area for the given frame size; otherwise the state asks the
            // user to adjust.
            if (!isComplete) {
                state = stateAdjust;
            } else {
                // Ratio picks the distance prompt: below 0.16 is too far, above 0.53 is too close,
                // and the inclusive range between them is stateOk. For example, 0.10 gives
                // stateTooFar, 0.30 gives stateOk and 0.60 gives stateTooClose.
                float ratio = card.ratio;
                if (ratio < 0.16F) {
                    state = stateTooFar;
                } else if (ratio > 0.53F) {
                    state = stateTooClose;
                } else {
                    state = stateOk;
                }
            }
        } else if (result_flag == 0) {
            // Flag 0, marked as no card in handleDetectResult, stores stateNoCard.
            state = stateNoCard;
        }
    }
}
