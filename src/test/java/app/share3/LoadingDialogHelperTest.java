/*
 * Shows a loading dialog fragment through LoadingDialogHelper, finds it under the tag "loading"
 * with its message text, then dismisses it. The fragment transactions run on the main looper, so
 * each step idles that looper before reading the fragment manager.
 */
package app.share3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.onekeyshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogHelperTest {

    @Test
    public void showLoadingShowsTheMessageUntilDismissed() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LoadingDialogHelper helper = new LoadingDialogHelper();
        helper.showLoading(activity, "Sharing");
        shadowOf(Looper.getMainLooper()).idle();

        // findFragmentByTag gives null if the show was never committed, which would end the test
        // with a NullPointerException rather than a failed assertion.
        LoadingDialogFragment shown = (LoadingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("loading");
        assertTrue(shown.getDialog().isShowing());
        assertEquals("Sharing", ((TextView) shown.getView().findViewById(R.id.tv_msg)).getText().toString());

        helper.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing must also null the helper's loadingDialog field, not only remove the
        // fragment.
        assertNull(helper.loadingDialog);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }
}
