/*
 * greenDAO session that exposes one DAO for DownloadDbInfo records, with its own identity scope.
 */
package download.db;

import com.didichuxing.download.greendao.DownloadDbInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadDbSession extends AbstractDaoSession {

    public final DaoConfig daoConfig;

    public final DownloadDbInfoDao downloadDbInfoDao;

    public DownloadDbSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from the shared config map. The map
        // must hold an entry for DownloadDbInfoDao, or get returns null and the clone call throws.
        daoConfig = daoConfigMap.get(DownloadDbInfoDao.class).clone();
        daoConfig.initIdentityScope(type);
        downloadDbInfoDao = new DownloadDbInfoDao(daoConfig, this);
        registerDao(DownloadDbInfo.class, downloadDbInfoDao);
    }

    public DownloadDbInfoDao getDownloadDbInfoDao() {
        return downloadDbInfoDao;
    }

    /**
     * Drops cached entity instances so that later loads read fresh rows.
     */
    public void clearIdentityScope() {
        daoConfig.clearIdentityScope();
    }
}
