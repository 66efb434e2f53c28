/*
 * Persists each user's home and company POIs, a loaded flag and an update time in the shared
 * address PoiStore, plus standalone POIs keyed by POI id. Keys are a fixed prefix followed by the
 * user id, so user 42's home is stored under home_poi_data_key_42. POIs are stored as Gson JSON;
 * an empty string marks an absent POI and readers return null for it. Every method does nothing,
 * or returns false, null, 0 or an empty key, when the context is null or the user id or key is
 * empty.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.store.PoiStore;

public class HomeCompanyCache {
    public static final String companyPoiKeyPrefix = "company_poi_data_key_";

    public static final String loadedKeyPrefix = "home_and_company_is_loaded_key_";

    public static final String homePoiKeyPrefix = "home_poi_data_key_";

    public static final String updateTimeKeyPrefix = "home_and_company_update_time_key_";

    public static final String poiKeyPrefix = "poi_key_";

    public static PoiStore store;

    /**
     * Opens the store lazily on first call and keeps it in a static field, so only the first
     * caller's context is used to open it.
     */
    public static PoiStore getStore(Context context) {
        if (store == null) {
            store = AddressStoreOpener.openAddressStore(context);
        }
        return store;
    }

    public static boolean isLoaded(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return false;
        }
        return getStore(context).getBoolean(loadedKeyPrefix + userID, false);
    }

    /**
     * Returns true whenever a removal was issued, without checking that the key held a value.
     */
    public static boolean removePoiByKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            getStore(context).remove(key);
            return true;
        }
    }

    public static void setLoaded(Context context, String userID, boolean isLoaded) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).putBoolean(loadedKeyPrefix + userID, isLoaded);
    }

    public static RpcPoi getHomePoi(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return null;
        }
        String key = homePoiKeyPrefix + userID;
        // A missing key reads as the empty default, which is treated the same as a saved empty
        // POI.
        String data = getStore(context).getString(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        RpcPoi rpcPoi = null;
        Gson gson = new Gson();
        // Malformed JSON is logged via its stack trace and yields null, the same as an absent POI.
        try {
            rpcPoi = gson.fromJson(data, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    public static RpcPoi getPoiByKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String data = getStore(context).getString(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        RpcPoi rpcPoi = null;
        Gson gson = new Gson();
        try {
            rpcPoi = gson.fromJson(data, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    public static void removeUpdateTime(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).remove(updateTimeKeyPrefix + userID);
    }

    public static RpcPoi getCompanyPoi(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return null;
        }
        String key = companyPoiKeyPrefix + userID;
        String data = getStore(context).getString(key, "");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        RpcPoi rpcPoi = null;
        Gson gson = new Gson();
        try {
            rpcPoi = gson.fromJson(data, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    public static void removeCompanyPoi(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).remove(companyPoiKeyPrefix + userID);
    }

    public static void saveHomePoi(Context context, String userID, RpcPoi rpcPoi) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        PoiStore store = getStore(context);
        // A null POI or one without base info is saved as an empty string rather than removed, so
        // the key stays present but reads back as null.
        if (rpcPoi == null || rpcPoi.base_info == null) {
            store.putString(homePoiKeyPrefix + userID, "");
        } else {
            RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
            // Tags the caller's own base info object before serialising, so the passed POI is
            // modified as well as the stored copy.
            baseInfo.srctag = "home";
            String data = new Gson().toJson(rpcPoi);
            store.putString(homePoiKeyPrefix + userID, data);
        }
    }

    public static void removeLoaded(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).remove(loadedKeyPrefix + userID);
    }

    public static String poiKey(Context context, RpcPoi rpcPoi) {
        if (context == null || rpcPoi == null || rpcPoi.base_info == null) {
            return "";
        }
        // The key depends only on the POI id, so two POIs with the same id share one entry; a null
        // id gives poi_key_null.
        return poiKeyPrefix + rpcPoi.base_info.poi_id;
    }

    public static String savePoi(Context context, RpcPoi rpcPoi) {
        if (context == null || rpcPoi == null || rpcPoi.base_info == null) {
            return "";
        }
        PoiStore store = getStore(context);
        String data = new Gson().toJson(rpcPoi);
        // Returns the key used so the caller can later read or remove this POI; invalid input
        // returns an empty string and writes nothing.
        String key = poiKey(context, rpcPoi);
        store.putString(key, data);
        return key;
    }

    public static void setUpdateTime(Context context, String userID, int time) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).putInt(updateTimeKeyPrefix + userID, time);
    }

    public static void removeHomePoi(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        getStore(context).remove(homePoiKeyPrefix + userID);
    }

    public static void saveCompanyPoi(Context context, String userID, RpcPoi rpcPoi) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return;
        }
        PoiStore store = getStore(context);
        if (rpcPoi == null || rpcPoi.base_info == null) {
            store.putString(companyPoiKeyPrefix + userID, "");
        } else {
            RpcPoiBaseInfo baseInfo = rpcPoi.base_info;
            baseInfo.srctag = "company";
            String data = new Gson().toJson(rpcPoi);
            store.putString(companyPoiKeyPrefix + userID, data);
        }
    }

    public static int getUpdateTime(Context context, String userID) {
        if (context == null || TextUtils.isEmpty(userID)) {
            return 0;
        }
        // 0 is returned both for a user without a stored time and for invalid input.
        return getStore(context).getInt(updateTimeKeyPrefix + userID, 0);
    }
}
