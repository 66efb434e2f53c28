// Stand-in for an internal class of the face SDK's liveness module (outside code, a face recogniser
// that is not rebuilt here): only the members that com.mitefen.lib.safex names.
package com.megvii.lv5;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/** One check of the USB monitor, repeated each second while the monitor runs. */
public class c9_2 implements Runnable {

    private final d9_2 monitor;

    public c9_2(d9_2 monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        UsbManager usb = (UsbManager) monitor.b.getSystemService(Context.USB_SERVICE);
        monitor.f = usb == null || usb.getDeviceList().isEmpty();
        Handler handler = monitor.d;
        if (monitor.e && handler != null) {
            handler.postDelayed(this, 1000);
        }
    }
}
