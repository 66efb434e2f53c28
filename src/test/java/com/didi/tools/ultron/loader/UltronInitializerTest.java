package com.didi.tools.ultron.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class UltronInitializerTest {

    @Test
    public void initLogsThroughTheConfiguredLoggerOnce() {
        List<String> lines = new ArrayList<>();
        Logger logger = new Logger.Console(Log.VERBOSE) {
            @Override
            public void log(String tag, String message) {
                lines.add(tag + " " + message);
            }
        };

        UltronInitializer.initSync(RuntimeEnvironment.getApplication(), new UltronInitializer.Configuration(logger));
        UltronInitializer.initSync(RuntimeEnvironment.getApplication(), new UltronInitializer.Configuration(logger));

        assertSame(logger, Logger.instance());
        assertEquals("ultron_init initSync exec...", lines.get(0));
        assertTrue(lines.get(1).startsWith("UltronInitializer initInternal"));
        assertTrue(lines.get(lines.size() - 1).contains("ultron real initialize finished"));
        assertEquals(1, lines.stream().filter(l -> l.startsWith("ultron_init")).count());
    }
}
