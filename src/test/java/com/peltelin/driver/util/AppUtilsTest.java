package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void decryptHexReadsWhatEncodeWrote() {
        String key = "0123456789abcdef";
        String text = "imei=5d41402abc4b2a76&conv_time=1700000000000&sign=abc";
        assertEquals(text, AppUtils.decryptHex(AppUtils.encode(text, key), key));
    }
}
