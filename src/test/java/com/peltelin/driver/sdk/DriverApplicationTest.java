/*
 * Checks that the application Robolectric creates from the manifest is a FlavorApplication. It
 * must also be DriverApplication's instance and report the main process. Its lifecycle listeners
 * must have registered services in ServiceRegistry. A logout must finish an open login screen once
 * the main looper runs.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.sdk.business.api.LoginService;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.peltelin.driver.FlavorApplication;
import com.peltelin.driver.sdk.service.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DriverApplicationTest {
    @Test
    public void manifestApplicationHostsTheLifecycleListeners() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FlavorApplication);
        assertSame(app, DriverApplication.getInstance());
        assertTrue(DriverApplication.getInstance().isMainProcess());
        // DriverApplicationLifecycleListener ran, and so did the listeners that ServiceLoader found
        assertSame(app, ServiceRegistry.getInstance().get(HostServiceProvider.class).getHost());
        assertNotNull(ServiceRegistry.getInstance().get(ExtendedServiceProvider.class));
    }

    @Test
    public void logoutFinishesTheOpenScreens() {
        // Logs in first so the logout below has a session to end.
        LoginService.getInstance().login("d1", "token-1");
        Activity open = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        assertFalse(open.isFinishing());

        LoginService.getInstance().logout(null);
        // Runs the work queued on the main looper before the screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginService.getInstance().isLoggedIn());
        assertTrue(open.isFinishing());
    }
}
