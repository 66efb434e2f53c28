/*
 * Lazily holds one manager and its channel agent, both built on the first getInstance call.
 */
package ocpc;

import storage.FileStore;

public final class OcpcManager {

    public static volatile OcpcManager sInstance;
    public static OcpcAgent agent;

    public static final String CONFIG_KEY = "ocpc_config";
    public static final String IS_NEED_ACTIVE_REPORT = "is_need_active_repost";
    public static FileStore getStore(){
        return FileStore.open(CONFIG_KEY);
    }

    public static synchronized OcpcManager getInstance(){
        if(sInstance==null){
            synchronized (OcpcManager.class){
                sInstance = new OcpcManager();
                // May be null; it is never retried on later calls because sInstance is already
                // set.
                agent = OcpcFactory.create();
            }
        }
        return sInstance;
    }

}
