/*
 * Checks the about, entrance and notification-settings screens under Robolectric. The about
 * screen's texts come from a remote-config instance fed JSON by hand, and its logo opens the
 * entrance screen. The entrance screen's items open the web screen with a jumpUrl extra. launch
 * records each screen for destroyScreens, and tearDown puts a fresh ApolloImpl back into the
 * static Apollo.apolloInstance so the config set here does not reach other tests. titleOf is
 * shared with SettingsActivityTest.
 */
package com.peltelin.driver.gsui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.peltelin.driver.R;
import com.peltelin.driver.other.privacy.PrivacyWebActivity;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Opens the screen as the system would; @After destroys it, so that it leaves the app's activity stack. */
    private <T extends android.app.Activity> T launch(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void destroyScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }


    static String titleOf(android.app.Activity activity) {
        // Assumes the content root is a ViewGroup whose first child is the TitleBar; a layout with
        // anything else first fails with a ClassCastException.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TitleBar) root.getChildAt(0)).getTitle();
    }

    @After
    public void tearDown() {
        // The static instance is replaced inside a test, so it is reset after every test, whether
        // that test passed or failed.
        Apollo.apolloInstance = new ApolloImpl();
    }

    @Test
    public void aboutShowsVersionAndServerTextsAndItsLogoOpensTheEntrances() throws Exception {
        ApolloImpl apollo = new ApolloImpl();
        apollo.attachContext(RuntimeEnvironment.getApplication());
        // Two toggles, both allowed: one carries the two map-qualification texts, the other the
        // entrance URL.
        apollo.update("{\"data\":[{\"name\":\"Map_basemap_GS_Qualification\",\"allow\":1,\"params\":"
                + "{\"GS_Qualification_Text_simple\":\"GS(2024)1\",\"Data_Text_simple\":\"data 2024\"}},"
                + "{\"name\":\"driver_entrance_activity\",\"allow\":1,\"params\":{\"h5_entrance_url\":\"https://h5.example/in\"}}]}");
        // Installed only after update, so the screen reads the filled config when it is created.
        Apollo.apolloInstance = apollo;

        AboutActivity about = launch(AboutActivity.class, null);
        assertEquals(about.getString(R.string.settings_about_title), titleOf(about));
        // the manifest's version name (the app's own build info, app/config5/BuildInfo)
        assertEquals("Version 1.27.4", ((TextView) about.findViewById(R.id.version_txt)).getText().toString());
        // The about screen joins the two qualification texts with a newline, in that order.
        assertEquals("GS(2024)1\ndata 2024",
                ((TextView) about.findViewById(R.id.about_map_qualification_tv)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.service_item_layout).getVisibility());

        about.findViewById(R.id.logo_img).performClick();
        // Read from the about activity's shadow, since the logo click starts the intent from that
        // activity.
        Intent entranceIntent = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), entranceIntent.getComponent().getClassName());

        // The intent from the logo is reused, so the entrance screen starts with whatever extras
        // the about screen put on it.
        EntranceActivity entrance = launch(EntranceActivity.class, entranceIntent);
        entrance.findViewById(R.id.entrance_h5entrance_item).performClick();
        Intent web = Shadows.shadowOf(entrance).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL from the config reaches the web screen unchanged under the jumpUrl extra.
        assertEquals("https://h5.example/in", web.getStringExtra("jumpUrl"));
    }

    @Test
    public void entranceFallsBackToTheTestPageWithoutAUrl() {
        // No config and no intent are given, so the item falls back to a page whose URL ends in
        // the recruitment-state path.
        EntranceActivity entrance = launch(EntranceActivity.class, null);
        entrance.findViewById(R.id.entrance_h5entrance_notitlebar).performClick();
        Intent web = Shadows.shadowOf(entrance).getNextStartedActivity();
        assertTrue(web.getStringExtra("jumpUrl").endsWith("/driver-recruitment-state/index.html"));
    }

    @Test
    public void notificationSettingsShowTheSystemState() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationSettingsActivity.actionStart(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // actionStart is given the application, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK must be set; the bitwise test passes whatever other flags are
        // set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Notifications are turned off before the screen is created, so its first read of the
        // system state sees them off.
        Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        NotificationSettingsActivity activity = launch(NotificationSettingsActivity.class, started);
        assertEquals(app.getString(R.string.closed_already),
                ((TextView) activity.findViewById(R.id.statusView)).getText().toString());
        assertEquals(app.getString(R.string.notification_msg), titleOf(activity));
    }
}
