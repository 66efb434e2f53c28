/*
 * Implements the tracking API on top of the Omega SDK. Public track calls clean the parameter map
 * on the caller's thread, then submit a Schedulers task that runs a final report method, where the
 * configured TrackConfig interceptor may drop the event before Omega records it. init must run
 * first: it stores the TrackConfig that the report methods, configureSdks and initOmega read, then
 * wires user, device, city, channel and time providers into ProviderRegistry and Omega before
 * Omega.init. Apollo callbacks later start MASSDK once the mas_quality toggle allows it, and OAID
 * results are cached in a field.
 */
package track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DeviceInfo;
import com.didi.sdk.business.api.ServerClock;
import com.didi.sdk.business.api.UserInfo;
import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.ToggleManager;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.TrackConfig;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.TrackApi;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;

import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import provider.ProviderRegistry;

import tracelog.PrintLogHolder;
import tracelog.TraceLogConfig;

import t40.fiftynineyueti;

import hotpatch.VersionService;

/**
 * Registered as Omega's OAID observer in initOmega, so Omega can call oaidSuccess on this instance
 * after init.
 */
public abstract class AbstractTrackService implements TrackApi, OmegaConfig.IOaidObserver {

    /**
     * Set before MASSDK.launch in launchMasIfEnabled, so repeated Apollo ready and update
     * callbacks do not launch again; nothing here resets it.
     */
    public boolean launched = false;
    /**
     * 初始化配置服务
     */
    public TrackConfig service;

    /**
     * Sentinel meaning no OAID has arrived through oaidSuccess yet; getOaid compares against this
     * exact text, so the two literals must stay equal.
     */
    public String oaid = "oaid_unset";

    public static long getTimeOffsetMillis() {
        // Converts the server offset from seconds to milliseconds, e.g. an offset of 3 s gives
        // 3000 ms; the 1000L literal makes the product a long.
        return ServerClock.getInstance().getOffsetInfo().getOffsetSeconds() * 1000L;
    }


    @Override
    @NonNull
    public TrackConfig getConfig() {
        return this.service;
    }

    @Override
    public void init(@NonNull final TrackConfig config) {
        // Stored before the setup calls because configureSdks and initOmega read hosts and app
        // info through getConfig(), which returns this field and would be null otherwise.
        this.service = config;
        configureSdks(config.getApplication());
        initOmega(config.getApplication());
    }

    @Override
    public void trackEvent(@NonNull final String eventKey) {
        // Every overload funnels into the three-argument form, with an empty label and/or null
        // params, so validation and interception happen in one place.
        trackEvent(eventKey, "", null);
    }

    @Override
    public void trackEvent(@NonNull final String eventKey,
                           @Nullable Map<String, Object> params) {
        trackEvent(eventKey, "", params);
    }

    @Override
    public void trackEvent(@NonNull final String eventKey,
                           @Nullable final String label) {
        trackEvent(eventKey, label, null);
    }

    @Override
    public void trackEvent(@NonNull final String eventKey,
                           @Nullable final String label,
                           @Nullable final Map<String, Object> params) {
        // Runs on the caller's thread before scheduling, so in a debuggable app a forbidden
        // s_app_name key throws to the caller, not inside the background task.
        validateBizParams(params);
        // The interceptor and Omega run inside the Schedulers task, so trackEvent returns before
        // the event is recorded or dropped.
        Schedulers.submit(new Runnable() {
            @Override
            public void run() {
                reportEvent(eventKey, label, params);
            }
        });
    }

    @Override
    public void trackSampled(@NonNull String eventKey, @Nullable Map<String, Object> events, @Nullable Float sample) {
        // A null key returns at once, and no task is scheduled.
        if (eventKey == null) {
            return;
        }
        // The Event is built on the caller's thread; the background task only passes it through
        // the interceptor check to Omega.
        final Event event = new Event(eventKey);
        if (events != null) {
            event.putAllAttrs(events);
        }
        validateBizParams(events);

        // A null sample defaults to 1.0F; any other value is unboxed and passed to
        // Omega.trackEventSampled unchanged.
        final float realSample = sample == null ? 1.0F : sample;
        Schedulers.submit(new Runnable() {
            public void run() {
                reportSampledEvent(eventKey, events, event, realSample);
            }
        });
    }

    /**
     * The interceptor's handleEvent receives the raw map with an empty label; a true result drops
     * the sampled event, otherwise the prebuilt Event is sent at the given rate. With no stored
     * config, nothing is intercepted.
     */
    public final void reportSampledEvent(String eventKey, Map<String, Object> events, Event event, float realSample) {
        if (this.service != null) {
            TrackConfig.EventInterceptor interceptor = this.service.getInterceptor();
            if (interceptor != null
                    && interceptor.handleEvent(eventKey, "", events)) {
                return;
            }
        }
        Omega.trackEventSampled(event, realSample);
    }

    @Override
    public void trackRealtime(@NonNull final String eventKey) {
        // The realtime overloads mirror trackEvent but end in reportRealtimeEvent, which uses the
        // interceptor's handleRealtimeEvent hook and Omega.trackRealtimeEvent.
        trackRealtimeEvent(eventKey, "", null);
    }

    @Override
    public void trackRealtime(@NonNull final String eventKey,
                              @Nullable Map<String, Object> params) {
        trackRealtimeEvent(eventKey, "", params);
    }

    @Override
    public void trackRealtime(@NonNull final String eventKey,
                              @Nullable final String label) {
        trackRealtimeEvent(eventKey, label, null);
    }

    @Override
    public void trackRealtimeEvent(@NonNull final String eventKey,
                                   @Nullable final String label,
                                   @Nullable final Map<String, Object> params) {
        validateBizParams(params);
        Schedulers.submit(new Runnable() {
            @Override
            public void run() {
                reportRealtimeEvent(eventKey, label, params);
            }
        });
    }

    @Override
    public void trackException(@NonNull String action, @Nullable final Throwable throwable) {
        trackException(action, null, throwable);
    }

    @Override
    public void trackException(@NonNull final String action,
                               @Nullable final String stage,
                               @Nullable final Throwable throwable) {
        // Scheduled, so the class name, message and stack trace are formatted off the caller's
        // thread in reportException.
        Schedulers.submit(new Runnable() {
            @Override
            public void run() {
                reportException(throwable, action);
            }
        });
    }

    @Override
    public void trackError(@NonNull final String action,
                           @NonNull final String label,
                           @NonNull final String traceInfo) {
        // The overloads without an event id delegate with a null eventId, which the interceptor
        // and Omega.trackError receive as is.
        trackError(null, action, label, traceInfo, null);
    }

    @Override
    public void trackError(@NonNull final String action,
                           @NonNull final String label,
                           @NonNull final String traceInfo,
                           @Nullable final Map<String, Object> options) {
        trackError(null, action, label, traceInfo, options);
    }

    @Override
    public void removeGlobalAttr(@NonNull String key) {
        // Global attributes go straight to Omega on the caller's thread, with no scheduling or
        // interception; putGlobalAttr below behaves the same.
        Omega.removeGlobalAttr(key);
    }

    @Override
    public void putGlobalAttr(@NonNull String key, @NonNull Object value) {
        Omega.putGlobalAttr(key, value);
    }

    @Override
    public void trackError(@Nullable final String eventId,
                           @NonNull final String action,
                           @NonNull final String label,
                           @NonNull final String traceInfo,
                           @Nullable final Map<String, Object> options) {
        Schedulers.submit(new Runnable() {
            @Override
            public void run() {
                reportError(eventId, action, label, traceInfo, options);
            }
        });
    }

    @Override
    public String getOaid() {
        // Prefers the value cached by oaidSuccess; while the field still holds the sentinel, every
        // call asks Omega directly through getOAID.
        if (!TextUtils.equals(oaid, "oaid_unset"))
            return oaid;
        else return getOAID();
    }

    /**
     * Runs on the Schedulers thread. If a config exists and its interceptor's handleEvent returns
     * true, the event is consumed and Omega never sees it; with a null config or interceptor, this
     * method logs every event.
     */
    public final void reportEvent(String eventKey, String label, Map<String, Object> params) {
        //check filters

        if (this.service != null) {
            TrackConfig.EventInterceptor interceptor = this.service.getInterceptor();
            if (interceptor != null) {
                //if intercepted ,it will return true
                if (interceptor.handleEvent(eventKey, label, params)) {
                    return;
                }
            }
        }
        //do log
        Omega.trackEvent(eventKey, label, params);
    }

    public final void reportRealtimeEvent(String eventKey, String label,
                                          Map<String, Object> params) {
        if (this.service != null) {
            TrackConfig.EventInterceptor interceptor = this.service.getInterceptor();
            if (interceptor != null) {
                //if intercepted ,it will return true
                if (interceptor.handleRealtimeEvent(eventKey, label, params)) {
                    return;
                }
            }
        }
        Omega.trackRealtimeEvent(eventKey, label, params);
    }

    /**
     * Uses the same interceptor gate as reportEvent, but through handleError, which receives every
     * argument, including the optional eventId and options.
     */
    public final void reportError(String eventId, String action, String label, String traceInfo,
                                  Map<String, Object> options) {
        //check filters

        if (this.service != null) {
            TrackConfig.EventInterceptor interceptor = this.service.getInterceptor();
            if (interceptor != null) {
                //if intercepted ,it will return true
                if (interceptor.handleError(eventId, action, label, traceInfo, options)) {
                    return;
                }
            }
        }

        //do log
        Omega.trackError(eventId, action, label, traceInfo, options);
    }

    public final void reportException(Throwable throwable, String action) {
        if (throwable == null) {
            // Nothing to describe, but the action itself is still reported.
            trackError(null, action, "null", "", null);
            return;
        }
        String errorName = throwable.getClass().getName();
        String message = throwable.getLocalizedMessage();
        // The label is the class name, a colon and the message, or just the class name when the
        // localized message is null; e.g. an IllegalStateException with message closed gives
        // java.lang.IllegalStateException: closed.
        String label = message != null ? errorName + ": " + message : errorName;
        String traceInfo = CommonUtil.getTraceInfo(throwable);

        // Goes back through trackError, which schedules a further task, so this error also passes
        // the interceptor's handleError before reaching Omega.
        trackError(null, action, label, traceInfo, null);
    }

    public void launchMasIfEnabled(Application context) {
        // Checked on both Apollo ready and update, so a toggle that turns on after startup still
        // launches MAS on the next update callback.
        IToggle toggle = ToggleManager.getInstance().get("mas_quality");
        if (!launched && toggle.fiftynineiwnxg()) {
            launched = true;
            MASSDK.launch(context);
        }
    }


    public final void onApolloReady(Application application) {
        launchMasIfEnabled(application);
    }

    public final void onApolloUpdate(Application application) {
        launchMasIfEnabled(application);
    }

    public void configureSdks(Application application) {
        // 开放平台信息设置
        ProviderRegistry.setGetUid(AbstractTrackService::getUid);
        ProviderRegistry.setGetPhone(AbstractTrackService::getPhone);
        ProviderRegistry.setGetCityId(AbstractTrackService::getCityId);
        ProviderRegistry.setGetChannel(AbstractTrackService::getChannel);
        // Unlike the other static providers, the UI cid provider is bound to this instance,
        // because getUiCid reads the stored config.
        ProviderRegistry.setGetUiCid(AbstractTrackService.this::getUiCid);
        ProviderRegistry.setGetDidiDeviceId(AbstractTrackService::getDeviceId2);

        //mas quality
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        // Requires init to have stored the config; the primary host goes to the registry, while
        // initOmega gives Omega the backup host.
        ProviderRegistry.setUploadHost(getConfig().getPrimaryHost());

        //这些Mas日志需要打出来
        TraceLogConfig.SWITCH_PRINT_TRACE_LOG = true;
        //将Mas日志用Logger2打印

        PrintLogHolder.iPrintLogListener = AbstractTrackService::logMas;
        // The time offset provider is registered only when offset info exists at this moment,
        // because getTimeOffsetMillis dereferences that info without a null check.
        if (ServerClock.getInstance().getOffsetInfo() != null) {
            ProviderRegistry.setGetTimeOffset(AbstractTrackService::getTimeOffsetMillis);
        }

        try {
            // 热修复插件是可选插件，未安装则直接吃掉异常。
            setupHotpatch();
        } catch (Exception e) {
        }

        // Apollo配置
        Apollo.fiftynineiwnxg(() -> onApolloReady(application));
        // Together with the registration above, both Apollo callbacks capture the application and
        // route into launchMasIfEnabled.
        Apollo.fiftynineeokcbje(() -> onApolloUpdate(application));
    }

    public static void logMas(int level, String tag, Throwable throwable) {
        // Installed as the MAS print listener in configureSdks, so MAS trace logs go to Logger2 at
        // error level under the MAS tag, with the given tag and throwable.
        Logger2.getInstance().error("MAS", tag, throwable);
    }

    public void setupHotpatch() {
        // If the class cannot be loaded, the method returns before registering, so
        // getHotpatchVersion is only used as a provider when that class is present.
        try {
            // 判断热修复类是否存在
            Class.forName("t40.fiftynineyueti");
        } catch (Exception e) {
            return;
        }
        ProviderRegistry.setGetHotpatchVersion(AbstractTrackService::getHotpatchVersion);
    }

    /**
     * Walks the framework's BundleContext to a VersionService; a null context, reference or
     * service yields -1L, so -1 means no version was found.
     */
    public static long getHotpatchVersion() {
        BundleContext context = fiftynineyueti.getInstance().getFramework().getBundleContext();
        if (context != null) {
            ServiceReference<VersionService> ref = context.getServiceReference(
                    VersionService.class);
            if (ref != null) {
                VersionService service = context.getService(ref);
                if (service != null) {
                    return service.getVersion();
                }
            }
        }
        return -1L;
    }

    public final String getUiCid() {
        // Falls back to the user id when app info is missing or its cid is blank; e.g. an empty
        // cid with uid 42 returns 42.
        TrackConfig.AppInfo appInfo = getConfig().getAppInfo();
        String uiCid = appInfo != null ? appInfo.getCid() : "";
        return TextUtil.isBlankText(uiCid) ? UserInfo.getInstance().getUid() : uiCid;
    }

    /**
     * 初始化Omega
     *
     * @param context
     */
    public void initOmega(@NonNull Context context) {
        // Lets oaidSuccess update the cached oaid once Omega obtains an OAID.
        Omega.setOaidObserver(this);
        {
            // App info here comes from the EventTracker singleton's config, not from this.service;
            // blank names and ids are not set on Omega.
            TrackConfig.AppInfo appInfo = EventTracker.getInstance().getConfig().getAppInfo();
            if (appInfo != null) {
                if (!TextUtil.isBlankText(appInfo.getAppName())) Omega.setAppName(appInfo.getAppName());
                if (!TextUtil.isBlankText(appInfo.getSAppName()))
                    Omega.putGlobalKV("s_app_name", appInfo.getSAppName());
                if (!TextUtil.isBlankText(appInfo.getCompanyId()))
                    Omega.putGlobalKV("company_id", appInfo.getCompanyId());
            }
        }

        Omega.setUploadHost(getConfig().getBackupHost());

        Omega.setChannel(ApiAppHolder.getInstance().getChannel());

        // The device id is read once here as a value, while the country code, locale, uid and city
        // id are passed as method references that Omega calls later.
        Omega.setDidiDeviceId(getDeviceId2());
        Omega.setGetDailingCountryCode(AbstractTrackService::getDailingCountryCode);

        Omega.setCustomLocale(AbstractTrackService::getCustomLocale);

        // 开放平台信息设置
        Omega.setGetUid(AbstractTrackService::getUserId);
        Omega.setGetCityId(AbstractTrackService::getCityIdOrDefault);


        // All setters and the auto-tracker switch are applied before Omega.init, which gets the
        // application context rather than the passed context.
        Omega.switchFullUIAutoTracker(false);
        //初始化 Omega sdk
        Omega.init(context.getApplicationContext());


    }

    /**
     * Removes the s_app_name key, the same key initOmega sets as an Omega global value, from the
     * caller's map in place. In a debuggable app it throws IllegalArgumentException instead and
     * leaves the map unchanged. Null maps pass through.
     */
    public static void validateBizParams(@Nullable final Map<String, Object> bizParams) {
        if (bizParams != null && bizParams.containsKey("s_app_name")) {
            if (ApiAppHolder.getInstance().isDebuggable()) {
                throw new IllegalArgumentException(
                        "The biz param(s_app_name ~ " + bizParams.get("s_app_name") + ") is not allowed.");
            }
            bizParams.remove("s_app_name");
        }
    }

    public static String getDailingCountryCode() {
        return ServerClock.getInstance().getCountryCode();
    }

    public static String getCustomLocale() {
        return DeviceInfo.getInstance().getLocale();
    }

    public static String getDeviceId2() {
        return DeviceInfo.getInstance().getDeviceId();
    }

    public static String getUid() {
        return UserInfo.getInstance().getUid();
    }

    public static String getPhone() {
        return UserInfo.getInstance().getPhone();
    }

    // 开放平台渠道设置 channelid
    public static String getChannel() {
        return ApiAppHolder.getInstance().getChannel();
    }

    public static String getUserId() {
        return UserInfo.getInstance().getUid();
    }

    /**
     * The location provider's default city id; used as the fallback in getCityIdOrDefault and as
     * the ProviderRegistry city provider.
     */
    public static int getCityId() {
        return LocationServiceProvider.getInstance().getDefaultCityId();
    }

    // 开放平台城市id设置
    public static int getCityIdOrDefault() {
        // User city ids of zero or below count as unset: 0 falls back to getCityId(), while 12 is
        // returned as is.
        int cityId = UserInfo.getInstance().getCityId();
        return cityId <= 0 ? getCityId() : cityId;
    }

    @Override
    public void oaidSuccess(String oaid) {
        Logger2.getInstance().info("TrackService", "oaidSuccess: " + oaid);
        this.oaid = oaid;
    }

    @Override
    public String getOAID() {
        return Omega.getOAID();
    }

    @Override
    public String getOmegaId() {
        return Omega.getOmegaId();
    }
}
