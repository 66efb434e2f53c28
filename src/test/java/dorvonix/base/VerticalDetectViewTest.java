/*
 * Drives the detection view through one capture. The view is initialised into an activity and its
 * controls are clicked; the test then checks the listener calls, capture readiness and the
 * visibility of the icon and tip rows.
 */
package dorvonix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The portrait detection screen: its controls reach the page, and the confirm panel stops a capture. */
@RunWith(RobolectricTestRunner.class)
public class VerticalDetectViewTest {

    @Test
    public void theShutterReachesThePageAndTheConfirmPanelBlocksTheNextCapture() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        VerticalDetectView view = new VerticalDetectView();
        // The proxy implements every listener method by recording its name; add returns a boolean,
        // and the ternary turns the lambda's result into null, the return value for void methods.
        view.init(activity, (DetectViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DetectViewListener.class}, (proxy, method, args) -> clicks.add(method.getName()) ? null : null));

        assertTrue(view.isReadyToCapture());
        activity.findViewById(R.id.vertical_btn_takephoto).performClick();
        view.showConfirmPanel(true);
        activity.findViewById(R.id.use_current_pic).performClick();

        // Every method is recorded, so this also proves that no other listener call was made.
        assertEquals(List.of("onTakePhotoClick", "onUseCurrentPicClick"), clicks);
        assertFalse(view.isReadyToCapture());
        assertEquals(View.GONE, activity.findViewById(R.id.volume_and_torch_icon).getVisibility());
        // An empty tip hides the tip row.
        view.setTipText("");
        assertEquals(View.GONE, activity.findViewById(R.id.detect_tip).getVisibility());
    }
}
