/*
 * Shows the three-quarter-screen web popup fragment in a bare FragmentActivity and checks its
 * lifecycle: it loads its URL, a load error switches to the empty view, either close button or a
 * handed-back activity result removes it, and a return to the foreground reloads the page.
 * Robolectric's WebView shadow records loads and reloads without any network. The reload test
 * drives the foreground monitor directly and changes the car manager's location collecting, so it
 * restores that flag and closes the popup in finally.
 */
package com.didi.sdk.business.core.home.component.widgets.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.core.home.R;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePopupWebViewThreeFourthsFragmentTest {

    /**
     * commitNow attaches the fragment at once, and the idle runs its posted work, so requireView()
     * works right away.
     */
    private static HomePopupWebViewThreeFourthsFragment show(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePopupWebViewThreeFourthsFragment popup = new HomePopupWebViewThreeFourthsFragment().newInstance(url);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popup).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    @Test
    public void loadsItsPageAndCloseRemovesIt() {
        HomePopupWebViewThreeFourthsFragment popup = show("http://127.0.0.1/popup.html");
        View root = popup.requireView();

        // The shadow records the URL the fragment passed to loadUrl.
        assertEquals("http://127.0.0.1/popup.html", shadowOf(popup.getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_web_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_empty_view).getVisibility());

        root.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
    }

    @Test
    public void aLoadErrorShowsTheEmptyViewWhoseCloseAlsoCloses() {
        HomePopupWebViewThreeFourthsFragment popup = show("http://127.0.0.1/missing.html");
        View root = popup.requireView();

        // Calls the fragment's error hook directly, as a failed load would.
        popup.onReceivedError("http://127.0.0.1/missing.html", -2, "unreachable");
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_empty_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_web_view).getVisibility());

        root.findViewById(R.id.iv_empty_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
    }

    @Test
    public void aResultHandedBackToThePageClosesIt() {
        HomePopupWebViewThreeFourthsFragment popup = show("http://127.0.0.1/popup.html");
        // Request code 7 with RESULT_OK and no data is enough to close the popup.
        popup.onActivityResult(7, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
    }

    @Test
    public void thePageReloadsWhenTheAppComesBackWithTheCarsOnlineStateChanged() {
        HomePopupWebViewThreeFourthsFragment popup = show("http://127.0.0.1/popup.html");
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        Activity activity = popup.requireActivity();
        // Location collecting is turned on after the page has loaded, so the state it saw has
        // changed.
        CarStatusManager.getInstance().setLocationCollecting(true);
        try {
            // The app's last screen stops: it went to the background, which reloads nothing.
            do {
                monitor.onActivityStopped(activity);
            } while (monitor.isForeground());
            // Going to the background reloads nothing.
            assertEquals(0, shadowOf(popup.getWebView()).getReloadInvocations());

            monitor.onActivityStarted(activity);
            // Coming back with the changed state reloads exactly once.
            assertEquals(1, shadowOf(popup.getWebView()).getReloadInvocations());
        } finally {
            // The manager is a singleton, so the flag is put back even when an assert fails.
            CarStatusManager.getInstance().setLocationCollecting(false);
            popup.requireView().findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
