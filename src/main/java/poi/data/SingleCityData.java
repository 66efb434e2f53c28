package poi.data;

import com.sdk.address.address.storage.auto.PoiDataBaseEntityDao;
import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.address.fastframe.CollectionUtil;

import java.util.List;

import dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * Database entity for one city's cached search result, keyed by id. Its POI list is a to-many
 * relation loaded lazily through the attached session.
 */
public class SingleCityData {
    public Long id;
    public List<PoiDataBaseEntity> pois;
    public long saveStartTime;
    public long saveEndTime;
    public String search_id;
    /** Used to resolve relations */
    public transient DaoSession daoSession;
    /** Used for active entity operations. */
    public transient SingleCityDataEntityDao singleCityDataEntityDao;

    public SingleCityData(){}

    /**
     * Leaves pois null, so the first getPois call queries the database.
     */
    public SingleCityData(Long id, long saveStartTime, long saveEndTime,
            String search_id) {
        this.id = id;
        this.saveStartTime = saveStartTime;
        this.saveEndTime = saveEndTime;
        this.search_id = search_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPois() {
        // Synchronized to pair with the locked assignment in getPois, so a reset cannot interleave
        // with a publish.
        pois = null;
    }

    public long getSaveStartTime() {
        return saveStartTime;
    }

    public void setSaveStartTime(long saveStartTime) {
        this.saveStartTime = saveStartTime;
    }

    public long getSaveEndTime() {
        return saveEndTime;
    }

    public void setSaveEndTime(long saveEndTime) {
        this.saveEndTime = saveEndTime;
    }

    public String getSearchId() {
        return search_id;
    }

    public void setSearchId(String value) {
        this.search_id = value;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PoiDataBaseEntity> getPois() {
        // The query runs outside the lock, so two threads may both query. Only the first result to
        // be assigned is kept and the second is discarded, which means every caller gets the same
        // list instance.
        if (pois == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A detached entity cannot load its relation. Call attachDaoSession, or load the
                // entity through a DAO, first.
                throw new DaoException("Entity is detached from DAO context");
            }
            PoiDataBaseEntityDao targetDao = daoSession.getPoiDataBaseEntityDao();
            List<PoiDataBaseEntity> poisNew = targetDao
                    ._queryPoiList(id);
            synchronized (this) {
                if (pois == null) {
                    pois = poisNew;
                }
            }
        }
        return pois;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (singleCityDataEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        singleCityDataEntityDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (singleCityDataEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        singleCityDataEntityDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (singleCityDataEntityDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        singleCityDataEntityDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. After that, delete, refresh, update and an unloaded
        // getPois all throw DaoException.
        singleCityDataEntityDao = daoSession != null ? daoSession.getSingleCityDataEntityDao() : null;
    }

    @Override
    public String toString() {
        String poiInfoList = "null";
        // Reads only the cached pois and never triggers a query. Both null and empty print as
        // "null".
        if(!CollectionUtil.isEmpty(pois)){
            poiInfoList = "";
            for(PoiDataBaseEntity poiDataBaseEntity : pois){
                poiInfoList += poiDataBaseEntity.getPoiInfo();
            }
        }
        return "SingleCityDataEntity{" +
                "id=" + id +
                ", poiList='" + poiInfoList + '\'' +
                '}';
    }
}
