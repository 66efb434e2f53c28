package com.didichuxing.bigdata.dp.locsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didichuxing.bigdata.dp.locsdk.common.ext.DLocationExtKt;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcher;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DLocationThreadDispatcherManager;
import com.didichuxing.bigdata.dp.locsdk.common.utils.DefaultThreadDispatcherKt;
import com.didichuxing.bigdata.dp.locsdk.common.utils.IThreadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocCommonTest {

    @Test
    public void workDispatcherOutlivesAFailingTask() throws Exception {
        IThreadDispatcher dispatcher = DefaultThreadDispatcherKt.getOrdinaryWorkThreadDispatcher();
        assertSame(dispatcher, DLocationThreadDispatcherManager.INSTANCE.getDispatcher("Ordinary"));
        CountDownLatch done = new CountDownLatch(1);
        dispatcher.post(() -> {
            throw new IllegalStateException("bad fix");
        });
        dispatcher.post(done::countDown);
        ShadowLooper.idleMainLooper();
        assertTrue(done.await(2, TimeUnit.SECONDS));
        DLocationThreadDispatcherManager.INSTANCE.stopAll();
        assertEquals(null, DLocationThreadDispatcherManager.INSTANCE.getDispatcher("Ordinary"));
    }

    @Test
    public void onlyFiniteNonZeroCoordinatesInRangeAreCorrect() {
        DLocation loc = new DLocation();
        assertFalse(DLocationExtKt.locCorrect(loc));
        loc.setLongitude(116.3);
        loc.setLatitude(39.9);
        assertTrue(DLocationExtKt.locCorrect(loc));
        loc.setLatitude(91);
        assertFalse(DLocationExtKt.locCorrect(loc));
        loc.setLatitude(39.9);
        loc.setSpeed(Float.NaN);
        assertTrue(DLocationExtKt.isNaNError(loc));
    }
}
