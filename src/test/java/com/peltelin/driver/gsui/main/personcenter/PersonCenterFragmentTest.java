/*
 * Checks the path from the home screen through the person center. Home's "me" view opens
 * DriverActivity, which hosts PersonCenterFragment with a single Settings row that opens
 * SettingsActivity, and a header that opens the driver's info page only once modifyInfoUrl is set.
 * A second test checks that DriverInfoNavigator refuses to open without an address or an activity.
 * nextStarted drains the application's started intents, because permission requests may come
 * before the wanted screen.
 */
package com.peltelin.driver.gsui.main.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.LoginService;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.DriverActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.personcenter.router.DriverInfoNavigator;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.didi.sdk.business.api.push.PushManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    /** The push client is one per process: close it after each test, as signing out does, so that the next test finds it closed. */
    @After
    public void closeThePush() {
        PushManager.getInstance().stop();
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    /** The next screen of that class that was started: the home screen's permission requests come when the backend answers, so they may stand before it. */
    private static Intent nextStarted(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
             next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Intents skipped on the way are consumed, and null means none of that class was started.
        return null;
    }

    /** Home's "me" opens DriverActivity, which hosts the person center; its Settings row opens Settings, its header the driver's info page. */
    @Test
    public void homeReachesSettingsThroughThePersonCenter() {
        LoginService.getInstance().login("d1", "token-1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.tv_r).performClick();
        Intent toDriver = nextStarted(DriverActivity.class);
        assertNotNull(toDriver);

        // visible() attaches the window so the fragment's views can be shown and laid out.
        ActivityController<DriverActivity> driver =
                Robolectric.buildActivity(DriverActivity.class, toDriver).setup().visible();
        Fragment fragment = driver.get().getSupportFragmentManager()
                .findFragmentById(R.id.person_center_container);
        assertTrue(fragment instanceof PersonCenterFragment);
        // The fragment's root view must carry a background.
        assertNotNull(fragment.getView().getBackground());

        RecyclerView list = driver.get().findViewById(R.id.person_center_recyclerview);
        // A RecyclerView creates its rows only once measured and laid out; an exact 480 by 800
        // area gives it room.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Exactly one row: Settings is the person center's only item.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Settings", ((TextView) row.findViewById(R.id.person_center_item_name)).getText().toString());
        row.performClick();

        assertNotNull(nextStarted(SettingsActivity.class));

        // The header is the driver's info entry: without an address nothing opens, with one its page.
        View header = driver.get().findViewById(R.id.person_center_header);
        // Each call takes one intent off the activity's record, so the empty loop clears it and
        // the null check below sees only the header's click.
        while (shadowOf(driver.get()).getNextStartedActivity() != null) {
            // the screens' permission requests: not the info page
        }
        header.performClick();
        // modifyInfoUrl is still unset, so the header starts nothing.
        assertEquals(null, shadowOf(driver.get()).getNextStartedActivity());
        ((PersonCenterFragment) fragment).modifyInfoUrl = "http://example.invalid/info";
        header.performClick();
        Intent info = shadowOf(driver.get()).getNextStartedActivity();
        // The address reaches the info page as the "jumpUrl" extra.
        assertEquals("http://example.invalid/info", info.getStringExtra("jumpUrl"));
        driver.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void driverInfoPageNeedsAnAddressAndAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null and empty addresses both make openDriverInfo return false.
        assertFalse(DriverInfoNavigator.getInstance().openDriverInfo(activity, null));
        assertFalse(DriverInfoNavigator.getInstance().openDriverInfo(activity, ""));
        // A null activity is refused even when an address is given.
        assertFalse(DriverInfoNavigator.getInstance().openDriverInfo(null, "http://example.invalid/info"));
        // None of the refused calls started a screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
