package com.peltelin.driver.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.api.LoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginOutReceiverTest {

    @Test
    public void signingOutClosesTheOpenScreens() {
        LoginService.getInstance().login("d1", "token-1");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(screen.get().isFinishing());

        LoginService.getInstance().logout(null);
        ShadowLooper.idleMainLooper();

        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
