/*
 * Drives the fixed pickup pin on the departure confirmation page by wrapping a DepartureController
 * and acting as its DepartureListener. startDeparture builds the controller from an
 * IDepartureParamModel that reads the current SolmeLioParam, map and departurePoi lazily, and it
 * prepares a location listener that feeds fixes into the controller. Controller callbacks first
 * record coordinates, city and absorb flags in the DepartureStateManager singleton, then pass on
 * to an optional outer departureListener. getPinLocation later reads that shared state back.
 * startDeparture must run before any method that dereferences departureController without a null
 * check, and destroy unregisters everything and stops the controller.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureSession;
import com.didi.sdk.map.mappoiselect.DepartureType;
import com.didi.sdk.map.mappoiselect.IDepartureController;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;
import com.sdk.address.util.MapUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

import df0.ConfirmedProductCategory;
import df0.DebugLogConsole;

import navigation.NavSwitch;

import geolocation.LocationInfo;

import tracking.PageInfoProvider;

/**
 * 上车点固定图钉管理者
 */
public class DeparturePin implements DepartureController.DepartureListener {

    /**
     * Map the controller draws on; its vendor picks the map type name, the fallback coordinate
     * type and the default padding.
     */
    public Map                   map;
    public Context               context;
    public SolmeLioParam        selectParam;
    /**
     * Null until startDeparture runs; the guarded methods do nothing before then.
     */
    public IDepartureController  departureController;
    /**
     * Optional outer receiver; each callback of this class forwards to it only when it is
     * non-null.
     */
    public DepartureController.DepartureListener departureListener;
    /**
     * Seeded from the start address pair, replaced on each non-null address change and by the
     * fallback POI after a failed fetch; the param model returns whatever it holds at call time.
     */
    public RpcPoi                   departurePoi;
    /**
     * Created in startDeparture but only registered by requestLocationUpdates; destroy sets it
     * back to null.
     */
    public DIDILocationListener     locationListener;
    public DIDILocationUpdateOption locationOption;
    /**
     * Gate checked on every fix so fixes delivered after destroy are dropped rather than pushed
     * into a stopped controller.
     */
    public boolean                  locationListening        = false;
    /**
     * Last padding supplied by startDeparture or updatePin; when null, setDepartureLocation
     * computes a default instead.
     */
    public MapPadding               mapPadding;
    /**
     * Lets setDepartureLocation notify DepartureSession only on its first call for this instance.
     */
    public boolean                  firstSetDepartureLocation = true;
    public static final int GOOGLE_LEFT_PADDING = 5;
    public static int pinCounter = 0;
    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /**
     * 开始进行起点回调
     *
     */
    public void startDeparture(boolean fetchByGlobal, SolmeLioParam selectParam, MapPadding mapPadding) {
        // Stored before createParamModel because the model's getters read these fields on each
        // call rather than copying them.
        this.selectParam = selectParam;
        this.mapPadding = mapPadding;
        if (selectParam != null && selectParam.startPoiAddressPair != null) {
            departurePoi = selectParam.startPoiAddressPair.rpcPoi;
        }
        IDepartureParamModel paramMode = createParamModel();
        departureController = new DepartureController(paramMode);
        // The pin stays hidden after the controller starts; updatePin starts it and shows the
        // station fence.
        departureController.setShowOnStart(false);
        departureController.setPageInfoProvider(new PageInfoProvider() {

            @Override
            public String getPageName() {
                return "pickupconfirm";
            }

            @Override
            public String getCallerId() {
                // Reads the captured parameter at call time, so a null selectParam fails here and
                // at setCallerInfo below.
                return selectParam.callerId;
            }

            @Override
            public String getEntrancePageId() {
                return selectParam.entrancePageId;
            }
        });

        departureController.setCallerInfo(selectParam.callerId, selectParam.extendParam);

        // 实时定位服务开启
        departureController.setRealtimeLocationEnabled(true);
        // Registering this object routes the controller's events through the state-recording
        // handlers below before they reach departureListener.
        departureController.addDepartureListener(this);

        locationListening = true;
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Fixes can arrive after destroy has flipped the flag, so they are ignored here.
                if (!locationListening) {
                    return;
                }
                departureController.updateLocation(toLocationInfo(location));
            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        // The option is kept so requestLocationUpdates can pass it; the module key tags the
        // requests made by this page.
        locationOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        locationOption.setModuleKey("departure_page_pin");
    }

    /**
     * Decides whether the params describe a departure-confirm entry. For example, page type 1 with
     * source type 3 is true, page type 1 with source type 2 is false, and page type 2 defers to
     * the business-type check; a missing start pair is always false.
     */
    public final boolean isDepartureConfirmParam(SolmeLioParam selectParam) {
        if (selectParam == null || selectParam.startPoiAddressPair == null) {
            return false;
        }
        // 入口类型 1 且来源类型 3 时直接成立；入口类型 2 时按业务线判断
        if (selectParam.entranceDepartureConfirmPageType == 1
                && selectParam.startPoiAddressPair.sourceType == 3) {
            return true;
        }
        if (selectParam.entranceDepartureConfirmPageType == 2) {
            return ConfirmedProductCategory.getInstance().isSupported(selectParam.businessType);
        }
        return false;
    }

    public void setSugRecPoi(RpcPoi rpcPoi) {
        if (departureController != null) {
            departureController.setSugRecPoi(rpcPoi);
            DebugLogConsole.log("departurepin", "setSugRecPoi poi: " + rpcPoi);
        }
    }

    public void refresh() {
        if (departureController != null) {
            departureController.refresh();
        }
    }

    /**
     * Starts the controller on first use, pushes the last effective fix so the controller knows
     * the user's position, then draws the station fence with the given padding and zoom.
     */
    public void updatePin(StationFencePoi fencePoi, MapPadding mapPadding, float zoom) {
        this.mapPadding = mapPadding;

        if (departureController != null) {
            if (!departureController.isStarted()) {
                departureController.start();
            }
            // Marked before the fence is shown so the state records that loading is not wanted for
            // this update.
            DepartureStateManager.getInstance().setIgnoreLoading(true);
            DIDILocation didiLocation = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (didiLocation != null && didiLocation.isEffective()) {
                departureController.updateLocation(toLocationInfo(didiLocation));
            }
            departureController.showStationFence(fencePoi, mapPadding, zoom);
        }
    }

    public void hide() {
        if (departureController != null) {
            departureController.hide();
        }
    }

    public void resume() {
        if (departureController != null) {
            departureController.resume();
        }
    }

    public void setPinOperation(String operation) {
        if (departureController != null) {
            departureController.setPinOperation(operation);
            DebugLogConsole.log("departurepin", "setPinOperation op: " + operation);
        }
    }

    /**
     * Unguarded; calling this before startDeparture throws.
     */
    public void setEnabled(boolean enable) {
        departureController.setEnabled(enable);
    }


    public void showFunctionArea(StationV2FunctionAreaList areaList, StationV2FunctionArea curStationAreaPolygon, MapPadding mapPadding, float height) {
        // Skipped until the controller has been started, which updatePin does.
        if (departureController != null && departureController.isStarted()) {
            departureController.showFunctionArea(areaList, curStationAreaPolygon, mapPadding, height);
        }
    }

    /**
     * Each getter reads the outer fields when the controller asks, so later changes to
     * selectParam, departurePoi or map are seen without rebuilding the model.
     */
    public final IDepartureParamModel createParamModel() {
        return new IDepartureParamModel() {
            @Override
            public int getAccessKeyId() {
                return selectParam.accessKeyId;
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public boolean isGlobalRequest() {
                return selectParam.isGlobalRequest;
            }

            @Override
            public String getMapType() {
                return MapUtils.getMapTypeName(map.getMapVendor());
            }

            @Override
            public int getProductId() {
                return selectParam.productid;
            }

            @Override
            public DepartureType getDepartureType() {
                return DepartureType.DEPARTURE_CONFIRM;
            }

            @Override
            public RpcPoi getDeparturePoi() {
                return departurePoi;
            }

            @Override
            public long getRequestTime() {
                // Evaluated per call, so each request gets the current time.
                return System.currentTimeMillis();
            }

            @Override
            public Map getMap() {
                return map;
            }

            @Override
            public String getPassengerId() {
                // Identity getters return an empty string instead of null when the callback is
                // absent or gives an empty value.
                if (selectParam.getUserInfoCallback != null) {
                    String uid = selectParam.getUserInfoCallback.getUid();
                    if (!TextUtils.isEmpty(uid)) {
                        return uid;
                    }
                }
                return "";
            }

            @Override
            public String getPhone() {
                if (selectParam.getUserInfoCallback != null) {
                    String phone = selectParam.getUserInfoCallback.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        return phone;
                    }
                }
                return "";
            }

            @Override
            public String getToken() {
                if (selectParam.getUserInfoCallback != null) {
                    String token = selectParam.getUserInfoCallback.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        return token;
                    }
                }
                return "";
            }

            @Override
            public String getAccKey() {
                return selectParam.accKey;
            }

            @Override
            public RpcPoi getEndPoi() {
                // Returns null when there is no destination pair rather than failing.
                if (selectParam == null || selectParam.endPoiAddressPair == null) {
                    return null;
                }
                return selectParam.endPoiAddressPair.rpcPoi;
            }

            @Override
            public boolean isPinEnabled() {
                return true;
            }
        };
    }

    public void setPinListener(DepartureController.PinListener listener) {
        if (departureController != null) {
            departureController.setPinListener(listener);
        }
    }

    @Override
    public void onDepartureAddressUpdated(DepartureAddress departure) {
        if (departureListener != null) {
            departureListener.onDepartureAddressUpdated(departure);
        }
    }

    @Override
    public void onDepartureAddressChanged(DepartureAddress departure) {
        // The assignment runs for any non-null departure, so departurePoi changes even when its
        // base info is invalid; only valid base info is copied into the shared state.
        if (departure != null && (departurePoi = departure.getPoi()).isBaseInfoValid()) {
            RpcPoiBaseInfo baseInfo = departure.getPoi().base_info;
            LatLng latLng = new LatLng(baseInfo.lat, baseInfo.lng);
            // These values are what getPinLocation(false) and other readers of
            // DepartureStateManager see as the current pickup point.
            DepartureStateManager.getInstance().setDepartureCoordinateType(baseInfo.coordinate_type);
            DepartureStateManager.getInstance().setDepartureLatLng(latLng);
            DepartureStateManager.getInstance().setCityId(baseInfo.city_id);
            DepartureStateManager.getInstance().setRecommendAbsorb(baseInfo.is_recommend_absorb == 1);
            DebugLogConsole.log("departurepin", "onDepartureAddressChanged: " + baseInfo);
        }
        // Forwarded even when departure is null, so the outer listener must handle null.
        if (departureListener != null) {
            departureListener.onDepartureAddressChanged(departure);
        }
    }

    @Override
    public void onStartDragging() {
        // 起点区拖拽中，记录此状态
        DebugLogConsole.log("departurepin", "onStartDragging");
        // Dragging marks loading to be ignored in the shared state before the outer listener hears
        // about it.
        DepartureStateManager.getInstance().setIgnoreLoading(true);
        if (departureListener != null) {
            departureListener.onStartDragging();
        }
    }

    @Override
    public void onDepartureLoading(LatLng latLng, String address) {
        DebugLogConsole.log("departurepin", "onDepartureLoading: " + latLng);
        DepartureStateManager stateManager = DepartureStateManager.getInstance();
        // The loading position is recorded at once, so getPinLocation(false) returns it before any
        // address resolves.
        stateManager.setDepartureLatLng(latLng);
        stateManager.setDepartureCoordinateType(address);
        if (departureListener != null) {
            departureListener.onDepartureLoading(latLng, address);
        }
    }

    @Override
    public void onFetchAddressFailed(LatLng latLng) {
        // Builds a placeholder POI at the pin's coordinates with default display text, city id -1
        // and the map vendor's coordinate type, so getDeparturePoi still returns a located point
        // when reverse geocoding fails.
        String defaultAddress = context.getString(R.string.poi_one_address_select_destination_location_address);
        RpcPoiBaseInfo baseInfo = new RpcPoiBaseInfo();
        baseInfo.displayname = defaultAddress;
        baseInfo.address = defaultAddress;
        baseInfo.addressAll = defaultAddress;
        baseInfo.city_id = -1;
        baseInfo.city_name = context.getString(R.string.poi_one_address_select_city_default_name);
        baseInfo.poi_id = "rgeo_default";
        baseInfo.srctag = "android_default";
        baseInfo.lat = latLng.latitude;
        baseInfo.lng = latLng.longitude;
        baseInfo.coordinate_type = MapUtils.getCoordinateType(map.getMapVendor());
        RpcPoi dstPoi = new RpcPoi();
        dstPoi.base_info = baseInfo;

        // Replaces the previous departure so later controller requests use the placeholder; the
        // outer listener gets only the coordinates.
        departurePoi = dstPoi;
        DebugLogConsole.log("departurepin", "onFetchAddressFailed");
        if (departureListener != null) {
            departureListener.onFetchAddressFailed(latLng);
        }
    }

    /**
     * 设置上车点位置
     *
     * @param startLatLng                 起始点
     * @param endLatLng                  图钉移动到的位置
     */
    public void setDepartureLocation(LatLng startLatLng,
                                     LatLng endLatLng,
                                     boolean ignoreLoading,
                                     Float startLocAccuracy,
                                     boolean isRecommended,
                                     boolean mapMatchSafeStrategy,
                                     String stationInfo) {

        // Uses a local so the default padding computed below is not saved back into mapPadding.
        MapPadding realPadding = this.mapPadding;
        DebugLogConsole.log("departurepin", "setDepartureLocation set loc move to: " + endLatLng+"--isFirstSetDepartureLocation="+firstSetDepartureLocation);
        // step1: 不管如何，先保存此状态
        DepartureStateManager.getInstance();
        // Resets the shared state before filling it, so values from an earlier pin placement
        // cannot leak into this one.
        DepartureStateManager.reset();
        DepartureStateManager.getInstance().setIgnoreLoading(ignoreLoading);
        DepartureStateManager.getInstance().setStartCoordinateType(stationInfo);

        DepartureStateManager.getInstance().setStartLatLng(startLatLng);
        DepartureStateManager.getInstance().setRecommendAbsorb(isRecommended);
        // With the safe map-match strategy the departure point is left unset, so
        // getPinLocation(false) falls back to the stored point until the controller reports one.
        if (!mapMatchSafeStrategy) {
            DepartureStateManager.getInstance().setDepartureCoordinateType(stationInfo);
            DepartureStateManager.getInstance().setDepartureLatLng(endLatLng);
        }
        // step2: 未指定边距时使用默认边距
        if (realPadding == null) {
            // Google map without native navigation gets 5 dp left and right, 0 top and 112 dp
            // bottom; every other case uses the shared default padding.
            if (map.getMapVendor() == MapVendor.GOOGLE && !NavSwitch.isNativeNavigation(context)) {
                // 谷歌地图且非原生导航
                int layLeft = AddressUtils.dip2px(context, 5.0f);
                int layRight = layLeft;
                int layBottom = AddressUtils.dip2px(context, 112.0f);
                realPadding = new MapPadding(layLeft, 0, layRight, layBottom);
            } else {
                realPadding = MapUtils.getMapPadding(context);
            }
        }
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        // The last effective fix is pushed before the move so the controller already has the
        // user's position when it places the pin.
        if (location != null && location.isEffective()) {
            // 添加当前定位点
            departureController.updateLocation(toLocationInfo(location));
        }

        if (firstSetDepartureLocation) {
            firstSetDepartureLocation = false;
            // 首次设置上车点位置
            DepartureSession.getInstance().onFirstDepartureLocation();
        }

        // step3: 设置上车点位置
        departureController.setDepartureLocation(endLatLng, stationInfo, realPadding, isRecommended, mapMatchSafeStrategy, !ignoreLoading, startLocAccuracy);
    }

    public void setDepartureListener(DepartureController.DepartureListener listener) {
        departureListener = listener;
    }

    /**
     * 获取图钉位置及坐标类型。
     *
     * fetchByGlobal 为 true 时取定位服务的最后位置；
     * 否则先取上次匹配的点，不存在时取数据库中保存的点。
     */

    public pinlocation.PinLocation getPinLocation(boolean fetchByGlobal) {
        LatLng pinLoc = null;
        String coType = "";
        // Global mode reads the last effective fix: coordinate type 0 maps to "wgs84", any other
        // value to "gcj02"; with no effective fix the result has a null position and an empty
        // type.
        if (fetchByGlobal) {
            DIDILocation loc = DIDILocationManager.getInstance(context).getLastKnownLocation();
            if (loc != null && loc.isEffective()) {
                coType = loc.getCoordinateType() == 0 ? "wgs84" : "gcj02";
                pinLoc = new LatLng(loc.getLatitude(), loc.getLongitude());
                DebugLogConsole.log("departurepin", "pin_loc using loc: " + pinLoc);
            }
        } else {
            coType = DepartureStateManager.getInstance().getDepartureCoordinateType();
            pinLoc = DepartureStateManager.getInstance().getDepartureLatLng();
            // With no departure point recorded, the stored point and its coordinate type are used
            // instead; both can still be null.
            if (pinLoc == null) {
                coType = DepartureStateManager.getInstance().getStoredCoordinateType();
                pinLoc = DepartureStateManager.getInstance().getStoredLatLng();
            }
            DebugLogConsole.log("departurepin", "pin_loc using db: " + pinLoc);
        }
        pinlocation.PinLocation pair = new pinlocation.PinLocation();
        pair.latLng = pinLoc;
        pair.coType = coType;
        return pair;
    }

    /**
     * 获取指定类型的气泡
     */
    public <T extends DepartureBubble> T getBubble(Class<?> bubbleClass) {
        // Unchecked cast: the caller's T must match the class the controller returns, or the cast
        // fails where the result is assigned.
        return (T) departureController.getBubble(bubbleClass);
    }

    public void destroy() {
        // Cleared first so fixes already in flight are dropped by the listener's gate.
        locationListening = false;
        DebugLogConsole.log("departurepin", "destroy");
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            // After this, requestLocationUpdates has no listener to register until startDeparture
            // runs again.
            locationListener = null;
        }

        // Shared pin state is cleared on teardown so the next page starts empty; the controller is
        // unhooked before it stops.
        DepartureStateManager.reset();
        departureController.removeDepartureListener(this);
        departureController.stop();
    }

    public void resetController() {
        departureController.reset();
    }

    public void stopLocationUpdates() {
        // The stop time is recorded in the shared state before updates are removed.
        DepartureStateManager.getInstance().setLocationStopTime(System.currentTimeMillis());
        DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
    }

    public void requestLocationUpdates() {
        // Registers the listener built in startDeparture; calling it earlier passes null.
        DIDILocationManager.getInstance(context).requestLocationUpdates(locationListener,
                                                              locationOption);
    }

    // /////////////////////////////////////////////////////////////////
    // Section: Infrastructure tools
    // /////////////////////////////////////////////////////////////////

    @NonNull
    public final LocationInfo toLocationInfo(DIDILocation didiLocation) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.longtitude = didiLocation.getLongitude();
        locationInfo.latitude = didiLocation.getLatitude();
        locationInfo.accuracy = didiLocation.getAccuracy();
        locationInfo.altitude = didiLocation.getAltitude();
        locationInfo.time = didiLocation.getTime();
        locationInfo.provider = didiLocation.getProvider();
        locationInfo.bearing = didiLocation.getBearing();
        locationInfo.speed = didiLocation.getSpeed();
        locationInfo.coordinateType = didiLocation.getCoordinateType();
        return locationInfo;
    }
}
