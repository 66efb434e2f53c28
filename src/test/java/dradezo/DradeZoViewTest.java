/*
 * Builds the audio guide view on a new activity with a callback that logs its calls, binds a
 * result and clicks its buttons. With an agreement, start is ignored until the box is checked, and
 * an immediate second tap is dropped. Without one, the agreement row is hidden and start goes
 * straight to the capture.
 */
package dradezo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.security.diaudio.model.DiDradeZoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import guide.GuideCallback;

/** The audio check's consent guide: start waits for the agreement, and a quick second tap is ignored. */
@RunWith(RobolectricTestRunner.class)
public class DradeZoViewTest {

    @Test
    public void startNeedsTheAgreementAndIgnoresARepeatedTap() {
        List<String> calls = new ArrayList<>();
        DradeZoView view = attachedView(calls);
        GuideResponseResult.ViewColor colors = new GuideResponseResult.ViewColor();
        colors.themeColor = "#1E5AC8";
        colors.gradientStartColor = "#1E5AC8";
        colors.gradientEndColor = "#3F7FE8";
        view.applyViewColor(colors);
        DiDradeZoResult result = new DiDradeZoResult();
        result.guideAgreement = new DiDradeZoResult.Agreement();
        result.guideAgreement.agreementTitle = "Recording terms";
        result.guideAgreement.agreementExplanation = "I agree to ";
        result.guideRecording = new DiDradeZoResult.Recording();
        result.guideRecording.recordingGuideType = "WEAK_INTERCEPTION";
        view.bindResult(result);

        // Nothing is agreed yet, so this click must log nothing.
        view.startButton.performClick();
        view.agreementCheckBox.setChecked(true);
        view.startButton.performClick();
        // This tap comes right after the accepted one; the expected list holds one "start", so it
        // must be ignored.
        view.startButton.performClick();
        view.exitButton.performClick();

        // The exit button is shown with this result, and its click reaches onExit.
        assertEquals(View.VISIBLE, view.exitButton.getVisibility());
        // The agreement line is the explanation followed by the title in 《》 brackets.
        assertEquals("I agree to 《Recording terms》", view.agreementText.getText().toString());
        assertEquals(List.of("start", "exit"), calls);
    }

    @Test
    public void withoutAnAgreementStartBeginsTheCapture() {
        List<String> calls = new ArrayList<>();
        DradeZoView view = attachedView(calls);
        // An empty color set and an empty result are enough for the no-agreement path.
        view.applyViewColor(new GuideResponseResult.ViewColor());
        view.bindResult(new DiDradeZoResult());

        view.startButton.performClick();

        assertEquals(View.GONE, view.agreementLayout.getVisibility());
        assertEquals(List.of("start"), calls);
    }

    /** A guide view on a new page, its callback's calls written to {@code calls}. */
    private static DradeZoView attachedView(List<String> calls) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DradeZoView view = new DradeZoView();
        // The view's layout becomes the page content before attach receives the page and the
        // callback.
        activity.setContentView(view.getLayout());
        view.attach(activity, new GuideCallback() {
            @Override
            public void onAgreementClick() {
                calls.add("agreement");
            }

            @Override
            public void onStartCapture() {
                calls.add("start");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onExit() {
                calls.add("exit");
            }
        });
        return view;
    }
}
