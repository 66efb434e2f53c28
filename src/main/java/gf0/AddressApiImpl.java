/*
 * Implements the address operations as a process-wide singleton that forwards each call to a
 * HomeCompanyRepository and announces successful changes through its HomeCompanyNotifier. Each
 * update or delete first rejects a null param or argument, and a param whose user info callback is
 * missing or returns an empty uid. It then logs, calls the repository, and dispatches the matching
 * notifier event only when the repository returns true. Single home or company calls also write
 * addressType into the caller's param before the repository call. Reads return an empty
 * AddressModel instead of null when the input cannot be served.
 */
package gf0;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;

import df0.MapLog;

public class AddressApiImpl implements AddressApi {

    public static final String TAG = "AddressApiImpl";

    public Context appContext;

    public static HomeCompanyRepository dataSource;

    public static AddressApi instance;

    public final HomeCompanyNotifier notifier;

    /**
     * Creates the instance on first use with a double-checked lock on the class; later calls
     * return the existing instance and ignore the passed context.
     */
    public static AddressApi getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressApiImpl.class) {
                if (instance == null) {
                    instance = new AddressApiImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void batchUpdateHcInfoSync(SolmeLioParam solmeLioParam, boolean switchOn, AddressCallback callback) {
        MapLog.info(TAG, "AddressApiImpl batchUpdateHcInfoSync param: " + solmeLioParam + " switchOn: " + switchOn);
        // The batch path has no input checks and no notifier event; the outcome reaches the caller
        // only through the callback.
        dataSource.batchUpdateHcInfoSync(solmeLioParam, switchOn, callback);
    }

    @NonNull
    @Override
    public HomeCompanyNotifier getNotifier() {
        return notifier;
    }

    /**
     * Keeps the application context instead of the passed one; the repository is stored in a
     * static field shared with all instances.
     */
    public AddressApiImpl(Context context) {
        appContext = context.getApplicationContext();
        notifier = new HomeCompanyNotifier();
        dataSource = HomeCompanyRepository.create(context);
    }

    @Override
    public boolean updateHomeAndCompany(SolmeLioParam param, RpcPoi home, RpcPoi company) {
        if (param == null || home == null || company == null) {
            return false;
        }
        // A request without a resolvable user id is refused before any logging or storage work.
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl updateHomeAndCompany param: " + param +
                " home: " + home +
                " company: " + company);
        boolean result = dataSource.updateHomeAndCompany(param, home, company, null);
        // Listeners hear about the change only after the repository reports success; a false
        // result is passed back with no event.
        if (result) {
            notifier.dispatchHomeAndCompanyUpdated(home, company);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean deleteHomeAndCompany(SolmeLioParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl deleteHomeAndCompany param: " + param);
        // Deletion of both addresses is an update with null home and company, followed by the
        // both-deleted event.
        boolean result = dataSource.updateHomeAndCompany(param, null, null, null);
        if (result) {
            notifier.dispatchHomeAndCompanyDeleted();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean updateHome(SolmeLioParam param, RpcPoi home) {
        if (param == null || home == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl updateHome param: " + param + " home: " + home);

        // Marks the request as a home change by setting addressType to 3 on the caller's param,
        // which stays set after the call returns; company calls use 4.
        param.addressType = 3;
        boolean result = dataSource.updateHomeCompany(param, home, null);
        if (result) {
            notifier.dispatchHomeUpdated(home);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean deleteHome(SolmeLioParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl deleteHome param: " + param);
        param.addressType = 3;
        // Same type marker as updateHome, but routed to the repository's delete call with no POI.
        boolean result = dataSource.deleteHomeCompany(param, null);
        if (result) {
            notifier.dispatchHomeDeleted();
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public AddressModel getHomeAndCompany(String uid) {
        // Either guard returns a fresh model with null home and company and switchOn false, so
        // invalid input yields an empty model rather than null.
        if (appContext == null) {
            return new AddressModel();
        }
        if (TextUtils.isEmpty(uid)) {
            return new AddressModel();
        }
        MapLog.info(TAG, "getHomeAndCompany userId: " + uid);
        return dataSource.getHomeCompany(uid);
    }

    @Override
    public boolean deleteCompany(SolmeLioParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl deleteCompany param: " + param);
        param.addressType = 4;
        boolean result = dataSource.deleteHomeCompany(param, null);
        if (result) {
            notifier.dispatchCompanyDeleted();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean updateCompany(SolmeLioParam param, RpcPoi company) {
        if (param == null || company == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        MapLog.info(TAG, "AddressApiImpl updateCompany param: " + param + " company: " + company);
        param.addressType = 4;
        boolean result = dataSource.updateHomeCompany(param, company, null);
        if (result) {
            notifier.dispatchCompanyUpdated(company);
            return true;
        } else {
            return false;
        }
    }
}
