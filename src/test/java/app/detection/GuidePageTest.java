/*
 * Drives GuidePage on a bare FragmentActivity with a proxy GuideListener that logs method names.
 * It checks click routing, album mode, the info text and the voice flag.
 */
package app.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.R;

import guide.GuideListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The OCR guide page: its buttons reach the listener; album mode swaps capture for the album and the link. */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest {

    @Test
    public void theButtonsReachTheListenerAndAlbumModeSwapsThem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        GuidePage page = new GuidePage();
        activity.setContentView(page.getLayout());
        // The proxy returns null for every call, so only listener methods that return void or a
        // reference can be used.
        page.attach(activity, (GuideListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GuideListener.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));

        activity.findViewById(R.id.start_capture).performClick();
        // Album mode is turned on after the capture click, so that click reached the listener
        // while the button was still visible.
        page.setAlbumMode(true);
        assertEquals(View.GONE, activity.findViewById(R.id.start_capture).getVisibility());
        activity.findViewById(R.id.album_buttom).performClick();
        activity.findViewById(R.id.shannon_guide_instruction_link).performClick();
        // Capture, album and instruction link arrive in click order.
        assertEquals(List.of("onStartCapture", "openAlbum", "onInstructionLink"), calls);

        page.showInfoContent("<b>The whole card</b> in the frame");
        // The second, empty call must not replace the first text, since the assertion below
        // expects the first text with its markup stripped.
        page.showInfoContent("");
        assertEquals("The whole card in the frame",
                ((TextView) activity.findViewById(R.id.shannon_guide_info_content)).getText().toString());
        // The voice control starts visible.
        assertTrue(page.isVoiceVisible());
        page.setVoiceVisible(false);
        assertFalse(page.isVoiceVisible());
    }
}
