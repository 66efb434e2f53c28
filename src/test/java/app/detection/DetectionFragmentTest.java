/*
 * Robolectric tests that drive DetectionFragment inside a bare FragmentActivity. The presenter is
 * a dynamic proxy that only records each invoked method's name, so the assertions check the exact
 * order of presenter calls. The first test also follows the requirement page through the fragment
 * container, and the second covers the volume placeholder slot and upload mode.
 */
package app.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Placeholder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.R;

import dorvonix.base.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The OCR detection screen: its clicks reach the presenter, and its requirement page opens over it and closes. */
@RunWith(RobolectricTestRunner.class)
public class DetectionFragmentTest {

    /**
     * Names of presenter methods in call order, filled by the proxy.
     */
    private final List<String> clicks = new ArrayList<>();

    private DetectionFragment open(FragmentActivity activity) {
        DetectionFragment fragment = new DetectionFragment();
        // The handler returns null for every call, so only presenter methods that return void or a
        // reference can be invoked through it.
        fragment.initView(activity, (BasePresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BasePresenter.class}, (proxy, method, args) -> clicks.add(method.getName()) ? null : null));
        return fragment;
    }

    @Test
    public void theCaptureReachesThePresenterAndTheRequirementPageOpensAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectionFragment fragment = open(activity);
        fragment.setCaptureHint("Hold the card flat");
        // The note carries bold markup, which the page is expected to show as plain text.
        fragment.setCaptureNote("<b>All four corners</b> in the frame");

        activity.findViewById(R.id.shannon_detect_capture).performClick();
        activity.findViewById(R.id.shannon_detection_quit).performClick();
        // Capture first, then quit, exactly as clicked.
        assertEquals(List.of("onCaptureClick", "onQuitClick"), clicks);

        activity.findViewById(R.id.shannon_detect_shoot_require).performClick();
        // The fragment transaction is posted, so the main looper must run before the container is
        // queried.
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.shannon_detection_fragment_container);
        assertTrue(page instanceof CaptureRequireFragment);
        assertEquals("Hold the card flat",
                ((TextView) page.requireView().findViewById(R.id.shannon_capture_require_info_title)).getText().toString());
        // The b tags are gone from the shown text, so the note is parsed as HTML rather than set
        // raw.
        assertEquals("All four corners in the frame",
                ((TextView) page.requireView().findViewById(R.id.shannon_capture_require_info_content)).getText().toString());

        page.requireView().findViewById(R.id.capture_require_close).performClick();
        ShadowLooper.idleMainLooper();
        // Closing removes the page, leaving the container empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.shannon_detection_fragment_container));
    }

    @Test
    public void theVolumeIconTakesTheHiddenFlashlightsSlotAndUploadModeSwapsTheControls() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DetectionFragment fragment = open(activity);
        Placeholder slot = activity.findViewById(R.id.volume_placeholder);

        // With the volume shown and the flashlight hidden, the volume icon fills the placeholder
        // slot.
        fragment.setVolumeVisible(true);
        fragment.setFlashlightVisible(false);
        ShadowLooper.idleMainLooper();
        assertEquals(fragment.volumeIcon, slot.getContent());
        // Showing the flashlight again empties the slot.
        fragment.setFlashlightVisible(true);
        ShadowLooper.idleMainLooper();
        assertNull(slot.getContent());

        // Upload mode shows the upload controls, hides the detection ones and ends detect mode.
        fragment.setUploadMode(true);
        assertEquals(View.VISIBLE, fragment.uploadFunctionArea.getVisibility());
        assertEquals(View.GONE, fragment.detectFunctionArea.getVisibility());
        assertTrue(!fragment.isDetectMode());
        // A null tip hides the tip view.
        fragment.setTipText(null);
        assertEquals(View.GONE, fragment.tipView.getVisibility());
    }
}
