/*
 * Runs GuideVoicePresenter against hand-written DetectionHost and Session stubs that only record
 * what they are given: every tip goes into one list and every sound asset name into another. The
 * stubs return the same Card object each time, so setting its algoType between calls changes which
 * hint the presenter builds without rebuilding anything. The manager is set up with the
 * application and a fresh JalnoVelParam before the presenter is made.
 */
package app.detection;

import static org.junit.Assert.assertEquals;

import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didichuxing.security.ocr.DetectionHost;

import fenlavio.JalnoVelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The placement hint names the seat for the seat checks (13, 14, 15) and the card's own words otherwise. */
@RunWith(RobolectricTestRunner.class)
public class GuideVoicePresenterTest {

    @Test
    public void theHintNamesTheSeatOrTheCard() {
        JalnoVelManager.init(RuntimeEnvironment.getApplication());
        JalnoVelManager.setSdkParam(new JalnoVelParam());
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.cardImgDesc = "driving licence";
        List<String> tips = new ArrayList<>();
        List<String> sounds = new ArrayList<>();
        // getCardConfig hands back the shared card by reference, so later edits to card.algoType
        // reach the presenter's next call.
        DetectionHost.Session session = new DetectionHost.Session() {
            @Override
            public GuideResponseResult.Card getCardConfig() {
                return card;
            }

            @Override
            public void playSound(String assetName) {
                sounds.add(assetName);
            }
        };
        GuideVoicePresenter presenter = new GuideVoicePresenter(new DetectionHost() {
            @Override
            public Session getSession() {
                return session;
            }

            @Override
            public void showTip(String tip, int duration) {
                tips.add(tip);
            }
        });

        // The first call uses a seat-check type and should give the seat wording. The second uses
        // type 2, which is not one of 13, 14 or 15, so the hint is built from cardImgDesc.
        card.algoType = 14;
        presenter.showPlacementHint();
        card.algoType = 2;
        presenter.showPlacementHint();
        // One step-sound call should add exactly one asset name, and no placement hint should add
        // any.
        presenter.playStepSound();

        assertEquals(List.of("Place the rear left seat inside the frame", "Place the driving licence inside the frame"), tips);
        assertEquals(List.of("safety_god_sound_step_recognize.mp3"), sounds);
    }
}
