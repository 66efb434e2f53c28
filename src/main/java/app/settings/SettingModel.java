/*
 * Keeps a driver's map settings in step with a server over protobuf-encoded POST calls.
 * requestSetting sends the local version and stored settings, then compares the returned
 * confVersion with the local one. A zero server version or a failed last upload leads to
 * pushSetting. A newer server version, or no stored setting for the driver, is written into the
 * SettingStore and applied to MapSettingManager. pushSetting records the version the server
 * returns in the store and in the local setting. Results arrive asynchronously on the RPC
 * callbacks, so store and manager updates happen after the calling method returns.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.SettingLog;
import com.didi.map.setting.sdk.SettingReporter;
import com.didi.map.setting.sdk.SettingStore;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.MusicControl;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRequest;
import com.didichuxing.foundation.net.rpc.http.HttpResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcService;
import com.didichuxing.foundation.net.rpc.http.RpcCallback;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.ref.WeakReference;

import httpclient.HttpClientFactory;
import mediatype.MediaType2;
import requestbody.RequestBody2;
import settingdata.DriverInfo;
import settingdata.UrlConstants;

/**
 * 用于从服务端拉取、推送数据到服务端
 *
 */
public class SettingModel extends SettingServiceBase implements SettingGateway {

    public static final String TAG = "SettingModel ";
    /**
     * When true, every read and write of the local setting goes through MapSettingManager's
     * slot(slotIndex) instead of the manager's single setting.
     */
    public boolean multiSlot = false;
    /**
     * Only read when multiSlot is true; the single-argument constructor leaves it at -1 with
     * multiSlot false.
     */
    public int slotIndex = -1;


    public SettingModel(Context context) {
        super(context);
    }

    public SettingModel(Context context, int slotIndex, boolean multiSlot) {
        super(context);
        this.slotIndex = slotIndex;
        this.multiSlot = multiSlot;
    }

    @Override
    public void requestSetting(SettingStore store, DriverInfo driverInfo) {
        // Same flow with a null callback, so the caller gets no notice of success or failure.
        requestSetting(store, driverInfo, null);
    }

    /**
     * Parses the response's confInfo with its confVersion through the store, then installs the
     * result into the slot or the single manager setting, matching localSetting().
     */
    public final void applyResponse(SettingStore store, Response response) {
        if (multiSlot) {
            MapSettingManager.getInstance(context).slot(slotIndex).setSetting(store.parseSetting(response.confInfo, response.confVersion));
        } else {
            MapSettingManager.getInstance(context).setSetting(store.parseSetting(response.confInfo, response.confVersion));
        }
    }

    /**
     * Fills the fields shared by pull and push requests; callers add confInfo themselves. driverId
     * must be empty or parse as a long: empty gives 0, and a non-numeric id makes Long.valueOf
     * throw NumberFormatException.
     */
    public final Request.Builder buildRequest(DriverInfo driverInfo) {
        String driverId = driverInfo.getDriverId();
        // The idempotence key is string concatenation, not addition: driverId "42" at millis 1000
        // yields "421000". A null driverId becomes the text "null" in that key. confVersion is the
        // local version, or 0 if there is no local setting.
        return new Request.Builder()
                .driverId(TextUtils.isEmpty(driverId) ? 0 : Long.valueOf(driverId))
                .bizType(driverInfo.getBizType())
                .confVersion(getLocalConfVersion())
                .version(driverInfo.getVersion())
                .timestamp(System.currentTimeMillis())
                .idempotence(String.valueOf(driverId + System.currentTimeMillis()))
                .token(driverInfo.getToken())
                .phone("");
    }

    /**
     * Maps the stored night-mode int to the protobuf enum: 1 gives Auto, 2 DayOnly, 3 NightOnly,
     * and anything else, such as 0, falls back to Auto.
     */
    public final NightMode toNightMode(int mode) {
        switch (mode) {
            case 1:
                return NightMode.Auto;
            case 3:
                return NightMode.NightOnly;
            case 2:
                return NightMode.DayOnly;
            default:
                return NightMode.Auto;
        }
    }

    /**
     * Pulls the server copy and reconciles it with local state. An invalid driver reports FAILED
     * right away and sends nothing. After a response arrives, SUCCESS is reported even when
     * errCode is nonzero or parsing threw, because those paths fall through to the callback.
     * FAILED is reported only for a null or invalid driver or a transport failure.
     */
    @Override
    public void requestSetting(final SettingStore store, final DriverInfo driverInfo, ResultCallback callback) {
        SettingLog.log(TAG, "requestSettingData begin driverInfo=" + driverInfo);
        if (driverInfo == null || driverInfo.isInvalid()) {
            SettingLog.log(TAG, "requestSettingData bug driverInfo is null");
            if (callback != null) {
                callback.onResult(ResultCallback.FAILED);
            }
            return;
        }
        // Held weakly, so if the caller keeps no strong reference the callback can be collected
        // before the async reply and then nobody is notified.
        final WeakReference<ResultCallback> callbackRef = new WeakReference<ResultCallback>(callback);
        Request.Builder builder = buildRequest(driverInfo);
        // The request carries the store's setting for this driver, or the store default if there
        // is none.
        ConfInfo confInfo = buildConfInfo(driverInfo.getDriverId(), store);
        builder.confInfo(confInfo);
        Request request = builder.build();

        HttpRequest.Builder httpRequestBuilder = new HttpRequest.Builder();
        // The protobuf Request is sent raw as an octet-stream POST body.
        httpRequestBuilder.url(UrlConstants.GET_SETTING_URL).method(HttpMethod.POST, RequestBody2.newInstance(MediaType2.APPLICATION_OCTET_STREAM, request.toByteArray()));
        // A new service is built for each call from the base class's rpcService builder, with the
        // URL interceptor added, so interceptors never pile up on the shared service.
        HttpRpcService.Builder httpRpcBuilder = HttpClientFactory.create(rpcService.newBuilder());
        httpRpcBuilder.addInterceptor(new UrlRpcInterceptorV2());
        HttpRpcService rpcService = httpRpcBuilder.build();
        rpcService.newCall(httpRequestBuilder.build()).enqueue(new RpcCallback.Listener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                SettingLog.log(TAG, "requestSettingData onSuccess");
                try {
                    byte[] responseData = new ByteArrayDeserializer().deserialize(httpResponse.getBody().getContent());
                    if (responseData != null) {
                        Response response = new Wire().parseFrom(responseData, Response.class);
                        if (response != null) {
                            SettingLog.log(TAG, "update version code is " + response.confVersion + "response.errCode = " + response.errCode);
                            // A nonzero server errCode is only logged; nothing is stored or
                            // pushed.
                            if (response.errCode != null && response.errCode != 0) {
                                SettingLog.log(TAG, "response " + response.errCode + " errmsg" + response.errMsg);
                            } else {
                                // A server version of 0 means the server holds nothing for this
                                // driver, so the stored or default setting is uploaded instead.
                                if (response.confVersion == 0) {
                                    SettingLog.log(TAG, "response response.confVersion == 0");
                                    //push data to server
                                    pushSetting(store, driverInfo, null);
                                } else if (response.confVersion > getLocalVersion(SettingModel.this)) {
                                    //start to apply the server data
                                    SettingLog.log(TAG, "response.confVersion is bigger " + response.confVersion + " the local version is " + getLocalVersion(SettingModel.this));
                                    // Stores the response in the store first, then applies it to
                                    // the manager, so both reflect the newer server version.
                                    store.putResponse(driverInfo.getDriverId(), response);
                                    saveResponse(SettingModel.this, store, response);
                                } else if (response.confVersion <= getLocalVersion(SettingModel.this)) {
                                    SettingLog.log(TAG, "response.confVersion is smaller " + response.confVersion + " the local version is " + getLocalVersion(SettingModel.this));
                                    if (!isLastUploadOk(SettingModel.this)) {
                                        //last upload is failed
                                        //re push the local version to sever
                                        pushSetting(store, driverInfo, null);
                                    }
                                    // Even with an older or equal server version, the response is
                                    // adopted when the store has no entry for this driver.
                                    if (store.getSetting(driverInfo.getDriverId()) == null) {
                                        //local not exist the setting data,start to apply the sever data
                                        store.putResponse(driverInfo.getDriverId(), response);
                                        saveResponse(SettingModel.this, store, response);
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // Only the IOException path is reported; a null body or null parse result
                    // passes silently.
                    SettingLog.log(TAG, "requestSettingData IOException, e:" + e);
                    SettingReporter.report("getSetting", 1);
                    e.printStackTrace();
                }
                // Reached after every response path above, including logged error codes and caught
                // exceptions.
                ResultCallback originalCallback = callbackRef.get();
                if (originalCallback != null) {
                    originalCallback.onResult(ResultCallback.SUCCESS);
                }
            }

            @Override
            public void onFailure(HttpRequest request, IOException e) {
                SettingLog.log(TAG, "requestSettingData onFailure + e = " + e);
                // The callback is resolved only now, so a callback collected before this point
                // gets no result.
                SettingReporter.report("getSetting", 1);
                ResultCallback originalCallback = callbackRef.get();
                if (originalCallback != null) {
                    originalCallback.onResult(ResultCallback.FAILED);
                }
            }
        });
    }

    /**
     * Returns null when nothing is set for the slot or manager; callers treat null as version 0
     * and as an upload that succeeded.
     */
    public final MapSettingData localSetting() {
        if (multiSlot) {
            return MapSettingManager.getInstance(context).slot(slotIndex).getSetting();
        } else {
            return MapSettingManager.getInstance(context).getSetting();
        }
    }

    /**
     * Uploads settings; an invalid driver returns silently. No callback exists, so callers learn
     * the outcome only through later store and local-setting state.
     */
    @Override
    public void pushSetting(final SettingStore store, final DriverInfo driverInfo, MapSettingData setting) {
        SettingLog.log(TAG, "pushSettingData begin");
        if (driverInfo == null || driverInfo.isInvalid()) {
            SettingLog.log(TAG, "pushSettingData bug driverInfo is null");
            return;
        }
        Request.Builder builder = buildRequest(driverInfo);
        // A null setting means upload what the store holds for the driver, or its default;
        // otherwise the given setting is converted directly.
        if (setting == null) {
            ConfInfo storeConfInfo = buildConfInfo(driverInfo.getDriverId(), store);
            builder.confInfo(storeConfInfo);
        } else {
            ConfInfo confInfo = toConfInfo(setting);
            builder.confInfo(confInfo);
            StringBuilder sb = new StringBuilder();
            sb.append("  code is ").append(setting.confVersion);
        }
        Request request = builder.build();

        HttpRequest.Builder httpRequestBuilder = new HttpRequest.Builder();
        httpRequestBuilder.url(UrlConstants.PUSH_SETTING_URL).method(HttpMethod.POST, RequestBody2.newInstance(MediaType2.APPLICATION_OCTET_STREAM, request.toByteArray()));
        HttpRpcService.Builder httpRpcBuilder = HttpClientFactory.create(rpcService.newBuilder());
        httpRpcBuilder.addInterceptor(new UrlRpcInterceptorV2());
        HttpRpcService rpcService = httpRpcBuilder.build();

        // On success with errCode 0, the version the server assigned is saved; other outcomes are
        // logged or reported.
        rpcService.newCall(httpRequestBuilder.build()).enqueue(new RpcCallback.Listener() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                SettingLog.log(TAG, "pushSettingData onSuccess");
                try {
                    byte[] responseData = new ByteArrayDeserializer().deserialize(httpResponse.getBody().getContent());
                    if (responseData != null) {
                        Response response = new Wire().parseFrom(responseData, Response.class);
                        if (response != null) {
                            if (response.errCode != null && response.errCode != 0) {
                                SettingLog.log(TAG, "pushSettingData response.errCode " + response.errCode);
                                // For this specific error code the push is abandoned and a fresh
                                // pull runs without a callback, which may push again depending on
                                // the pulled version.
                                if (response.errCode == 10003) {
                                    requestSetting(store, driverInfo);
                                }
                            } else {
                                SettingLog.log(TAG, "pushSettingData  onSuccess push version code is " + response.confVersion);
                                // Recording the server-assigned version in the store and the local
                                // setting makes the next pull compare against it.
                                store.putVersion(driverInfo.getDriverId(), response.confVersion);
                                // Skipped if no local setting exists for this slot.
                                MapSettingData localData = localSettingOf(SettingModel.this);
                                if (localData != null) {
                                    localData.updateVersion(response.confVersion, true);
                                }
                            }

                        }
                    }
                } catch (IOException e) {
                    SettingLog.log(TAG, "pushSettingData IOException = " + e);
                    e.printStackTrace();
                }
            }

            // A transport failure is reported but not retried here; the next pull retries only if
            // the local setting's upload flag reads as failed.
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                SettingLog.log(TAG, "onFailure e = " + e);
                SettingReporter.report("pushSetting", 1);
            }
        });
    }

    public final ConfInfo toConfInfo(MapSettingData setting) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        fillConfInfo(setting, builder);
        return builder.build();
    }

    /**
     * Maps a navigation app package string to NaviType; the empty string and any unlisted value
     * both give Unknown. A null naviType makes the string switch throw NullPointerException.
     */
    public final NaviType toNaviType(String naviType) {
        switch (naviType) {
            case "com.baidu.navi":
                return NaviType.BaiduNavi;
            case "com.baidu.BaiduMap":
                return NaviType.BaiduMap;
            case "com.autonavi.xmgd.navigator":
                return NaviType.GaodeNavi;
            case "com.autonavi.minimap":
                return NaviType.GaodeMap;
            case "local":
                return NaviType.NativeMap;
            case "":
                return NaviType.Unknown;
            default:
                return NaviType.Unknown;
        }
    }

    /**
     * Returns the local setting's confVersion, or 0 when there is none; that 0 is what
     * buildRequest sends as confVersion.
     */
    public final long getLocalConfVersion() {
        MapSettingData data = localSetting();
        long version = 0;
        if (data != null) {
            return data.confVersion;
        }
        return version;
    }

    /**
     * Static bridge used from the anonymous RPC listener.
     */
    public static long getLocalVersion(SettingModel model) {
        return model.getLocalConfVersion();
    }

    /**
     * Copies every setting field into the builder with a fresh timestamp, converting the int and
     * string fields through the to* mappers. A null data or builder leaves the builder untouched,
     * giving an empty ConfInfo.
     */
    public final void fillConfInfo(MapSettingData data, ConfInfo.Builder builder) {
        if (builder == null || data == null) {
            return;
        }
        builder.timestamp(System.currentTimeMillis())
                .naviType(toNaviType(data.naviType))
                .autoNavi(data.autoNav)
                .tripAutoNavi(data.tripAutoNav)
                .nightmode(toNightMode(data.nightMode))
                .viewMode(toViewMode(data.viewModel))
                .traffic(data.traffic)
                .dstGuideLine(data.dstGuideLine)
                .broadcast(data.broadCast)
                .lightColumn(data.lightColumn)
                .mjoNavi(data.mjoNavi)
                .voiceAssist(data.voiceAssist)
                .exploreWay(data.exploreWay)
                .pathPreference(data.pathPreference)
                .audioFocusStyle(toMusicControl(data.audioFocusStyle))
                .playTtsWhenCall(data.isPlayTtsWhenCall)
                .recordLocation(data.recordLocation);
    }

    /**
     * Maps 2 to North; 1 and any other value give FollowCar.
     */
    public final ViewMode toViewMode(int viewMode) {
        switch (viewMode) {
            case 1:
                return ViewMode.FollowCar;
            case 2:
                return ViewMode.North;
            default:
                return ViewMode.FollowCar;
        }
    }

    /**
     * True when no local setting exists, so a missing setting never triggers a re-push.
     */
    public final boolean lastUploadOk() {
        MapSettingData data = localSetting();
        return data == null || data.isUploadSuccess;
    }

    public static boolean isLastUploadOk(SettingModel model) {
        return model.lastUploadOk();
    }

    /**
     * Chooses the store's entry for the driver, else the store default. With a null store, or when
     * both are null, it returns an empty ConfInfo.
     */
    public final ConfInfo buildConfInfo(String driverId, SettingStore store) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        if (store != null) {
            MapSettingData data = store.getSetting(driverId);
            if (data == null) {
                data = store.getDefaultSetting();
            }
            fillConfInfo(data, builder);
        }
        return builder.build();
    }

    /**
     * 1 gives Pause; 0 and any other value give TurnDown.
     */
    public final MusicControl toMusicControl(int musicControl) {
        switch (musicControl) {
            case 0:
                return MusicControl.TurnDown;
            case 1:
                return MusicControl.Pause;
            default:
                return MusicControl.TurnDown;
        }
    }

    /**
     * Static bridge to applyResponse for the anonymous listener.
     */
    public static void saveResponse(SettingModel model, SettingStore store, Response response) {
        model.applyResponse(store, response);
    }

    public static MapSettingData localSettingOf(SettingModel model) {
        return model.localSetting();
    }

    /**
     * Status codes passed to onResult; the default onResult ignores them, so implementers override
     * only what they need.
     */
    public interface ResultCallback {
        int SUCCESS = 0;
        int FAILED = -1;

        default void onResult(int status) {

        }
    }
}
