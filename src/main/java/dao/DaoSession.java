/*
 * Holds one DAO for each of four entity types, all sharing one database and this session. The
 * constructor copies each DAO's config from the map built by DaoMaster, sets an identity scope of
 * the requested type on each copy, builds the DAO on that copy, and then registers the DAO under
 * its entity class. Getters return the DAOs, and clearIdentityScopes empties the cache held on
 * every copy.
 */
package dao;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecDao;
import com.sdk.poibase.data.auto.PoiBaseLibDataBaseEntityForRecNewDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import poi.baselib.data.RecEntity;
import poi.baselib.data.RecNewEntity;
import poi.data.PoiDataBaseEntity;
import poi.data.SingleCityData;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's own copies, so identity scopes set or cleared here do not touch the
     * configs in the shared map or other sessions.
     */
    public final DaoConfig recDaoConfig;
    public final DaoConfig recNewDaoConfig;
    public final DaoConfig poiDataBaseEntityDaoConfig;
    public final DaoConfig singleCityDataEntityDaoConfig;

    public final PoiBaseLibDataBaseEntityForRecDao recDao;
    public final PoiBaseLibDataBaseEntityForRecNewDao recNewDao;
    public final PoiDataBaseEntityDao poiDataBaseEntityDao;
    public final SingleCityDataEntityDao singleCityDataEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before the scope is set, so the scope belongs to this session
        // alone; a class missing from the map makes get return null and clone throw.
        recDaoConfig = daoConfigMap.get(PoiBaseLibDataBaseEntityForRecDao.class).clone();
        recDaoConfig.initIdentityScope(type);

        recNewDaoConfig = daoConfigMap.get(PoiBaseLibDataBaseEntityForRecNewDao.class)
                .clone();
        recNewDaoConfig.initIdentityScope(type);
        poiDataBaseEntityDaoConfig = daoConfigMap.get(PoiDataBaseEntityDao.class).clone();
        poiDataBaseEntityDaoConfig.initIdentityScope(type);
        singleCityDataEntityDaoConfig = daoConfigMap.get(SingleCityDataEntityDao.class).clone();
        singleCityDataEntityDaoConfig.initIdentityScope(type);

        // Each DAO keeps its scoped config and this session, so all four work against the same
        // database.
        recDao = new PoiBaseLibDataBaseEntityForRecDao(recDaoConfig, this);
        recNewDao = new PoiBaseLibDataBaseEntityForRecNewDao(recNewDaoConfig, this);
        poiDataBaseEntityDao = new PoiDataBaseEntityDao(poiDataBaseEntityDaoConfig, this);
        singleCityDataEntityDao = new SingleCityDataEntityDao(singleCityDataEntityDaoConfig, this);

        // Mapping each entity class to its DAO lets the session's generic methods, such as
        // insert(entity), find the right DAO from the object's class.
        registerDao(RecEntity.class, recDao);
        registerDao(RecNewEntity.class, recNewDao);
        registerDao(PoiDataBaseEntity.class, poiDataBaseEntityDao);
        registerDao(SingleCityData.class, singleCityDataEntityDao);
    }

    public PoiBaseLibDataBaseEntityForRecNewDao getRecNewDao() {
        return recNewDao;
    }

    public PoiBaseLibDataBaseEntityForRecDao getRecDao() {
        return recDao;
    }

    public PoiDataBaseEntityDao getPoiDataBaseEntityDao() {
        return poiDataBaseEntityDao;
    }

    public SingleCityDataEntityDao getSingleCityDataEntityDao() {
        return singleCityDataEntityDao;
    }

    /**
     * Drops cached entities in every scope, so later reads load rows from the database again.
     */
    public void clearIdentityScopes() {
        recDaoConfig.clearIdentityScope();
        recNewDaoConfig.clearIdentityScope();
        poiDataBaseEntityDaoConfig.clearIdentityScope();
        singleCityDataEntityDaoConfig.clearIdentityScope();
    }

}
