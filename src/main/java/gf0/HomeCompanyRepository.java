/*
 * Keeps each user's home and company addresses in a local cache and reconciles them with a server.
 * Every write goes to the cache first and reports success to the caller at once. The full cached
 * pair is then pushed through the sender only when the static homeCompanySwitch is open. That
 * switch is shared by all instances and is set from server responses in checkHomeCompany and
 * requestHomeAndCompany, and from the outcome of syncHomeCompany. Conflicts are settled by
 * comparing per-user update times in seconds, and a strictly newer local time wins.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.R;
import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.MapLog;
import poiapi.PoiBaseApi;

import http.HttpCallback;

import request.HomeCompanyRequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据层 - 统一Home，Compony的缓存操作。
 *
 * @Description 读写Cache，通过Sender发送网络请求
 */
public class HomeCompanyRepository {
    /**
     * Read outside the lock in getInstance; being volatile lets other threads see a fully built
     * instance, including its sender, once the field is non-null.
     */
    public static volatile HomeCompanyRepository instance;
    public Context appContext;

    public static HomeCompanyRepository sharedInstance;
    /**
     * Set in getInstance; sendBatchUpdate dereferences it without a check, so an instance built
     * with the public constructor needs setSender before any network push.
     */
    public HomeCompanySender sender;
    /**
     * Static, so it is shared by every instance. It decides whether the update and delete methods
     * push to the server, and it is copied into outgoing switchStatus and into getHomeCompany and
     * getCommonAddresses results.
     */
    public static int homeCompanySwitch = 0; // 未确定的情况下默认关闭

    public static final String TAG = "HomeCompanyRepository";
    public static final int HOME_COMPANY_SWITCH_OPEN = 1;
    public static final int HOME_COMPANY_SWITCH_CLOSE = 0;

    /**
     * Keeps the application context rather than the caller's, so the repository can outlive an
     * Activity without holding it.
     */
    public HomeCompanyRepository(Context context) {
        //avoid the context leakage
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked lazy init on a volatile field. Only the first caller's context is used
     * and the sender is created once here; later calls ignore their context argument.
     */
    public static HomeCompanyRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeCompanyRepository.class) {
                if (instance == null) {
                    HomeCompanyRepository created = new HomeCompanyRepository(context);
                    created.setSender(PoiBaseApi.createInstance(context));
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is nothing to copy. Otherwise it copies only base_info fields plus
     * searchId, and leaves name and type unset for getCommonAddresses to fill in.
     */
    public static RpcCommonPoi toCommonPoi(RpcPoi poi) {
        if (poi == null || poi.base_info == null) {
            return null;
        }
        RpcCommonPoi rpcCommonPoi = new RpcCommonPoi();
        rpcCommonPoi.displayName = poi.base_info.displayname;
        rpcCommonPoi.address = poi.base_info.address;
        rpcCommonPoi.addressDetail = poi.base_info.addressAll;
        rpcCommonPoi.latitude = poi.base_info.lat;
        rpcCommonPoi.longitude = poi.base_info.lng;
        rpcCommonPoi.cityId = poi.base_info.city_id;
        rpcCommonPoi.cityName = poi.base_info.city_name;
        rpcCommonPoi.poi_id = poi.base_info.poi_id;
        rpcCommonPoi.countryID = poi.base_info.countryId;
        rpcCommonPoi.countryCode = poi.base_info.countryCode;
        rpcCommonPoi.searchId = poi.searchId;
        rpcCommonPoi.srcTag = poi.base_info.srctag;
        rpcCommonPoi.specialPoiTag = poi.base_info.specialPoiTag;

        return rpcCommonPoi;
    }

    /**
     * Success is reported before any network call and does not depend on it. The local save must
     * come before fillHomeCompany, because the push payload is read back from the cache and so
     * carries the new address.
     */
    public boolean updateHomeCompany(SolmeLioParam solmeLioParam, RpcPoi rpcPoi, final AddressCallback callback) {
        if (solmeLioParam == null || rpcPoi == null) {
            return false;
        }
        MapLog.info(TAG, "batchUpdateHcInfoUpdate param: "+solmeLioParam + " address: "+rpcPoi);
        saveSinglePoi(solmeLioParam, rpcPoi);
        if (callback != null) {
            callback.onSuccess(new AddressResult());
        }
        // 网络更新时机
        if (homeCompanySwitch == HOME_COMPANY_SWITCH_OPEN) {
            MapLog.info(TAG, "batchUpdateHcInfoUpdate open doBatchUpdateRequest...");
            sendBatchUpdate(fillHomeCompany(HomeCompanyRequestBuilder.build(solmeLioParam)), null);
        }
        return true;
    }

    public boolean hasHome(final String userId) {
        return HomeCompanyCache.hasHome(appContext, userId);
    }

    /**
     * Null home or company POIs are not rejected here; they are passed through to the cache by
     * saveHomeAndCompany.
     */
    public boolean updateHomeAndCompany(SolmeLioParam solmeLioParam, RpcPoi homePoi, RpcPoi companyPoi, final AddressCallback callback) {
        if (solmeLioParam == null) {
            return false;
        }
        MapLog.info(TAG, "batchUpdateHcInfoUpdate param: "+solmeLioParam + " home: "+homePoi + " company: "+companyPoi);
        saveHomeAndCompany(solmeLioParam, homePoi, companyPoi);
        if (callback != null) {
            callback.onSuccess(new AddressResult());
        }
        if (homeCompanySwitch == HOME_COMPANY_SWITCH_OPEN) {
            sendBatchUpdate(fillHomeCompany(HomeCompanyRequestBuilder.build(solmeLioParam)), null);
        }
        return true;
    }

    public RpcPoi getHomePoi(final String userId) {
        return HomeCompanyCache.getHomePoi(appContext, userId);
    }

    /**
     * Reconciles a server suggestion response with the cache and mutates rpcRecSug in place, so
     * the caller ends up holding whichever side won. Types 3 and 4 are skipped, which are the
     * single home and company writes in saveSinglePoi.
     */
    public void checkHomeCompany(final RpcRecSug rpcRecSug, final BatchUpdateParam batchUpdateParam) {
        if (appContext == null || rpcRecSug == null || batchUpdateParam == null) {
            return;
        }

        if (rpcRecSug.errno != 0) {
            return;
        }

        if (batchUpdateParam.addressType == 3
                || batchUpdateParam.addressType == 4) {
            return;
        }
        MapLog.info(TAG, "CheckUpdateHomeCompanyData rpcRecSug: "+rpcRecSug + " batchUpdateParam: "+batchUpdateParam);
        // The server's switch replaces the shared one before branching, so fillHomeCompany below
        // stamps switchStatus with this new value.
        homeCompanySwitch = rpcRecSug.homeCompanySwitch;
        if (rpcRecSug.homeCompanySwitch == 1) {
            int localTime = getUpdateTime(batchUpdateParam.userId);
            int remoteTime = rpcRecSug.updateTime;
            MapLog.info(TAG, "checkSaveHomeCompanyData localTime: " + localTime + " remoteTime: " + remoteTime);
            // Strictly greater wins, so equal times keep the server copy. Example: local 200,
            // remote 150 means the local pair is pushed back; local 150, remote 150 means the
            // server pair is stored again.
            if (localTime > remoteTime) {
                // 用本地
                fillFromLocal(rpcRecSug, batchUpdateParam.userId);
                MapLog.info(TAG, "checkSaveHomeCompanyData open local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
                BatchUpdateParam filledParam = fillHomeCompany(batchUpdateParam);
                sendBatchUpdate(filledParam, null);
            } else {
                // 使用服务端发下来的
                saveRemoteHomeCompany(batchUpdateParam.userId, rpcRecSug.updateTime, rpcRecSug.home_poi, rpcRecSug.company_poi);
                MapLog.info(TAG, "checkSaveHomeCompanyData open remote homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
            }
        } else {
            // 用本地
            fillFromLocal(rpcRecSug, batchUpdateParam.userId);
            MapLog.info(TAG, "checkSaveHomeCompanyData close local homePoi: " + rpcRecSug.home_poi + " companyPoi: " + rpcRecSug.company_poi);
        }
    }

    /**
     * Asks the server to turn sync on or off. The shared switch changes only when a reply arrives,
     * never before sending.
     */
    public void syncHomeCompany(final SolmeLioParam solmeLioParam, final boolean isOpen, final AddressCallback callback) {
        if (solmeLioParam == null) {
            return;
        }
        MapLog.info(TAG, "batchUpdateHcInfoSync param: "+solmeLioParam + " switchOn: "+isOpen);
        final BatchUpdateParam batchUpdateParam = HomeCompanyRequestBuilder.build(solmeLioParam);
        // Epoch seconds truncated to int, the same unit used by getUpdateTime and the stamps in
        // the save methods.
        int currentTime = (int) (System.currentTimeMillis()/1000);

        if (isOpen) {
            fillHomeCompany(batchUpdateParam);
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = HOME_COMPANY_SWITCH_OPEN;
            batchUpdateParam.updateTime = currentTime;
        } else {
            // Turning sync off sends no addresses at all.
            batchUpdateParam.homeInfo = null;
            batchUpdateParam.companyInfo = null;
            batchUpdateParam.requesterType = "home_company";
            batchUpdateParam.switchStatus = HOME_COMPANY_SWITCH_CLOSE;
            batchUpdateParam.updateTime = currentTime;
        }
        sendBatchUpdate(batchUpdateParam, new HttpCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // A null result leaves the switch unchanged and never calls the callback.
                if (result == null) {
                    return;
                }
                MapLog.info(TAG, "batchUpdateHcInfoSync onSuccess result: "+result);
                if (result.errno == 0) {
                    if (isOpen) {
                        homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                    } else {
                        homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                    }
                } else {
                    // Any non-zero errno leaves the switch in the opposite of the requested state,
                    // the same as a transport failure below.
                    if (isOpen) {
                        homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                    } else {
                        homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                    }
                }
                if (callback != null) {
                    callback.onSuccess(new AddressResult(result.errno, result.errmsg));
                }
            }

            @Override
            public void onFailure(IOException exception) {
                // The exception is null-guarded only for logging; the callback still receives it
                // as given.
                MapLog.info(TAG, "batchUpdateHcInfoSync onFail exception: " + (exception != null ? exception.getMessage() : ""));
                if (isOpen) {
                    homeCompanySwitch = HOME_COMPANY_SWITCH_CLOSE;
                } else {
                    homeCompanySwitch = HOME_COMPANY_SWITCH_OPEN;
                }
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    public final void setSender(HomeCompanySender sender) {
        this.sender = sender;
    }

    public String getPoiKey(final RpcPoi poi) {
        return HomeCompanyCache.poiKey(appContext, poi);
    }

    /**
     * Never returns null; without a context it falls back to a default HomeAndCompany instead of
     * reading the cache.
     */
    @NonNull
    public HomeAndCompany getHomeCompany(final String userId) {
        if (appContext == null) {
            return new HomeAndCompany();
        }
        final RpcPoi homePoi = getHomePoi(userId);
        final RpcPoi companyPoi = getCompanyPoi(userId);
        return new HomeAndCompany(homePoi, companyPoi, homeCompanySwitch == HOME_COMPANY_SWITCH_OPEN);
    }

    /**
     * Seconds value kept per user and compared with the server's updateTime in checkHomeCompany.
     */
    public int getUpdateTime(final String userId) {
        return HomeCompanyCache.getUpdateTime(appContext, userId);
    }

    public void saveUpdateTime(final String userId, final int updateTime) {
        HomeCompanyCache.saveUpdateTime(appContext, userId, updateTime);
    }

    /**
     * Deletes by saving a null POI, so solmeLioParam.addressType picks which entry is cleared. Any
     * other type changes nothing but still reports success.
     */
    public boolean deleteHomeCompany(SolmeLioParam solmeLioParam, final AddressCallback callback) {
        if (solmeLioParam == null) {
            return false;
        }
        MapLog.info(TAG, "batchUpdateHcInfoDelete param: "+solmeLioParam);
        saveSinglePoi(solmeLioParam, null);
        if (callback != null) {
            callback.onSuccess(new AddressResult());
        }
        if (homeCompanySwitch == HOME_COMPANY_SWITCH_OPEN) {
            sendBatchUpdate(fillHomeCompany(HomeCompanyRequestBuilder.build(solmeLioParam)), null);
        }
        return true;
    }

    public RpcPoi getPoi(final String poiKey) {
        return HomeCompanyCache.getPoiByKey(appContext, poiKey);
    }

    public final void saveSinglePoi(SolmeLioParam solmeLioParam, RpcPoi rpcPoi) {
        // Uses the uid from getUserInfoCallback, falling back to solmeLioParam.userId like
        // saveHomeAndCompany.
        if (appContext == null || solmeLioParam == null
                || solmeLioParam.getUserInfoCallback == null) {
            return;
        }

        String userId = solmeLioParam.getUserInfoCallback.getUid();
        if (TextUtils.isEmpty(userId)) {
            userId = solmeLioParam.userId;
        }
        // curTimeMills receives this seconds value, so POI stamps and the stored update time match
        // exactly.
        int updateTime = (int) (System.currentTimeMillis()/1000);
        if (rpcPoi != null) {
            rpcPoi.curTimeMills = updateTime;
        }

        // Only type 3 (home) and type 4 (company) write anything. The update time is stored before
        // the POI.
        if (solmeLioParam.addressType == 3) {
            saveUpdateTime(userId, updateTime);
            saveHomePoi(userId, rpcPoi);
        } else if (solmeLioParam.addressType == 4) {
            saveUpdateTime(userId, updateTime);
            saveCompanyPoi(userId , rpcPoi);
        }
    }

    public RpcPoi getCompanyPoi(final String userId) {
        return HomeCompanyCache.getCompanyPoi(appContext, userId);
    }

    /**
     * Clears the primary user's home, company, loaded flag and update time, so a later
     * requestHomeAndCompany for that user fetches from the server again.
     */
    public void removeAll(final String primaryUid, List<String> otherUids) {
        HomeCompanyCache.removeHome(appContext, primaryUid);
        HomeCompanyCache.removeCompany(appContext, primaryUid);
        HomeCompanyCache.removeLoaded(appContext, primaryUid);
        HomeCompanyCache.removeUpdateTime(appContext, primaryUid);

        for (String otherUid :
                otherUids) {
            HomeCompanyCache.hasHome(appContext, otherUid);
        }
    }

    /**
     * Thin delegate; the callback may be null, as it is for every push made after a local edit.
     */
    public final void sendBatchUpdate(final BatchUpdateParam param, final HttpCallback<HttpResultBase> callback) {
        sender.sendBatchUpdate(param, callback);
    }

    /**
     * 刷新时间戳并存储家和公司
     */
    public final void saveHomeAndCompany(SolmeLioParam solmeLioParam, RpcPoi homePoi, RpcPoi companyPoi) {
        if (appContext == null || solmeLioParam == null
                || solmeLioParam.getUserInfoCallback == null) {
            return;
        }
        // Prefers the uid from the callback and uses solmeLioParam.userId only when that is empty,
        // as saveSinglePoi does.
        String userId = solmeLioParam.getUserInfoCallback.getUid();
        if (TextUtils.isEmpty(userId)) {
            userId = solmeLioParam.userId;
        }

        // One timestamp is shared by both POIs and the stored update time, so they compare equal
        // later.
        int updateTime = (int) (System.currentTimeMillis() / 1000);
        if (homePoi != null) {
            homePoi.curTimeMills = updateTime;
        }
        if (companyPoi != null) {
            companyPoi.curTimeMills = updateTime;
        }
        saveHomePoi(userId, homePoi);
        saveCompanyPoi(userId, companyPoi);
        saveUpdateTime(userId, updateTime);
    }

    public void saveCompanyPoi(final String userId, final RpcPoi rpcPoi) {
        HomeCompanyCache.saveCompanyPoi(appContext, userId, rpcPoi);
    }

    /**
     * Mutates and returns the same object so calls can be chained into sendBatchUpdate. With no
     * context it returns the param untouched, so its address fields keep whatever the builder set.
     */
    public final BatchUpdateParam fillHomeCompany(final BatchUpdateParam param) {
        if (appContext == null || param == null) {
            return param;
        }
        param.homeInfo = getHomePoi(param.userId);
        param.companyInfo = getCompanyPoi(param.userId);
        // Uses the cached time rather than the current time, so the server can compare it against
        // its own copy.
        param.updateTime = getUpdateTime(param.userId);
        param.requesterType = "home_company";
        param.switchStatus = homeCompanySwitch;
        return param;
    }

    /**
     * Overwrites the response's time and both POIs with cached values; sug is not null-checked
     * here, and its callers check it first.
     */
    public final void fillFromLocal(RpcRecSug sug, final String userId) {
        sug.updateTime = getUpdateTime(userId);
        sug.home_poi = getHomePoi(userId);
        sug.company_poi = getCompanyPoi(userId);
    }

    /**
     * Stores the server's own updateTime rather than now, so the next checkHomeCompany sees equal
     * times and keeps the server copy until a local edit stamps a newer one.
     */
    public final void saveRemoteHomeCompany(final String userId, final int updateTime, final RpcPoi homePoi, final RpcPoi companyPoi) {
        saveUpdateTime(userId, updateTime);
        saveHomePoi(userId, homePoi);
        saveCompanyPoi(userId, companyPoi);
    }

    /**
     * Per-user first-load flag that gates requestHomeAndCompany; it is set only after a successful
     * fetch.
     */
    public boolean isLoaded(final String userId) {
        return HomeCompanyCache.isLoaded(appContext, userId);
    }

    public void setLoaded(final String userId, final boolean loaded) {
        HomeCompanyCache.setLoaded(appContext, userId, loaded);
    }

    public void saveHomePoi(final String userId, final RpcPoi rpcPoi) {
        HomeCompanyCache.saveHomePoi(appContext, userId, rpcPoi);
    }

    /**
     * Lists home first and then company, each only if its cached POI has base_info. Without a
     * context, commonAddresses is never created and the switch is not copied.
     */
    public RpcCommon getCommonAddresses(final String userId) {
        RpcCommon rpcCommon = new RpcCommon();
        if (appContext == null) {
            return rpcCommon;
        }
        rpcCommon.commonAddresses = new ArrayList<>();
        RpcCommonPoi commonHome = toCommonPoi(getHomePoi(userId));
        if(commonHome != null) {
            commonHome.name = appContext.getString(R.string.poi_one_address_home);
            // Type 3 and type 4 match the addressType values used for home and company in
            // saveSinglePoi.
            commonHome.type = 3;
            rpcCommon.commonAddresses.add(commonHome);
        }
        RpcCommonPoi commonCompany = toCommonPoi(getCompanyPoi(userId));
        if(commonCompany != null) {
            commonCompany.name = appContext.getString(R.string.poi_one_address_company);
            commonCompany.type = 4;
            rpcCommon.commonAddresses.add(commonCompany);
        }
        rpcCommon.homeCompanySwitch = homeCompanySwitch;
        return rpcCommon;
    }

    /**
     * 首次加载时从接口获取家和公司并缓存
     */
    public void requestHomeAndCompany(final SolmeLioParam solmeLioParam){
        if(solmeLioParam == null){
            return;
        }
        // Once the flag is set for this user, no further fetch happens until removeAll clears it.
        if(isLoaded(solmeLioParam.userId)){
            MapLog.info(TAG, "getHomeAndCompanyRequest not firstLoad...");
            return;
        }
        // These request fields are written onto the caller's own param object.
        solmeLioParam.requestScene = "first_upload_safe_check";
        solmeLioParam.mapType = "dmap";
        solmeLioParam.coordinateType = "gcj02";
        solmeLioParam.requesterType = "1";
        solmeLioParam.callerId = "map_default";
        solmeLioParam.addressType = 1;
        // Uses a newly created API instance for this fetch rather than the stored sender.
        PoiBaseApi.createInstance(appContext)
            .requestHomeAndCompany(solmeLioParam, new HttpCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug rpcRecSug) {
                    MapLog.info(TAG, "getHomeAndCompany onSuccess result: " + rpcRecSug);
                    // On a null response, a non-zero errno or an empty userId, the loaded flag
                    // stays unset, so the next call tries again.
                    if (rpcRecSug == null || rpcRecSug.errno != 0 || TextUtils.isEmpty(solmeLioParam.userId)) {
                        return;
                    }
                    homeCompanySwitch = rpcRecSug.homeCompanySwitch;
                    // The server's switch and all three cache entries are written only after a
                    // good response. The stored updateTime is the server's, which seeds the later
                    // time comparisons.
                    setLoaded(solmeLioParam.userId, true);
                    saveHomePoi(solmeLioParam.userId, rpcRecSug.home_poi);
                    saveCompanyPoi(solmeLioParam.userId, rpcRecSug.company_poi);
                    saveUpdateTime(solmeLioParam.userId, rpcRecSug.updateTime);
                }

                @Override
                public void onFailure(IOException e) {
                    MapLog.info(TAG, "getHomeAndCompany onFail e: " +e.getMessage());
                }
            });
    }
}
