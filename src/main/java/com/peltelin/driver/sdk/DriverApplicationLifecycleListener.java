/*
 * Forwards each application callback to every ApplicationLifecycleListener found through
 * ServiceLoader, logging any listener that throws so the rest still run, and on creation sets up
 * services, networking, security, image loading and hot patching. In the main process that setup
 * runs before the listeners' onCreate, and hot patching runs after it. A process whose name ends
 * with ":didi_recorder" gets only core and common services plus the security path, and any other
 * secondary process gets neither. The class also tracks activity callbacks: it counts resumed
 * activities on the shared DriverApplication instance and strips drawables from the view trees of
 * destroyed activities. It installs itself as the default uncaught exception handler, which logs a
 * short report and then hands off to the handler that was in place before.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.fiftyninewbbwyo;

import com.bumptech.glide.Glide;
import com.didi.dynamic.manager.DynamicManager;
import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessService;
import com.didi.sdk.business.api.CommonService;
import com.didi.sdk.business.api.CoreService;
import com.didi.sdk.business.api.FeatureConfig;
import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.MainProcessService;
import com.didi.sdk.foundation.swarm.Activator;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.security.wireless.adapter.SecurityAdapter;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FeedbackConfig;
import com.didichuxing.security.safecollector.SafeCollector;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.service.ServiceRegistry;

import java.util.Stack;

public final class DriverApplicationLifecycleListener extends AbstractApplicationLifecycleListener
        implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {
    private static final String TAG = DriverApplicationLifecycleListener.class.getSimpleName();

    /**
     * Loaded once and shared by every instance. Each forwarding method walks it in the order
     * ServiceLoader yields and wraps each call in its own try/catch, so a throwing listener is
     * logged and the later ones still run.
     */
    private static final ServiceLoader<ApplicationLifecycleListener> listeners
            = ServiceLoader.load(ApplicationLifecycleListener.class);

    /**
     * Read during class initialization, which finishes before the constructor installs this
     * object. It therefore holds the handler set beforehand, possibly null, rather than this
     * listener. Capturing it after installation would make the delegation below call back into
     * itself.
     */
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    @fiftyninewbbwyo
    public DriverApplicationLifecycleListener() {
        // From here on, every thread without its own handler reports through uncaughtException
        // below.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onAttachBaseContext(ApplicationHost host, Context base) {
        // Forwarded in every process, unlike onCreate, which reaches the listeners only in the
        // main process.
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onAttachBaseContext(host, base);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onCreate(ApplicationHost host) {
        // Runs in every process, so the activity counting and view cleanup apply to secondary
        // processes as well.
        registerLifecycle(host);
        cleanOldCache(host);
        if (host.isMainProcess()) {
            // Services are initialized, and HostServiceProvider is registered, before any
            // listener's onCreate runs, so listeners can use them.
            initMainProcess(host);

            for (ApplicationLifecycleListener listener : listeners) {
                try {
                    listener.onCreate(host);
                } catch (Throwable e) {
                    DriverLogger.getInstance().error(Log.getStackTraceString(e));
                }
            }

            // Started only after every listener's onCreate has returned or failed.
            initHotPatch(host);
        } else {
            // Only the recorder process gets the basic services and the security SDK
            ActivityManager.RunningAppProcessInfo info = host.getProcessInfo();
            // The null checks cover a missing process record or name. Any other secondary process
            // skips service and security setup entirely, and listeners never receive onCreate
            // outside the main process.
            if (info != null && info.processName != null && info.processName.endsWith(":didi_recorder")) {
                CoreService.getInstance().init(host.getApplication());
                CommonService.getInstance().init(host.getApplication());
                initSecurity(host);
            }
        }
    }

    private void initHotPatch(ApplicationHost host) {
        DynamicManager.setHost(PatchManager.getHost(host.getApplication()));
        DynamicManager manager = DynamicManager.getInstance(host.getApplication());

        // The version code is normalized through its string form. A value of 1203 becomes "1203"
        // and parses back to 1203, while anything that is not a plain int, such as text or a
        // number beyond int range, falls back to 0.
        int versionCode;
        try {
            String versionCodeStr = String.valueOf(AppInfoService.getInstance().getVersionCode());
            versionCode = Integer.parseInt(versionCodeStr);
        } catch (NumberFormatException e) {
            versionCode = 0;
        }

        manager.init(PatchManager.getAppKey(host.getApplication()),
                AppConfig.getInstance().getChannel(),
                versionCode, com.peltelin.driver.sdk.account.UserSession.getInstance().getUuid(),
                com.peltelin.driver.sdk.account.UserSession.getInstance().getToken(), "");

        // Registered under id 1 before start(), so the listener is already attached when the
        // manager begins work.
        manager.registerDownloadListener(1, new HotPatchDownloadListener(host.getApplication()));
        manager.start();

    }

    @Override
    public void onConfigurationChanged(ApplicationHost host, Configuration newConfig) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onConfigurationChanged(host, newConfig);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onLowMemory(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onLowMemory(host);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTrimMemory(ApplicationHost host, int level) {
        // The trim level is passed through unchanged, and a throwing listener does not stop later
        // ones.
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTrimMemory(host, level);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTerminate(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTerminate(host);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onProcessExit(ApplicationHost host) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onProcessExit(host);
            } catch (Throwable e) {
                DriverLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Incremented on resume and decremented on pause, so the field counts activities that are
        // currently resumed: it goes to 1 when the first activity resumes and back to 0 once all
        // are paused.
        DriverApplication.getInstance().activityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DriverApplication.getInstance().activityCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the android.R.id.content subtree is cleared, and a window with no content view is
        // left alone.
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Walk the view tree and drop backgrounds and images so they can be collected
        Stack<View> stack = new Stack<>();
        stack.push(content);
        // An explicit stack instead of recursion keeps deep hierarchies from growing the call
        // stack. Children are pushed in index order and so are visited last-first, which does not
        // matter here.
        while (!stack.isEmpty()) {
            View view = stack.pop();

            Drawable background = view.getBackground();
            if (background != null) {
                // Detaching the callback first stops the drawable from keeping a reference back to
                // the view being torn down.
                background.setCallback(null);
                // setBackground exists only from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // A failure while clearing one image is logged, and the walk carries on with the
                // remaining views.
                try {
                    imageView.setImageBitmap(null);
                    imageView.setImageDrawable(null);
                    imageView.setImageResource(0);
                } catch (Throwable e) {
                    DriverLogger.getInstance().logThrowable(e);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    stack.push(viewGroup.getChildAt(i));
                }
            }
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If building or logging the report throws, the original exception still goes to the
        // previous handler. With no previous handler, this method just returns and the process is
        // not killed here.
        try {
            handleCrash(thread, ex);
        } catch (Throwable e) {
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(thread, ex);
            }
        }
    }

    private void registerLifecycle(ApplicationHost host) {
        host.getApplication().registerActivityLifecycleCallbacks(this);
    }

    private static void cleanOldCache(ApplicationHost host) {
        // The cache task is created and run only below API 22; on newer versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            CleanCacheTask clean = new CleanCacheTask();
            clean.execute();
        }
    }

    private static void initMainProcess(ApplicationHost host) {
        // The safe collector is set up before any other service, and HostServiceProvider is
        // registered last, after everything else here has run.
        initSafeCollector(host);
        CoreService.getInstance().init(host.getApplication());
        CommonService.getInstance().init(host.getApplication());
        MainProcessService.getInstance().init(host.getApplication());

        initSwarm(host);
        initNetwork(host);
        initSecurity(host);

        ServiceRegistry.getInstance().register(new HostServiceProvider(host));
    }

    private static void initSecurity(final ApplicationHost host) {
        // A failing security init is logged and not rethrown, so the Glide step below is scheduled
        // either way.
        try {
            SecurityAdapter.init(host.getApplication(),
                    new SecurityCallback());
        } catch (Exception e) {
            DriverLogger.getInstance().log(TAG, "Initialize security SDK error", e);
        }

        // Glide and feedback setup runs through Schedulers rather than inline, in the main and
        // recorder processes alike.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                initGlide(host);
            }
        });
    }

    private static void initGlide(final ApplicationHost host) {
        // 初始化Glide
        Glide.get(host.getApplication());

        // Feedback starts only when the feature flag is on, and only after Glide has been
        // initialized on the same task.
        if (FeatureConfig.getInstance().isFeedbackEnabled()) {
            initFeedback(host.getApplication());
        }
    }

    private static String getBusinessId() {
        return BusinessService.getInstance().getBusinessId();
    }

    private static String getLanguage() {
        // Feedback always receives this fixed language tag, whatever the device locale.
        return "zh-CN";
    }

    private static void initFeedback(Application application) {
        // Both suppliers are lambdas, so the business id is read at each call rather than fixed at
        // setup. Both are set before FeedbackActivator.start runs.
        FeedbackConfig.setGetBusinessId(() -> getBusinessId());
        FeedbackConfig.setGetLanguage(() -> getLanguage());

        FeedbackActivator.start(application);
    }

    private static void initSafeCollector(ApplicationHost host) {
        SafeCollector.init(host.getApplication());
    }

    private static void initNetwork(ApplicationHost host) {
        HostConfig config = HostConfig.getInstance();

        // The allowed hosts combine the five configured hosts with a fixed list of names, and all
        // of them are handed to HostVerifier.
        String[] whiteArray = new String[]{config.getApiHost(), config.getWebHost(), config.getPassportHost(),
                config.getPushHost(), config.getResourceHost(), "trainapi.platform.example","res.platform.example",
                "catchdata.platform.example", "map.ridecorp.example","conf.ridecorp.example","locstorage.map.platform.example",
                "as.platform.example","msggate.platform.example","lion.liftcorp.example", "lifecircle.am.platform.example",
                "mpx.platform.example","security.platform.example"};

        HostVerifier hostVerifier = new HostVerifier(config, whiteArray);
        // The mode is set before init so it is in effect when the network layer starts.
        com.didi.sdk.netintegration.basecore.NetIntegration.getInstance().setMode(2);
        com.didi.sdk.netintegration.basecore.NetIntegration.getInstance().init(host.getApplication(), hostVerifier);
    }

    private static void initSwarm(ApplicationHost host) {
        Activator activator = new Activator(host);

        // Every bundle name in Activator.BUNDLES is passed as the launch array, which is sized to
        // match the list.
        com.didichuxing.swarm.launcher.SwarmLauncher.getInstance()
                .launch(host.getApplication(), activator,
                        Activator.BUNDLES.toArray(new String[Activator.BUNDLES.size()]));
    }


    private void handleCrash(Thread t, Throwable e) {
        // Builds four CRLF-ended lines: the name of the thread running this handler, the package
        // name, the exception class and its message. A null message is appended as the text
        // "null", and no stack trace is recorded.
        StringBuffer output = new StringBuffer();
        output.append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n");
        output.append("Process: ").append(DriverApplication.getInstance().getPackageName()).append("\r\n");

        output.append(e.getClass().getName()).append("\r\n");
        output.append(e.getMessage()).append("\r\n");

        DriverLogger.getInstance().log("log", output.toString());

        // Without a previous handler the process kills itself. Otherwise the exception passes to
        // that handler, which decides how the process ends.
        if (defaultExceptionHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultExceptionHandler.uncaughtException(t, e);
        }
    }
}
