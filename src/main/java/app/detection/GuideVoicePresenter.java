/*
 * Customizes the detection presenter's audio and prompt for the current session. playStepSound
 * plays a fixed step sound through the host session, and showPlacementHint builds the localized
 * place-in-detect-rect tip. The label inserted into that tip depends on the session card config's
 * algoType: the values 13, 14 and 15 select fixed seat strings, and any other value inserts the
 * config's own cardImgDesc.
 */
package app.detection;

import fenlavio.JalnoVelManager;

import com.didichuxing.security.ocr.DetectionHost;
import com.didichuxing.security.ocr.DetectionPresenter;
import com.didichuxing.security.ocr.R;

public class GuideVoicePresenter
    extends DetectionPresenter {

    public GuideVoicePresenter(final DetectionHost context) {
        super(context);
    }

    @Override
    public void playStepSound() {
        host.getSession()
            .playSound(
                "safety_god_sound_step_recognize.mp3");
    }

    /**
     * Shows the placement hint for the seat or card being detected.
     */
    @Override
    public void showPlacementHint() {
        // algoType is read again from the session in each branch. Value 13 gives vice_seat, 14
        // gives back_left_seat and 15 gives back_right_seat, each passed as the argument of the
        // same format string.
        if(host.getSession().getCardConfig().algoType == 13) {
            host.showTip(
                JalnoVelManager.getLocalizedString(R.string.safety_jalnovel_please_place_in_detect_rect,
                    JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_vice_seat)), 0);
        } else if (host.getSession().getCardConfig().algoType == 14) {
            host.showTip(
                JalnoVelManager.getLocalizedString(R.string.safety_jalnovel_please_place_in_detect_rect,
                    JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_back_left_seat)), 0);
        } else if (host.getSession().getCardConfig().algoType == 15) {
            host.showTip(
                JalnoVelManager.getLocalizedString(R.string.safety_jalnovel_please_place_in_detect_rect,
                    JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_back_right_seat)), 0);
        } else {
            // This is the fallback for every other algoType; the label is cardImgDesc taken as it
            // is from the card config.
            host
                .showTip(
                    JalnoVelManager.getLocalizedString(
                        R.string
                            .safety_jalnovel_please_place_in_detect_rect,
                        host.getSession()
                            .getCardConfig().cardImgDesc),
                    0);
        }
    }
}
