/*
 * Maps package beans to files under two app-specific directories, one for the finished cache and
 * one for temporary downloads. Each directory path is worked out from the context on first use and
 * then kept in this object for later calls. File names are built from the bean's type and key and
 * checked so the canonical result stays inside its base directory. The zip helper builds on the
 * temporary file, treating it as a folder that holds pkgs.zip.
 */
package app.download.util

import android.content.Context
import android.text.TextUtils
import com.didichuxing.pkg.download.core.DownloadMgr
import com.didichuxing.pkg.download.pojo.UpdateBean.PkgsBean
import java.io.File

object PkgCache {
    /**
     * Holds the absolute cache directory path; an empty string means it has not been computed yet,
     * so the next getCacheDir call fills it.
     */
    private var sCacheDir = ""
    private var sTempCacheDir = ""

    /**
     * @param name 缓存文件名
     * @return file
     */
    fun resolveCacheFile(name: String): File {
        val cacheDir = getCacheDir(DownloadMgr.getContext())
        return resolveInside(cacheDir, name)
    }

    /**
     * resolveTempFile
     *
     * @param name name
     * @return file
     */
    fun resolveTempFile(name: String): File {
        val cacheDir = getTempCacheDir(DownloadMgr.getContext())
        return resolveInside(cacheDir, name)
    }

    /**
     * Throws IllegalArgumentException when the name escapes baseDir, so callers never get a file
     * outside the managed directories.
     */
    private fun resolveInside(baseDir: String, name: String): File {
        val base = File(baseDir)
        val file = File(base, name)
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        // Under /a/cache, the name "../x" becomes /a/x and fails both tests; appending the
        // separator keeps a sibling like /a/cache2 from passing as a prefix of /a/cache.
        if (filePath != basePath && !filePath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("File name outside of directory: $name")
        }
        return file
    }

    /**
     * @param dataBean pkgbean
     * @return File
     */
    fun getCacheFile(dataBean: PkgsBean): File {
        val file: File
        // With type "web" and key "k1" the result is <cacheDir>/web/k1; an empty type gives
        // <cacheDir>/k1, and a null key then throws.
        file = if (!TextUtils.isEmpty(dataBean.type)) {
            resolveCacheFile(dataBean.type + File.separator + dataBean.key)
        } else {
            resolveCacheFile(dataBean.key!!)
        }
        return file
    }

    fun getPkgsZipFile(pkgsBean: PkgsBean): File {
        val tempFile = getTempFile(pkgsBean)
        // The bean's temporary file acts as a directory here, so the zip sits at
        // <tempDir>/<type>/<key>/pkgs.zip.
        return File(tempFile, "pkgs.zip")
    }

    fun getCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sCacheDir)) {
            // getExternalFilesDir returns null when shared storage is unavailable, in which case
            // the directory falls back to internal storage.
            var externalCacheDir = context.getExternalFilesDir("pkgdownload")
            if (externalCacheDir == null) {
                externalCacheDir = File(context.filesDir, "pkgdownload")
            }
            sCacheDir = externalCacheDir.absolutePath
        }
        return sCacheDir
    }

    fun getTempFile(dataBean: PkgsBean): File {
        val file: File
        file = if (!TextUtils.isEmpty(dataBean.type)) {
            resolveTempFile(dataBean.type + File.separator + dataBean.key)
        } else {
            resolveTempFile(dataBean.key!!)
        }
        return file
    }

    /**
     * 临时文件
     *
     * @param context c
     * @return dir
     */
    fun getTempCacheDir(context: Context): String {
        if (TextUtils.isEmpty(sTempCacheDir)) {
            var externalCacheDir = context.getExternalFilesDir("pkgsdownload_temp")
            if (externalCacheDir == null) {
                externalCacheDir = File(context.filesDir, "pkgsdownload_temp")
            }
            sTempCacheDir = externalCacheDir.absolutePath
        }
        return sTempCacheDir
    }
}
