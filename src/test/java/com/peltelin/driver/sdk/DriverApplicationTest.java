package com.peltelin.driver.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.peltelin.driver.FlavorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverApplicationTest {
    @Test
    public void manifestApplicationStartsAsHostInMainProcess() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FlavorApplication);
        assertSame(app, DriverApplication.getInstance());
        assertTrue(DriverApplication.getInstance().isMainProcess());
    }
}
