/*
 * Builds GuideCardView on a FragmentActivity whose content is the view's own layout, so widgets
 * are found through the activity. A dynamic proxy stands in for CapturePresenter and records the
 * name of each method called on it. The test checks that the read and back buttons reach the
 * presenter in click order, that an empty title falls back to a default string while given content
 * is shown as is, and that the permission row can be hidden.
 */
package app.eid.guide;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.CapturePresenter;
import com.didichuxing.security.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The eID card guide: its read and back buttons reach the page; no title or text shows the defaults. */
@RunWith(RobolectricTestRunner.class)
public class GuideCardViewTest {

    @Test
    public void theButtonsReachThePageAndEmptyTextsFallBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        GuideCardView view = new GuideCardView();
        // Every presenter call appends its method name. The ternary yields null either way, so
        // void methods get the null they expect.
        view.presenter = (CapturePresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CapturePresenter.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        activity.setContentView(view.getLayout());
        // attach runs after the content view is set and is given no guide listener.
        view.attach(activity, (guide.GuideListener) null);

        activity.findViewById(R.id.tv_read_idcard).performClick();
        activity.findViewById(R.id.iv_back).performClick();
        // The order of the names shows each button reached its own presenter method.
        assertEquals(List.of("onReadClick", "onBackClick"), calls);

        // An empty title is replaced by the default page title resource, not shown empty.
        view.setTitle("");
        view.setContent("Hold the card to the phone's back");
        assertEquals(activity.getString(R.string.safety_jalnovel_eid_default_page_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Hold the card to the phone's back",
                ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        view.setPermissionVisible(false);
        assertEquals(View.GONE, activity.findViewById(R.id.ly_permission).getVisibility());
    }
}
