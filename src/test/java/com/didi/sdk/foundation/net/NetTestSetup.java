/*
 * Lets each net test start the net layer the way the app's start does, by handing
 * NetApplicationLifecycleListener an ApplicationHost built on Robolectric's application. Tests
 * call it after starting their backend and before sending requests.
 */
package com.didi.sdk.foundation.net;

import android.app.ActivityManager;
import android.app.Application;

import com.didi.sdk.business.api.ApplicationHost;

import org.robolectric.RuntimeEnvironment;

/** The tests' shared setup: starts the net layer as the app's start does, for the main process. */
public final class NetTestSetup {

    private NetTestSetup() {
    }

    public static void startNetLayer() {
        final Application app = RuntimeEnvironment.getApplication();
        // Cleared so that onCreate installs a fresh init callback instead of keeping the previous
        // test's one and its token.
        NetRequestManager.getInstance().initCallBack = null;
        new NetApplicationLifecycleListener().onCreate(new ApplicationHost() {
            @Override
            public Application getApplication() {
                return app;
            }

            @Override
            public boolean isMainProcess() {
                // Reports the main process, where the app's start brings the net layer up.
                return true;
            }

            @Override
            public ActivityManager.RunningAppProcessInfo getProcessInfo() {
                return null;
            }
        });
    }
}
