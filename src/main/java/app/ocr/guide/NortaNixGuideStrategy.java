/*
 * Guides a camera capture frame by frame. processDetectResult checks that a detection result is
 * complete, then updateState runs an ordered chain of checks and records the first one that fails
 * in the shared state field, raising the matching counter. isQualified, getTipMessage and getLevel
 * all read that state afterwards, so they must be called after processDetectResult for the same
 * frame. handleMatchResult buffers matched frames and saves the best of three. updateBestFrames
 * keeps the two highest screen-score frames that pass the license threshold, and most branches
 * depend on the configured algoType.
 */
package app.ocr.guide;

import imaging.BitmapUtils;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.security.ocr.BaseGuideStrategy;
import com.didichuxing.security.ocr.BundleParams;
import com.didichuxing.security.ocr.R;

import fenlavio.JalnoVelManager;

/**
 * 门头照引导策略实现类
 */
public class NortaNixGuideStrategy extends BaseGuideStrategy {

    /**
     * Outcome of the last updateState run. It keeps its old value when processDetectResult returns
     * early on an incomplete result.
     */
    public int state;

    /**
     * Failure tallies, reset only by onRecognizeStart. Blur and reflection outcomes raise their
     * own counter instead of failCount, and an empty detection array raises none of them.
     */
    public int reflectCount;
    public int blurCount;
    public int failCount;
    /**
     * Highest license_score seen by updateBestFrames since the last onDetectStart, counting frames
     * later rejected by the threshold.
     */
    public float maxLicenseScore;
    /**
     * Only refreshed when a frame passes every earlier check in updateState.
     */
    public float areaScore;

    public final int STATE_NONE = 0;
    public final int STATE_GOOD = 1;
    public final int STATE_WRONG_CARD = 2;
    public final int STATE_OUT_OF_RECT = 3;
    public final int STATE_TOO_FAR = 4;
    public final int STATE_TOO_CLOSE = 5;
    public final int STATE_BLUR = 6;
    public final int STATE_REFLECTIVE = 7;
    public final int STATE_TOO_DARK = 8;  //光线太暗
    public final int STATE_NO_DOOR = 9;  //没有开门

    /**
     * Two-slot buffer for handleMatchResult: currentBean is the newest matched frame, previousBean
     * the one before it, and each bytes field pairs with its bean.
     */
    public DetectResultBean currentBean;
    public DetectResultBean previousBean;
    public byte[] previousBytes;
    public byte[] currentBytes;

    public NortaNixGuideStrategy(BundleParams bundleParams) {
        super(bundleParams);
    }

    @Override
    public void onRecognizeStart() {
        // Zeroing here makes getFailDialogMessage reflect only the current recognition attempt.
        reflectCount = 0;
        blurCount = 0;
        failCount = 0;
        detectSession.getManager().playSound("safety_god_sound_step_recognize.mp3");
    }

    @Override
    public void onUploadStart() {
        // 8 and 88 are the two values isCarAlgo accepts, and each gets its own upload sound. Taxi
        // types 10 and 11 share another, and every other type plays the default.
        int algoType = detectSession.getManager().getConfig().algoType;
        if (8 == algoType) {
            detectSession.getManager().playSound("safety_god_sound_step_upload_c1.mp3");
        } else if (88 == algoType) {
            detectSession.getManager().playSound("safety_god_sound_step_upload_c2.mp3");
        } else if (isTaxi()) {
            detectSession.getManager().playSound("safe_god_sound_uploadpg.mp3");
        } else {
            detectSession.getManager().playSound("safety_god_sound_step_upload.mp3");
        }
    }

    @Override
    public boolean isAlgoModelDisabled() {
        // True means the model is disabled, the inverse of the config switch.
        return !detectSession.getManager().getConfig().algoModelSwitch;
    }

    @Override
    public void onDetectStart() {
        // Reset so getMaxLicenseScore covers only this detection pass.
        maxLicenseScore = 0f;
        if (isCarAlgo()) {
            detectSession.getManager().showTip(
                    JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_place_car_in_detect_rect), Toast.LENGTH_SHORT);
        } else if (isTaxi()) {
            detectSession.getManager().showTip(
                    JalnoVelManager.getLocalizedText(R.string.safety_god_taxi_capture_require), Toast.LENGTH_SHORT);
            detectSession.getManager().playSound("safe_god_sound_collectpg_focus.mp3");
        } else {
            // The tip is a localized prefix, the configured cardImgDesc and a localized suffix
            // joined in that order.
            detectSession.getManager().showTip(
                    JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_ocr_detect_please) + detectSession.getManager().getConfig().cardImgDesc + JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_ocr_detect_tip), Toast.LENGTH_SHORT);
            detectSession.getManager().playSound("safety_god_sound_pos_not_centered.mp3");
        }
    }

    @Override
    public boolean processDetectResult(DetectResultBean detectBean, int width, int height, boolean isCapture) {
        // Returns true without updating state when the detection, quality or screen part is
        // missing. Otherwise the flag isCapture becomes updateState's strict argument and the
        // method returns false.
        if (detectBean == null
                || detectBean.nortaNixResultBean == null
                || detectBean.nortaNixResultBean.detection_result == null
                || detectBean.nortaNixResultBean.quality_result == null
                || detectBean.nortaNixResultBean.screen_result == null) {
            return true;
        }
        updateState(detectBean, width, height, isCapture);
        return false;
    }

    @Override
    public boolean isQualified(DetectResultBean detectBean, int width, int height) {
        // Ignores its arguments and trusts the state left by the latest processDetectResult call.
        return STATE_GOOD == state;
    }

    @Override
    public int getGuideType() {
        return 1;
    }

    @Override
    public boolean handleMatchResult(boolean isMatch, DetectResultBean detectBean, byte[] bytes) {
        // Works in cycles of three matched frames. For frames A, B, C: A fills current and returns
        // true; B moves A to previous and returns true; C decides which frame to save. A non-match
        // at any point empties the buffer.
        if (!isMatch) {
            previousBean = null;
            currentBean = null;
            previousBytes = null;
            currentBytes = null;
            return false;
        } else if (currentBean == null) {
            currentBean = detectBean;
            currentBytes = bytes;
            return true;
        } else if (previousBean == null) {
            previousBean = currentBean;
            previousBytes = currentBytes;
            currentBean = detectBean;
            currentBytes = bytes;
            return true;
        } else {
            // 前两帧之一质量高于另外两帧时保存该帧
            if (isLowerQuality(detectBean, currentBean) && isLowerQuality(previousBean, currentBean)) {
                detectSession.saveFrame(currentBean, currentBytes);
            } else if (isLowerQuality(detectBean, previousBean) && isLowerQuality(currentBean, previousBean)) {
                detectSession.saveFrame(previousBean, previousBytes);
            }
            previousBean = null;
            currentBean = null;
            previousBytes = null;
            currentBytes = null;

            return false;
        }
    }

    @Override
    public boolean isLowerQuality(DetectResultBean bean, DetectResultBean preBean) {
        // Returns false when the reference frame has no quality data. Returns true when only the
        // candidate lacks it. Otherwise compares prob_qualityCar strictly, so 0.4 against 0.7
        // gives true and 0.7 against 0.7 gives false.
        if (preBean == null
                || preBean.nortaNixResultBean == null
                || preBean.nortaNixResultBean.quality_result == null) {
            return false;
        }
        if (bean != null
                && bean.nortaNixResultBean != null
                && bean.nortaNixResultBean.quality_result != null) {
            return bean.nortaNixResultBean.quality_result.prob_qualityCar < preBean.nortaNixResultBean.quality_result.prob_qualityCar;
        }
        return true;
    }

    @Override
    public Bitmap cropResultBitmap(Bitmap originBitmap, Bitmap desBitmap, DetectResultBean detectBean) {
        // With no detections, desBitmap is returned unchanged rather than a crop.
        if (null == detectBean || null == detectBean.nortaNixResultBean || null == detectBean.nortaNixResultBean.detection_result
                || detectBean.nortaNixResultBean.detection_result.length <= 0) {
            return desBitmap;
        }
        // Only the first detection is cropped.
        DoorGodDetectBean nortaNixDetectBean = detectBean.nortaNixResultBean.detection_result[0];
        // The box corners x1, y1, x2, y2 are passed straight to BitmapUtils.crop.
        return BitmapUtils.crop(originBitmap, nortaNixDetectBean.x1, nortaNixDetectBean.y1, nortaNixDetectBean.x2, nortaNixDetectBean.y2);
    }

    @Override
    public BundleParams.Frame[] updateBestFrames(BundleParams.Frame[] softest, DetectResultBean detectResultBean, byte[] bytes) {
        // Keeps slot 0 as the highest screen_score and slot 1 as the runner-up. Frames without
        // bytes or screen data leave the array untouched.
        if (null == bytes || null == detectResultBean || null == detectResultBean.nortaNixResultBean
                || null == detectResultBean.nortaNixResultBean.screen_result) {
            return softest;
        }
        float curScore = detectResultBean.nortaNixResultBean.screen_result.license_score;
        // The max is updated before the threshold test, so frames rejected below are still
        // counted.
        if (curScore > maxLicenseScore) {
            maxLicenseScore = curScore;
        }
        if (curScore < detectSession.getManager().getConfig().screenLicenseScore) {
            return softest;
        }
        // A new two-slot array may be created here, so callers must keep the returned reference.
        // Trace with scores 0.5, 0.8, 0.6: [0.5], then [0.8, 0.5] because 0.8 >= 0.5, then [0.8,
        // 0.6] because 0.6 beats only slot 1.
        if (softest == null) {
            softest = new BundleParams.Frame[2];
            softest[0] = new BundleParams.Frame(detectResultBean, bytes);
        } else if (softest[0] == null) {
            softest[0] = new BundleParams.Frame(detectResultBean, bytes);
        } else if (detectResultBean.nortaNixResultBean.screen_result.screen_score >= softest[0].detectResultBean.nortaNixResultBean.screen_result.screen_score) {
            softest[1] = softest[0];
            softest[0] = new BundleParams.Frame(detectResultBean, bytes);
        } else if (softest[1] == null) {
            softest[1] = new BundleParams.Frame(detectResultBean, bytes);
        } else if (detectResultBean.nortaNixResultBean.screen_result.screen_score > softest[1].detectResultBean.nortaNixResultBean.screen_result.screen_score) {
            softest[1] = new BundleParams.Frame(detectResultBean, bytes);
        }
        return softest;
    }

    @Override
    public float getMaxLicenseScore() {
        return maxLicenseScore;
    }

    @Override
    public int getFailCount() {
        return failCount;
    }

    @Override
    public int getReflectCount() {
        return reflectCount;
    }

    @Override
    public int getBlurCount() {
        return blurCount;
    }

    /**
     * Checks run in a fixed order: label sign, label type, door, darkness, confidence, detection
     * rect, blur, reflection, then area. The first failure sets state and returns, and only a
     * frame that clears every step becomes STATE_GOOD.
     */
    public final void updateState(DetectResultBean detectBean, int width, int height, boolean strict) {
        if (detectBean == null
                || detectBean.nortaNixResultBean == null
                || detectBean.nortaNixResultBean.detection_result == null
                || detectBean.nortaNixResultBean.detection_result.length <= 0) {
            state = STATE_NONE;
            return;
        }
        DoorGodResultBean nortaNixResult = detectBean.nortaNixResultBean;
        // A negative label on the first detection is treated as nothing detected and counted as a
        // failure.
        if (nortaNixResult.detection_result[0].label < 0) {
            state = STATE_NONE;
            failCount++;
            return;
        }

        // The label must equal the configured algoType, so both use the same numbering.
        if (nortaNixResult.detection_result[0].label != detectSession.getManager().getConfig().algoType) {
            state = STATE_WRONG_CARD;
            failCount++;
            return;
        }

        // The door and darkness checks run only for car types, and only when outLook_result is
        // present. Both use a fixed 0.99 probability cut-off.
        if (isCarAlgo() && nortaNixResult.outLook_result != null && nortaNixResult.outLook_result.prob_closedoor > 0.99) {
            state = STATE_NO_DOOR;
            failCount++;
            return;
        }

        if (isCarAlgo() && nortaNixResult.outLook_result != null && nortaNixResult.outLook_result.prob_dark > 0.99) {
            state = STATE_TOO_DARK;
            failCount++;
            return;
        }

        // isLowConfidence may read quality_result, which processDetectResult guarantees is
        // non-null. Direct callers of updateState must ensure the same.
        if (isLowConfidence(nortaNixResult, strict)) {
            state = STATE_NONE;
            failCount++;
            return;
        }

        if (!detectSession.getManager().isInDetectRect(width, height,
                nortaNixResult.detection_result[0].x1, nortaNixResult.detection_result[0].y1,
                nortaNixResult.detection_result[0].x2, nortaNixResult.detection_result[0].y2)) {
            state = STATE_OUT_OF_RECT;
            failCount++;
            return;
        }

        if (isBlurry(nortaNixResult)) {
            state = STATE_BLUR;
            blurCount++;
            return;
        }

        if (isReflective(nortaNixResult)) {
            state = STATE_REFLECTIVE;
            reflectCount++;
            return;
        }

        // areaScore <= toFarScore means too far and >= toCloseScore means too close. With 0.2 and
        // 0.9 as those limits, an area of 0.5 is good.
        areaScore = detectSession.getManager().calcAreaScore(width, height, nortaNixResult.detection_result[0].x1,
                nortaNixResult.detection_result[0].y1, nortaNixResult.detection_result[0].x2, nortaNixResult.detection_result[0].y2);
        if (areaScore <= detectSession.getManager().getConfig().toFarScore) {
            state = STATE_TOO_FAR;
            failCount++;
            return;
        }

        if (areaScore >= detectSession.getManager().getConfig().toCloseScore) {
            state = STATE_TOO_CLOSE;
            failCount++;
            return;
        }
        state = STATE_GOOD;
    }

    public final boolean isTaxi() {
        int type = detectSession.getManager().getConfig().algoType;
        // Taxi covers the two algoType values 10 and 11.
        return 11 == type || 10 == type;
    }

    public final boolean isCarAlgo() {
        int type = detectSession.getManager().getConfig().algoType;
        return 8 == type || 88 == type;
    }

    public final boolean isCardAlgo() {
        int type = detectSession.getManager().getConfig().algoType;
        // Card types are 1, 2, 3, 4, 6 and 7. Only for these do isBlurry and isReflective ever
        // return true, and only for them does isLowConfidence apply its strict-mode quality test.
        return 6 == type || 7 == type || 1 == type || 2 == type
                || 3 == type || 4 == type;
    }

    public final boolean isLowConfidence(DoorGodResultBean nortaNixResult, boolean strict) {
        // A probability at or below 0.2 is always rejected, and one at or above dectConf always
        // passes. In between, non-strict mode rejects. Strict mode rejects only a card type whose
        // prob_qualityCar is above 0.99. Example: dectConf 0.6, prob 0.5, strict, card type,
        // quality 0.5 means the frame is accepted.
        if (nortaNixResult.detection_result[0].prob <= 0.2) {
            return true;
        } else if (nortaNixResult.detection_result[0].prob < detectSession.getManager().getConfig().dectConf) {
            if (strict) {
                if (isCardAlgo() && nortaNixResult.quality_result.prob_qualityCar > 0.99) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public final boolean isBlurry(DoorGodResultBean nortaNixResult) {
        if (nortaNixResult.quality_result == null) {
            return false;
        }
        if (isCardAlgo()) {
            // Blurry if the blur probability is above blurThreshold, or if quality is below 0.05
            // and blur outweighs reflection. Since updateState tests blur first, a frame that is
            // both blurry and reflective is reported as blur.
            return nortaNixResult.quality_result.prob_blurCar > detectSession.getManager().getConfig().blurThreshold
                    || (nortaNixResult.quality_result.prob_qualityCar < 0.05 && nortaNixResult.quality_result.prob_blurCar > nortaNixResult.quality_result.prob_reflectiveCar);
        }
        return false;
    }

    public final boolean isReflective(DoorGodResultBean nortaNixResult) {
        if (nortaNixResult.quality_result == null) {
            return false;
        }
        if (isCardAlgo()) {
            // Mirrors isBlurry. When quality is below 0.05 and blur equals reflection, neither
            // fallback branch fires.
            return nortaNixResult.quality_result.prob_reflectiveCar > detectSession.getManager().getConfig().reflectiveScore
                    || (nortaNixResult.quality_result.prob_qualityCar < 0.05 && nortaNixResult.quality_result.prob_reflectiveCar > nortaNixResult.quality_result.prob_blurCar);
        }
        return false;
    }

    @Override
    public String getFailDialogMessage() {
        // Car types always get one fixed message. Otherwise blur wins ties with both other
        // counters, and reflection needs strictly more than blur and at least failCount. Blur 3,
        // reflect 3, fail 2 picks blur; blur 1, reflect 4, fail 4 picks reflect. All zero picks
        // blur.
        if (isCarAlgo()) {
            return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_car_fail_dialog_msg);
        }
        if (blurCount >= reflectCount && blurCount >= failCount) {
            return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_message_blur);
        }
        if (reflectCount > blurCount && reflectCount >= failCount) {
            return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_message_reflect);
        }
        return JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_message_not_match);
    }

    @Override
    public String getTipMessage(DetectResultBean detectBean, int width, int height) {
        String message = null;
        switch (state) {
            case STATE_NONE:
                if (isCarAlgo()) {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_place_car_in_detect_rect);
                } else {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_adjust_card);
                }
                break;
            case STATE_WRONG_CARD:
                // 语音播报
                if (3 == detectSession.getManager().getConfig().algoType) {
                    detectSession.getManager().playSound("safety_god_sound_wrong_label_x1.mp3");
                } else if (5 == detectSession.getManager().getConfig().algoType) {
                    detectSession.getManager().playSound("safety_god_sound_wrong_label_x2.mp3");
                }
                if (isCarAlgo()) {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_detection_error_msg_car);
                } else {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_detection_wrong_card);
                }
                break;
            case STATE_OUT_OF_RECT:
                if (isCarAlgo()) {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_confirm_car_in_detect_rect);
                } else {
                    message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_adjust_card);
                }
                break;
            case STATE_TOO_FAR:
                detectSession.getManager().playSound("safety_god_sound_too_far.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_too_far);
                break;
            case STATE_TOO_CLOSE:
                detectSession.getManager().playSound("safety_god_sound_too_close.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_too_close);
                break;
            case STATE_BLUR:
                detectSession.getManager().playSound("safety_god_sound_no_good_quality_b.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_image_too_blur);
                break;
            case STATE_REFLECTIVE:
                detectSession.getManager().playSound("safety_god_sound_no_good_quality_r.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_image_reflect_light);
                break;
            case STATE_TOO_DARK:
                detectSession.getManager().playSound("safety_god_sound_no_good_quality_c1_toodark.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_place_in_bright);
                break;
            case STATE_NO_DOOR:
                detectSession.getManager().playSound("safety_god_sound_no_good_quality_c1_nocarnodoor.mp3");
                message = JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_please_opendoor);
                break;
            case STATE_GOOD:
                break;
        }
        return message;
    }

    @Override
    public int getLevel(DetectResultBean detectBean, int width, int height) {
        // STATE_NONE, STATE_GOOD and any unlisted state all fall through to 10.
        switch (state) {
            case STATE_WRONG_CARD:
                return 1;
            case STATE_OUT_OF_RECT:
                return 5;
            case STATE_TOO_FAR:
                return 3;
            case STATE_TOO_CLOSE:
                return 2;
            case STATE_BLUR:
                return 8;
            case STATE_REFLECTIVE:
                return 9;
            case STATE_TOO_DARK:
                return 12;
            case STATE_NO_DOOR:
                return 11;
        }
        return 10;
    }

    @Override
    public boolean isScreenModelEnabled(int coordP) {
        // True only when coordP is below 2 and the config's screenModelSwitch is on.
        return 2 > coordP && detectSession.getManager().getConfig().screenModelSwitch;
    }
}
