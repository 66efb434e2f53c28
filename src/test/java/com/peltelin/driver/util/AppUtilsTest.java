/*
 * Two checks on AppUtils. Text encoded with a key decodes back to the same text through
 * decryptHex. getNetworkType, which takes no context, reports "UNKNOWN" when no Wi-Fi network info
 * is registered.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void decryptHexReadsWhatEncodeWrote() {
        String key = "0123456789abcdef";
        String text = "imei=5d41402abc4b2a76&conv_time=1700000000000&sign=abc";
        // Round trip with one key: encode's output is fed straight to decryptHex.
        assertEquals(text, AppUtils.decryptHex(AppUtils.encode(text, key), key));
    }

    @Test
    public void aDeviceWithoutWifiGetsANetworkType() {
        ConnectivityManager connect = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering null for the Wi-Fi type leaves the shadowed ConnectivityManager with no
        // Wi-Fi info.
        shadowOf(connect).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("UNKNOWN", AppUtils.getNetworkType());
    }
}
