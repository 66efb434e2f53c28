/*
 * Checks that FusionWebViewFactory builds its web view on a MutableContextWrapper, a context whose
 * base can be swapped, wrapping the given activity.
 */
package app.selvira;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FusionWebViewFactoryTest {

    @Test
    public void aNewWebViewRunsInAWrapperOfTheScreensContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Context context = new FusionWebViewFactory().createWebView(activity).getView().getContext();

        assertTrue(context instanceof MutableContextWrapper);
        // assertSame requires the very activity instance as the base, not an equal context or the
        // application.
        assertSame(activity, ((MutableContextWrapper) context).getBaseContext());
    }
}
