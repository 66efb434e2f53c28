package com.didiglobal.teemo;

import static org.junit.Assert.assertEquals;

import android.net.LinkProperties;
import android.net.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void onlyTunnelInterfacesAreRecordedAndALostNetworkClearsThem() {
        NetworkMonitor.ConnectivityCallback callback = new NetworkMonitor.ConnectivityCallback();
        Network network = new Network(100);
        LinkProperties properties = new LinkProperties();

        properties.setInterfaceName("tun0");
        callback.onLinkPropertiesChanged(network, properties);
        assertEquals("tun0", NetworkMonitor.INSTANCE.getVpnInterface());

        properties.setInterfaceName("wlan0");
        callback.onLinkPropertiesChanged(network, properties);
        assertEquals("", NetworkMonitor.INSTANCE.getVpnInterface());

        properties.setInterfaceName("ppp0");
        callback.onLinkPropertiesChanged(network, properties);
        callback.onLost(network);
        assertEquals("", NetworkMonitor.INSTANCE.getVpnInterface());
    }
}
