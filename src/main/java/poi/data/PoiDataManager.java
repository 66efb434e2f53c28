/*
 * Singleton store for saved point-of-interest entries and per-city records, kept in an encrypted
 * greenDAO database. init must run first: it opens the database, creates a session and fills
 * poiDao and singleCityDao, and until it succeeds every other method does nothing and each query
 * returns null. The query, insert and delete methods build greenDAO queries on those two DAOs and
 * catch every exception, so a failure is only logged. Queries return null, not an empty list, when
 * the DAO is missing or the query throws.
 */
package poi.data;

import android.content.Context;

import com.didi.security.wireless.adapter.SecurityWrapper;
import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.address.fastframe.CollectionUtil;

import log.LogRecorder;

import java.util.List;

import dao.DaoMaster;
import dao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class PoiDataManager {

    public static final String TAG = "PoiSelectorDataManger";
    public static final String DB_NAME = "poi_selector_task_data.db";
    public static final String ENCRYPTED_DB_NAME = "poi_selector_task_data_encrypt.db";

    /**
     * Both DAOs stay null until init succeeds; every method checks the one it uses and skips its
     * work when that one is null.
     */
    public PoiDataBaseEntityDao poiDao;
    public SingleCityDataEntityDao singleCityDao;

    /**
     * The JVM initializes this holder class on first access to INSTANCE, so the manager is built
     * lazily on the first getInstance call, and class initialization makes that construction
     * happen once even across threads.
     */
    public static class SingletonHolder {
        public static PoiDataManager INSTANCE = new PoiDataManager();
    }

    public static PoiDataManager getInstance() {
        return PoiDataManager.SingletonHolder.INSTANCE;
    }

    public PoiDataManager() {
        super();
    }

    /**
     * Opens the database file ENCRYPTED_DB_NAME through the generated DevOpenHelper and reads it
     * with secKey as the encryption key.
     */
    public void init(Context context) {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, ENCRYPTED_DB_NAME, null);
            // Default key used when the SecurityWrapper call below throws; that call's result
            // replaces this value only when it returns normally.
            String secKey = "map_rec_sug_db";
            try {
                secKey = SecurityWrapper.fiftyninenrmbull("map_rec_sug_db");
            } catch (Exception e1) {
                LogRecorder.debug(TAG, "SecurityWrapper.secKey3-" + "e.getMessage()" + (e1 != null ? e1.getMessage() : ""));
            }
            // A failure while opening the database is caught below before either DAO is assigned,
            // so after a failed first init both stay null and every later call does nothing.
            Database encryptedDb = helper.getEncryptedReadableDb(secKey);
            DaoMaster daoMaster = new DaoMaster(encryptedDb);
            DaoSession daoSession = daoMaster.newSession();
            poiDao = daoSession.getPoiDataBaseEntityDao();
            singleCityDao = daoSession.getSingleCityDataEntityDao();
            LogRecorder.debug(TAG, "PoiSelectorDataManger--initSuccess");
        } catch (Exception e) {
            LogRecorder.debug(TAG, "PoiSelectorDataManger-init()-" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
        }

    }

    public void deletePoisByCityId(int cityId) {
        LogRecorder.debug(TAG, "deletePoiList--" + cityId);
        try {
            if (poiDao != null) {
                DeleteQuery<PoiDataBaseEntity> deleteQuery = poiDao.queryBuilder()
                        .where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId))
                        .buildDelete();
                // Removes the matching rows in one SQL delete without detaching them from the
                // session's identity scope, so entity objects already loaded for this city stay in
                // memory.
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            LogRecorder.debug(TAG, "deletePoiList-fail -" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    public void deletePoisByCityAndType(int cityId, int type) {
        LogRecorder.debug(TAG, "deletePoiList--cityid--" + cityId + "--addressType=" + type);
        try {
            if (poiDao != null) {
                // Conditions passed together to where are combined with AND, so cityId 10 and type
                // 2 delete only rows that have both values, not every row of city 10.
                DeleteQuery<PoiDataBaseEntity> deleteQuery = poiDao.queryBuilder()
                        .where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                                PoiDataBaseEntityDao.Properties.AddressType.eq(type))
                        .buildDelete();
                deleteQuery.executeDeleteWithoutDetachingEntities();

            }
        } catch (Exception e) {
            LogRecorder.debug(TAG, "deletePoiList-fail--e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    public void deletePoiById(String id) {
        LogRecorder.debug(TAG, "deletePoiItem--" + id);
        try {
            if (poiDao != null) {
                DeleteQuery<PoiDataBaseEntity> deleteQuery = poiDao.queryBuilder()
                        .where(PoiDataBaseEntityDao.Properties.Poi_id.eq(id))
                        .buildDelete();
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            LogRecorder.debug(TAG, "deletePoiItem-fail -" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    /**
     * Returns every POI whose request city matches; list gives an empty list when nothing matches,
     * while null means the DAO was missing or the query threw.
     */
    public List<PoiDataBaseEntity> getPoisByCityId(int cityId) {
        LogRecorder.debug(TAG, "getPoiList");
        List<PoiDataBaseEntity> poiList = null;
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDao.queryBuilder();
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getPoiList--fail--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return poiList;
    }

    public List<PoiDataBaseEntity> getPoisByCityTypeAndPhone(int cityId,int type,String phone) {
        LogRecorder.debug(TAG, "getPoiList--cityId=" + cityId + "--addressType=" + type + "--phone=" + phone);
        List<PoiDataBaseEntity> poiList = null;
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDao.queryBuilder();
                // All three conditions must hold, and phone is compared for equality, so rows
                // saved under a different phone number for the same city and type are left out.
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(type),
                        PoiDataBaseEntityDao.Properties.Phone_num.eq(phone));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getPoiList--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return poiList;
    }

    public List<PoiDataBaseEntity> searchPois(int cityId, int addressType, String key, String phone) {
        LogRecorder.debug(TAG, "getPoiList--cityId=" + cityId + "--addressType=" + addressType + "--phone=" + phone + "--query=" + key);
        List<PoiDataBaseEntity> poiList = null;
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDao.queryBuilder();
                queryBuilder.where(PoiDataBaseEntityDao.Properties.Request_city_id.eq(cityId),
                        PoiDataBaseEntityDao.Properties.AddressType.eq(addressType),
                        PoiDataBaseEntityDao.Properties.Displayname.like("%" + key + "%"),
                        PoiDataBaseEntityDao.Properties.Phone_num.eq(phone));
                poiList = queryBuilder.list();
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getPoiList--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return poiList;
    }

    /**
     * Builds a query with no conditions, so it loads every POI row of every city.
     */
    public List<PoiDataBaseEntity> getAllPois() {
        List<PoiDataBaseEntity> poiList = null;
        if (poiDao != null) {
            try {
                QueryBuilder<PoiDataBaseEntity> queryBuilder = poiDao.queryBuilder();
                poiList = queryBuilder.list();
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getAllPoiDataBaseEntityList()--fail--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return poiList;
    }

    public void insertPoi(PoiDataBaseEntity poiItem) {
        if (poiDao != null) {
            try {
                // A failing insert is only logged, so the caller cannot tell whether the row was
                // stored.
                poiDao.insert(poiItem);
            } catch (Exception e) {
                LogRecorder.debug(TAG, "insertSingBasePoi-fail-" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
    }

    public void insertPois(List<PoiDataBaseEntity> poiItemList) {
        try {
            if (poiDao != null) {
                // insertInTx runs all the inserts inside one transaction, so an exception rolls
                // back the whole batch instead of keeping the rows before the failing one.
                poiDao.insertInTx(poiItemList);
            }
        } catch (Exception e) {
            LogRecorder.debug(TAG, "insertSingBasePoi--fail-" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
        }
    }

    public SingleCityData getSingleCityData(int cityId) {
        LogRecorder.debug(TAG, "getSingleCityData");
        SingleCityData singleCityData = null;
        if (singleCityDao != null) {
            try {
                QueryBuilder<SingleCityData> queryBuilder = singleCityDao.queryBuilder();
                queryBuilder.where(SingleCityDataEntityDao.Properties.Id.eq(cityId));
                // list() runs the query each time it is called, so the rows are read once for the
                // emptiness check and again to take the first one; null comes back when no row has
                // this id.
                if (!CollectionUtil.isEmpty(queryBuilder.list())) {
                    singleCityData = queryBuilder.list().get(0);
                }
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getSingleCityData--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return singleCityData;
    }

    public void insertOrReplaceSingleCityData(SingleCityData singleCityData) {
        if (singleCityDao != null) {
            try {
                // insertOrReplace overwrites any row with the same key, so saving a city's data
                // again replaces the old record instead of failing.
                singleCityDao.insertOrReplace(singleCityData);
                LogRecorder.debug(TAG, "insertSingCityDatai--Success");
            } catch (Exception e) {
                LogRecorder.debug(TAG, "insertSingCityData--fail--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }

    }

    public List<SingleCityData> getAllSingleCityData() {
        LogRecorder.debug(TAG, "getSingleCityDataList()");
        List<SingleCityData> singleCityDataList = null;
        if (singleCityDao != null) {
            try {
                QueryBuilder<SingleCityData> queryBuilder = singleCityDao.queryBuilder();
                // Sorted ascending by save end time, so records with end times 300, 100 and 200
                // come back as 100, 200, 300, earliest first.
                queryBuilder.orderAsc(SingleCityDataEntityDao.Properties.Save_end_time);
                singleCityDataList = queryBuilder.list();
            } catch (Exception e) {
                LogRecorder.debug(TAG, " getAllSingleCityData--" + "e.getMessage()" + (e != null ? e.getMessage() : ""));
            }
        }
        return singleCityDataList;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
