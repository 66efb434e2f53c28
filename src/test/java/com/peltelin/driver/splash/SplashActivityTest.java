/*
 * Checks that the splash screen skips its wait when the splash switch is off. The test writes the
 * switch into the static store, launches the screen with a target intent in its extras, and
 * expects the screen to finish and start that target during setup. The teardown closes the screen
 * and resets the store, so the switch does not reach other tests.
 */
package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ActivityController<SplashActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Apollo.reset();
    }

    @Test
    public void withTheSplashSwitchOffTheTargetOpensAtOnce() throws Exception {
        ((ApolloImpl) Apollo.apolloInstance).update("{\"data\":[{\"name\":\"driver_splash_ad_switch\",\"allow\":0}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent target = new Intent("target.screen");

        controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra(SplashActivity.TARGET_INTENT_KEY, target)).setup();

        // no wait for the splash timeout
        assertTrue(controller.get().isFinishing());
        // getNextStartedActivity removes and returns the first intent the application started, so
        // this checks that the target was the first launch.
        assertEquals("target.screen", shadowOf(app).getNextStartedActivity().getAction());
    }
}
