/*
 * Base class for KeyValueStore implementations that also provides app-private directories. Each
 * directory getter builds a configured subfolder under the app's files directory and creates it,
 * with any parents, if it is missing. The open method returns a delegating store for the given
 * name.
 */
package storage;

import config.AppConfig;
import com.didi.sdk.business.api.BusinessApi;

import java.io.File;

public abstract class FileStore implements KeyValueStore {
    public static File getLogDir() {
        File file = new File(BusinessApi.getInstance().getAppContext().getFilesDir(), AppConfig.getExtraLogRootDir());
        if (!file.exists()) {
            // The result of mkdirs is ignored, so if creation fails the returned File may not
            // exist.
            file.mkdirs();
        }
        return file;
    }

    public static File getTempDir() {
        File file = new File(BusinessApi.getInstance().getAppContext().getFilesDir(), AppConfig.getTempDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDownloadDir() {
        File file = new File(BusinessApi.getInstance().getAppContext().getFilesDir(), AppConfig.getCacheDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static FileStore open(final String name) {
        return new DelegatingKeyValueStore(name);
    }
}
