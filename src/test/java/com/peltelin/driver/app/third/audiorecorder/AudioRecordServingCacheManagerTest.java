/*
 * Drives the singleton AudioRecordServingCacheManager with virtual time: idleMainLooper with a
 * duration advances the main looper, which runs the per-second countdown. The singleton is cleared
 * before and after each test, so no earlier order's entry is left over.
 */
package com.peltelin.driver.app.third.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The trip recording's extensions (the extend push's extendRecord): counted down each second, a shorter one dropped. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordServingCacheManagerTest {
    private final AudioRecordServingCacheManager cache = AudioRecordServingCacheManager.INSTANCE;

    @After
    public void tearDown() {
        cache.clearTotalRecordCache();
    }

    /**
     * Fails with a null pointer if the order has no entry.
     */
    private long left(String oid) {
        return cache.getExtendRecordMap().get(oid).prolongedDuration;
    }

    @Test
    public void anExtensionShorterThanWhatIsLeftIsDroppedAndTheOrderLeavesWhenItsTimeIsUp() {
        cache.clearTotalRecordCache();
        cache.extendRecord("o1", null, 60);
        ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS);

        // about 35 s are left: 30 more is dropped, 50 more replaces it
        cache.extendRecord("o1", null, 30);
        // The stored value stays 60 after 24 s have passed, so prolongedDuration is the granted
        // length, not a count of what is left.
        assertEquals(60, left("o1"));
        cache.extendRecord("o1", null, 50);
        // 50 is shorter than the first 60 but longer than the roughly 36 s left, so it replaces
        // it: the comparison is with the time remaining.
        assertEquals(50, left("o1"));

        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        // The entry is still there 45 s after the 50 s extension and gone 10 s later, 55 s in.
        assertEquals(50, left("o1"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(cache.getExtendRecordMap().containsKey("o1"));
    }
}
