/*
 * Schedules a one-off background job, 300 ms after the call, that builds and tracks an OMGODAT
 * event, but only when PersistentInfoCollector.ifNeedODAT() allows it. The event gathers network
 * type, channel, user agent, device and identifier attributes. Several identifier values are
 * passed through CommonUtil.encrypt with the key from CommonUtil.getKey(), and that same key is
 * attached to the event as omg_ky. The finished event goes to Tracker.trackEvent.
 */
package com.didichuxing.omega.sdk.analysis;

import android.app.Application;
import android.content.Context;

import com.didi.security.fiftynineywxzn.fiftynineywxzn_2;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.collector.CustomCollector;
import com.didichuxing.omega.sdk.common.collector.DeviceCollector;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.didichuxing.security.safecollector.fiftyninexlkpkamr;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 需要异步执行的初始化工作
 */

public class AsyncWorker {

    public static void doAsyncInit(Application application) {
        // The 300 ms delay moves the work off the caller's thread. Each call creates a new named
        // Timer, and with it a new Timer thread.
        new Timer("OmegaSDK.asyncInit").schedule(new TimerTask() {
            @Override
            public void run() {
                AsyncWorker.trackODAT();
            }
        }, 300L);
    }

    /**
     * 发送ODAT事件
     */
    public static void trackODAT() {
        // 点火事件
        if (PersistentInfoCollector.ifNeedODAT()) {
            // All attributes below are put on this one Event before it is tracked once at the end.
            final Event event = new Event("OMGODAT");
            Context context = CommonUtil.getContext();
            event.putNetType();

            event.putAttr("udid", CustomCollector.getDidiDeviceId());
            event.putAttr("usid", CustomCollector.getDidiSuuid());
            event.putAttr("channel", OmegaConfig.CHANNEL);
            event.putAttr("ua", DeviceCollector.getUserAgent());
            event.putAttr("isEmulator", fiftyninexlkpkamr.fiftyninedbarb(context));

            event.putAttr("mcc", fiftyninexlkpkamr.fiftyninecbpyezahy(context));
            event.putAttr("mnc", fiftyninexlkpkamr.fiftynineuhbpmz(context));
            event.putAttr("b", fiftyninexlkpkamr.fiftynineqzmyqe(context));
            event.putAttr("m", fiftyninexlkpkamr.fiftyninejwdtexpgk(context));
            event.putAttr("le", fiftyninexlkpkamr.fiftyninelybjecpfs(context));
            event.putAttr("ov", fiftyninexlkpkamr.fiftyninenmxkoz(context));
            event.putAttr("screen_size", fiftyninexlkpkamr.fiftynineuihpdgm(context));

            // The same key string is sent as omg_ky and used for every CommonUtil.encrypt call
            // below.
            String key = CommonUtil.getKey();
            event.putAttr("omg_ky", key);

            // One fiftynineywxzn_2 instance, built with two null arguments, is shared by the four
            // encrypt calls that follow.
            fiftynineywxzn_2 crypt = new fiftynineywxzn_2(null, null);
            // Each encrypted attribute has its own try block. A failure in one leaves only that
            // attribute out, and the rest of the event is still built and tracked.
            try {
                event.putAttr("omg_oi", CommonUtil.encrypt(crypt, key, OmegaConfig.OMEGA_OAID));
            } catch (Throwable e) {
                // don't throw
            }
            try {
                event.putAttr("omg_ai", CommonUtil.encrypt(crypt, key, fiftyninexlkpkamr.fiftynineqgxzr(context)));
            } catch (Throwable e) {
                // don't throw
            }
            event.putAttr("omg_ci", CustomCollector.getCityId());

            try {
                event.putAttr("omg_cc", CommonUtil.encrypt(crypt, key, fiftyninexlkpkamr.fiftyninesjchcc(context)));
            } catch (Throwable e) {
                // don't throw
            }

            try {
                event.putAttr("omg_dc", CommonUtil.encrypt(crypt, key, CustomCollector.getDailingCountryCode()));
            } catch (Throwable e) {
                // don't throw
            }


            event.putAttr("ot", "1");

            // Reached whenever ifNeedODAT() is true, whichever optional attributes failed.
            Tracker.trackEvent(event);
        }
    }
}
