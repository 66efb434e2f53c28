/*
 * Keeps downloaded apk files in one directory, named by their md5 plus a suffix. A download writes
 * to "<md5>.temp", rename turns it into "<md5>.apk", and getVerifiedApk recomputes the md5 before
 * an existing apk is reused. init sets the directory, so it must run before the file methods;
 * hasDirectory reports whether it has run. One shared instance is kept through getInstance.
 */
package app.download3;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import util.FileUtils;
import util.Logger;
import util.StorageUtils;

/**
 * Provides file for save apk file and check file is exists.
 */
public class FileProvider implements FileProvider2 {
    public static final String TAG = "UpgradeSDK_FileProvider";
    public File directory;

    public static FileProvider instance;

    public static FileProvider getInstance() {
        if (instance == null) {
            instance = new FileProvider();
        }
        return instance;
    }

    @Override
    public boolean hasSpaceFor(long apkSize) {
        try {
            // Any exception from the storage check is reported as not enough space.
            return StorageUtils.hasEnoughSpace(apkSize);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public File getApkFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        // For md5 "abc" this looks for "abc.apk". It returns the file only if it exists and does
        // not check its content.
        File file = new File(directory, md5 + APK);

        return file.exists() ? file : null;
    }

    @Override
    public boolean hasDirectory() {
        return directory != null;
    }

    @Override
    public File getTempFile(String md5) throws IOException {
        synchronized (this) {
            //加锁保证多线程下，只会创建一个文件
            File file = new File(directory, md5 + SUFFIX);
            if (!file.exists()) {
                // A failure to create the file propagates to the caller as an IOException.
                file.createNewFile();
            }
            return file;
        }
    }

    @Override
    public File getOrCreateApkFile(String md5) {
        File apkFile = new File(directory, md5 + APK);
        if (!apkFile.exists()) {
            // A failed create is only printed, and the File is returned either way, so the caller
            // may get a path that does not exist.
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return apkFile;
    }

    public void init(Context context) {
        this.directory = FileUtils.getDownloadDir(context);
    }

    @Override
    public File getVerifiedApk(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        if (directory == null) {
            return null;
        }

        File apk = new File(directory, md5 + APK);
        if (apk.exists()) {
            String md5OfOldApk = FileUtils.getFileMd5(apk);
            // On a match the file is reused. On a mismatch it is deleted and null is returned, so
            // a file with the wrong content is not handed out.
            if (md5.equals(md5OfOldApk)) {
                Logger.log(TAG, "provided md5 = " + md5 + "  old apk md5 = " + md5OfOldApk);
                return apk;
            } else {
                // remove wrong file.
                apk.delete();
            }
        }
        return null;
    }

    @Override
    public File rename(String md5) throws IOException {
        // Creates an empty temp file first if none exists, so the rename has a source.
        File temp = getTempFile(md5);
        // 去掉.temp后缀
        String[] cmds = {"chmod", "644", ""};

        File file = new File(directory, md5 + APK);
        temp.renameTo(file);

        // 修改为可读模式
        try {
            cmds[2] = file.getAbsolutePath();
            // Runs chmod 644 on the renamed apk in a separate process and waits for it. Any
            // failure is logged, and the file is still returned.
            Runtime.getRuntime().exec(cmds).waitFor();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, e.getMessage());
        }

        return file;
    }

}
